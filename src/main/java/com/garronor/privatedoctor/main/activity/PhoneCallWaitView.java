/*
 * Lets the presenter report text to the screen without knowing the screen.
 */
package com.garronor.privatedoctor.main.activity;

public interface PhoneCallWaitView {
    void showMessage(String message);
}
