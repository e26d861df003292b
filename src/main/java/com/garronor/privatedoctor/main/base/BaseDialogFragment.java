/*
 * Gives dialog fragments the same Viewer methods as BaseActivity, building dialogs, toasts and one
 * reusable loading dialog on the host activity. The destroyed flag starts true, is cleared at the
 * end of onCreate once the presenter is built, and is set again at the end of onDestroy. On API 18
 * and later most show methods return early while the flag is true. The lifecycle callbacks report
 * resume and pause to AnalysisModule and start and stop to ApplicationStateMonitor, and onCreate
 * is wrapped in TraceMachine tracing.
 */
package com.garronor.privatedoctor.main.base;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.blueware.agent.android.api.v2.TraceFieldInterface;
import com.blueware.agent.android.instrumentation.Instrumented;
import com.blueware.agent.android.tracing.TraceMachine;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.controls.dialog.LoadingDialog;
import com.garronor.privatedoctor.customview.ConfirmDialog;
import com.garronor.privatedoctor.customview.toolbar.CustomToolbar;
import com.pelrovo.agent.android.core.background.ApplicationStateMonitor;
import com.pelrovo.agent.android.module.analysis.AnalysisModule;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Viewer;
import com.landelin.hippo.utils.log.Logger;

/**
 * P is the presenter built in onCreate and closed in onDestroy. The toolbar back and close buttons
 * and the home menu item all dismiss the dialog.
 */
