/*
 * Combines Parcelable with PinyinKeySortable, so a single type can be passed in a Parcel and also
 * sorted.
 */
package com.landelin.hippo.ui.controls.select;

import android.os.Parcelable;

import com.wangjie.androidbucket.core.collecion.PinyinKeySortable;

public interface ParcelSortable extends Parcelable,PinyinKeySortable {
}
