/*
 * Runs the login screen's network and setup work. Each request method builds form-encoded
 * parameters and header pairs from AppInfoProvider, then passes an HttpRequest to addHttpRequest
 * together with success and error listener objects that receive this presenter.
 * handleLoginResponse runs once a login succeeds and performs a fixed sequence: it corrects the
 * server time gap, rebuilds the active database file, initialises DatabaseHelper, saves the
 * doctor, registers push and opens the provider web socket. The one piece of mutable shared state
 * is captchaKey, which only requestFastLoginCode reads.
 */
package com.garronor.privatedoctor.activities.login;

import android.content.Context;
import android.os.Build;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Pair;

import com.garronor.doctor.provider.Constants;
import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.bll.login.LoginManager;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.doctor.provider.model.network.http.response.doctor.DoctorInfoHttpAccessResponse;
import com.garronor.doctor.provider.model.network.http.response.doctor.RegisterCaptchaHttpAccessResponse;
import com.garronor.doctor.provider.model.view.appinfo.AppInfo;
import com.garronor.privatedoctor.application.XRApplication;
import com.garronor.privatedoctor.appinfo.AppInfoProvider;
import com.garronor.privatedoctor.push.service.PushServiceRegistrar;
import com.garronor.privatedoctor.network.http.HttpRequest;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.io.file.RawFileUtil;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.ws.client.LocalServiceHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * LoginPresenter
 * 登录页面 P
 */
public class LoginPresenter extends Presenter<LoginView> {

    public static final String TAG = LoginPresenter.class.getSimpleName();


    /**
     * Package-private and never assigned in this class, so it stays null until set from outside;
     * while null or empty, it is left out of the fast-code request.
     */
    String captchaKey;
	
	/**
	 * One manager per presenter, used only to store the doctor info after login.
	 */
	private LoginManager loginManager = new LoginManager();

    public LoginPresenter(LoginView view) {
        super(view);
    }

    /**
     * 初始化任务
     */
    public void runInitTask() {
        // The task receives this presenter, so it can act on the presenter from within its own
        // execution.
        execute(new LoginInitTask(this));
    }

    /**
     * Stores the server-minus-local clock offset, for example server 1,000,500 ms against local
     * 1,000,000 ms gives a gap of 500. A null or non-positive server time leaves the previous gap
     * unchanged.
     */
    private void updateServerTime(DoctorInfoHttpAccessResponse response) {
        Long serverTime = response.getServerTime();
        Logger.d(TAG, "login update serverTime: " + serverTime);
        if (serverTime != null && serverTime > 0) {
            ApplicationManager.setTimeGap(serverTime - System.currentTimeMillis());
        }
    }

    public void requestFastLoginCode(String captchaCode, String smsNumber) {
        // An empty phone number returns silently: no request is sent and neither listener runs.
        if (TextUtils.isEmpty(smsNumber)) {
            return;
        }
        UrlEncodedRequestParams params = new UrlEncodedRequestParams();
        params.putExtra("phone", smsNumber);
        if(!TextUtils.isEmpty(captchaKey)) {
            params.putExtra("captchaKey", captchaKey);
        }
        if(!TextUtils.isEmpty(captchaCode)) {
            params.putExtra("captchaCode", captchaCode);
        }

        AppInfo appInfo = AppInfoProvider.getInstance().getAppInfo();

        // Only the device id header is sent here, unlike the six headers on the login request. The
        // captcha code is passed to the success listener so it can be used again after the reply.
        addHttpRequest(new HttpRequest<>(
                "/api/login/fast/code",
                HttpAccessResponse.class,
                params,
                new FastCodeSuccessListener(this, captchaCode),
                new FastCodeErrorListener(this),
                new Pair<>("XRDid", appInfo.getDeviceId())
        ));
    }

