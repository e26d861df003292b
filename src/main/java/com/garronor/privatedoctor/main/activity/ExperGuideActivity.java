/*
 * Shows a guide screen with two hint texts, a share button and a save menu. onCreate first builds
 * the share payload from the logged-in doctor, so it exists before any click can use it. It then
 * swaps placeholders in both hints for small inline icons. The save menu is built on first use and
 * kept in menuDialog.
 */
package com.garronor.privatedoctor.main.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.garronor.doctor.provider.Constants;
import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.model.DataShare;
import com.garronor.doctor.provider.model.SharePlatform;
import com.garronor.doctor.provider.model.view.doctor.DoctorViewModel;
import com.garronor.privatedoctor.activities.common.share.CustomizeShareItem;
import com.garronor.privatedoctor.activities.common.share.DispatchShareActivity;
import com.garronor.privatedoctor.activities.common.share.ShareInfo;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.wangjie.androidbucket.customviews.verticalmenu.SheetDialog;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.androidbucket.utils.imageprocess.ABImageProcess;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Presenter;

/**
 * exper guide
 */
public class ExperGuideActivity extends BaseActivity {

    public static final String TAG = ExperGuideActivity.class.getSimpleName();

    private TextView firstHint;

    private TextView secondHint;

    Dialog menuDialog;

    /**
     * Set once in onCreate by prepareShareData and read by the share click.
     */
    private DataShare shareData;

    public ExperGuideActivity() {

    }

    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }

    private void initViews() {
        firstHint = (TextView) findViewById(2131559771);
        secondHint = (TextView) findViewById(2131559773);
    }

    /**
     * Builds the share payload once, replacing #{doctorId} with the login id and ${doctor_name}
     * with the doctor's name.
     */
    private void prepareShareData() {
        shareData = new DataShare();
        DoctorViewModel loginDoctor = ApplicationManager.getLoginUser();

        // For a login id of 42, every #{doctorId} in the guide URL becomes 42; appending "" turns
        // a null name into the text null instead of failing.
        String linkUrl = Constants.WebUrl.ADD_ME_GUIDE.replace("#{doctorId}", String.valueOf(loginDoctor.getLoginId()));
        String title = getString(2131101286).replace("${doctor_name}", loginDoctor.getName() + "");
        shareData.setLink(linkUrl);
        shareData.setTitle(title);
        // The description reuses the title text.
        shareData.setDesc(title);
    }

    /**
     * The dialog is built on the first call and reused afterwards, so only one SaveMenuListener is
     * ever made.
     */
    private void showSaveMenu() {
        if (null == menuDialog) {
            SaveMenuListener menuListener = new SaveMenuListener(this);
            menuDialog = SheetDialog.createVerticalMenu(this, -1, "保存到本地", "取消", new String[]{"保存二维码到手机"},
                    menuListener);
        }
        menuDialog.show();
    }

    /**
     * One id closes the screen, one starts sharing the prepared payload, and one opens the save
     * menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131558679:
                finish();
                break;
            case 2131558678:
                // Offers four platforms (the doctor's patients too) and no custom items, with request code 0.
                DispatchShareActivity.startShare(
                        new ShareInfo(this, shareData, new SharePlatform[]{SharePlatform.WECHAT,
                                SharePlatform.WECHAT_TIMELINE, SharePlatform.WEIBO, SharePlatform.PATIENT}, new CustomizeShareItem[0]),
                        0);
                break;
            case 2131559772:
                showSaveMenu();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903397);
        initViews();
        prepareShareData();

        // Converts 20 dp to pixels for this device's density; at a density of 2 this gives 40
        // pixels for each icon's bounds.
        int size = ABTextUtil.dip2px(this, 20);

        // replace the ${icon_...} placeholders in the hints with inline icons
        Drawable phoneIcon = ABImageProcess.getResourceDrawableBounded(this, 2130838326, size);
        Drawable qrCodeIcon = ABImageProcess.getResourceDrawableBounded(this, 2130838018, size);
        // Placeholders are passed as regular expressions, hence the escaped $ and braces. Each
        // call works on the result of the call before, so both icons end up in one text.
        SpannableString spannableString = ABTextUtil.replaceImageSpan(getString(2131101022), "\\$\\{icon_1\\}", phoneIcon);
        spannableString = ABTextUtil.replaceImageSpan(spannableString, "\\$\\{icon_code\\}", qrCodeIcon);
        firstHint.setText(spannableString);


        Drawable wechatIcon = ABImageProcess.getResourceDrawableBounded(this, 2130838327, size);
        Drawable moreIcon = ABImageProcess.getResourceDrawableBounded(this, 2130838410, size);
        // The second hint gets the same two-step replacement with its own icons.
        spannableString = ABTextUtil.replaceImageSpan(getString(2131101023), "\\$\\{icon_2\\}", wechatIcon);
        spannableString = ABTextUtil.replaceImageSpan(spannableString, "\\$\\{icon_more\\}", moreIcon);
        secondHint.setText(spannableString);


        addOnClickListener(2131558679, 2131558678, 2131559772);
    }
}
