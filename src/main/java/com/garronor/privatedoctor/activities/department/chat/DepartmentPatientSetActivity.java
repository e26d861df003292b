/*
 * Settings screen for one patient in a department: favorite and block toggles, group names, and
 * links to the group manager, schedule, survey statistics and removal. The patient and department
 * ids come from the launching intent. Each onResume asks the presenter to load the patient, and
 * the presenter answers through view callbacks such as onPatientLoaded, which bind the state to
 * the buttons. Favorite taps change the button at once and record the request, so a failure can
 * revert it. Block and remove go through confirm dialogs first. Removal sets the result to -1 and
 * finishes the screen.
 */
package com.garronor.privatedoctor.activities.department.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.doctor.provider.Constants;
import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.doctor.provider.dal.pojo.DeptPatientGroup;
import com.garronor.doctor.provider.dal.pojo.base.BasePatient;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.department.groupmanager.DepartGroupManagerActivity;
import com.garronor.privatedoctor.activities.department.schedule.DepartScheduleMainActivity;
import com.garronor.privatedoctor.customview.ConfirmDialog;
import com.garronor.privatedoctor.main.activity.webcommon.WebCommonActivity;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.garronor.privatedoctor.util.ActivityHelper;
import com.garronor.privatedoctor.util.NetworkUtils;
import com.wangjie.androidbucket.customviews.verticalmenu.SheetComplexDialog;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Presenter;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.annotation.WSCallback;

import java.util.List;

/**
 * 科室患者设置界面
 */
public class DepartmentPatientSetActivity extends BaseActivity implements View.OnClickListener, DepartmentPatientSetView {

    private Button favoriteButton;
    private Button blockButton;
    private TextView groupText;
    private ScrollView scrollView;

    /**
     * 返回状态码，-1表示患者已被移除
     */
    private int state = 0;

    /**
     * Both ids default to 0 when the intent lacks them. departId is added to the survey URL only
     * when it is positive.
     */
    private long departId;
    private long patientId;

    DepartmentPatientSetPresenter presenter;
    ActivityHelper helper;

