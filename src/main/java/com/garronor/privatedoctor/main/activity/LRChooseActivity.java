/*
 * Landing screen that offers login, registration and a trial-account login above a swipeable guide
 * pager with a row of dot indicators, plus helpers that install a database either by copying a
 * plain file or by unzipping an archive. onCreate wires the three buttons to onClick, builds one
 * indicator per guide drawable and then sets up the pager, whose listener and adapter are both
 * given this activity. The trial login sends an HTTP request carrying device headers through the
 * application's request queue, and its outcome arrives later at listener objects that hold this
 * activity. The Back key is consumed here instead of closing the screen.
 */
package com.garronor.privatedoctor.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.WorkerThread;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garronor.doctor.provider.Constants;
import com.garronor.doctor.provider.model.network.http.response.doctor.DoctorInfoHttpAccessResponse;
import com.garronor.doctor.provider.model.view.appinfo.AppInfo;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.login.LoginActivity;
import com.garronor.privatedoctor.activities.register.RegisterActivity;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.wangjie.androidbucket.utils.ABAppUtil;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.ui.util.AppVerUtils;
import com.landelin.hippo.utils.io.file.RawFileUtil;
import com.landelin.hippo.utils.log.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LRChooseActivity extends BaseActivity {

    public static final String TAG = LRChooseActivity.class.getSimpleName();

    RadioGroup indicatorGroup;

    /**
     * Its length sets how many indicator dots initIndicators creates, five here.
     */
    int[] indicatorDrawables = new int[]{
            R.drawable.bg_guide_indicator1,
            R.drawable.bg_guide_indicator2,
            R.drawable.bg_guide_indicator3,
            R.drawable.bg_guide_indicator4,
            R.drawable.bg_guide_indicator5
    };

    /**
     * Passed to addOnClickListener in onCreate; each id has a case in onClick.
     */
    protected int[] buttonIds = new int[]{R.id.login, R.id.register, R.id.free};
    private ViewPager viewPager;

    /**
     * 移动数据库文件到context.getDatabasePath目录下
     *
     * @param inputStream 数据库压缩包输入流
     * @param oldFile 旧的数据库文件路径
     */
    public boolean importDatabase(Context context, InputStream inputStream, File oldFile) {
        // Both branches write to this same target under the app's database directory, named by
        // Constants.
        File newFile = context.getDatabasePath(Constants.getDatabaseName());
        // The branch depends only on whether oldFile exists: a present file is moved and
        // inputStream is never read; otherwise the stream is unzipped and oldFile is not touched.
        if (!oldFile.exists()) {//压缩包方式

            if (!unzipDatabase(inputStream, newFile)) {
                return false;
            }

        } else {//文件方式

            if (!moveDatabaseFile(oldFile, newFile)) {
                return false;
            }
        }
        // True only when the chosen branch reported success.
        return true;
    }

    @WorkerThread
    private boolean moveDatabaseFile(File oldFile, File newFile) {
        // The old file is deleted in finally only when the copy succeeds. The delete result is
        // only logged.
        boolean result = false;
        try {
            // result is assigned before returning so the finally block can see it; if copyTo
            // throws, result stays false, the old file is kept and the exception reaches the
            // caller.
            result = RawFileUtil.copyTo(oldFile, newFile);
            return result;
        } finally {//删除旧的数据库文件
            if (result) {
                boolean delete = oldFile.delete();
                Logger.d(TAG, "Old database file delete: " + delete);
            }
        }
    }

    /**
     * 解压出来的文件直接保存在context.getDatabasePath目录
     */
    private boolean unzipDatabase(InputStream is, File newFile) {
        boolean isSuccess = false;
        ZipInputStream zis = null;
        BufferedOutputStream fos = null;

        try {
            zis = new ZipInputStream(is);
            // When available() reports nothing to read, false is returned before any file is
            // created or opened.
            if (zis.available() > 0) {
                // createNewFile only creates a missing file; an existing one is kept here and then
                // emptied when the FileOutputStream below opens it.
                newFile.createNewFile();
            } else {
                return false;
            }

            // Only the first entry of the archive is read; any later entries are ignored.
            ZipEntry zEntry = zis.getNextEntry();
            // The output is opened before the entry is checked, so when there is no entry or the
            // first entry is a directory the target is left empty and false is returned.
            fos = new BufferedOutputStream(new FileOutputStream(newFile));
            if (zEntry != null && !zEntry.isDirectory()) {
                byte[] buffer = new byte[1024];
                int len = 0;
                // Copies the entry 1024 bytes at a time until read returns -1 at the end of the
                // entry.
                while ((len = zis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }

                isSuccess = true;
            }
        } catch (Exception e) {
            // Any exception, including an IO error partway through the copy, is logged and leaves
            // isSuccess false; bytes already written stay in the target file.
            Logger.d(TAG, e.getMessage());
        } finally {
            // fos is closed before zis, each in its own try, so a failure closing one still lets
            // the other close; closing zis also closes the stream passed in.
            if (fos != null) try {
                fos.close();
            } catch (Exception e) {
                Logger.d(TAG, e.getMessage());
            }
            if (zis != null) try {
                zis.close();
            } catch (Exception e) {
                Logger.d(TAG, e.getMessage());
            }
        }

        return isSuccess;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handed to ABAppUtil.goHome and consumed by returning true, so the default
            // Back handling, which would finish this activity, does not run.
            ABAppUtil.goHome(this);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected AbstractPresenter newPresenter() {
        // No presenter is used on this screen; createPresenter returns null.
        return createPresenter();
    }

    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lr_guide);

        addOnClickListener(buttonIds);

        viewPager = (ViewPager) findViewById(R.id.pager);
        indicatorGroup = (RadioGroup) findViewById(R.id.indicator_group);
        initIndicators();
        initPager();


    }

    private void initPager() {
        viewPager.setOnPageChangeListener(new LRPageChangeListener(this));
        viewPager.setAdapter(new LRPagerAdapter(this));
    }

    private void initIndicators() {
        for (int i = 0; i < indicatorDrawables.length; i++) {
            RadioButton radioButton = new RadioButton(this);
            if (AppVerUtils.hasMarshmallow()) {
                // Marshmallow and later use the getColor overload that takes a theme; older
                // versions use the single-argument one. A transparent button drawable hides the
                // radio circle so only the selector background shows.
                radioButton.setButtonDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent, null)));
            } else {
                radioButton.setButtonDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            }
            radioButton.setBackgroundResource(R.drawable.selector_radiobutton_indicator);
            // Each dot is 7dp square with a 7dp left and bottom margin; dip2px converts those to
            // pixels for the screen density.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ABTextUtil.dip2px(this,7), ABTextUtil.dip2px(this,7));
            params.setMargins(ABTextUtil.dip2px(this, 7),0,0,ABTextUtil.dip2px(this, 7));
            radioButton.setLayoutParams(params);
            indicatorGroup.addView(radioButton);
        }
        // The first dot starts checked to match the first page; the null check covers an empty
        // drawable array.
        RadioButton button = (RadioButton) indicatorGroup.getChildAt(0);
        if (button != null) {
            button.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                startActivity(new Intent(this, LoginActivity.class));
                // Login finishes this screen, while register leaves it on the back stack, so
                // coming back from registration returns here.
                finish();
                break;
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;


            case R.id.free:
                loginTrialAccount();
                break;
        }
    }

    private void loginTrialAccount() {
        // The loading dialog is shown before the request is queued; nothing in this method closes
        // it.
        showLoadingDialog("正在登录体验账号");
        UrlEncodedRequestParams params = new UrlEncodedRequestParams();
        com.garronor.privatedoctor.appinfo.AppInfoProvider appInfoProvider = com.garronor.privatedoctor.appinfo.AppInfoProvider.getInstance();
        // Device details from AppInfoProvider are sent as the five XR headers below.
        AppInfo appInfo = appInfoProvider.getAppInfo();
        com.garronor.privatedoctor.network.http.HttpRequest<DoctorInfoHttpAccessResponse> doctorInfoResponse
                = new com.garronor.privatedoctor.network.http.HttpRequest<DoctorInfoHttpAccessResponse>("/api/login/exp",
                DoctorInfoHttpAccessResponse.class,
                params,
                new LoginSuccessListener(this),
                new LoginErrorListener(this),
                new Pair<String, String>("XRAppVer", appInfo.getAppver()),
                new Pair<String, String>("XRModel", appInfo.getModel()),
                new Pair<String, String>("XROs", appInfo.getOs()),
                new Pair<String, String>("XROsVer", appInfo.getOsver()),
                new Pair<String, String>("XRDid", appInfo.getDeviceId()));
        // Queuing makes the call asynchronous: this method returns at once and the result reaches
        // LoginSuccessListener or LoginErrorListener.
        BaseApplication.getInstance().addToRequestQueue(doctorInfoResponse);
    }
}