@Instrumented
public abstract class BaseDialogFragment<P extends AbstractPresenter> extends DialogFragment
        implements Toolbar.OnMenuItemClickListener,
        View.OnClickListener, CustomToolbar.OptionItemClickListener, Viewer, TraceFieldInterface {
    private static final String TAG = BaseDialogFragment.class.getSimpleName();

    private LoadingDialog loadingDialog;

    /**
     * 是否已经销毁
     */
    private boolean destroyed = true;

    /**
     * True before onCreate and after onDestroy; used here in place of Activity.isDestroyed().
     */
    private boolean isDestroyedState(){
        return destroyed;
    }

    @Override
    public String getResString(int resId) {
        // Resolves through the host activity, so the fragment must be attached; getActivity() is
        // null otherwise.
        return getActivity().getString(resId);
    }

    private P presenter;

    /**
     * Called once per onCreate; onDestroy tolerates a null result.
     */
    protected abstract P newPresenter();

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts a trace named after the concrete class and onCreate; exitMethod at the end closes
        // the method entry.
        TraceMachine.startTracing(this.getClass().getSimpleName() + "#" + "onCreate");
        try {
            // If the trace field is absent at runtime, NoSuchFieldError is caught and the method
            // is entered with no trace.
            TraceMachine.enterMethod(this._nr_trace, this.getClass().getSimpleName() + "#" + "onCreate", null);
        } catch (NoSuchFieldError e) {
            TraceMachine.enterMethod(null, this.getClass().getSimpleName() + "#" + "onCreate", null);
        }
        super.onCreate(savedInstanceState);
        presenter = newPresenter();
        // Cleared only after the presenter exists, so the show methods stay disabled while
        // super.onCreate runs.
        this.destroyed = false;
        TraceMachine.exitMethod();
    }

    @Override
    public void onOptionItemClick(View view) {
        switch (view.getId()){
            case R.id.toolbar_back_button:
            case R.id.toolbar_close_button:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the home item is consumed; returning false leaves other items to be handled
        // elsewhere.
        switch (item.getItemId()) {
            /* ActionBar back arrow listener */
            case android.R.id.home:
                dismiss();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with AnalysisModule.onPause in onPause.
        AnalysisModule.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalysisModule.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        //通知监控管理器，当前应用进入前台
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        //通知监控管理器，当前应用进入后台
        ApplicationStateMonitor.getInstance().activityStopped();
    }

    @Override
    public void sendBroadcast(String action) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A failure in closeAllTask is printed and swallowed, so the loading dialog is still
        // cancelled.
        try {
            if (presenter != null) {
                presenter.closeAllTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs while destroyed is still false, so the guard in cancelLoadingDialog passes on API
        // 18 and later; setting the flag first would leave the dialog showing.
        cancelLoadingDialog();
        this.destroyed = true;
    }

    @Override
    public void showConfirmDialog(String title, String message, String positiveText, String negativeText,
                                  final DialogInterface.OnClickListener positiveListener) {
        // This overload and the next check the flag, then delegate down to the seven-argument
        // form, which checks again. With no negative listener, the negative button just dismisses
        // the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyedState()) {
            return;
        }
        showConfirmDialog(title, message, positiveText, negativeText, positiveListener, null);
    }

    @Override
    public void showConfirmDialog(String title, String message, String positiveText, String negativeText,
                                  final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyedState()) {
            return;
        }
        showConfirmDialog(title, message, positiveText, negativeText, positiveListener, negativeListener, true);
    }

    @Override
    public void showConfirmDialog(String title, String message, String positiveText, String negativeText,
                                  final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyedState()) {
            return;
        }
        // Dialogs are built on the host activity, which must be attached.
        new AlertDialog.Builder(this.getActivity()).setCancelable(cancelable).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener).show();
    }

    @Override
    public void showInfoDialog(int messageResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyedState()) {
            return;
        }
        new AlertDialog.Builder(this.getActivity()).setMessage(messageResId).setTitle(null).show();
    }

    @Override
    public void showInfoDialog(String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyedState()) {
            return;
        }
        new AlertDialog.Builder(this.getActivity()).setMessage(message).setTitle(null).show();
    }

    @Override
    public void showInfoDialog(String title, String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyedState()) {
            return;
        }
        new AlertDialog.Builder(this.getActivity()).setTitle(title).setMessage(message).create().show();
    }

    @Override
    public void showInfoDialog(String title, String message, String buttonText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyedState()) {
            return;
        }
        ConfirmDialog.create(this.getActivity(), title, message, buttonText, null, null).show();
    }

    @Override
    public void showItemDialog(int itemsResId, DialogInterface.OnClickListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyedState()) {
            return;
        }
        new AlertDialog.Builder(this.getActivity())
                .setItems(itemsResId, listener).show();
    }

    @Override
    public void showItemDialog(CharSequence[] items, DialogInterface.OnClickListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyedState()) {
            return;
        }
        new AlertDialog.Builder(this.getActivity())
                .setItems(items, listener).show();
    }

    @Override
    public void showLoadingDialog(int messageResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyedState()) {
            return;
        }
        // Fragment.getString also needs an attached fragment.
        showLoadingDialog(getString(messageResId));
    }

    @Override
    public void showLoadingDialog(int messageResId, boolean cancelable) {
        // The two-argument forms skip the destroyed check.
        showLoadingDialog(getResString(messageResId), cancelable);
    }

    @Override
    public void showLoadingDialog(String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyedState()) {
            return;
        }
        showLoadingDialog(message, true);
    }

    @Override
    public void showLoadingDialog(String message, boolean cancelable) {
        // A single LoadingDialog bound to the host activity, reused across calls with its
        // cancelable flag and message updated each time.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this.getActivity());
        }

        this.loadingDialog.setCancelable(cancelable);
        this.loadingDialog.showMessage(message);
    }

    @Override
    public void showToastMessage(int messageResId) {
        // Unlike the String form, no blank check or destroyed check applies here.
        Toast.makeText(getActivity(), messageResId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastMessage(String message) {
        if (ABTextUtil.isBlank(message)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyedState()) {
            return;
        }

        // Uses the activity as context, unlike the application-context toast in BaseActivity.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void cancelLoadingDialog() {
        // Returns early once destroyed on API 18 and later, which is why onDestroy cancels before
        // setting the flag. Failures are logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyedState()) {
            return;
        }

        try {
            if (null == this.loadingDialog) {
                return;
            }

            this.loadingDialog.cancel();
        }catch (Exception e){
            Logger.e(TAG, e);
        }
    }
}
