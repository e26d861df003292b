/*
 * Extends a stored TemplatePattern with editing state for one reminder step: a date type, a chosen
 * PatternItem, focus and selection flags, and an alert date. In old mode, or with no date type,
 * getName returns the stored name; otherwise it builds the name from the date type's label. The
 * document and survey slots move between null, a placeholder and a real Reference set through
 * TemplateViewModel.
 */
package com.garronor.doctor.provider.model.template;

import android.os.Parcel;
import android.text.TextUtils;

import com.garronor.doctor.provider.dal.pojo.TemplatePattern;
import com.garronor.doctor.provider.util.TemplateUtil;
import com.garronor.doctor.provider.util.TemplateUtil.PatternItem;

import java.io.Serializable;

public class TemplatePatternViewModel extends TemplatePattern implements Serializable {

    private TemplateUtil.DateType mDateType;
    private PatternItem patternItem;
    /**
     * Marked transient, so Java serialization skips the focus flag.
     */
    private transient boolean mIsFocus = false;
    private String templateContent;
    private String templateCName;

    private long alertDate;
    private boolean mIsOld = false;

    public TemplatePatternViewModel() {
    }

    public TemplatePatternViewModel(TemplateUtil.DateType dateType, String title, long grap, int unit, Reference document, Reference survey, String content) {
        super(title, grap, unit, document, survey, content);
        this.mDateType = dateType;
    }

    /**
     * In old mode an empty content is filled from the source pattern's name, so old patterns show
     * that name as their text.
     */
    public TemplatePatternViewModel(TemplatePattern pattern, boolean isOld, TemplateUtil.DateType dateType) {
        super(pattern);
        this.mIsOld = isOld;
        this.mDateType = dateType;
        if (isOld && TextUtils.isEmpty(getContent())) {
            setContent(pattern.getName());
        }
    }

    /**
     * Only superclass state is read from the Parcel; the fields declared here keep their defaults.
     */
    protected TemplatePatternViewModel(Parcel in) {
        super(in);
    }

    public TemplatePattern toTemplatePattern() {
        return new TemplatePattern(this);
    }

    public boolean hasDocument() {
        if (getDocument() != null) {
            return true;
        }
        return false;
    }

    public String getDocumentTitle() {
        if (getDocument() != null) {
            return getDocument().getTitle();
        }
        return null;
    }

    /**
     * Puts a placeholder Reference in the slot so hasDocument turns true before a real document is
     * chosen; TemplateViewModel.setDocument later replaces it with a real id and title.
     */
    public void showDocument() {
        setDocument(new Reference(-1, ""));
    }

    public void clearDocument() {
        setDocument(null);
    }

    public boolean hasSurvey() {
        if (getSurvey() != null) {
            return true;
        }
        return false;
    }

    public String getSurveyTitle() {
        if (getSurvey() != null) {
            return getSurvey().getTitle();
        }
        return null;
    }

    public void showSurvey() {
        setSurvey(new Reference(-1, ""));
    }

    public void clearSurvey() {
        setSurvey(null);
    }

    /**
     * The identity check skips a repeat of the same item. When template is true and getName() is
     * non-empty, content takes that name and patternItem is not recorded, so a later call with the
     * same item runs again. Otherwise the item is kept and its message becomes the content.
     */
    public void showReviewNotify(PatternItem patternItem, boolean template) {
        if (this.patternItem == patternItem) {
            return;
        }
        if (template) {
            if (!TextUtils.isEmpty(getName())) {
                setContent(getName());
                return;
            }
        }
        this.patternItem = patternItem;
        setContent(patternItem.message);
    }

    /**
     * Clearing patternItem also means the next showReviewNotify call is not skipped by its
     * identity check.
     */
    public void clearReviewNotify() {
        this.patternItem = null;
        setContent(null);

    }

    public boolean isFocus() {
        return mIsFocus;
    }

    public void setFocus(boolean isFocus) {
        this.mIsFocus = isFocus;
    }

    public void setDateType(TemplateUtil.DateType dateType) {
        this.mDateType = dateType;
    }


    public static TemplatePatternViewModel createEmptyViewModel() {
        TemplatePatternViewModel viewModel = new TemplatePatternViewModel();
        viewModel.setGrap(1);
        // The unit is stored as the enum's ordinal, so reordering TimeUnit would change what
        // stored units mean.
        viewModel.setUnit(TimeUnit.WEEK.ordinal());
        return viewModel;
    }

    @Override
    public String getName() {
        if (mIsOld || mDateType == null) {
            return super.getName();
        }

        // For example, a date type whose label is L yields "距L后".
        return String.format("距%s后", mDateType.getLabel());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * 选择状态
     */
    private transient boolean mIsSelected = true;

    public boolean IsSelected() {
        return mIsSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.mIsSelected = isSelected;
    }

    public void setAlertDate(long alertDate) {
        this.alertDate = alertDate;
    }

    public long getAlertDate() {
        return this.alertDate;
    }

    public String getTemplateCName() {
        return templateCName;
    }

    public String getTemplateContent() {
        return templateContent;
    }

    public void setTemplateCName(String templateCName) {
        this.templateCName = templateCName;
    }

    public void setTemplateContent(String templateContent) {
        this.templateContent = templateContent;
    }
}
