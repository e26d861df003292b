/*
 * Shows the patterns of a TemplateViewModel as TemplatePatternView rows and keeps each pattern's
 * label and alert date in step with a start date. The mode value comes from the template's
 * gap-with-first flag and sets intervalMode. In interval mode a pattern's date adds up the gaps
 * before it, and otherwise each gap is counted from the start date. updateLabels recomputes labels
 * and alert dates after setTemplate, a start-date change or a removal. The constructor does not
 * call it, so alert dates are only set by those paths. Row views report removals and other actions
 * back through onPatternAction.
 */
package com.garronor.privatedoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garronor.doctor.provider.dal.pojo.TemplatePattern;
import com.garronor.doctor.provider.model.template.TemplatePatternViewModel;
import com.garronor.doctor.provider.model.template.TemplateViewModel;
import com.garronor.doctor.provider.util.TemplateUtil;
import com.garronor.privatedoctor.customview.template.TemplatePatternView;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.utils.ValueUtil;
import com.landelin.hippo.utils.string.TimeUtils;

import java.util.List;

public class TemplatePatternAdapter extends BaseAdapter
        implements TemplatePatternView.OnTemplateItemCallbackListener,
        TemplatePatternView.OnTemplateItemDateChangeListener {

    public static interface ItemActionListener {
        void onItemAction(int type, int position);
    }

    private Context context;

    private TemplateViewModel template;

    private ItemActionListener listener;

    /**
     * Only 1 or 3 are assigned: a gap-with-first template gets 1, so intervalMode is false, and
     * any other template gets 3, so intervalMode is true. The value is passed unchanged to each
     * row's bind.
     */
    private int mode = 0;

    private long startDate;

    private boolean intervalMode;

    public TemplatePatternAdapter(Context context, TemplateViewModel template) {
        this.context = context;
        this.template = template;
        // intervalMode is derived from mode here, as in setTemplate.
        mode = template.getIsGapWithFirst() ? 1 : 3;
        intervalMode = (mode & 2) != 0;
    }

    public void setTemplate(TemplateViewModel template) {
        this.template = template;
        mode = template.getIsGapWithFirst() ? 1 : 3;
        intervalMode = (mode & 2) != 0;
        updateLabels();
        notifyDataSetChanged();
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    private boolean hasContent(TemplatePatternViewModel pattern) {
        // True when the pattern has non-empty content, a document or a survey. It is false only
        // when all three are missing.
        return !(ABTextUtil.isEmpty(pattern.getContent()) && !pattern.hasDocument() && !pattern.hasSurvey());
    }

    private long getIntervalMillis(TemplatePatternViewModel pattern) {
        // Converts the gap to days through TimeUnit.getDays and multiplies by one day in
        // milliseconds.
        return TemplatePattern.TimeUnit.getDays(pattern.getGrap(), pattern.getUnit()) * TimeUtils.getOneDay();
    }

    /**
     * Only stores the value. Unlike onStartDateChanged, it does not recompute alert dates or
     * refresh the list.
     */
    public void setStartDate(long start) {
        startDate = start;
    }

    public int countSelected() {
        int number = 0;
        for (TemplatePatternViewModel model : template.getPatternViewModels()) {
            if (model.IsSelected()) {
                ++number;
            }
        }
        return number;
    }

    /**
     * 计算对应下标的提醒日期，时间戳表示
     * @param index 模版下标
     * @param start 开始时间戳
     */
    @Override
    public long computeOffset(int index, long start) {
        long calculate = start;
        // Interval mode adds up the gaps of patterns 0 through index inclusive. For index 2 the
        // result is start + gap0 + gap1 + gap2. Index 0 returns start unchanged, so the first
        // pattern's own gap is skipped.
        if (intervalMode) {
            if (index != 0) {
                for (int i = 0; i <= index; ++i) {
                    TemplatePatternViewModel pattern = template.getPatternViewModels().get(i);
                    calculate += getIntervalMillis(pattern);
                }
            }
        } else {
            // Otherwise each pattern is offset from start by its own gap only. For index 2 the
            // result is start + gap2.
            TemplatePatternViewModel pattern = template.getPatternViewModels().get(index);
            calculate += getIntervalMillis(pattern);
        }
        return calculate;
    }

    public TemplatePatternViewModel getPattern(int position) {
        if (template == null) {
            return null;
        }
        return template.getPatternModel(position);
    }

    @Override
    public int getCount() {
        if (template == null) {
            return 0;
        } else {
            return template.patternSize();
        }
    }

    @Override
    public Object getItem(int position) {
        return getPattern(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Reuses an existing TemplatePatternView when one is passed in. Listeners are set
            // again on every bind, so reused views still report to this adapter.
            view = new TemplatePatternView(context, 1);
        }
        TemplatePatternView patternView = (TemplatePatternView) view;
        patternView.setOnTemplateItemCallbackListener(this);
        patternView.setOnTemplateItemDateChangeListener(this);

        TemplatePatternViewModel pattern = getPattern(position);
        patternView.bind(pattern, position, mode, startDate);
        return view;
    }

    private void updateLabels() {
        String dateType = TemplateUtil.DateType.getLabel(template.getDateTyp());
        for (int i = 0; i < template.getPatternViewModels().size(); ++i) {
            TemplatePatternViewModel model = template.getPatternViewModels().get(i);
            //如果是区间
            if (i == 0) {
                if (intervalMode) {
                    model.setTemplateCName("首次");
                }
            } else {
                if (intervalMode) {
                    model.setTemplateCName("距上次");
                } else {
                    model.setTemplateCName(String.format("距%s后", dateType));
                }
            }
            // Every pattern's alert date is recomputed from the current startDate, so this must
            // run after any change to startDate, mode or the pattern list.
            model.setAlertDate(computeOffset(i, startDate));
        }
    }

    @Override
    public void onPatternAction(int position, int type) {
        // Types 2 and 3 are forwarded to the ItemActionListener. Type 1 removes the pattern here
        // and relabels the rest. Any other type is ignored.
        switch (type) {
            case 2:
            case 3:
                notifyPatternAction(type, position);
                break;

            case 1:
                template.removePattern(position);
                updateLabels();
                notifyDataSetChanged();
                break;
        }
    }

    private void notifyPatternAction(int type, int position) {
        if (listener != null) {
            listener.onItemAction(type, position);
        }
    }

    @Override
    public void onStartDateChanged(long date) {
        startDate = date;
        updateLabels();
        notifyDataSetChanged();
    }

    public boolean hasSelectedValidPattern() {
        for (TemplatePatternViewModel pattern : template.getPatternViewModels()) {
            if (hasContent(pattern) && pattern.IsSelected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isUniqueInterval(int currentPosition, long interval, int unit) {
        List<TemplatePatternViewModel> patterns = template.getPatternViewModels();
        if (ValueUtil.isEmpty(patterns)) {
            return true;
        }
        TemplatePatternViewModel current = patterns.get(currentPosition);
        for (TemplatePatternViewModel pattern : patterns) {
            // Compares by identity, so only the pattern at currentPosition itself is skipped,
            // never an equal copy.
            if (current == pattern) {
                continue;
            }
            // Gaps are compared in days, so two patterns clash when their gap and unit convert to
            // the same day count, even if the units differ.
            if (TemplatePattern.TimeUnit.getDays(interval, unit) ==
                    TemplatePattern.TimeUnit.getDays(pattern.getGrap(), pattern.getUnit())) {
                return false;
            }
        }
        return true;
    }
}
