/*
 * Lists the doctor's stored clinic times as plain text rows in a ListView built in code, with
 * weekly plans first and monthly plans after. Each row is a day label followed by the part-of-day
 * name from DateFormats. The screen has no presenter and no layout resource.
 */
package com.garronor.privatedoctor.activities.clinic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garronor.doctor.provider.bll.doctor.ClinicPlanManager;
import com.garronor.doctor.provider.dal.pojo.ClinicPlan;
import com.garronor.doctor.provider.model.view.doctor.profile.ClinicPlanViewModel;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.garronor.privatedoctor.util.DateFormats;
import com.landelin.hippo.ui.AbstractPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctor's clinic times as stored: weekly ones ("周一 上午") then monthly ones ("15日 下午").
 * Only what the overbooking screen's link needs.
 */
public class ClinicActivity extends BaseActivity<AbstractPresenter> {

    /**
     * Index 0 holds the first weekday label and index 6 the last; onCreate maps plan days onto
     * these indexes.
     */
    static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public static Intent createIntent(Context context, boolean fromOverbooking) {
        return new Intent(context, ClinicActivity.class).putExtra("fromOverbooking", fromOverbooking);
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClinicPlanManager manager = new ClinicPlanManager();
        List<String> rows = new ArrayList<>();
        for (ClinicPlanViewModel plan : manager.findClinicPlans(ClinicPlan.TYPE_WEEK)) {
            // (day + 6) % 7 shifts the days down by one: day 1 gives index 0, day 7 gives 13 % 7 =
            // 6, and day 0 also gives 6.
            rows.add(WEEK_DAYS[(int) ((plan.getDay() + 6) % 7)] + " " + DateFormats.timeTypeName(plan.getPartOfDay()));
        }
        for (ClinicPlanViewModel plan : manager.findClinicPlans(ClinicPlan.TYPE_MONTH)) {
            // Monthly plans use the day number directly, so day 15 gives "15日 " followed by the
            // part of day.
            rows.add(plan.getDay() + "日 " + DateFormats.timeTypeName(plan.getPartOfDay()));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
        setTitle("门诊时间");
    }
}
