package com.garronor.privatedoctor.activities.main;

/**
 * What a patient session page asks of the screen hosting it.
 */
public interface ChatHostCallback {

    void navigateBack();
}
