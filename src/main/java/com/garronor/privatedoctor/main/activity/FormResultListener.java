/*
 * Receives whether a quick-reply save went through, once it is settled.
 */
package com.garronor.privatedoctor.main.activity;

public interface FormResultListener {
    void onSaveResult(boolean success);
}
