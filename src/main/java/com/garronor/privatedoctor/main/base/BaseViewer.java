/*
 * Marker interface that extends Viewer and adds no members of its own.
 */
package com.garronor.privatedoctor.main.base;

import com.landelin.hippo.ui.Viewer;

public interface BaseViewer extends Viewer {
}
