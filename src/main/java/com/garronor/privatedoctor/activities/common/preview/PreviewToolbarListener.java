/*
 * Callbacks for the preview toolbar's more and back buttons, each given the tapped view.
 */
package com.garronor.privatedoctor.activities.common.preview;

import android.view.View;

public interface PreviewToolbarListener {

    void onMoreClick(View view);

    void onBackClick(View view);
}
