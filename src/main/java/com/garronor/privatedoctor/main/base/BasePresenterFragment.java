/*
 * Sets up the presenter, annotated callbacks and receivers in onCreate and releases them in
 * onDestroy, so subclasses that override either must call super to keep that pairing. Receivers
 * are registered on getContext(), so that same context must still be reachable to unregister them.
 * The dialog and toast helpers build on the host activity, and the loading dialog is one instance
 * reused across calls.
 */
package com.garronor.privatedoctor.main.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.garronor.privatedoctor.activities.doctor.fragment.ListDialogFragment;
import com.garronor.privatedoctor.controls.dialog.LoadingDialog;
import com.garronor.privatedoctor.customview.ConfirmDialog;
import com.landelin.hippo.service.annotation.AnnotationProcessor;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Viewer;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.ws.annotation.processor.WSCallbackProcessor;
import com.wangjie.androidbucket.utils.ABTextUtil;

import java.util.concurrent.Executor;

/**
 * Fragment counterpart of BaseActivity: a presenter, the @WSCallback methods, two broadcast hooks
 * registered on the context, and the Viewer helpers. The presenter comes from the first of
 * createPresenter, newPresenter and buildPresenter that gives one.
 */
public abstract class BasePresenterFragment<P extends AbstractPresenter> extends Fragment
        implements Viewer, View.OnClickListener {

    private static final String TAG = "BasePresenterFragment";

    /**
     * Created lazily by getPresenter and closed in onDestroy.
     */
    private P presenter;
    private WSCallbackProcessor methodProcessor;
    private BroadcastReceiver actionReceiver;
    private BroadcastReceiver hookReceiver;
    /**
     * Made on the first show and reused afterwards; it is cancelled, not cleared, when the
     * fragment is destroyed.
     */
    private LoadingDialog loadingDialog;

    /** Runs its tasks on the main thread, in order. */
    private final Executor executor = new Executor() {
        // Posting to the main looper means even a call made on the main thread runs later, after
        // the current message, never inline.
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        // If all three factories return null, the field stays null and the chain runs again on
        // every call.
        if (presenter == null) {
            presenter = (P) onCreatePresenter();
        }
        return presenter;
    }

    /**
     * A subclass overrides one factory; if it overrides two, the earlier one in this chain shadows
     * the later one.
     */
    protected AbstractPresenter onCreatePresenter() {
        AbstractPresenter p = createPresenter();
        if (p == null) {
            p = newPresenter();
        }
        if (p == null) {
            p = buildPresenter();
        }
        return p;
    }

    protected AbstractPresenter createPresenter() {
        return null;
    }

    protected AbstractPresenter newPresenter() {
        return null;
    }

    protected AbstractPresenter buildPresenter() {
        return null;
    }

    /** Actions delivered to onReceive; null registers nothing. */
    protected String[] getActionFilters() {
        return null;
    }

    /**
     * Runs on the main thread for each action from getActionFilters; does nothing unless
     * overridden.
     */
    protected void onReceive(Context context, Intent intent) {
    }

    /** Actions delivered to onBroadcastReceive; null registers nothing. */
    protected String[] getReceiverActions() {
        return null;
    }

    /**
     * Runs on the main thread for each action from getReceiverActions; does nothing unless
     * overridden.
     */
    public void onBroadcastReceive(Context context, Intent intent) {
    }

    public Executor getExecutor() {
        return executor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists before the methods are scanned and before any broadcast can arrive.
        getPresenter();
        methodProcessor = new WSCallbackProcessor();
        // The processor is kept in a field so onDestroy can unsubscribe the handlers found here.
        AnnotationProcessor.obtain(this).traverseMethod(methodProcessor);
        String[] actions = getActionFilters();
        if (actions != null) {
            actionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BasePresenterFragment.this.onReceive(context, intent);
                }
            };
            // Registered on the host context rather than tied to the fragment's lifecycle, so it
            // keeps receiving while the fragment is stopped, until onDestroy.
            getContext().registerReceiver(actionReceiver, filterOf(actions));
        }
        actions = getReceiverActions();
        if (actions != null) {
            hookReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onBroadcastReceive(context, intent);
                }
            };
            getContext().registerReceiver(hookReceiver, filterOf(actions));
        }
    }

    private static IntentFilter filterOf(String[] actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        return filter;
    }

    @Override
    public void onDestroy() {
        // Cancelled first so no loading dialog outlives the fragment.
        cancelLoadingDialog();
        super.onDestroy();
        // A failing unsubscribe is only logged, so the receivers below are still unregistered and
        // the presenter's tasks still closed.
        try {
            methodProcessor.unsubscribe();
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        if (actionReceiver != null) {
            getContext().unregisterReceiver(actionReceiver);
        }
        if (hookReceiver != null) {
            getContext().unregisterReceiver(hookReceiver);
        }
        if (presenter != null) {
            // The presenter's tasks are closed last, after callbacks and receivers can no longer
            // reach this fragment.
            presenter.closeAllTask();
        }
    }

    @Override
    public void onClick(View view) {
    }

    /** Sends the clicks of these views of the fragment's view to onClick. */
    protected void bindClickListeners(@IdRes int... ids) {
        for (int id : ids) {
            View view = getView().findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    protected void showAlertDialog(String title, String message, String positiveText, String negativeText,
                                   DialogInterface.OnClickListener positiveListener) {
        // Shows the same cancelable AlertDialog as showConfirmDialog, with no negative listener.
        showConfirmDialog(title, message, positiveText, negativeText, positiveListener);
    }

    /** A list of options; the index of the one chosen goes to the callback. */
    protected void showOptionDialog(String[] labels, final ListDialogFragment.SelectItemCallback callback, boolean cancelable) {
        // The index passed on is the position in labels; dismissing the dialog without a choice
        // never calls the callback.
        new AlertDialog.Builder(getActivity()).setCancelable(cancelable).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onItemSelected(which);
            }
        }).show();
    }

    public void showLoadingDialog() {
        // Shows no message and leaves the dialog cancelable.
        showLoadingDialog((String) null, true);
    }

    public void dismissLoadingDialog() {
        cancelLoadingDialog();
    }

    @Override
    public void showInfoDialog(int messageResId) {
        new AlertDialog.Builder(getActivity()).setMessage(messageResId).show();
    }

    @Override
    public void showInfoDialog(String message) {
        new AlertDialog.Builder(getActivity()).setMessage(message).show();
    }

    @Override
    public void showInfoDialog(String title, String message) {
        new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message).show();
    }

    @Override
    public void showInfoDialog(String title, String message, String buttonText) {
        ConfirmDialog.create(getActivity(), title, message, buttonText, null, null).show();
    }

    @Override
    public void showConfirmDialog(String title, String message, String positiveText, String negativeText,
                                  DialogInterface.OnClickListener positiveListener) {
        showConfirmDialog(title, message, positiveText, negativeText, positiveListener, null);
    }

    @Override
    public void showConfirmDialog(String title, String message, String positiveText, String negativeText,
                                  DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        showConfirmDialog(title, message, positiveText, negativeText, positiveListener, negativeListener, true);
    }

    @Override
    public void showConfirmDialog(String title, String message, String positiveText, String negativeText,
                                  DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener,
                                  boolean cancelable) {
        new AlertDialog.Builder(getActivity()).setCancelable(cancelable).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener).show();
    }

    @Override
    public void showItemDialog(int itemsResId, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(getActivity()).setItems(itemsResId, listener).show();
    }

    @Override
    public void showItemDialog(CharSequence[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(getActivity()).setItems(items, listener).show();
    }

    @Override
    public void showLoadingDialog(int messageResId) {
        showLoadingDialog(getString(messageResId), true);
    }

    @Override
    public void showLoadingDialog(String message) {
        showLoadingDialog(message, true);
    }

    @Override
    public void showLoadingDialog(int messageResId, boolean cancelable) {
        showLoadingDialog(getString(messageResId), cancelable);
    }

    @Override
    public void showLoadingDialog(String message, boolean cancelable) {
        // Without a host activity there is nothing to show the dialog on, so the call does
        // nothing.
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            // Built once; later calls only change its cancelable flag and message.
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.showMessage(message);
    }

    @Override
    public void showToastMessage(int messageResId) {
        showToastMessage(getString(messageResId));
    }

    @Override
    public void showToastMessage(String message) {
        // Blank messages show no toast, so callers can pass a server message straight through.
        if (ABTextUtil.isBlank(message)) {
            return;
        }
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void cancelLoadingDialog() {
        // Nothing to cancel before the first showLoadingDialog.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void sendBroadcast(String action) {
        // A bare intent carrying only the action; this fragment's own receivers also get it if
        // they were registered for that action.
        getContext().sendBroadcast(new Intent(action));
    }

    @Override
    public String getResString(int resId) {
        // Reads through the fragment's context, the same one the receivers are registered on.
        return getContext().getString(resId);
    }
}
