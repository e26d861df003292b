/*
 * Runs app-wide background work from one retained fragment, reached through getInstance: app
 * broadcasts, websocket packets and the app's background/foreground switches. onCreate sets up the
 * system services and schedules repeating alarms. Packet and broadcast handlers show overlays (the
 * MessageCue, a floating score badge added through WindowManager, and a verification dialog).
 * enterBackground removes these overlays and enterForeground brings back what was deferred. Two
 * kinds of state carry over a background period: a score received in the background waits in
 * scoreInfo, and a verification status is saved to AppPreferences for enterForeground to replay.
 */
package com.garronor.privatedoctor.main.base;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.R;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.huawei.android.pushagent.PushManager;
import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.dal.pojo.BaseMessage;
import com.garronor.doctor.provider.dal.pojo.SupportMessage;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;
import com.garronor.doctor.provider.dal.xrpreferences.XRPreferences;
import com.garronor.doctor.provider.model.view.doctor.DoctorViewModel;
import com.garronor.privatedoctor.activities.common.model.ScoreInfo;
import com.garronor.privatedoctor.activities.main.MainActivity;
import com.garronor.privatedoctor.activities.screen.ScreenActivity;
import com.garronor.privatedoctor.application.XRApplication;
import com.garronor.privatedoctor.network.toolbox.IntervalAlarmReceiver;
import com.garronor.privatedoctor.receiver.UpgradeEventReceiver;
import com.garronor.privatedoctor.util.SpanFormatter;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.androidbucket.utils.ABViewUtil;
import com.landelin.hippo.LifeCircleInterceptor;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.ui.controls.MessageCue;
import com.landelin.hippo.utils.ValueUtil;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.hippo.utils.string.StringUtils;
import com.landelin.hippo.utils.string.TimeUtils;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.annotation.WSCallback;
import com.landelin.service.ws.client.LocalServiceHelper;
import com.landelin.utils.ServerConfig;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BackgroundFragment extends BasePresenterFragment
        implements AppStateListener, LifeCircleInterceptor, MessageCue.OnUserClickListener{

    private static final String TAG = "BackgroundFragment";

    /**
     * Same object that createPresenter hands to the base class, kept so the handlers can call
     * saveStep, uploadStep, subscribe and clearNotifications on it.
     */
    private BackgroundPresenter presenter;

    /**
     * Gates SUPPORT_MESSAGE packets; onCreate sets it to true, and setMessageCueEnabled can turn
     * it off.
     */
    private boolean messageEnabled;

    /**
     * Taken from the application context in onCreate; scoreView is added to and removed from this
     * manager.
     */
    WindowManager windowManager;

    private KeyguardManager keyguardManager;

    /**
     * The score badge currently attached to windowManager, or null when none is attached.
     */
    View scoreView;

    private AlertDialog dialog;

    /**
     * A score waiting to be shown; set by each SCORES packet and cleared by showScoreSuspension
     * when it is displayed.
     */
    private ScoreInfo scoreInfo;

    /**
     * False between enterBackground and enterForeground, so a score that arrives then is only
     * stored, not shown.
     */
    private boolean showScoreEnabled = true;

    /**
     * The one live fragment of the app: every call returns the same instance until it is
     * destroyed; the next call then makes a new one.
     */
    public static BackgroundFragment getInstance(){
        return InstanceHolder.getInstance();
    }

    /**
     * Stores the presenter in the field as well as returning it, so onReceive and the packet
     * handlers reach the same instance the base class manages.
     */
    protected Presenter createPresenter() {
        presenter = new BackgroundPresenter();
        return presenter;
    }

    /**
     * The field is not final so that onDestroy can reset it to null; the synchronized getter then
     * creates a fresh fragment lazily.
     */
    private static class InstanceHolder{

        private static BackgroundFragment instance;

        private InstanceHolder() {}

        public static synchronized BackgroundFragment getInstance(){
            if (instance == null) {
                instance = new BackgroundFragment();
            }
            return instance;
        }
    }

    public void setMessageCueEnabled(boolean enabled){
        this.messageEnabled = enabled;
    }


    /**
     * Clears scoreView after removing it, so a later SCORES packet or call here does not try to
     * remove a view that is no longer attached.
     */
    public void dismissOverlays() {
        MessageCue.getInstance().hide();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (scoreView != null) {
            windowManager.removeView(scoreView);
            scoreView = null;
        }
    }


    /**
     *  接收应用的一些Broadcast消息
     */
    @Override
    protected String[] getActionFilters() {
        // Each action here needs a matching case in onReceive; an action listed without one keeps
        // type at -1 and does nothing.
        return new String[]{
                "com.garronor.ACTION_DOCTOR_CERTIFY_CHANGE",
                "com.garronor.privdoc.ACTION_LOG_OUT",
                "xx.landelin.com.action.SAVE_STEP",
                "xx.landelin.com.action.UPLOAD_STEP"
        };
    }


    @Override
    protected void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null)
            return;
        Logger.d(TAG, "Action:" + intent.getAction());
        String action = intent.getAction();
        // The first switch maps each action to a number and the second acts on it; an unknown
        // action stays at -1 and matches no case.
        int type = -1;
        switch (action) {
            case "com.garronor.ACTION_DOCTOR_CERTIFY_CHANGE":
                type = 0;
                break;
            case "com.garronor.privdoc.ACTION_LOG_OUT":
                type = 1;
                break;
            case "xx.landelin.com.action.SAVE_STEP":
                type = 2;
                break;
            case "xx.landelin.com.action.UPLOAD_STEP":
                type = 3;
                break;
        }
        switch (type) {
            case 0:
                // A missing extra reads as 0, and showVerifyStatus shows nothing for 0.
                int certify = intent.getIntExtra("NORMAL_CERTIFY", 0);
                int auth = intent.getIntExtra("AUTH_CERTIFY", 0);
                showVerifyStatus(certify, auth);
                break;
            case 1:
                // Logout work runs through LogoutAction off the main thread. Completion goes to
                // LogoutCompleteAction on the main thread and failure to LogoutErrorAction.
                Observable.just(intent.getStringExtra("message"))
                        .observeOn(Schedulers.io())
                        .map(new LogoutAction(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LogoutCompleteAction(this), new LogoutErrorAction(this));
                break;
            case 2:
                presenter.saveStep();
                break;
            case 3:
                presenter.uploadStep();
                break;
        }
    }

    /**
     * Each stanza uses only the first packet of the batch.
     */
    @SuppressWarnings("unchecked")
    @WSCallback(stanza = {Stanza.SUPPORT_MESSAGE,
            Stanza.SCORES,
            Stanza.WEBSOCKET_CONNECTION_CHANGED})
    private void onBatchPacketReceived(Stanza stanza, List<Packet> packets) {
        switch (stanza) {
            case SUPPORT_MESSAGE:
                // While the cue is disabled, support messages are dropped rather than queued.
                if (!messageEnabled) break;
                SupportMessage supportMessage = (SupportMessage) packets.get(0).getData();
                Logger.d(TAG, "On packet received: " + packets.get(0).getSource());
                getExecutor().execute(new SupportMessageTask(this, supportMessage));
                break;
            case SCORES: // show score float layer
                // When the score reminder preference is off, the packet is ignored and any badge
                // already on screen stays.
                if (!AppPreferences.getInstance().getScoreReminder()) return;
                if (scoreView != null) {
                    windowManager.removeView(scoreView);
                }
                // Builds the pending score before the showScoreEnabled check, so a score that
                // comes in while in the background is kept for showPendingScore.
                HashMap map = (HashMap) packets.get(0).getData();
                Logger.d(TAG, "stanza : " + packets.get(0).getSource());
                scoreInfo = new ScoreInfo();
                scoreInfo.setButton((String) map.get("button"));
                scoreInfo.setPicUrl((String) map.get("pic"));
                scoreInfo.setUrl((String) map.get("url"));
                scoreInfo.setScore(String.valueOf(map.get("score")));
                Logger.d(TAG, "enableShowScore : " + showScoreEnabled);
                if (!showScoreEnabled) break;
                showScoreSuspension(scoreInfo);
                break;
            case WEBSOCKET_CONNECTION_CHANGED:
                // Reads the current connection state and passes it to ConnectionStateAction on an
                // io thread. The subscription is handed to the presenter.
                presenter.subscribe(Observable.just(LocalServiceHelper.getConnectionState())
                        .observeOn(Schedulers.io())
                        .subscribe(new ConnectionStateAction(this), new ConnectionErrorAction(this)));
                break;
        }
    }


    /**
     * 锁屏时收到他人的消息，打开锁屏消息页
     */
    @WSCallback(stanza = {Stanza.FRIEND_MESSAGE,
            Stanza.PATIENT_MESSAGE,
            Stanza.GROUP_CHAT_MESSAGE,
            Stanza.DEPT_MESSAGE})
    private void onReceiveMessage(Stanza stanza, List<Packet> packets){
        // Acts only when the screen is locked and do-not-disturb is off, and when the list has a
        // packet to read.
        if (ValueUtil.isEmpty(packets) || !keyguardManager.inKeyguardRestrictedInputMode() || ApplicationManager.getPreference().isNoDisturb())
            return;

        if (!XRPreferences.getBoolean(2, true))
            return;

        //获取 消息体
        BaseMessage message = (BaseMessage) packets.get(0).getData();
        //获取当前登录用户
        DoctorViewModel loginUser = ApplicationManager.getLoginUser();
        // Ignores messages whose sender equals the logged-in user's id, and does nothing when no
        // one is logged in.
        if (loginUser == null || loginUser.getLoginId() == message.getFrom())
            return;
        // Uses the application context, so the lock-screen page can open without this fragment's
        // activity.
        ScreenActivity.start(XRApplication.getInstance(), stanza, packets);
    }


    /**
     * scoreInfo is cleared once displayed, so only a score not yet shown appears on return to the
     * foreground.
     */
    private void showPendingScore() {
        if (scoreInfo != null) {
            showScoreSuspension(scoreInfo);
        }
    }


    /**
     * 回到前台时，若距记录时间已超过TTL，则清除
     */
    private void refreshServerConfigIfExpired() {
        // Example: timestamp 10000, now 70000 and ttl 30000 give a gap of 60000, which is over the
        // ttl, so both configs are cleared. A gap equal to the ttl keeps them.
        long gapTime = System.currentTimeMillis() - ServerConfig.timestamp;
        Logger.d(TAG, "TTL : " + ServerConfig.ttl + " gapTime : " + (gapTime));
        if (gapTime > ServerConfig.ttl) {
            // Clears the static fields and also the singleton instance.
            ServerConfig.clear();
            ServerConfig.getInstance().clear();
        }
    }

    /**
     * 从外部回到应用后，清除通知栏的消息
     */
    private void clearPushNotifications() {
        presenter.clearNotifications();
        // The stored push platform picks the SDK: 1 clears every JPush notification, and 3 turns
        // off notify messages from the Huawei push agent while the app is in front.
        switch (AppPreferences.getInstance().getPushPlatform()) {
            case 1:
                JPushInterface.clearAllNotifications(getContext());
                break;
            case 2:
                com.xiaomi.mipush.sdk.b_2.f(getContext());
                break;
            case 3:
                // enableNotifyMessages turns this back on when the app goes to the background. No
                // other platform needs that step.
                PushManager.enableReceiveNotifyMsg(getContext(), false);
                break;
        }
    }


    private void enableNotifyMessages() {
        switch (AppPreferences.getInstance().getPushPlatform()) {
            case 3:
                PushManager.enableReceiveNotifyMsg(getContext(), true);
                break;
        }
    }

    private void scheduleSignatureUpload(AlarmManager alarmManager) {
        Intent intent = new Intent("ACTION_UPLOAD_SIGNATURE");
        //设置定时上传时间和周期，单位为毫秒，当前为1小时
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 3600 * 1000, pendingIntent);
        //立即触发一次上传
        getContext().sendBroadcast(intent);
    }

    private void scheduleJsBridge(AlarmManager alarmManager) {
        Intent intent = new Intent("ACTION_JS_BRIDGE");
        // Request code 11 and its own action make this PendingIntent separate from the other
        // alarms. Each interval length comes from IntervalAlarmReceiver.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), IntervalAlarmReceiver.INTERVAL, pendingIntent);
        getContext().sendBroadcast(intent);
    }

    private void scheduleEventLogUpload(AlarmManager alarmManager) {
        Intent intent = new Intent("ACTION_UPLOAD_EVENT_LOG");
        // Request code 0 is also used by the signature upload, but the actions differ, so the two
        // PendingIntents and their alarms stay apart.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 3600 * 1000, pendingIntent);
        getContext().sendBroadcast(intent);
    }

    private void scheduleDownloadCheck(Context context) {
        // Sets the time zone before the fields, so the fields give today's 20:00:00.000 in GMT+8
        // rather than in the device zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long triggerTime = calendar.getTimeInMillis();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent it = new Intent(context, UpgradeEventReceiver.class);
        it.setAction("com.garronor.privatedoctor.ACTION_CHECK_DOWNLOAD_TASK");
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);
        // If 20:00 has already passed, Math.max starts the alarm now. Example: at 21:30 GMT+8 it
        // fires at once and then every day.
        am.setRepeating(AlarmManager.RTC_WAKEUP, Math.max(triggerTime, System.currentTimeMillis()), TimeUtils.getOneDay(), pi);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageEnabled = true;
        // Retaining the instance keeps its fields and alarms across configuration changes of the
        // host activity.
        setRetainInstance(true);
        MessageCue.getInstance().setUserClickListener(this);
        XRApplication.getInstance().addLifeCircleInterceptor(this);
        // Application-context services let the overlays and keyguard checks work without an
        // attached activity.
        windowManager = (WindowManager) XRApplication.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        keyguardManager = (KeyguardManager) XRApplication.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        // Runs on every onCreate; each alarm uses FLAG_UPDATE_CURRENT on the same PendingIntent,
        // so AlarmManager replaces the earlier alarm instead of adding another.
        scheduleDownloadCheck(getContext());
        scheduleEventLogUpload(alarmManager);
        scheduleJsBridge(alarmManager);
        scheduleSignatureUpload(alarmManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG,"BackgroundFragment destroy");
        XRApplication.getInstance().removeLifeCircleInterceptor(this);
        // Resetting the holder lets the next getInstance build a new fragment instead of returning
        // this destroyed one.
        InstanceHolder.instance = null;
    }

    @Override
    public void enterBackground() {
        Logger.d(TAG, "enterBackground");
        // Set before dismissOverlays, so a score arriving after this point is stored and not drawn
        // over another app.
        showScoreEnabled = false;
        ServerConfig.pause();
        dismissOverlays();
        enableNotifyMessages();
    }

    @Override
    public void enterForeground() {
        Logger.d(TAG, "enterForeground : " + scoreInfo);
        showScoreEnabled = true;
        // The flag must be true before this call; showScoreSuspension itself does not check it.
        showPendingScore();
        refreshServerConfigIfExpired();
        clearPushNotifications();
        try {
            // Replays a verification status that showVerifyStatus saved while the app was in the
            // background. A failure reading it is only logged.
            if(!AppPreferences.getInstance().getVerifyNotified()){
                Pair<Integer, Integer> verify = AppPreferences.getInstance().getVerifyStatus();
                Integer certify = verify.first;
                Integer auth = verify.second;
                showVerifyStatus(certify, auth);
            }
        } catch (Exception e) {
            Logger.d(TAG, e.getMessage());
        }
    }


    @Override
    public void onUserClick(View target) {
        // Called when the user taps the MessageCue: opens the main screen and dismisses the cue.
        MainActivity.start(getActivity());
        MessageCue.getInstance().dismiss();
    }


    CharSequence getMessageText(SupportMessage message) {
        // Empty content yields an empty string whatever the type. Types 1, 2, 4, 5 and 6 map to
        // fixed string resources, and any other type shows the raw content.
        if (ABTextUtil.isEmpty(message.getContent())) {
            return "";
        } else {
            switch (message.getType()) {
                case 0:
                    // Type 0 content is HTML: it is parsed, the reminder markup is replaced, and
                    // then it goes through SpanFormatter.
                    SpannableStringBuilder styledText = StringUtils.fromHtml(message.getContent());
                    StringUtils.replaceReminder(styledText);
                    return SpanFormatter.format(XRApplication.getInstance(), styledText);
                case 1:
                    return this.getResources().getString(2131100692);
                case 2:
                    return this.getResources().getString(2131101589);
                case 4:
                    return this.getResources().getString(2131100207);
                case 5:
                    return this.getResources().getString(2131100161);
                case 6:
                    return this.getResources().getString(2131100627);
                default:
                    return message.getContent();
            }
        }
    }

    private void showScoreSuspension(final ScoreInfo scoreInfo) {
        Logger.d(TAG, "showScoreSuspension : " + scoreInfo);
        // Clears the pending score before drawing, so enterForeground will not show the same score
        // twice.
        this.scoreInfo = null;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        scoreView = inflater.inflate(2130903700, null);
        TextView tv = (TextView) scoreView.findViewById(2131560680);
        // The score must parse as a double. Example: "12.6" rounds to 13 and shows as "+13".
        tv.setText(String.format("+%s", Math.round(Double.valueOf(scoreInfo.getScore())) + ""));
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#464646"));
        drawable.setCornerRadius(80);
        drawable.setAlpha(225);
        ABViewUtil.setBackgroundDrawable(scoreView, drawable);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // API 19 and up uses the toast window type; older versions use the phone overlay type.
        if (Build.VERSION.SDK_INT >= 19) {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        // With this flag, touches outside the badge go to the windows below it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.RGBA_8888;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.y = 90;
        params.windowAnimations = android.R.style.Animation_Translucent;
        windowManager.addView(scoreView, params);
        // A tap is handled by ScoreClickListener with the score being shown. ScoreHideRunnable is
        // scheduled to run on the view 5 seconds later.
        scoreView.setOnClickListener(new ScoreClickListener(this, scoreInfo));
        scoreView.postDelayed(new ScoreHideRunnable(this), 5000);
    }

    private void showVerifyStatus(int normalCertify, int authCertify) {
        // When the app is not in front, the status is saved with the notified flag set to false,
        // and enterForeground shows it later.
        if (isDetached()) {
            return;
        }
        Resources res = XRApplication.getInstance().getResources();
        if (!XRApplication.getInstance().isForeground()) {
            AppPreferences.getInstance().setVerifyStatus(normalCertify,authCertify);
            AppPreferences.getInstance().setVerifyNotified(false);
            return;
        }
        AppPreferences.getInstance().setVerifyNotified(true);
        // Checks run in order and the first match wins: auth 3, then normal 3, then auth 2, then
        // normal 2. Example: normal 2 with auth 3 shows the auth retry dialog. Any other pair
        // shows nothing.
        if (authCertify == 3) {
            showDialog(res.getString(2131100141), res.getString(2131100157), res.getString(2131100387), new VerifyRetryListener(this), new VerifyCancelListener(this, res));
        } else if (normalCertify == 3) {
            showDialog(res.getString(2131101582), res.getString(2131100387), null, null, null);
        } else if (authCertify == 2) {
            showDialog(res.getString(2131101580), res.getString(2131099899), res.getString(2131100387), new AuthCertifyViewListener(this), null);
        } else if (normalCertify == 2) {
            showDialog(res.getString(2131101580), res.getString(2131099899), res.getString(2131100387), new CertifyViewListener(this), null);
        }
    }

    private void showDialog(String message, String positiveStr, String negativeStr, DialogInterface.OnClickListener onPositiveClick, DialogInterface.OnClickListener onNegativeClick) {
        // From KITKAT on, only one dialog can be showing at a time and a new request is dropped
        // while one is open. Older versions show a long toast with the message instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = new AlertDialog.Builder(XRApplication.getInstance(), R.style.Theme_AppCompat_Light_Dialog_Alert).setMessage(message).setPositiveButton(positiveStr, onPositiveClick).setNegativeButton(negativeStr, onNegativeClick).setCancelable(true).create();
            // The builder gets the application context, not an activity, so the window is given
            // the toast type to let it show without an activity.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
            dialog.show();
        } else {
            Toast toast = Toast.makeText(XRApplication.getInstance(), message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
    }



    @Override
    public Context getContext() {
        // Returns the application instead of the host activity, so alarms, inflation and dialogs
        // still work while the fragment is detached.
        return XRApplication.getInstance();
    }

    @Override
    protected AbstractPresenter onCreatePresenter() {
        // Goes through createPresenter so the presenter field is set whichever path the base class
        // uses.
        return createPresenter();
    }
}
