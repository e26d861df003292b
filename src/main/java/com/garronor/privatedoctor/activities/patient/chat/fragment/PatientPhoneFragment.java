/*
 * Patient screen for phone consultations. It combines a toolbar, a tab bar kept in step with a
 * two-page ViewPager (profile and patient info) and two full-screen popups: chat controls, and
 * adding a schedule. PatientPhonePresenter is this fragment's presenter. It pushes data back
 * through the view methods here (refreshPatientInfo, updateSubtitle, showSchedule), and user
 * actions, activity results and websocket packets are forwarded to it. The host activity must
 * implement ChatHostCallback. onViewCreated builds the toolbar, then the views, then releases
 * createdLatch, so anything waiting on the latch sees complete views.
 */
package com.garronor.privatedoctor.activities.patient.chat.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.dal.pojo.base.BasePatient;
import com.garronor.doctor.provider.dal.pojo.base.BaseScheduleEvent;
import com.landelin.hippo.R;
import com.garronor.privatedoctor.activities.chat.controls.ChatControlView;
import com.garronor.privatedoctor.activities.common.CommonPagerAdapter;
import com.garronor.privatedoctor.activities.department.chat.PhoneCallActivity;
import com.garronor.privatedoctor.activities.department.groupmanager.DepartGroupManagerActivity;
import com.garronor.privatedoctor.activities.department.schedule.activity.DepartScheduleDetailActivity;
import com.garronor.privatedoctor.activities.main.ChatHostCallback;
import com.garronor.privatedoctor.activities.patient.chat.view.PatientSessionActionBar;
import com.garronor.privatedoctor.activities.patient.chat.view.PatientSessionActionBar.ActionItem;
import com.garronor.privatedoctor.activities.patient.chat.view.ScrollViewPager;
import com.garronor.privatedoctor.activities.patient.groupmanager.PatientGroupManagerActivity;
import com.garronor.privatedoctor.activities.patient.phonepatient.fragment.PhonePatientInfoFragment;
import com.garronor.privatedoctor.activities.patient.profile.PatientDetailProfileFragment;
import com.garronor.privatedoctor.customview.ActionMenuDialog;
import com.garronor.privatedoctor.customview.toolbar.ChatToolbar;
import com.garronor.privatedoctor.form.TextFormActivity;
import com.garronor.privatedoctor.main.activity.event.normal.ScheduleAddView;
import com.garronor.privatedoctor.main.activity.event.normal.ScheduleEventDetailActivity;
import com.garronor.privatedoctor.main.base.PresenterFragment;
import com.garronor.privatedoctor.main.base.ToolbarPresenterFragment;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.utils.ValueUtil;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.annotation.WSCallback;
import com.landelin.service.ws.toolbox.EventLogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class PatientPhoneFragment extends ToolbarPresenterFragment implements ViewPager.OnPageChangeListener, ChatControlView.Callback, PatientPhoneView, ScheduleAddView.Callback {

	/**
	 * Tab strip. It listens to the pager so its selection follows swipes, and its item taps go to
	 * ActionBarItemListener.
	 */
	protected PatientSessionActionBar actionBar;

	protected ScrollViewPager viewPager;
	/**
	 * Created again on every initViews call. initPatientInfo fills it and then attaches it to
	 * viewPager.
	 */
	protected CommonPagerAdapter pagerAdapter;

	protected PatientDetailProfileFragment profileFragment;
    /**
     * Page 1 of the pager; the profile page is page 0.
     */
    private PhonePatientInfoFragment patientInfoFragment;

	/**
	 * Content of optionPopup. It shows the schedule and option controls and calls back into this
	 * fragment.
	 */
	private ChatControlView chatControl;

	/**
	 * Content of addPopup, which opens after a patient is added and closes once a patient is
	 * selected.
	 */
	private ScheduleAddView scheduleView;


	/**
	 * 动画
	 */
	protected AnimationDrawable refreshAnimation;
	
	private PopupWindow optionPopup, addPopup;
	/**
	 * Interact with host activity.
	 */
	protected ChatHostCallback host;
	/**
	 * Counted down once the view is created.
	 */
    protected CountDownLatch createdLatch;
	
	/**
	 * Tab entries, one per page built in initPatientInfo and in the same order: profile, then
	 * info.
	 */
	private ActionItem[] actionItems = new ActionItem[] {
			new ActionItem(R.drawable.action_profile, R.string.profile),
            new ActionItem(R.drawable.action_info,R.string.info)
	};
	
	/**
	 * One count per instance, so the single countDown in onViewCreated releases every waiter at
	 * once.
	 */
	public PatientPhoneFragment() {
		super();
		createdLatch = new CountDownLatch(1);
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		// Each link in the chain is checked, so calling this with no activity or no focused view
		// does nothing instead of throwing.
		if(getActivity()!=null&&getActivity().getCurrentFocus()!=null&&getActivity().getCurrentFocus().getWindowToken()!=null)
			((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	//============================== 初始化 ===============================

	@Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
	    // Toolbar setup comes first because it fills refreshAnimation from the inflated menu. The
	    // latch is counted down last, after the pager, adapter and popups exist.
	    super.onViewCreated(view, savedInstanceState);
		initToolbar(view);
		initViews(view);
        createdLatch.countDown();
    }

    @Override
    public void onResume() {
    	super.onResume();
    }

    /**
     * The cast fails with ClassCastException if the host activity does not implement
     * ChatHostCallback. goBack relies on this reference.
     */
    @Override
	public void onAttach(Context context) {
		super.onAttach(context);
		host = (ChatHostCallback) context;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout must provide psa_action_bar and vp_pager, which initViews looks up and casts.
		return inflater.inflate(R.layout.fragment_patient_chat, container, false);
	}

	@Override
	protected AbstractPresenter createPresenter() {
		return createPatientPresenter();
	}

	/**
	 * Override hook. Every cast of getPresenter() to PatientPhonePresenter in this class depends
	 * on what this returns.
	 */
	protected PatientPhonePresenter createPatientPresenter(){
		return new PatientPhonePresenter(this);
	}


	private void initViews(View view) {
		Logger.d("Performance", "On patient phone fragment create.");

		actionBar = (PatientSessionActionBar) view.findViewById(R.id.psa_action_bar);

		viewPager = (ScrollViewPager) view.findViewById(R.id.vp_pager);
		pagerAdapter = new CommonPagerAdapter(getChildFragmentManager());

		viewPager.addOnPageChangeListener(actionBar);
		viewPager.addOnPageChangeListener(this);
		// A limit of 2 keeps both pages alive while swiping, so neither page's state is rebuilt.
		viewPager.setOffscreenPageLimit(2);

		actionBar.setOnActionBarItemSelectedListener(new ActionBarItemListener(this));

        // Both page fragments must exist before initPatientInfo, which puts them into the adapter.
        profileFragment = new PatientDetailProfileFragment();
        patientInfoFragment = new PhonePatientInfoFragment();

		initChatControl();
		initScheduleView();
		initPatientInfo();
	}

	/**
	 * The popup fills the screen and takes focus. The price display setting comes from the
	 * overridable isPriceVisible hook, which is true here.
	 */
	private void initChatControl() {
		chatControl = new ChatControlView(getContext());
		chatControl.setCallback(this);
		optionPopup = new PopupWindow(chatControl, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		optionPopup.setAnimationStyle(R.style.PopupAnimation);
		optionPopup.setFocusable(true);
		optionPopup.setBackgroundDrawable(new ColorDrawable(0x55000000));

		chatControl.setPriceDisplay(this.isPriceVisible());
	}

	protected boolean isPriceVisible() {
		return true;
	}

	private void initScheduleView() {
		scheduleView = new ScheduleAddView(getContext(),this);
		// The fourth constructor argument makes this popup focusable, and outside touches reach
		// it.
		addPopup  = new PopupWindow(scheduleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		addPopup.setAnimationStyle(R.style.PopupAnimation);
		addPopup.setOutsideTouchable(true);
		addPopup.setBackgroundDrawable(new ColorDrawable(0x00550000));
	}

	/**
	 * The add popup closes before the presenter receives the chosen patient id.
	 */
	@Override
    public void selectPatient(long id) {
        dismissAddPopup();
        ((PatientPhonePresenter)getPresenter()).selectPatient(id);
    }

	/**
	 * toolbar belongs to the base class. The menu must contain action_refresh with an
	 * AnimationDrawable icon, or the cast fails.
	 */
	protected void initToolbar(View root) {
	    toolbar.inflateMenu(R.menu.menu_chat);
	    toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(this));
	    toolbar.setOnMenuItemClickListener(new ToolbarMenuItemListener(this));
	    refreshAnimation = (AnimationDrawable) toolbar.getMenu().findItem(R.id.action_refresh).getIcon();
    }

	/**
	 * 初始化用户信息tab页
	 */
	protected  void initPatientInfo(){
        // Subclasses override this method to replace the pages. Whatever they install must set an
        // adapter on viewPager, and action items must match the pages one to one.
        profileFragment.setDepartmentMode(false);
		actionBar.setItem(actionItems);
		pagerAdapter.setFragments(Arrays.asList(new PresenterFragment[] { profileFragment, patientInfoFragment }));
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * Page changes need no handling here, because the action bar registered in initViews follows
	 * them itself.
	 */
	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrolled(int pos, float pct, int px) {
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}


	@Override
	public void goBack() {
		host.navigateBack();
	}

	/**
	 * When a schedule is added successfully, a toast appears and the phone call starts immediately
	 * through the presenter.
	 */
	@Override
	public void onAddSuccess() {
		showToastMessage("添加成功！");
		((PatientPhonePresenter)getPresenter()).startPhoneCall();
	}

	/**
	 * The option popup is swapped for the add-schedule popup.
	 */
	@Override
    public void onPatientAdded(BasePatient patient) {
	    optionPopup.dismiss();
	    showAddPopup();
    }

	/**
	 * scheduleId is emitted into an Rx chain. Because observeOn comes before map, LoadDataFunc
	 * runs on the io scheduler. Its result then moves to the main thread for LoadDataAction.
	 * LoadDataFunc takes patientId before departId, the reverse of this method's parameters.
	 */
	public void loadData( final long departId,final long patientId, final int scheduleId, final int callStatus) {
        Logger.d2Sys("Performance", "Start to load data.");
        rx.Observable.just(scheduleId).observeOn(rx.schedulers.Schedulers.io()).map(new LoadDataFunc(this, patientId, departId, callStatus)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadDataAction(this, patientId));
            }

	/**
	 * The subtitle is shown only when the status text is non-empty and the patient's isWeixin() is
	 * true. The text is white, or red when the subscribe status is APPROVED_WEIXIN_NOT_FOLLOW. In
	 * every other case the subtitle is hidden.
	 */
	@Override
    public void updateSubtitle() {
            String statusText = ((PatientPhonePresenter) getPresenter()).getSubscribeInfo().getStatusText();
        if (!TextUtils.isEmpty(statusText) && ((PatientPhonePresenter) getPresenter()).getSession().getPatient().isWeixin()) {
            toolbar.setSubtitleTextColor(Color.parseColor("#ffffff"));
            if (((PatientPhonePresenter) getPresenter()).getSession().getPatient().getSubscribeStatus() == BasePatient.APPROVED_WEIXIN_NOT_FOLLOW) {
                toolbar.setSubtitleTextColor(Color.parseColor("#ff0000"));
            }
                toolbar.setSubtitle(statusText);
                toolbar.setSubtitleVisible(true);
        } else {
            toolbar.setSubtitleVisible(false);
        }
    }

	/**
	 * Teardown releases the profile page's resources and closes the presenter's pending tasks.
	 */
	@Override
	protected void onDestroyClean() {
        profileFragment.cleanUp();
	    ((PatientPhonePresenter)getPresenter()).closeAllTask();
    }

	/**
	 * The detail screen is chosen by whether the session is a department one. Both are opened with
	 * request code 8194, whose OK result starts the phone call in onActivityResult.
	 */
	@Override
    public void onScheduleSelected(BasePatient patient, BaseScheduleEvent event) {
	    optionPopup.dismiss();
		if(((PatientPhonePresenter)getPresenter()).isDept()){
			startActivityForResult(DepartScheduleDetailActivity.newIntent(getContext(), ((PatientPhonePresenter)getPresenter()).getDepartId(), patient.getId(), event.getEventId()), 8194);
		}else{
			startActivityForResult(ScheduleEventDetailActivity.newIntent(getContext(), patient.getId(), event.getEventId()), 8194);
		}
    }

    @Override
    public void setRemindEnabled(boolean remindEnabled) {
        ((PatientPhonePresenter)getPresenter()).setRemindEnabled(remindEnabled);
    }

    @Override
    public void setChatControlEnabled(boolean chatControlEnabled) {
        chatControl.setControlEnabled(chatControlEnabled);
    }

    @Override
    public void showSchedule(BasePatient patient,String scheduleText, List<? extends BaseScheduleEvent> scheduleEvents) {
        chatControl.bindSchedule(patient, scheduleText, scheduleEvents);
    }

    /**
     * Guarded so the call is harmless before the popup is built or when it is already hidden.
     */
    @Override
    public void dismissOptionPopup() {
        if(optionPopup!=null&&optionPopup.isShowing()){
            optionPopup.dismiss();
        }
    }

    /**
     * Page 0 is the profile page.
     */
    @Override
    public void resetToFirstPage() {
        viewPager.setCurrentItem(0);
        hideKeyboard();
    }

    /**
     * The department variant also passes the department id. The popup closes after the activity is
     * launched.
     */
    @Override
    public void openGroupManager() {
	    Intent groupManagerIntent;
        if (((PatientPhonePresenter)getPresenter()).isDept()) {
            groupManagerIntent = DepartGroupManagerActivity.createIntent(getContext(), ((PatientPhonePresenter)getPresenter()).getPatientId(), ((PatientPhonePresenter)getPresenter()).getDepartId());
        } else {
            groupManagerIntent = PatientGroupManagerActivity.createIntent(getContext(), ((PatientPhonePresenter)getPresenter()).getPatientId());
        }
        startActivity(groupManagerIntent);
        optionPopup.dismiss();
    }

	/**
	 * Request code 8193. The text entered in the form comes back through onActivityResult and is
	 * sent by the presenter.
	 */
	@Override
	public void openTextForm() {
		optionPopup.dismiss();
		startActivityForResult(TextFormActivity.createIntent(getContext(), getString(R.string.send_text_form), ((PatientPhonePresenter)getPresenter()).getSession().getPatient().getAlias(),
                getString(R.string.send_text), TextFormActivity.InputType.TEXT), 8193);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results are handled, and request codes other than 8193 and 8194 are ignored. For
		// example, a cancelled text form sends nothing.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case 8193:
					String text = TextFormActivity.getResultText(data);
					((PatientPhonePresenter)getPresenter()).sendText(text);
					break;
                case 8194:
                    ((PatientPhonePresenter)getPresenter()).startPhoneCall();
                    break;
			}
		}
	}

    /**
     * Hides the keyboard first, then centres the popup on the activity's decor view. The fragment
     * must be attached, because getActivity() is dereferenced.
     */
    public void showAddPopup() {
        hideKeyboard();
        addPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

	@Override
	public void hideAddPopup(){
		dismissAddPopup();
	}

	private void dismissAddPopup() {
		if(addPopup != null && addPopup.isShowing()) {
			addPopup.dismiss();
		}
	}

    /**
     * Packets are dropped unless the presenter exists and is active.
     */
    @WSCallback(stanza = { Stanza.PATIENT, Stanza.DEPT_PATIENT, Stanza.EVENT, Stanza.DEPART_EVENT })
	public void onPacketReceived(Packet packet) {
		if(getPresenter()==null||!((PatientPhonePresenter)getPresenter()).isActive())return;
		switch (packet.getStanza()) {
			case PATIENT:
				Patient patient = (Patient) packet.getData();
				// A patient packet refreshes only the open patient. An open option popup is
				// rebound through showScheduleMenu so it shows the refreshed schedule.
				if (ValueUtil.equals(patient.getId(), ((PatientPhonePresenter)getPresenter()).getPatientId())) {
					((PatientPhonePresenter)getPresenter()).refresh();
					// 刷新弹层信息
					if (optionPopup.isShowing()) {
						showScheduleMenu();
					}
				}
				break;
			case DEPT_PATIENT:
				DeptPatient deptPatient = (DeptPatient) packet.getData();
				if (ValueUtil.equals(deptPatient.getId(), ((PatientPhonePresenter) getPresenter()).getPatientId())) {
					// Department packets also need a matching department id before anything is
					// refreshed.
					if (ValueUtil.equals(deptPatient.getDepartId(), ((PatientPhonePresenter)getPresenter()).getDepartId())) {
						((PatientPhonePresenter)getPresenter()).refresh();
						// 刷新弹层信息
						if (optionPopup.isShowing()) {
							showScheduleMenu();
						}
					}
				}
				break;

			// Event packets start the phone call without checking which patient they concern.
			case EVENT:
			case DEPART_EVENT:
				((PatientPhonePresenter)getPresenter()).startPhoneCall();
				break;
		}
	}

	/**
	 * 显示设置界面
	 */
	public void showScheduleMenu() {
		// The current patient, schedule text and events are bound before the popup opens, so it
		// never shows stale data.
		hideKeyboard();
		chatControl.bindSchedule(((PatientPhonePresenter) getPresenter()).getSession().getPatient(), ((PatientPhonePresenter)getPresenter()).getScheduleText(),((PatientPhonePresenter)getPresenter()).getScheduleEvents());
		optionPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}


	/**
	 * 显示菜单
	 */
	@Override
	public void showMoreMenu() {
        // Department sessions get a transfer item plus a red unbind item and DeptMoreMenuListener.
        // Other sessions get only the unbind item and MoreMenuListener. The top entries come from
        // getMenuItems.
        EventLogUtil.getInstance().activityEventLog("MoreSetting");
        final ActionMenuDialog menu;
        if (((PatientPhonePresenter)getPresenter()).isDept()) {    // 科室
            ActionMenuDialog.Item unbindItem = new ActionMenuDialog.Item(0xFFFF0000, getString(R.string.unbind_patient), false);
            ActionMenuDialog.Item transferItem = new ActionMenuDialog.Item(getContext().getResources().getColor(R.color.primaryColor), getString(R.string.transfer_patient), true);
            menu = new ActionMenuDialog(getActivity(), getMenuItems(), new ActionMenuDialog.Item[] { transferItem, unbindItem });
            menu.setOnItemClickListener(new DeptMoreMenuListener(this,menu));
        } else {    // 非科室
            ActionMenuDialog.Item unbindItem = new ActionMenuDialog.Item(0xFFFF0000, getString(R.string.unbind_patient), false);
            menu = new ActionMenuDialog(getActivity(), getMenuItems(), new ActionMenuDialog.Item[] { unbindItem });
            menu.setOnItemClickListener(new MoreMenuListener(this, menu));
        }
        menu.show();
    }

	/**
	 * 菜单选项
	 */
	protected List<String> getMenuItems() {
        // Hook for extra menu entries. A new empty list is returned here on each call.
        return new ArrayList<>();
    }

    /**
	 * 确认删除
	 */
	@Override
	public void showDeleteConfirm() {
		// Passes no title and no cancel text. The confirm choice goes to DeleteConfirmListener.
		showConfirmDialog(null, getString(R.string.confirm_unbind_patient), getString(R.string.confirm), null, new DeleteConfirmListener(this));
	}

	/**
	 * 显示删除的确认窗口
	 */
	protected void showUnbindConfirm() {
		// Confirm is labelled complete, and the choice is handled by UnbindConfirmListener.
		String content = getString(2131100790);
		String confirmText = getString(R.string.complete);
		String cancelText = getString(R.string.cancel);
		showConfirmDialog(null, content, confirmText, cancelText, new UnbindConfirmListener(this));
	}

	@Override
	public void onNoAction() {

	}

	/**
	 * 跳转到打电话界面
	 */
	protected void onPhoneClick() {
		startPhoneCall();
	}

	/**
	 * Department calls build the intent through createIntent with the patient and department ids.
	 * Otherwise an explicit intent carries only the patient id, keyed by the PATIENT_ID enum name.
	 */
	protected void startPhoneCall(){
		if(((PatientPhonePresenter)getPresenter()).isDept()){
			startActivity(PhoneCallActivity.createIntent(getContext(), ((PatientPhonePresenter)getPresenter()).getPatientId(), ((PatientPhonePresenter)getPresenter()).getDepartId()));
		}else{
			Intent intent = new Intent(getContext(),PhoneCallActivity.class);
			intent.putExtra(PhoneCallActivity.ExtraKey.PATIENT_ID.name(), ((PatientPhonePresenter)getPresenter()).getPatientId());
			startActivity(intent);
		}
	}

	/**
	 * Sets the title and subtitle, then hands the same session object to both pages.
	 */
	@Override
	public void refreshPatientInfo() {
        final BasePatient patient = ((PatientPhonePresenter) getPresenter()).getSession().getPatient();
        toolbar.setTitle(patient.getDisplayName());
		updateSubtitle();
		profileFragment.setSession(((PatientPhonePresenter) getPresenter()).getSession());
        patientInfoFragment.setSession(((PatientPhonePresenter) getPresenter()).getSession());
	}

    /**
     * Static package-level accessors that let helper listener classes reach this fragment's
     * private members and presenter.
     */
    static void access$4500(PatientPhoneFragment fragment) {
        fragment.hideKeyboard();
    }

    static ChatToolbar access$5000(PatientPhoneFragment fragment) {
        return fragment.toolbar;
    }

    static ChatToolbar access$5800(PatientPhoneFragment fragment) {
        return fragment.toolbar;
    }

    static ScheduleAddView access$6600(PatientPhoneFragment fragment) {
        return fragment.scheduleView;
    }

    static AbstractPresenter access$6700(PatientPhoneFragment fragment) {
        return fragment.getPresenter();
    }

    static AbstractPresenter access$6800(PatientPhoneFragment fragment) {
        return fragment.getPresenter();
    }

    static AbstractPresenter access$6900(PatientPhoneFragment fragment) {
        return fragment.getPresenter();
    }

}
