/*
 * Drives the specialty certification screen. onCreate binds the views and asks AuthorizePresenter
 * to load the current certification info. That info comes back through showCertifyInfo, which sets
 * the labels, the submit button and any photos already on record. Photos from the gallery chooser,
 * the camera or the picture form arrive in onActivityResult and go into PhotoUploadView, which
 * switches the screen into its photo state and raises hasNewPhotos. The submit button either
 * finishes the screen (status 1), starts pending uploads, or confirms submission once at least
 * three photos are present. A broadcast refresh of the login user's status can raise a logout
 * dialog or a reload dialog.
 */
package com.garronor.privatedoctor.activities.cert;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronor.doctor.provider.Constants;
import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.model.view.authverify.AuthCertifyInfo;
import com.garronor.privatedoctor.activities.chat.SupportChatActivity;
import com.garronor.privatedoctor.activities.common.image.ImageGalleryChooseActivity;
import com.garronor.privatedoctor.activities.patient.profile.form.view.ProfileInputView;
import com.garronor.privatedoctor.activities.verify.authverifyphoto.AuthVerifyPhotoDisplayActivity;
import com.garronor.privatedoctor.customview.photo.PhotoUploadView;
import com.garronor.privatedoctor.photo.PhotoData;
import com.garronor.privatedoctor.form.PictureFormActivity;
import com.garronor.privatedoctor.form.model.FormPhoto;
import com.garronor.privatedoctor.main.activity.webcommon.WebCommonActivity;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.garronor.privatedoctor.util.CertifyDialogs;
import com.squareup.picasso.Picasso;
import com.wangjie.androidbucket.customviews.verticalmenu.SheetDialog;
import com.landelin.hippo.R;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.controls.camera.CameraActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 专科认证Activity
 */
