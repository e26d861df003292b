/*
 * Implemented by screens and reached by a presenter through getView. Presenter.getContext uses
 * getContext when the view is a Viewer and falls back to the application otherwise. The overloads
 * take either a resource id or a string. The longer forms add a title, button labels, a negative
 * listener and whether the dialog can be cancelled.
 */
package com.landelin.hippo.ui;

import android.content.Context;
import android.content.DialogInterface;

/**
 * What a presenter may ask of its screen: dialogs, loading, toasts, broadcasts and resources.
 */
public interface Viewer {

    void showInfoDialog(int messageResId);

    void showInfoDialog(String message);

    void showInfoDialog(String title, String message);

    void showInfoDialog(String title, String message, String buttonText);

    void showConfirmDialog(String title, String message, String positiveText, String negativeText,
                           DialogInterface.OnClickListener positiveListener);

    void showConfirmDialog(String title, String message, String positiveText, String negativeText,
                           DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener);

    void showConfirmDialog(String title, String message, String positiveText, String negativeText,
                           DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener,
                           boolean cancelable);

    void showItemDialog(int itemsResId, DialogInterface.OnClickListener listener);

    void showItemDialog(CharSequence[] items, DialogInterface.OnClickListener listener);

    /**
     * A loading dialog opened by any of these overloads is closed by cancelLoadingDialog.
     */
    void showLoadingDialog(int messageResId);

    void showLoadingDialog(String message);

    void showLoadingDialog(int messageResId, boolean cancelable);

    void showLoadingDialog(String message, boolean cancelable);

    void showToastMessage(int messageResId);

    void showToastMessage(String message);

    void cancelLoadingDialog();

    void sendBroadcast(String action);

    Context getContext();

    String getResString(int resId);
}
