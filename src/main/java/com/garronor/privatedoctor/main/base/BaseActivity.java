/*
 * Supplies the behaviour shared by the app's activities. On create it locks portrait, passes the
 * activity's methods through a WSCallbackProcessor, schedules a push acknowledgement on the IO
 * scheduler and builds the presenter. The first time the window gains focus, it adds the
 * experience-mode banner and registers a receiver for the subclass's broadcast actions. onDestroy
 * cancels the loading dialog, unsubscribes the callbacks, unregisters that receiver and closes the
 * presenter's tasks. onResume and onPause pair the analytics page calls and switch the shared
 * message-cue flag, while the Viewer methods show dialogs and toasts, most skipping work once the
 * activity is destroyed on API 18 and later.
 */
package com.garronor.privatedoctor.main.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.controls.dialog.LoadingDialog;
import com.garronor.privatedoctor.customview.ConfirmDialog;
import com.garronor.privatedoctor.customview.ExperienceModeBanner;
import com.garronor.privatedoctor.customview.toolbar.CustomToolbar;
import com.garronor.privatedoctor.util.PageNameMapper;
import com.pelrovo.agent.android.module.analysis.AnalysisModule;
import com.umeng.analytics.MobclickAgent;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.service.annotation.AnnotationProcessor;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Viewer;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.annotation.processor.WSCallbackProcessor;
import com.landelin.service.ws.client.Request;
import com.landelin.service.ws.toolbox.EventLogUtil;

import java.lang.reflect.Method;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * P is the presenter type: newPresenter builds it in onCreate, or lazily in getPresenter, and
 * onDestroy closes its tasks. The activity is itself the listener for view clicks, list item
 * clicks and CustomToolbar option clicks.
 */