public class AuthorizeActivity extends BaseActivity implements AuthCertifyView, PhotoUploadView.OnPhotoClickListener,
        PhotoUploadView.OnPhotoLongClickListener, PhotoUploadView.OnAddClickListener, PhotoUploadView.OnPhotoUploadResultListener {

    /**
     * Loaded by Picasso into the four sample thumbnails in initViews; index 0 goes to
     * image_sample_1, and so on in order.
     */
    private static final String[] sampleImageUrls = new String[]{
            "http://images.example/b1e5e89a-8b5d-4915-8bfa-a8410be152ea",
            "http://images.example/617296e6-a66b-444d-afb7-fc9398041018",
            "http://images.example/3db25177-e9ad-49c3-bf95-32fcc4e363db",
            "http://images.example/b9657291-e68c-464d-9c67-646819502a98"
    };

    /**
     * Opened full size when a sample thumbnail is tapped; index 0 belongs to image_sample_1, so
     * this array and sampleImageUrls must keep the same order and a length of four.
     */
    private static final String[] sampleImageAltUrls = new String[]{
            "http://images.example/23ddef90-6f6c-4391-be15-8e34a3416664",
            "http://images.example/31d4bcac-23ba-4379-9b31-1a6da7eb1770",
            "http://images.example/254887dc-b4c3-45ad-9f4f-7861fb82768c",
            "http://images.example/c8737ee7-9390-43a3-ac20-8417c04688a8"
    };

    /**
     * Assigned only in createPresenter; every status check in this class reads it, so it must be
     * set before onCreate calls loadCertifyInfo.
     */
    AuthorizePresenter presenter;
    private ImageView sampleImageOne;
    private ImageView sampleImageTwo;
    private ImageView sampleImageThree;
    private ImageView sampleImageFour;
    PhotoUploadView photoUploadView;
    private TextView tipView;
    TextView invitorView;
    private TextView statusView;
    private View messageContainer;
    private Button submitButton;

    /**
     * Text placed in the invitor input view each time text_invitor is clicked; nothing in this
     * class assigns it.
     */
    String inputText;
    private AlertDialog inputDialog;
    private View emptyPhotoView;

    /**
     * Null until showPhotoMenu first runs, then reused for every later add-photo request.
     */
    SheetDialog photoMenuDialog;

    /**
     * Set by showPhotosState once photos are added on this screen; while it is false,
     * confirmSubmit opens the photo menu instead of confirming. Photos loaded by showCertifyInfo
     * do not set it.
     */
    private boolean hasNewPhotos = false;

    /**
     * 跳转到AuthorizeActivity
     */
    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, AuthorizeActivity.class);
    }

    /**
     * Opens the photo viewer with the path, a type flag and the current certification status. The
     * extras are matched by string key, so renaming one here, including photo_tpye, breaks the
     * link unless the reader changes too.
     */
    private void showPhotoDisplay(int photoType, String path) {
        Intent intent = new Intent(this, AuthVerifyPhotoDisplayActivity.class);
        intent.putExtra("photo_path", path);
        intent.putExtra("photo_tpye", photoType);
        intent.putExtra("certify_status", presenter.getCertifyStatus());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the photo list and the view state as
        // they were.
        if (resultCode == RESULT_OK) {
            List<PhotoData> photoDataList;
            switch (requestCode) {
                // Gallery chooser result: selected photos are appended and the photo state is
                // shown. An empty or null selection falls back to the empty state only when the
                // upload view holds no photos, so existing photos are kept on screen.
                case 4097:
                    photoDataList = ImageGalleryChooseActivity.getSelectedPhotos(data);
                    if (photoDataList != null && photoDataList.size() > 0) {
                        photoUploadView.addPhotos(photoDataList.toArray(new PhotoData[photoDataList.size()]));
                        showPhotosState();
                    } else {
                        if (photoUploadView.getPhotoCount() <= 0) {
                            showEmptyState();
                        }
                    }
                    break;

                // Camera result; openCamera starts CameraActivity with this same request code, and
                // the single returned path is appended.
                case 4098:
                    String photoPath = CameraActivity.getResult(data);
                    photoUploadView.addPhotoPaths(new CharSequence[]{photoPath});
                    showPhotosState();
                    break;

                // Picture form result. The returned photos are added to photoUploadView and the
                // view state is switched.
                case 257:
                    ArrayList<FormPhoto> formPhotos = PictureFormActivity.getPictures(data);
                    if (formPhotos != null && formPhotos.size() > 0) {
                        // Each FormPhoto becomes its path or URL; for example, two form photos
                        // give a two-element array that is appended in order.
                        CharSequence[] formPaths = new CharSequence[formPhotos.size()];
                        for (int i = 0; i < formPaths.length; i++) {
                            formPaths[i] = formPhotos.get(i).getPathOrUrl();
                        }
                        photoUploadView.addPhotoPaths(formPaths);
                        showPhotosState();
                    } else {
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
        Intent intent;
        switch (v.getId()) {

            case R.id.layout_placeholder:
                showPhotoMenu();
                break;

            // Status 1, the waiting state in showCertifyInfo, just closes the screen. Otherwise
            // pending uploads are started first, so submission is confirmed only after
            // PhotoUploadView has nothing left to send; after that, confirmSubmit checks the photo
            // count.
            case R.id.button_submit_certification:
                if (presenter.getCertifyStatus() == 1) {
                    finish();
                } else if (photoUploadView.hasPendingUploads()) {
                    uploadPhotos();
                } else {
                    confirmSubmit();
                }
                break;

            // The input dialog is built on the first click and reused afterwards; on that first
            // click the view is switched from TEXT to NUMBER mode before it is placed in the
            // dialog.
            case R.id.text_invitor:
                ProfileInputView inputView = new ProfileInputView(this);
                inputView.setMode(ProfileInputView.InputMode.TEXT);
                inputView.setText(inputText);

                if (inputDialog == null) {
                    inputView.setMode(ProfileInputView.InputMode.NUMBER);
                    inputDialog = new AlertDialog.Builder(AuthorizeActivity.this)
                            .setTitle(R.string.auth_certify_input_invitor_hint)
                            .setView(inputView)
                            .setNegativeButton(getString(R.string.cancel), new AuthorizeInputCancelListener(this, inputView))
                            .setPositiveButton(getString(R.string.confirm), new AuthorizeInputConfirmListener(this, inputView))
                            .create();
                }
                inputDialog.show();
                break;

            // Each sample thumbnail opens the matching entry of sampleImageAltUrls with photo type
            // 0.
            case R.id.image_sample_1:
                showPhotoDisplay(0, sampleImageAltUrls[0]);
                break;

            case R.id.image_sample_2:
                showPhotoDisplay(0, sampleImageAltUrls[1]);
                break;

            case R.id.image_sample_3:
                showPhotoDisplay(0, sampleImageAltUrls[2]);
                break;

            case R.id.image_sample_4:
                showPhotoDisplay(0, sampleImageAltUrls[3]);
                break;

            case R.id.layout_message:
                intent = SupportChatActivity.newIntent(AuthorizeActivity.this);
                startActivity(intent);
                break;

            // Opens the introduction page in the web screen and finishes this activity, so going
            // back does not return here.
            case R.id.text_introduce:
                intent = new Intent(this, WebCommonActivity.class);
                intent.putExtra(WebCommonActivity.WebCommonKey.TITLE.name(), getString(R.string.auth_certify_introduce));
                intent.putExtra(WebCommonActivity.WebCommonKey.URL.name(), Constants.WebUrl.AUTHORIZE_SPECIAL);
                startActivity(intent);
                finish();
                break;

        }
    }

    /**
     * Must run after setContentView, because every lookup goes through the inflated
     * activity_authorize layout.
     */
    private void initViews() {
        sampleImageOne = (ImageView) findViewById(R.id.image_sample_1);
        sampleImageTwo = (ImageView) findViewById(R.id.image_sample_2);
        sampleImageThree = (ImageView) findViewById(R.id.image_sample_3);
        sampleImageFour = (ImageView) findViewById(R.id.image_sample_4);
        photoUploadView = (PhotoUploadView) findViewById(R.id.layout_photo_upload);
        tipView = (TextView) findViewById(R.id.text_tip);
        invitorView = (TextView) findViewById(R.id.text_invitor);
        statusView = (TextView) findViewById(R.id.text_result);
        messageContainer = findViewById(R.id.layout_message);
        submitButton = (Button) findViewById(R.id.button_submit_certification);
        emptyPhotoView = findViewById(R.id.layout_placeholder);

        // noPlaceholder and noFade leave each sample view empty until its image arrives, then show
        // the image without animation.
        Picasso.with(this).load(sampleImageUrls[0]).noPlaceholder().noFade().into(sampleImageOne);
        Picasso.with(this).load(sampleImageUrls[1]).noPlaceholder().noFade().into(sampleImageTwo);
        Picasso.with(this).load(sampleImageUrls[2]).noPlaceholder().noFade().into(sampleImageThree);
        Picasso.with(this).load(sampleImageUrls[3]).noPlaceholder().noFade().into(sampleImageFour);

        // This activity receives photo taps, long taps, add taps and upload results from
        // PhotoUploadView.
        photoUploadView.setOnPhotoClickListener(this);
        photoUploadView.setOnPhotoLongClickListener(this);
        photoUploadView.setOnAddClickListener(this);
        photoUploadView.setOnPhotoUploadResultListener(this);

        // Routes clicks for these ids to onClick; an id left out here never reaches its branch
        // there.
        addOnClickListener(R.id.layout_placeholder, R.id.image_sample_1, R.id.image_sample_2,
            R.id.image_sample_3, R.id.image_sample_4, R.id.layout_message,
            R.id.button_submit_certification, R.id.text_invitor, R.id.text_introduce);
    }

    @Override
    public void onPhotoDelete(int index) {
        // In status 1 photos cannot be deleted and an info dialog is shown instead; otherwise the
        // photo at index is removed only after the user confirms through
        // AuthorizeDeletePhotoListener.
        if (presenter.getCertifyStatus() == 1) {
            showInfoDialog(R.string.auth_certify_support_msg_hint);
            return;
        }

        showConfirmDialog("", getString(R.string.auth_certify_confirm_delete_photo), getString(R.string.confirm), getString(R.string.cancel), new AuthorizeDeletePhotoListener(this, index));
    }

    @Override
    public void onCertifyCancelled() {
        // No negative label is given; SubmitAbortExitListener is tied to the exit choice.
        showConfirmDialog(null, getString(R.string.auth_certify_confirm_submit_abort), getString(R.string.exit), null, new SubmitAbortExitListener(this));
    }

    @Override
    public void onAddPhotoClick() {
        // Adding photos is blocked in status 1, in the same way as deletion.
        if (presenter.getCertifyStatus() == 1) {
            showInfoDialog(R.string.auth_certify_support_msg_hint);
            return;
        }

        showPhotoMenu();
    }

    /**
     * 根据认证状态确认提交，少于三张照片时无法提交。
     */
    private void confirmSubmit() {
        // Status 1 returns before the switch, so only statuses 0 and 2 reach the photo check; any
        // other status does nothing.
        if (presenter.getCertifyStatus() == 1) {
            finish();
            return;
        }

        switch (presenter.getCertifyStatus()) {

            case 0:
            case 2:
                if (hasNewPhotos) {
                    // For example, with hasNewPhotos set and getCount returning 2, the
                    // insufficient-count hint is shown; at 3 or more, the confirm dialog hands off
                    // to AuthorizeSubmitConfirmListener.
                    if (photoUploadView.getCount() < 3) {
                        showInfoDialog(getString(R.string.auth_certify_insufficient_photo_count_hint));
                    } else {
                        showConfirmDialog(null, getString(R.string.auth_certify_confirm_submit_use_uploaded), getString(R.string.confirm), getString(R.string.cancel),
                                new AuthorizeSubmitConfirmListener(this));
                    }
                } else {
                    // 用户点击Submit，但是还未选择照片，此时，提示用户选择照片。
                    showPhotoMenu();
                }
                break;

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
        // Puts the placeholder back and resets the button label; hasNewPhotos keeps its current
        // value.
        emptyPhotoView.setVisibility(View.VISIBLE);
        submitButton.setText(R.string.commit);
        photoUploadView.setVisibility(View.GONE);
    }

    /**
     * 当用户添加图片时显示。
     */
    private void showPhotosState() {
        // Hides the placeholder, shows the photo grid and greys out and disables the submit button
        // until updateSubmitButton enables it again. It also sets hasNewPhotos, so confirmSubmit
        // confirms rather than opening the menu.
        emptyPhotoView.setVisibility(View.GONE);
        submitButton.setText(R.string.auth_certify_save_photos);
        submitButton.setTextColor(getResources().getColor(R.color.color_grey_501));
        submitButton.setEnabled(false);
        photoUploadView.setVisibility(View.VISIBLE);

        hasNewPhotos = true;
    }

    /**
     * 拍照。
     */
    final void openCamera() {
        // Request code 4098 is the one onActivityResult reads as a camera result; the two must
        // match.
        startActivityForResult(new Intent(this, CameraActivity.class), 4098);
    }

    /**
     * 显示图片添加菜单。
     */
    private void showPhotoMenu() {
        // Built lazily once and reused. AuthorizePhotoMenuListener handles the chosen menu entry.
        if (photoMenuDialog == null) {
            photoMenuDialog = SheetDialog.createVerticalMenu(this, Gravity.NO_GRAVITY, "",
                    getResources().getString(R.string.cancel), getResources().getStringArray(R.array.customer_add_photo_way), new AuthorizePhotoMenuListener(this));
        }
        photoMenuDialog.show();
    }

    @Override
    protected String[] getReceiverActions() {
        // This is the only action the screen listens for, and onReceive compares against the same
        // string.
        return new String[] {
            "com.garronor.ACTION_REFRESH_DOCTOR_INFO"
        };
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // After a refresh only status 3 reacts. An enabled value of 1 or less shows the
        // disabled-user dialog, which logs out through LogoutAction; a value above 1 shows the
        // enabled-user dialog, whose listener reloads. Any other status is ignored.
        if ("com.garronor.ACTION_REFRESH_DOCTOR_INFO".equals(intent.getAction())) {
            if (ApplicationManager.getLoginUser().getAuthCertifyStatus() == 3) {
                if (ApplicationManager.getLoginUser().getEnabled() <= 1) {
                    CertifyDialogs.createDisabledUserDialog(this, new LogoutAction(this)).show();
                } else {
                    CertifyDialogs.createEnabledUserDialog(this, new EnabledUserReloadListener(this)).show();
                }
            }

        }
    }

    /**
     * Stores the presenter in the field as well as returning it, which lets the rest of the class
     * call presenter directly.
     */
    protected AuthorizePresenter createPresenter() {
        presenter = new AuthorizePresenter(this);
        return presenter;
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout comes first, then the toolbar and title, then the views, and
        // only then loadCertifyInfo, whose result is written into the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize);

        getToolBar();
        setTitle(R.string.auth_certify);

        initViews();

        presenter.loadCertifyInfo();
    }

    @Override
    public void showCertifyInfo(AuthCertifyInfo certifyInfo, List<FormPhoto> photoList) {
        // A null info leaves the screen as laid out.
        if (certifyInfo == null) {
            return;
        }

        // The invitor entry is hidden only when getHasInvitor is Boolean true; null or false keep
        // it visible so an invitor can still be entered.
        invitorView.setVisibility(certifyInfo.getHasInvitor() != null && certifyInfo.getHasInvitor() ? View.GONE : View.VISIBLE);

        // Status 0 and 1 enable the button with the commit or back label. Status 2 shows the
        // server message in red, falling back to the failed text when the message is null, plus a
        // tip. Status 3 shows a toast and hides the button. Other values change no labels.
        switch (certifyInfo.getStatus()) {

            case 0:
                statusView.setText(R.string.auth_certify_not_submitted);
                statusView.setTextColor(Color.parseColor("#333333"));
                messageContainer.setVisibility(View.GONE);
                submitButton.setText(R.string.commit);
                submitButton.setEnabled(true);
                tipView.setText(R.string.auth_certify_hint);
                break;

            case 1:
                statusView.setText(R.string.auth_certify_waiting);
                statusView.setTextColor(Color.parseColor("#333333"));
                messageContainer.setVisibility(View.GONE);
                submitButton.setText(R.string.back);
                submitButton.setEnabled(true);
                tipView.setText(R.string.auth_certify_support_msg_hint);
                break;

            case 2:
                messageContainer.setVisibility(View.VISIBLE);
                statusView.setText(certifyInfo.getMessage() == null ? getString(R.string.auth_certify_failed) : certifyInfo.getMessage());
                statusView.setTextColor(Color.parseColor("#CC0000"));
                submitButton.setText(R.string.commit);
                tipView.setText(certifyInfo.getTip());
                break;

            case 3:
                showToastMessage(R.string.user_logouted_hint);
                submitButton.setVisibility(View.GONE);
                break;
        }

        // 状态信息更新完毕，我们需要显示用户已上传的照片（如果有）。
        if (photoList.size() > 0) {
            // photoList must not be null. This runs after the switch, so the visibility set here
            // wins over anything above it; for example, two stored photos give a two-path array
            // passed to setPhotos.
            emptyPhotoView.setVisibility(View.GONE);
            photoUploadView.setVisibility(View.VISIBLE);
            String[] data = new String[photoList.size()];
            for (int i = 0, size = photoList.size(); i < size; i++) {
                data[i] = photoList.get(i).getPathOrUrl();
            }
            photoUploadView.setPhotos(data);
        } else {
            emptyPhotoView.setVisibility(View.VISIBLE);
            photoUploadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateSubmitButton(boolean clickResult) {
        // true shows the return label and false the submit-now label; either way the button is
        // enabled again, undoing the disabled state set by showPhotosState.
        if (clickResult) {
            submitButton.setText(getString(R.string.auth_certify_return));
        } else {
            submitButton.setText(getString(R.string.auth_certify_submit_immediately));
        }
        submitButton.setTextColor(getResources().getColor(R.color.color_grey_501));
        submitButton.setEnabled(true);
    }

    @Override
    public boolean onPhotoLongClick(int index) {
        // Returning false leaves the long press unhandled.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the single help item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_single_item, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The help item opens the certification guide in the web screen without finishing this
        // one; other items go to the superclass.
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

}
