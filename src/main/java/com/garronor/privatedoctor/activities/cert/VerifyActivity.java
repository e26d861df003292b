/*
 * Runs the general certification screen. onCreate binds the views and asks VerifyPresenter for
 * certification info, which returns through showCertifyInfo to set the status text, the submit
 * button and any stored photos. Photos from the gallery chooser, the camera or the picture form
 * arrive in onActivityResult, are added to PhotoUploadView and switch the screen into its photo
 * state; showEmptyState switches it back. Submit first starts pending uploads, then confirms once
 * at least one new photo exists. A link leads to the specialty certification screen, and
 * onRedirectToIntro swaps this screen for the introduction.
 */
package com.garronor.privatedoctor.activities.cert;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronor.doctor.provider.model.view.authverify.AuthCertifyInfo;
import com.garronor.privatedoctor.activities.chat.SupportChatActivity;
import com.garronor.privatedoctor.activities.common.image.ImageGalleryChooseActivity;
import com.garronor.privatedoctor.activities.patient.profile.form.view.ProfileInputView;
import com.garronor.privatedoctor.customview.photo.PhotoUploadView;
import com.garronor.privatedoctor.photo.PhotoData;
import com.garronor.privatedoctor.form.PictureFormActivity;
import com.garronor.privatedoctor.form.model.FormPhoto;
import com.garronor.privatedoctor.main.activity.webcommon.WebCommonActivity;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.wangjie.androidbucket.customviews.verticalmenu.SheetDialog;
import com.landelin.hippo.R;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.controls.camera.CameraActivity;
import com.landelin.service.ws.toolbox.EventLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证Activity
 */