    /**
     * When registerExp is true, the parameters stay empty and userName and password are ignored;
     * only the endpoint changes.
     */
    public void requestLogin(boolean registerExp, String userName, String password) {
        UrlEncodedRequestParams params = new UrlEncodedRequestParams();
        //假如是正常登录的情况下
        if(!registerExp) {
            params.putExtra("phone", userName);
            params.putExtra("password", password);
            Logger.d(TAG, "Device Manufacturer " + Build.MANUFACTURER);
            params.putExtra("vendor", Build.MANUFACTURER);
        }
        String loginApi = "/api/login";
        AppInfo appInfo = AppInfoProvider.getInstance().getAppInfo();
        if(registerExp) {
            loginApi = "/api/login/exp";
        }
        addHttpRequest(
                new HttpRequest<>(
                        loginApi,
                        DoctorInfoHttpAccessResponse.class,
                        params,
                        new LoginSuccessListener(this, registerExp),
                        new LoginErrorListener(this),
                        new Pair<>("XRAppVer", appInfo.getAppver()),
                        new Pair<>("XRModel", appInfo.getModel()),
                        new Pair<>("XRExtra", appInfo.getChannel()),
                        new Pair<>("XRDid", appInfo.getDeviceId()),
                        new Pair<>("XROsVer", appInfo.getOsver()),
                        new Pair<>("XROs", appInfo.getOs())
                )
        );
    }

    /**
     * Selects the source for the active database. If no cached file exists for this login, the
     * bundled zip is extracted; otherwise the cached file is copied. The return value reports
     * whether that step succeeded.
     */
    public boolean prepareDatabase(Context context, InputStream oldDatabaseZip, File databaseFile) {
        File newDatabaseFile = context.getDatabasePath(Constants.getDatabaseName());
        // On a fresh install the databases folder does not exist yet.
        newDatabaseFile.getParentFile().mkdirs();
        if (!databaseFile.exists()) {
            //初始化从zip解压数据文件
            return unzipDatabase(oldDatabaseZip, newDatabaseFile);
        } else {
            //直接从缓存目录更新到数据库目录下
            if (oldDatabaseZip != null) {
                // The zip stream is not needed on this branch, so it is closed here to avoid
                // leaving it open.
                try {
                    oldDatabaseZip.close();
                } catch (IOException e) {
                    Logger.d(TAG, e.getMessage());
                }
            }
            return moveFile(databaseFile, newDatabaseFile);
        }
    }

    @WorkerThread
    private boolean moveFile(File oldDatabase, File newDatabase) {
        try {
            return RawFileUtil.copyTo(oldDatabase, newDatabase);
        } finally {
            boolean isOk = oldDatabase.delete();
            Logger.d(TAG, "Old database file delete: " + isOk);
        }
    }


