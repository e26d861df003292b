package com.garronor.privatedoctor.main.base;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.garronor.privatedoctor.activities.common.model.ScoreInfo;

/**
 * A click on the score overlay takes it down and opens the score's page, if it has one.
 */
class ScoreClickListener implements View.OnClickListener {

    final BackgroundFragment fragment;
    final ScoreInfo scoreInfo;

    ScoreClickListener(BackgroundFragment fragment, ScoreInfo scoreInfo) {
        this.fragment = fragment;
        this.scoreInfo = scoreInfo;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissOverlays();
        if (!TextUtils.isEmpty(scoreInfo.getUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scoreInfo.getUrl()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.getContext().startActivity(intent);
        }
    }
}
