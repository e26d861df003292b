/*
 * Shows the doctor's stored phone numbers so the user can pick one for the caller, and in edit
 * mode lets them change, delete or add numbers. Numbers load through ThreadPool on each resume and
 * after each add. The shared phones list backs PhoneAdapter, which reads editMode on every redraw
 * to choose between a delete button and a selection checkbox. Edits and additions go through
 * ShortCommonResultFormActivity and return to onActivityResult under request code 1 for a change
 * or 2 for a new number, then are written through DoctorPhoneManager.
 */
package com.garronor.privatedoctor.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.garronor.doctor.provider.bll.doctor.DoctorPhoneManager;
import com.garronor.doctor.provider.dal.pojo.DoctorPhone;
import com.garronor.privatedoctor.customview.toast.ToastHelper;
import com.garronor.privatedoctor.main.activity.sample.ShortCommonResultFormActivity;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.wangjie.androidbucket.thread.ThreadPool;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.androidbucket.utils.ABViewUtil;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class DoctorPhoneNumberListActivity extends BaseActivity<AbstractPresenter> {

    public static final String TAG = DoctorPhoneNumberListActivity.class.getSimpleName();

    ListView listView;

    TextView editToggle;

    /**
     * Adapter rows, onItemClick and the "position" extra sent to the edit form all use indexes
     * into this one list.
     */
    List<DoctorPhone> phones = new ArrayList();

    PhoneAdapter adapter;

    DoctorPhoneManager phoneManager;

    /**
     * Flipped only in onClick, which then calls notifyDataSetChanged so getView redraws rows in
     * the new mode; onItemClick also reads it to choose between editing and picking.
     */
    public boolean editMode;


    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }

    private void initViews(){
        listView = (ListView) findViewById(2131559730);
        editToggle = (TextView) findViewById(2131558670);
    }

    /**
     * Returns at once; the work runs in LoadPhonesTask, which is handed this activity.
     */
    private void loadPhones() {
        ThreadPool.go(new LoadPhonesTask(this));
    }

    /**
     * Any result other than RESULT_OK is ignored. For example, editing row 0 deletes the stored
     * row under its old number, saves the same object with the new number, and marks it selected
     * again if "isSelected" came back true.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        String content;
        switch (requestCode) {
            case 1://modify phone number
                content = data.getStringExtra(ShortCommonResultFormActivity.ShortFormExtra.RESULT_FORM_CONTENT.name());
                Logger.d(TAG, "modifiedPhoneNumber: " + content);
                // -1 is the fallback when "position" is missing; it shows the failure toast, as an
                // empty number does, and nothing is stored.
                int index = data.getIntExtra("position", -1);
                if (-1 == index || ABTextUtil.isEmpty(content)) {
                    ToastHelper.show(this, "修改失败");
                } else {
                    DoctorPhone selectedPhone = phones.get(index);
                    // The number is the stored row's key, so the row under the old number goes.
                    phoneManager.deletePhone(selectedPhone.getPhone());
                    selectedPhone.setPhone(content);
                    phoneManager.createOrUpdatePhone(selectedPhone);
                    // This flag was read from phoneManager.isSelected before the form opened and
                    // came back through the intent.
                    if(data.getBooleanExtra("isSelected", false)) {
                        phoneManager.setSelected(selectedPhone);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2://new phone number
                content = data.getStringExtra(ShortCommonResultFormActivity.ShortFormExtra.RESULT_FORM_CONTENT.name());
                Logger.d(TAG, "createPhoneNumber: " + content);
                if (ABTextUtil.isEmpty(content)) {
                    ToastHelper.show(this, "新增失败");
                } else {
                    // A new number is stamped with the current time and created already selected;
                    // the list is then reloaded, not patched.
                    DoctorPhone doctorPhone = new DoctorPhone().setPhone(content).setAddTime(System.currentTimeMillis()).
                            setSelected(true);

                    phoneManager.createOrUpdatePhone(doctorPhone);
                    loadPhones();
                }
                break;
        }
    }

    /**
     * One id closes the screen, one flips editMode and its label, and one opens the form for a new
     * number under request code 2.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131558671:
                finish();
                break;
            case 2131558670:
                if (editMode) {
                    editMode = false;
                    adapter.notifyDataSetChanged();
                    editToggle.setText(getResources().getString(2131101068));
                } else {
                    editMode = true;
                    adapter.notifyDataSetChanged();
                    editToggle.setText(getResources().getString(2131099984));
                }
                break;
            case 2131559729:
                Intent intent = new Intent(this, ShortCommonResultFormActivity.class);
                intent.putExtra(ShortCommonResultFormActivity.ShortFormExtra.IS_FORM_SINGLE_LINE.name(), true);
                intent.putExtra(ShortCommonResultFormActivity.ShortFormExtra.ACTION_BAR_TITLE.name(), getString(2131101062));
                intent.putExtra(ShortCommonResultFormActivity.ShortFormExtra.HINT_FORM.name(), getString(2131101062));
                // Asks the form for a single-line, numbers-only entry of at most 20 characters.
                intent.putExtra(ShortCommonResultFormActivity.ShortFormExtra.VALIDATE_LENGTH_LIMIT.name(), 20);
                intent.putExtra(ShortCommonResultFormActivity.ShortFormExtra.IS_FROM_SINGLE_TASK.name(), false);
                intent.putExtra(ShortCommonResultFormActivity.ShortFormExtra.INPUT_TYPE.name(), InputType.TYPE_CLASS_NUMBER);
                startActivityForResult(intent, 2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903386);
        initViews();
        // Phones are not loaded here; onResume, which follows onCreate, calls loadPhones.
        phoneManager = new DoctorPhoneManager();
        adapter = new PhoneAdapter();
        listView.setAdapter(adapter);
        addOnClickListener(2131558671, 2131558670, 2131559729);
        addOnItemClickListener(2131559730);
    }

    /**
     * In edit mode the tap opens the form prefilled with the row's number and its position, so
     * onActivityResult can update that row. Otherwise the number is marked selected, returned
     * under RESULT_CONTENT, and the screen closes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DoctorPhone phone = phones.get(position);
        if(editMode) {
            Intent intent = new Intent(this, ShortCommonResultFormActivity.class);
            intent.putExtra("position", position);
            // Only a row with a number is asked about; a null number sends false.
            intent.putExtra("isSelected", null != phone.getPhone() && phoneManager.isSelected(phone));
            intent.putExtra(ShortCommonResultFormActivity.ShortFormExtra.IS_FORM_SINGLE_LINE.name(), true);
            intent.putExtra(ShortCommonResultFormActivity.ShortFormExtra.ACTION_BAR_TITLE.name(), getString(2131101063));
            intent.putExtra(ShortCommonResultFormActivity.ShortFormExtra.HINT_FORM.name(), getString(2131101063));
            intent.putExtra(ShortCommonResultFormActivity.ShortFormExtra.INIT_VALUE.name(), phone.getPhone());
            intent.putExtra(ShortCommonResultFormActivity.ShortFormExtra.VALIDATE_LENGTH_LIMIT.name(), 20);
            intent.putExtra(ShortCommonResultFormActivity.ShortFormExtra.IS_FROM_SINGLE_TASK.name(), false);
            intent.putExtra(ShortCommonResultFormActivity.ShortFormExtra.INPUT_TYPE.name(), InputType.TYPE_CLASS_NUMBER);
            startActivityForResult(intent, 1);
        } else {
            // The launching intent is reused as the result, so the caller's own extras go back
            // with the number.
            Intent intent = getIntent();
            intent.putExtra(PhoneResultKey.RESULT_CONTENT.name(), phone.getPhone());
            phoneManager.setSelected(phone);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadPhones();
    }

    class PhoneAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return phones.size();
        }

        @Override
        public Object getItem(int position) {
            return phones.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * convertView is reused when given, and visibility is set on both widgets on every call,
         * so a recycled row never keeps the other mode's state.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (null == view) {
                view = LayoutInflater.from(DoctorPhoneNumberListActivity.this).inflate(2130903387, null);
            }
            TextView phoneNumber = ABViewUtil.obtainView(view, 2131559733);
            ImageButton deleteButton = ABViewUtil.obtainView(view, 2131559731);
            CheckBox checkBox = ABViewUtil.obtainView(view, 2131559732);
            // The checkbox only shows the selection; being neither clickable nor focusable leaves
            // taps to the list's item click.
            checkBox.setClickable(false);
            checkBox.setFocusable(false);
            final DoctorPhone doctorPhone = phones.get(position);
            phoneNumber.setText(doctorPhone.getPhone());
            if (editMode) {
                deleteButton.setVisibility(View.VISIBLE);
                // The listener gets this adapter, the row's phone and its position for taps on the
                // delete button.
                deleteButton.setOnClickListener(new PhoneClickListener(this, doctorPhone, position));
                checkBox.setVisibility(View.GONE);
            } else {
                deleteButton.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(doctorPhone.isSelected());
            }
            return view;
        }
    }


    public static enum PhoneResultKey {
        SELECTED_PHONE_NUMBER,
        RESULT_CONTENT
    }
}