    /**
     * Only the first zip entry is extracted. If the stream is empty, the entry is a directory,
     * there is no entry, or any exception occurs, the method returns false.
     */
    private boolean unzipDatabase(InputStream oldDatabaseZip, File newDatabase) {
        ZipInputStream zis = null;
        BufferedOutputStream out = null;
        try {
            // A null input stream makes this constructor throw NullPointerException, which the
            // catch below logs before returning false.
            zis = new ZipInputStream(oldDatabaseZip);
            if (zis.available() > 0) {
                // createNewFile has no effect when the file already exists; the FileOutputStream
                // opened next truncates it in any case.
                newDatabase.createNewFile();
                // 读取压缩包中的数据库文件
                ZipEntry ze = zis.getNextEntry();
                out = new BufferedOutputStream(new FileOutputStream(newDatabase));
                if (ze != null) {
                    if (ze.isDirectory()) {
                        return false;
                    }
                    // 将从压缩包中得到的文件拷贝到指定目录下的指定文件上
                    byte[] buf = new byte[1024];
                    int readLen = 0;
                    // Copies in 1024-byte chunks until read returns -1 at the end of the current
                    // entry.
                    while ((readLen = zis.read(buf)) != -1) {
                        out.write(buf, 0, readLen);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.d(TAG, e.getMessage());
        } finally {
            // The buffered output is closed first so its remaining bytes are flushed. Closing zis
            // also closes the stream that was passed in.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    Logger.d(TAG, e.getMessage());
                }
            }
            if (zis != null) {
                try {
                    zis.close();
                } catch (Exception e) {
                    Logger.d(TAG, e.getMessage());
                }
            }
        }
        return false;
    }

    public void handleLoginResponse(DoctorInfoHttpAccessResponse response) {
        updateServerTime(response);

        //登录后准备当前用户的数据库文件
        Context context = XRApplication.getAppContext();
        // The login id determines the name of the per-user cached database file that
        // prepareDatabase looks for.
        long loginId = response.getDoctor().getLoginId();
        // A failure to open the bundled asset is only logged, and initialisation still goes ahead
        // with whatever file is already at the database path.
        // The open helper and the previous file with its journal go first, so the prepared file is
        // the one DatabaseHelper.init opens, with no stale journal applied to it.
        DatabaseHelper.closeQuietly();
        // Removes the active database file so that the prepared copy takes its place.
        context.deleteDatabase(Constants.getDatabaseName());
        try {
            File databaseFile = context.getDatabasePath(Constants.getCacheDatabaseName(loginId));
            // The asset stream is opened even when a cached file exists; in that case
            // prepareDatabase closes it without reading it.
            boolean flag = prepareDatabase(
                    context,
                    context.getAssets().open("privdoc"),
                    databaseFile
                    );
            Logger.d(TAG, "Database up and copy: " + flag);
        } catch (IOException e) {
            Logger.w(TAG, e);
        }
        // 初始化数据库
        DatabaseHelper.init(context);

        //保存获取到的医生信息
        loginManager.saveDoctorInfo(response);

        //推送服务注册
        ApplicationManager.registerPushService(response.getPushProvider());

        //推送提供方为1时注册对应的推送服务
        if (response.getPushProvider() == 1) {
            // registerPushService is called for every provider value, but this extra registrar
            // runs only when the provider equals 1.
            PushServiceRegistrar pushServiceRegistrar = new PushServiceRegistrar(context);
            pushServiceRegistrar.register();
        }

        try {
            LocalServiceHelper.getProviderService().openWebSocket();
            // Blocks the calling thread for two seconds after requesting the socket, so it should
            // not run on the UI thread. Exceptions, including interruption, are only logged.
            Thread.sleep(2000);
        } catch (Exception e) {
            Logger.w2Sys(TAG, e);
        }
    }

    public void requestCaptcha() {
        // The captcha request sends no parameters and no extra headers.
        addHttpRequest(new HttpRequest<>("/api/captcha",
                RegisterCaptchaHttpAccessResponse.class,
                null,
                new CaptchaSuccessListener(this),
                new CaptchaErrorListener(this)
        ));
    }


    /**
     * Unlike requestFastLoginCode, the phone number is not checked for emptiness here. The number
     * is passed to the success listener along with the response.
     */
    public void fastLogin(String smsNumber, String smsCode) {
        UrlEncodedRequestParams parameter = new UrlEncodedRequestParams();
        parameter.putExtra("phone", smsNumber);
        parameter.putExtra("code", smsCode);
        Logger.d(TAG, "Device Manufacturer " + Build.MANUFACTURER);
        parameter.putExtra("vendor", Build.MANUFACTURER);

        AppInfo appInfo = AppInfoProvider.getInstance().getAppInfo();
        addHttpRequest(new HttpRequest<>("/api/login/fast",
                DoctorInfoHttpAccessResponse.class,
                parameter,
                new FastLoginSuccessListener(this, smsNumber),
                new FastLoginErrorListener(this),
                new Pair<>("XRDid", appInfo.getDeviceId())
        ));
    }

}