public abstract class BaseActivity<P extends AbstractPresenter> extends AppCompatActivity implements  View.OnClickListener,
        AdapterView.OnItemClickListener, CustomToolbar.OptionItemClickListener, Viewer {
    private static final String TAG = "BaseActivity";

    /**
     * Intent extra key of the long push ID; a missing extra reads as -1, meaning no
     * acknowledgement is due.
     */
    public static final String PARAMS_PUSH_ID = "BaseActivity";

    /**
     * 消息的ID 来自服务器
     */
    private long mPushId = -1;

    /**
     * Created by the first showLoadingDialog and reused afterwards; onDestroy cancels it through
     * cancelLoadingDialog.
     */
    private LoadingDialog mLoadingDialog;
    private P mPresenter;
    /**
     * Built in onCreate, fed this activity's methods by AnnotationProcessor, and unsubscribed in
     * onDestroy.
     */
    private WSCallbackProcessor methodProcessor;

    /**
     * True only after newBroadcastReceiver has registered mReceiver, so unRegisterReceiver does
     * nothing when getReceiverActions returned null or the window never gained focus.
     */
    private boolean mIsRegisteredReceiver;

    /**
     * Cleared on the first focus gain, so onWindowFocusChanged runs onWindowInitialized at most
     * once per instance.
     */
    private boolean mIsFirstFocus = true;

    /**
     * Base ToolBar
     */
    protected CustomToolbar mBaseToolbar;

    //-------------------------------------------------- Message Handle Start ------------------------------------------------------//
    /**
     * Handle ACK for Push Message
     */
    final void ackPush() {
        // The ID is read from getIntent() only when onNewIntent has not stored one.
        if (mPushId == -1 && getIntent() != null) {
            // getLongExtra yields -1 when the extra is absent, and the check below then skips the
            // post.
            this.mPushId = getIntent().getLongExtra(BaseActivity.PARAMS_PUSH_ID, -1);
        }

        // Example: a stored ID of 42 posts one STATS OPEN request carrying pushId 42, this
        // device's ID, clicked true and the current time in milliseconds.
        if (mPushId != -1) {
            Request.with(Stanza.STATS)
                    .operation(Request.Operation.OPEN)
                    .putParam("pushId", mPushId)
                    .putParam("deviceId", ApplicationManager.getDeviceId(this))
                    .putParam("clicked", true)
                    .putParam("time", System.currentTimeMillis())
                    .post();
            mPushId = -1;
        }
    }

    /**
     * 该Activity在前台时是否允许消息提示
     */
    protected boolean allowMessageCue() {
        // The default lets message cues show. onResume passes this value to BackgroundFragment and
        // onPause switches cues off, so an override returning false silences them only while this
        // activity is in front.
        return true;
    }

    protected boolean allowCertifyDialog() {
        return true;
    }
    //-------------------------------------------------- Message Handle End ------------------------------------------------------//

    /**
     * 关闭所有的Task
     */
    private void closeAllTask() {
        // Guards against a null presenter, since the result of newPresenter is never checked.
        if (mPresenter != null) {
            mPresenter.closeAllTask();
        }
    }

    //-------------------------------------------------- Broadcast Receiver Start ------------------------------------------------------//
    /**
     * 当子类的{@link #getReceiverActions()}不为空时，执行此代码
     */
    private void newBroadcastReceiver() {
        // Called from onWindowInitialized. A null result registers nothing, while an empty array
        // still registers a receiver whose filter matches no action.
        String[] actions = getReceiverActions();
        if (null == actions) {
            this.mIsRegisteredReceiver = false;
            return;
        } else {
            this.mIsRegisteredReceiver = true;
            mReceiver = new ActivityReceiver(this);
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            // Matching broadcasts reach onReceive through ActivityReceiver; any that are sent
            // before the first window focus are not received.
            registerReceiver(mReceiver, filter);
        }
    }

    /**
     * Unregister Broadcast Receivers
     */
    private void unRegisterReceiver() {
        if (this.mIsRegisteredReceiver) {
            unregisterReceiver(mReceiver);
        }
    }
    //-------------------------------------------------- Broadcast Receiver End ------------------------------------------------------//

    @Override
    public void onClick(View view) {

    }

    /**
     * Each ID that has a view in the current layout gets this activity as its click listener, so
     * clicks arrive at onClick. A null array, or an ID with no view, is skipped.
     */
    protected void addOnClickListener(@IdRes int... idArray) {
        if (idArray != null) {
            for (int resId : idArray) {
                Object viewObj = findViewById(resId);
                if (viewObj == null) {
                    continue;
                }

                View view = (View) viewObj;
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Works like addOnClickListener for item clicks. Each ID that is found must name an
     * AbsListView, otherwise the cast throws ClassCastException.
     */
    protected void addOnItemClickListener(@IdRes int... idArray) {
        if (idArray != null) {
            for (int resId : idArray) {
                Object viewObj = findViewById(resId);
                if (viewObj == null) {
                    continue;
                }
                AbsListView view = (AbsListView) viewObj;
                view.setOnItemClickListener(this);
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "Enter activity: " + this.getClass().getSimpleName());
        /** Set Request Orientation To Portrait */
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //设置methodProcessor
        methodProcessor = new WSCallbackProcessor();
        //遍历方法获取注解
        AnnotationProcessor.obtain(this).
                traverseMethod(methodProcessor);

        //观察推送事件，响应ack
        Observable.just(this)
                .observeOn(Schedulers.io())
                .subscribe(new PushAckCallback(this));
        // At this point the ack has only been scheduled: PushAckCallback runs ackPush later on an
        // IO thread, so the post happens off the main thread. The presenter is built once per
        // creation.
        mPresenter = newPresenter();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Stores the new intent's push ID without replacing getIntent() and acknowledges it.
            this.mPushId = intent.getLongExtra(BaseActivity.PARAMS_PUSH_ID, -1);
            Observable.just(this)
                    .observeOn(Schedulers.io())
                    .subscribe(new PushAckCallback(this));
        }
    }

    /**
     * Execute When onCreate and New Screen or Dialog is hiding
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Both calls are keyed by the simple class name and are matched by the onPageEnd and
        // onPause calls in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);

        // PageNameMapper turns the class name into an event page name, and only a non-empty result
        // is logged through EventLogUtil.
        final String eventPageName = PageNameMapper.getInstance().getPageName(this.getClass().getSimpleName());
        if(!ABTextUtil.isEmpty(eventPageName)) {
            EventLogUtil.getInstance().activityEventLog(eventPageName);
        }
        BackgroundFragment.getInstance().setMessageCueEnabled(allowMessageCue());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
        BackgroundFragment.getInstance().setMessageCueEnabled(false);

        AnalysisModule.onPause();
    }

    @Override
    protected void onDestroy() {
        // cancelLoadingDialog itself returns early if isDestroyed() already reports true on API 18
        // and later.
        cancelLoadingDialog();
        super.onDestroy();
        Logger.d(TAG, "Leave activity: " + this.getClass().getSimpleName());
        // A failure to unsubscribe is logged and swallowed, so the receiver is still unregistered
        // and the presenter's tasks are still closed.
        try{
            if(methodProcessor != null)
                methodProcessor.unsubscribe();
        } catch (Exception e){
            Logger.e(TAG, e);
        }

        unRegisterReceiver();
        closeAllTask();
    }

    /**
     * ActionBar Menu Item Listener
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home item finishes the activity directly and does not go through
        // onHomePressed; only the navigation listener set in getToolBar calls that.
        switch (item.getItemId()) {
            /* ActionBar back arrow listener */
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Rewrite this method on sub activity while necessary
     */
    protected void onHomePressed() {
        // Reached through HomeClickListener when the navigation icon set by getToolBar is clicked.
        this.finish();
    }

    /**
     * ActionBar setIcon
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Only menus whose class is named MenuBuilder are touched. setOptionalIconsVisible is
        // looked up by reflection and called with true, so item icons appear in the opened menu;
        // any reflection failure is logged as a warning and the menu opens as usual.
        if (menu != null) {
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    if (method != null) {
                        method.setAccessible(true);
                        method.invoke(menu, true);
                    }
                } catch (Exception e) {
                    Logger.w(TAG, "Menu Icon", e);
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * Initialize Success
     */
    public void onWindowInitialized() {
        // Runs on the first window focus. The banner is added before the receiver is registered,
        // and an override that skips super loses both.
        enableExperienceMode();
        newBroadcastReceiver();
    }

    /**
     * onWindowFocusChanged只有在第一次才是有效的
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A focus loss before the first gain leaves the flag set; only the first true value starts
        // initialisation.
        if (mIsFirstFocus && hasFocus) {
            mIsFirstFocus = false;
            onWindowInitialized();
        }
    }

    /**
     * 开启体验模式提示条
     */
    protected void enableExperienceMode() {
        // In experience mode the banner is inserted as child 1 of the content frame, after the
        // page at child 0. The page's padding is then replaced with 45dp on top and 0 on the other
        // sides. Any exception, such as a content frame with no child to insert after, is logged
        // and the page shows without the banner.
        if (ApplicationManager.isExperienceMode()) {
            try {
                ExperienceModeBanner banner = new ExperienceModeBanner(this);
                ((ViewGroup) findViewById(android.R.id.content)).addView(banner, 1);
                ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)
                        .setPadding(0, ABTextUtil.dip2px(this, 45), 0, 0);
            }catch (Exception e){
                Logger.e(TAG, e);
            }
        }
    }

    //--------------------------------------  重用 -------------------------------
    @NonNull
    @Override
    public View findViewById(@IdRes int id) {
        return super.findViewById(id);
    }

    /**
     * Builds the presenter through newPresenter if onCreate has not yet done so, or if
     * newPresenter produced null.
     */
    public P getPresenter(){
        if(mPresenter == null){
            this.mPresenter = newPresenter();
        }
        return this.mPresenter;
    }

    protected abstract P newPresenter();

    //--------------------------------------  Dialog Operation Start -------------------------------
    @Override
    public void showInfoDialog(int messageResId) {
        // isDestroyed() exists only from API 18 (JELLY_BEAN_MR2), so on older devices the dialog
        // is shown without this check. The same guard recurs in the dialog and toast methods
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(this).setMessage(messageResId).setTitle(null).show();
    }

    @Override
    public void showInfoDialog(String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(this).setMessage(message).setTitle(null).show();
    }

    @Override
    public void showInfoDialog(String title, String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).create().show();
    }


    @Override
    public void showConfirmDialog(String title, String message, String positiveText, String negativeText,
                                  final DialogInterface.OnClickListener positiveListener) {
        // Delegates with no negative listener, so the negative button only dismisses the dialog;
        // the six-argument form then adds cancelable true.
        showConfirmDialog(title, message, positiveText, negativeText, positiveListener, null);
    }

    @Override
    public void showConfirmDialog(String title, String message, String positiveText, String negativeText,
                                  final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener) {
        showConfirmDialog(title, message, positiveText, negativeText, positiveListener, negativeListener, true);
    }

    @Override
    public void showConfirmDialog(String title, String message, String positiveText, String negativeText, final DialogInterface.OnClickListener positiveListener,
                                  final DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(this).setCancelable(cancelable).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener).show();
    }

    @Override
    public void showInfoDialog(String title, String message, String buttonText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyed()) {
            return;
        }
        ConfirmDialog.create(this, title, message, buttonText, null, null).show();
    }

    @Deprecated
    public void showConfirmDialog(String title, String message, String positiveText, String negativeText,
                                  ConfirmDialog.OnConfirmListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyed()) {
            return;
        }
        ConfirmDialog.create(this, title, message, positiveText, negativeText, listener).show();
    }

    @Override
    public void showItemDialog(int itemsResId, DialogInterface.OnClickListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setItems(itemsResId, listener).show();
    }

    @Override
    public void showItemDialog(CharSequence[] items, DialogInterface.OnClickListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setItems(items, listener).show();
    }

    @Override
    public void showLoadingDialog(int messageResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyed()) {
            return;
        }
        // Resolves the string and hands it to the String form, which checks again and defaults
        // cancelable to true.
        showLoadingDialog(getString(messageResId));
    }

    @Override
    public void showLoadingDialog(String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyed()) {
            return;
        }
        showLoadingDialog(message, true);
    }

    @Override
    public void showLoadingDialog(int messageResId, boolean cancelable) {
        // Unlike the one-argument forms, both two-argument forms run without the destroyed check.
        showLoadingDialog(getString(messageResId), cancelable);
    }

    @Override
    public void showLoadingDialog(String message, boolean cancelable) {
        // Each activity has a single LoadingDialog that is reused, and every call resets its
        // cancelable flag and message.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }

        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.showMessage(message);
    }

    @Override
    public void showToastMessage(int messageResId) {
        showToastMessage(getString(messageResId));
    }

    @Override
    public void showToastMessage(String message) {
        if (ABTextUtil.isBlank(message)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyed()) {
            return;
        }
        // The application context is used, so the toast is not tied to this activity's window.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void cancelLoadingDialog() {
        // Returns early once destroyed on API 18 and later. Otherwise it cancels any existing
        // loading dialog and logs a failure rather than throwing it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyed()) {
            return;
        }

        try {
            if (null == mLoadingDialog) {
                return;
            }

            mLoadingDialog.cancel();
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    //--------------------------------------  Dialog Operation End -------------------------------

    private BroadcastReceiver mReceiver;

    /**
     * Override to list the actions to receive; the default null registers no receiver. The list is
     * read once, on the first window focus.
     */
    protected String[] getReceiverActions() {
        return null;
    }

    @Override
    public void sendBroadcast(String action) {
        // Sends an intent carrying only the action, which any registered receiver whose filter
        // lists it can get, including the ActivityReceiver of another BaseActivity.
        this.sendBroadcast(new Intent().setAction(action));
    }

    /**
     * 子类重写以处理{@link #getReceiverActions()}中的广播
     */
    protected void onReceive(Context context, Intent intent) {

    }

    @Override
    public void setContentView(int layoutResID) {
        // Both setContentView overloads bind the toolbar right after the layout is set, because
        // initToolbar looks up views in the new layout.
        super.setContentView(layoutResID);
        initToolbar();
    }


    protected void initToolbar() {
        // If the layout has no activity_main_base_toolbar, mBaseToolbar stays null. When it is
        // found, its option clicks arrive at onOptionItemClick.
        mBaseToolbar = (CustomToolbar) findViewById(R.id.activity_main_base_toolbar);
        if (mBaseToolbar != null) {
            mBaseToolbar.setOnOptionItemClickListener(this);
            setSupportActionBar(mBaseToolbar);
        }
    }

    protected Toolbar getToolBar() {
        // Looks up a different toolbar ID than initToolbar. Each call makes that toolbar the
        // support action bar again and sets the back arrow, whose click reaches onHomePressed; the
        // method returns null when the layout has no such toolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_main_toolbar);
        if (null == toolbar) {
            return null;
        }
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back_arrow);
        toolbar.setNavigationOnClickListener(new HomeClickListener(this));
        return toolbar;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initToolbar();
    }

    @Override
    public void onOptionItemClick(View view) {
        // The back and close buttons both finish the activity. Other IDs are ignored here, so
        // subclasses override this to handle them.
        switch (view.getId()){
            case R.id.toolbar_back_button:
            case R.id.toolbar_close_button:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results of activity requests go to every fragment of the support fragment manager; a
        // null list or slot is skipped. Fragment requests are already delivered by super.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Requests made by support fragments carry the fragment index above the low 16 bits. For
        // example, 0x10005 >> 16 is 1 and is skipped, while an activity request of 5 gives 0 and
        // is forwarded.
        if(fragments != null && (requestCode >> 16) == 0){
            for (Fragment fragment : fragments){
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions ,grantResults);
                }
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getResString(int resId) {
        return getString(resId);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

}
