package com.garronor.privatedoctor.main.base;

/**
 * Takes the score overlay down when its time is up.
 */
class ScoreHideRunnable implements Runnable {

    final BackgroundFragment fragment;

    ScoreHideRunnable(BackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.scoreView != null) {
            fragment.windowManager.removeView(fragment.scoreView);
            fragment.scoreView = null;
        }
    }
}