    /**
     * The value of the last favorite request, used by onFavoriteFailed to restore the previous
     * look.
     */
    private boolean favoriteRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_patient_set);
        helper = new ActivityHelper();
        scrollView = (ScrollView) findViewById(R.id.dept_set_scroll_view);
        favoriteButton = (Button) findViewById(R.id.dept_favorite_button);
        blockButton = (Button) findViewById(R.id.dept_block_button);
        groupText = (TextView) findViewById(R.id.dept_group_text);
        favoriteButton.setOnClickListener(this);
        blockButton.setOnClickListener(this);

        findViewById(R.id.private_patient_title_more).setVisibility(View.INVISIBLE);
        findViewById(R.id.dept_patient_divider_2).setVisibility(View.GONE);

        findViewById(2131558707).setBackgroundResource(2131492965);
        ((TextView)findViewById(R.id.private_patient_title_subject)).setText(getResources().getString(R.string.depart_manage_info));
        findViewById(R.id.private_patient_title_delete).setVisibility(View.VISIBLE);

        // The touch listener receives the activity itself.
        scrollView.setOnTouchListener(new ScrollTouchListener(this));

        Intent intent = getIntent();
        patientId = intent.getLongExtra("patientId", 0);
        departId = intent.getLongExtra("departId", 0);
        //添加监听
        addOnClickListener(
                R.id.dept_favorite_button,
                R.id.dept_block_button,
                R.id.private_patient_title_back,
                R.id.private_patient_title_more,
                R.id.dept_group_layout,
                R.id.dept_prescription_layout,
                R.id.dept_layout_wechat,
                R.id.dept_remove_button,
                R.id.private_patient_title_delete,
                R.id.private_patient_title_refresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after the group manager closes, so
        // edits made there are picked up.
        presenter.loadPatient(departId, patientId);
    }

    /**
     * 绑定信息到界面上
     *
     * @param patient 患者
     * @param groups 患者所在分组
     */
    private void bindPatient(DeptPatient patient, List<DeptPatientGroup> groups) {

        //显示喜爱状态
        if (patient.isFavorite()) {
            // Favorite patients get the off drawable and others get on. Block state, the
            // optimistic toggles and the failure revert all use the same mapping.
            favoriteButton.setBackgroundResource(R.drawable.off);
        } else {
            favoriteButton.setBackgroundResource(R.drawable.on);
        }

        //显示分组名
        if (groups != null && groups.size() > 0) {
            // Names are joined with a comma after each one, and the trailing comma is cut off. For
            // example, groups A and B give "A,B," and then "A,B". A null or empty list shows the
            // "none" string instead.
            StringBuilder builder = new StringBuilder();
            for (DeptPatientGroup group : groups) {
                builder.append(group.getGroupName()).append(',');
            }
            String text = builder.toString();
            String groupName = text.substring(0,text.length()-1);
            groupText.setText(groupName);
        } else {
            groupText.setText(getString(R.string.dept_patient_group_none));
        }

        if (patient.isBlock()) {
            blockButton.setBackgroundResource(R.drawable.off);
        } else {
            blockButton.setBackgroundResource(R.drawable.on);
        }
    }

    /**
     * 打开分组管理界面<br>
     */
    private void openGroupManager() {
        Intent intent = new Intent(this, DepartGroupManagerActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("departId", departId);
        // Request code 1 is the one onActivityResult handles as a group result.
        startActivityForResult(intent, 1);
    }

    /**
     * 关心
     */
    private void addToFavorite() {
        // The button changes before the presenter answers. If the request fails, onFavoriteFailed
        // flips it back using favoriteRequested.
        favoriteButton.setBackgroundResource(R.drawable.off);
        favoriteRequested = true;
        presenter.setFavorite(true);
    }

    /**
     * 取消关心
     */
    private void removeFromFavorite() {
        favoriteButton.setBackgroundResource(R.drawable.on);
        favoriteRequested = false;
        presenter.setFavorite(false);
    }

    /**
     * 打开随访统计<br>
     */
    private void openSurveyStatistics() {
        Intent intent = new Intent(this, WebCommonActivity.class);
        intent.putExtra(WebCommonActivity.WebCommonKey.TITLE.name(), getString(R.string.dept_survey_title));
        // The #{patientId} placeholder is replaced by the id. For example, patientId 42 with
        // departId 7 yields the URL with 42 filled in plus "?departId=7". With departId 0, no
        // query is added.
        String url = Constants.WebUrl.SURVEY_STATISTICAL_BY_PATIENT.replace("#{patientId}", patientId + "");
        if (departId > 0) {
            url = url + "?departId=" + departId;
        }
        intent.putExtra(WebCommonActivity.WebCommonKey.URL.name(), url);
        startActivity(intent);
    }

    /**
     * Handles packets for the DEPT_PATIENT stanza named in the annotation, passing each packet's
     * data to the presenter as the updated patient.
     */
    @WSCallback(stanza = Stanza.DEPT_PATIENT)
    private void onPacketReceiver(Packet packet) {
        switch (packet.getStanza()) {
            case DEPT_PATIENT:
                presenter.onPatientUpdated((DeptPatient) packet.getData());
                break;

        }
    }

    protected Presenter createPresenter() {
        DepartmentPatientSetPresenter created = new DepartmentPatientSetPresenter(this, this);
        presenter = created;
        return created;
    }

    /**
     * 显示确认从科室移除对话框
     */
    public void confirmRemove(DeptPatient patient) {
        // The dialog's listener gets the activity, not the patient. Removal only proceeds through
        // that listener.
        ConfirmDialog.create(this,null,"确认将该患者从科室中移除？",getString(R.string.btn_group_delete), getString(R.string.btn_cancel),new RemoveConfirmListener(this)).show();
    }

    /**
     * 显示确认屏蔽对话框
     */
    public void confirmBlock(DeptPatient patient) {
        ConfirmDialog.create(this,null,"将屏蔽该患者的所有消息\n患者不会收到任何提示"
                ,getString(R.string.btn_switch_block), getString(R.string.btn_cancel), new BlockConfirmListener(this)).show();
    }

    /**
     * 显示确认接收对话框
     */
    public void confirmUnblock(DeptPatient patient) {
        ConfirmDialog.create(this,null,"将接收该患者的所有消息\n患者不会收到任何提示"
                ,getString(R.string.btn_switch_block), getString(R.string.btn_cancel), new UnblockConfirmListener(this)).show();
    }

    public void reloadPatient(DeptPatient patient) {
        presenter.reload();
    }

    public void finishAsDeleted(DeptPatient patient) {
        // Setting state first also makes any load callback that arrives late return early.
        state = -1;
        setResult(state);
        finish();
    }

    @Override
    public void onClick(View v) {

        // These ids are registered through addOnClickListener in onCreate. The favorite and block
        // buttons are also registered directly.
        switch (v.getId()) {

            case R.id.private_patient_title_back:
                finish();
                break;

            case R.id.dept_remove_button:
                confirmRemove(null);
                break;

            case R.id.private_patient_title_refresh:
                reloadPatient(null);
                break;

            case R.id.private_patient_title_delete:
                presenter.deletePatient();
                break;

            case R.id.dept_favorite_button:
                // With no network, the tap only shows a toast and nothing changes.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The direction comes from the presenter's cached patient, not from the button's
                // current drawable.
                if (presenter.getPatient().isFavorite()) {
                    removeFromFavorite();
                } else {
                    addToFavorite();
                }
                break;

            case R.id.dept_group_layout:
                openGroupManager();
                break;

            case R.id.dept_prescription_layout:
                Intent intent = DepartScheduleMainActivity.createIntent(this, departId, patientId);
                startActivity(intent);
                break;

            case R.id.dept_layout_wechat:
                openSurveyStatistics();
                break;

            case R.id.dept_block_button:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Blocking and unblocking both need confirmation, so the state only changes
                // through the dialog's listener.
                if (presenter.getPatient().isBlock()) {
                    confirmUnblock(null);
                } else {
                    confirmBlock(null);
                }
                break;

            case R.id.private_patient_title_more:
                DeptPatient p = presenter.getPatient();
                // The sheet is titled with the patient's display name, and its items come from the
                // presenter for that patient.
                SheetComplexDialog menu = new SheetComplexDialog(this, -1, p.getDisplayName(), getString(R.string.btn_cancel), presenter.getMenuItems(p), new PatientMenuClickListener(this, p));
                menu.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled. Request 1 returns the chosen group in the "selected" extra,
        // which is passed to the presenter.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //分组结果
                case 1:
                    DeptPatientGroup group = (DeptPatientGroup) data.getSerializableExtra("selected");
                    presenter.updateGroup(group);
                    break;
            }
        }
    }

    @Override
    public void onFavoriteFailed(String error) {
        // Restores the look from before the tap. For example, a failed request to favorite
        // (favoriteRequested true) puts back the on drawable of a non-favorite.
        favoriteButton.setBackgroundResource(favoriteRequested ? R.drawable.on : R.drawable.off);
        showToastMessage(error);
    }

    @Override
    public void onFavoriteChanged(boolean isFavorite) {

    }

    @Override
    public void onPatientRemoved(BasePatient patient) {
        finishAsDeleted((DeptPatient) patient);
    }

    @Override
    public void onPatientLoaded(DeptPatient patient, List<DeptPatientGroup> groups) {
        // A patient already removed here must not be rebound.
        if (state == -1) {
            return;
        }
        // A null patient means the load found nothing, so the screen shows a toast and closes.
        if (patient == null) {
            showToastMessage("该患者不存在");
            finish();
            return;
        }
        // The survey row is hidden for patients where isWeixin is false. Nothing in this screen
        // makes it visible again.
        if (!patient.isWeixin()) {
            findViewById(R.id.dept_layout_wechat).setVisibility(View.GONE);
        }
        bindPatient(patient, groups);
    }

    @Override
    public void onActionError(DeptPatient patient, int editType) {
        showToastMessage(R.string.action_error);
    }

    @Override
    public void onFavoriteAdded() {
        showToastMessage(getResources().getString(R.string.message_already_collection));
    }

    @Override
    public void onFavoriteCanceled() {
        showToastMessage(getResources().getString(R.string.message_cancel_collection));
    }

    @Override
    public void onPatientBlocked() {
        showToastMessage(getResources().getString(R.string.patient_already_block));
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }
}