public class VerifyActivity extends BaseActivity implements VerifyView, PhotoUploadView.OnPhotoClickListener,
    PhotoUploadView.OnPhotoLongClickListener, PhotoUploadView.OnAddClickListener, PhotoUploadView.OnPhotoUploadResultListener {

    /**
     * Assigned only in createPresenter; confirmSubmit and onAddPhotoClick read its certification
     * info and check it for null first.
     */
    VerifyPresenter presenter;
    private TextView statusText;
    /**
     * Bound to layout_message and cast to TextView, so that id must name a TextView in this
     * layout; it is made visible only for status 2.
     */
    private TextView failureTipView;
    PhotoUploadView photoUploadView;
    /**
     * Bound to text_authorize_entry; it shows the HTML instruction and is also the click target
     * leading to AuthorizeActivity. It is visible in the empty state and hidden while new photos
     * are shown.
     */
    private TextView instructionText;
    /**
     * Bound to text_invitor, the view that opens the invitor dialog; it is shown only in the photo
     * state.
     */
    TextView photoHintText;
    private Button submitButton;
    private AlertDialog inputDialog;
    String inputText;
    private ImageView placeholderImage;
    
    SheetDialog photoMenuDialog;
    
    /**
     * Set by showPhotosState and cleared by showEmptyState. Without it, confirmSubmit opens the
     * photo menu instead of confirming.
     */
    private boolean hasNewPhotos = false;
    /**
     * Receives the server tip when the status is 2.
     */
    private TextView tipText;
    
    /**
     * 跳转到VerifyActivity
     */
    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, VerifyActivity.class);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results change anything.
        if (resultCode == RESULT_OK) {
            List<PhotoData> photoDataList;
            switch (requestCode) {
                // Gallery result: the selected list goes straight to addPhotoList and the photo
                // state is shown.
                case 4097:
                    photoDataList = ImageGalleryChooseActivity.getSelectedPhotos(data);
                    photoUploadView.addPhotoList(photoDataList);
                    showPhotosState();
                    break;
                
                // Camera result; openCamera starts CameraActivity with this request code.
                case 4098:
                    String photoPath = CameraActivity.getResult(data);
                    photoUploadView.addPhotoPaths(new CharSequence[]{photoPath});
                    showPhotosState();
                    break;
                
                // Picture form result. The returned photos are added to photoUploadView and the
                // view state is switched.
                case 257:
                    ArrayList<FormPhoto> formPhotos = PictureFormActivity.getPictures(data);
                    // An empty form result returns to the empty state only when no photos remain,
                    // and that path also clears hasNewPhotos.
                    if (formPhotos != null && formPhotos.size() > 0) {
                        CharSequence[] formPaths = new CharSequence[formPhotos.size()];
                        for (int i = 0; i < formPaths.length; i++) {
                            formPaths[i] = formPhotos.get(i).getPathOrUrl();
                        }
                        photoUploadView.addPhotoPaths(formPaths);
                        showPhotosState();
                    }
                    else {
                        if (photoUploadView.getPhotoCount() <= 0) {
                            showEmptyState();
                        }
                    }
                    break;
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_placeholder:
                showPhotoMenu();
                break;
            
            case R.id.button_submit_certification:

                    // Pending uploads are sent first, and submission is confirmed only once
                    // PhotoUploadView reports none pending. Status 1 is handled inside
                    // confirmSubmit rather than here.
                    if (photoUploadView.hasPendingUploads()) {
                        uploadPhotos();
                    }
                    else {
                        confirmSubmit();
                    }
                break;
            
            case R.id.text_invitor:
                ProfileInputView inputView = new ProfileInputView(this);
                inputView.setMode(ProfileInputView.InputMode.TEXT);
                inputView.setText(inputText);
                
                // Built on the first click and reused afterwards; the view is switched to NUMBER
                // mode before it is placed in the dialog.
                if (inputDialog == null) {
                    inputView.setMode(ProfileInputView.InputMode.NUMBER);
                    inputDialog = new AlertDialog.Builder(VerifyActivity.this)
                        .setTitle(R.string.auth_verify_input_invitor_hint)
                        .setView(inputView)
                        .setNegativeButton(getString(R.string.cancel), new InputCancelListener(this, inputView))
                        .setPositiveButton(getString(R.string.confirm), new InputConfirmListener(this, inputView))
                        .create();
                }
                inputDialog.show();
                break;

            
            // Moves to the specialty certification screen and finishes this one.
            case R.id.text_authorize_entry:
                startActivity(AuthorizeActivity.newIntent(this));
                finish();
                break;
            
            case R.id.layout_message:
                startActivity(SupportChatActivity.newIntent(this));
                break;
        
        }
    }
    
    /**
     * Must follow setContentView, because the ids are looked up in the activity_verify layout.
     */
    private void initViews() {
        getToolBar();
        setTitle(R.string.auth_verify);
        tipText = (TextView) findViewById(R.id.text_tip);
        statusText = (TextView) findViewById(R.id.text_result);
        failureTipView = (TextView) findViewById(R.id.layout_message);
        photoUploadView = (PhotoUploadView) findViewById(R.id.layout_photo_upload);
        placeholderImage = (ImageView) findViewById(R.id.layout_placeholder);
        instructionText = (TextView) findViewById(R.id.text_authorize_entry);
        photoHintText = (TextView) findViewById(R.id.text_invitor);
        submitButton = (Button) findViewById(R.id.button_submit_certification);
        // Html.fromHtml renders the markup in the instruction string.
        instructionText.setText(Html.fromHtml(getString(R.string.auth_verify_instruction)));
        
        // Only these ids reach onClick.
        addOnClickListener(R.id.text_authorize_entry, R.id.layout_message, R.id.button_submit_certification, R.id.text_invitor,
            R.id.layout_placeholder);
        
        photoUploadView.setOnPhotoClickListener(this);
        photoUploadView.setOnPhotoLongClickListener(this);
        photoUploadView.setOnAddClickListener(this);
        photoUploadView.setOnPhotoUploadResultListener(this);
    }
    
    /**
     * 当用户删除一张图片时调用。
     */
    @Override
    public void onPhotoDelete(int position) {
        // The photo is removed only after confirmation through DeletePhotoListener, which receives
        // the position; unlike adding, deletion is not blocked in status 1.
        showConfirmDialog("", getString(R.string.auth_certify_confirm_delete_photo), getString(R.string.confirm), getString(R.string.cancel),
            new DeletePhotoListener(this, position));
    }
    
    /**
     * 根据认证状态确认提交，没有照片时无法提交。
     */
    private void confirmSubmit() {
        // Nothing happens until the certification info is loaded. Statuses 0 and 2 confirm when
        // new photos were added and at least one is present, so one photo is enough. Without new
        // photos the photo menu opens, and status 1 closes the screen.
        if (presenter.getCertifyInfo() != null) {
            switch (presenter.getCertifyInfo().getStatus()) {
                case 0:
                case 2:

                        if (hasNewPhotos) {
                            if (photoUploadView.getPhotoCount() > 0) {
                                showConfirmDialog(null, getString(R.string.auth_certify_confirm_submit_use_uploaded), getString(R.string.confirm),
                                        getString(R.string.cancel), new SubmitConfirmListener(this));
                            }
                        } else {
                            // 用户点击Submit，但是还未选择照片，此时，提示用户选择照片。
                            showPhotoMenu();
                        }
                    break;

                case 1:
                        finish();
                    break;
            }
        }
    }
    
    /**
     * 上传认证图片。
     */
    private void uploadPhotos() {
        photoUploadView.startUpload();
    }

    /**
     * 没有图片时显示占位视图。
     */
    private void showEmptyState() {
        // Restores the placeholder and the instruction link, and re-enables submit with the commit
        // label.
        placeholderImage.setVisibility(View.VISIBLE);
        submitButton.setText(R.string.commit);
        photoUploadView.setVisibility(View.GONE);
        instructionText.setVisibility(View.VISIBLE);
        photoHintText.setVisibility(View.GONE);
        submitButton.setEnabled(true);
        hasNewPhotos = false;
    }
    
    /**
     * 当用户添加图片时显示。
     */
    private void showPhotosState() {
        // Disables submit until updateSubmitButton enables it again, and swaps the instruction
        // link for the invitor entry.
        placeholderImage.setVisibility(View.GONE);
        photoUploadView.setVisibility(View.VISIBLE);
        instructionText.setVisibility(View.GONE);
        photoHintText.setVisibility(View.VISIBLE);
        submitButton.setText(R.string.auth_certify_save_photos);
        submitButton.setTextColor(getResources().getColor(R.color.color_grey_501));
        submitButton.setEnabled(false);

        hasNewPhotos = true;
    }
    
    /**
     * 拍照。
     */
    final void openCamera() {
        // This request code must match the camera case in onActivityResult.
        startActivityForResult(new Intent(this, CameraActivity.class), 4098);
    }
    
    /**
     * 显示图片添加菜单。
     */
    private void showPhotoMenu() {
        // The menu is created once and reused; PhotoMenuListener handles the chosen entry.
        if (photoMenuDialog == null) {
            photoMenuDialog = SheetDialog.createVerticalMenu(this, Gravity.NO_GRAVITY, "",
                getResources().getString(R.string.cancel), getResources().getStringArray(R.array.customer_add_photo_way),
                new PhotoMenuListener(this));
        }
        photoMenuDialog.show();
    }
    
    /**
     * Also stores the presenter in the field used throughout the class.
     */
    protected VerifyPresenter createPresenter() {
        presenter = new VerifyPresenter(this);
        return presenter;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before loadCertifyInfo runs, because its result is written into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        
        initViews();
        
        presenter.loadCertifyInfo();
    }
    
    @Override
    public void showCertifyInfo(AuthCertifyInfo certifyInfo, List<FormPhoto> photoList) {
        if (certifyInfo == null) {
            return;
        }
        
        // Statuses 0 and 2 show the placeholder and the commit label, while status 1 shows the
        // photos with the back label. Status 2 also shows the failure message in red, falling back
        // to the failed text when the message is null, plus the tip. Other values leave the labels
        // unchanged.
        switch (certifyInfo.getStatus()) {
            case 0:
                placeholderImage.setVisibility(View.VISIBLE);
                photoUploadView.setVisibility(View.GONE);

                submitButton.setText(R.string.commit);
                submitButton.setEnabled(true);
                statusText.setTextColor(Color.BLACK);
                statusText.setText(R.string.auth_certify_uncommited_hint);
                break;
            
            case 1:
                submitButton.setText(R.string.back);
                statusText.setText(R.string.auth_certify_waiting);
                submitButton.setEnabled(true);
                statusText.setTextColor(Color.BLACK);
                placeholderImage.setVisibility(View.GONE);
                photoUploadView.setVisibility(View.VISIBLE);
                break;
            
            case 2:
                placeholderImage.setVisibility(View.VISIBLE);
                photoUploadView.setVisibility(View.GONE);

                submitButton.setText(R.string.commit);
                submitButton.setEnabled(true);

                failureTipView.setVisibility(View.VISIBLE);

                if (certifyInfo.getMessage() != null) {
                    statusText.setText(certifyInfo.getMessage());
                } else {
                    statusText.setText(R.string.auth_certify_failed);
                }

                tipText.setText(certifyInfo.getTip());
                statusText.setTextColor(Color.parseColor("#cc0000"));
                break;
        }

        // 状态信息渲染完毕，接下来需要显示用户已上传的照片（如果有）。
        if (photoList.size() > 0) {
            // photoList must not be null. This block runs after the switch, so stored photos
            // override the placeholder and grid visibility chosen there.
            placeholderImage.setVisibility(View.GONE);
            photoUploadView.setVisibility(View.VISIBLE);
            String[] data = new String[photoList.size()];
            for (int i = 0, size = photoList.size(); i < size; i++) {
                data[i] = photoList.get(i).getPathOrUrl();
            }
            photoUploadView.setPhotos(data);
        } else {
            placeholderImage.setVisibility(View.VISIBLE);
            photoUploadView.setVisibility(View.GONE);
        }

        // The screen always ends with the instruction link shown and the invitor entry hidden,
        // even when stored photos are displayed; hasNewPhotos is not changed here.
        instructionText.setVisibility(View.VISIBLE);
        photoHintText.setVisibility(View.GONE);
    }
    
    @Override
    public void updateSubmitButton(boolean showBack) {
        // showBack selects the return label, otherwise the submit-now label; the button is
        // re-enabled either way.
        if (showBack) {
            submitButton.setText(getString(R.string.auth_certify_return));
        }
        else {
            submitButton.setText(getString(R.string.auth_certify_submit_immediately));
        }
        submitButton.setTextColor(getResources().getColor(R.color.color_grey_501));
        submitButton.setEnabled(true);
    }
    
    @Override
    public boolean onPhotoLongClick(int index) {
        // Long presses on photos are left unhandled.
        return false;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_single_item, menu);
        
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_help) {
            
            Intent intent = new Intent(this, WebCommonActivity.class);
            intent.putExtra(
                WebCommonActivity.WebCommonKey.URL.name(),
                "http://help.example/certify-guide");
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onRedirectToIntro() {
        // Replaces this screen with the introduction.
        startActivity(IntroduceAuthVerifyActivity.newIntent(this));
        finish();
    }
    
    @Override
    public void onAddPhotoClick() {
        // Adding photos is blocked only when the info is loaded and its status is 1.
        if(presenter.getCertifyInfo() != null && presenter.getCertifyInfo().getStatus() == 1) {
            showInfoDialog(R.string.auth_certify_support_msg_hint);
            return;
        }
        
        showPhotoMenu();
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Logs a view event under the fixed name CommonCertify each time the screen resumes.
        EventLogUtil.getInstance().activityEventLog("CommonCertify");
    }
}
