/*
 * Holds a template whose patterns field is a JSON array, expanded into TemplatePatternViewModel
 * objects for editing and serialized back when the template is saved or uploaded. The Template
 * constructor parses the JSON once; after that the list is the working copy, and the patterns
 * string is not updated until toTemplate or toTemplateUpload rebuilds JSON from it. A template
 * counts as old when isGapWithFirst is false, which makes each pattern keep its stored name.
 * setDateType pushes the template's date type into every pattern.
 */
package com.garronor.doctor.provider.model.template;

import android.text.TextUtils;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garronor.doctor.provider.dal.pojo.Template;
import com.garronor.doctor.provider.dal.pojo.TemplatePattern;
import com.garronor.doctor.provider.util.TemplateUtil;
import com.landelin.hippo.utils.ProcessUtil;
import com.landelin.hippo.utils.io.json.GsonHelper;
import com.landelin.hippo.utils.log.Logger;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TemplateViewModel extends Template implements Serializable{

    private static final String TAG = "TemplateViewModel";
    private List<TemplatePatternViewModel> mPatterns;
    private TemplateUtil.DateType mDateType;

    public TemplateViewModel() {
        mPatterns = new ArrayList<TemplatePatternViewModel>();
        mDateType = TemplateUtil.DateType.FIRST_TREAT;
    }

    /**
     * Parsing runs here, which is why a warning is logged when this is built on the main thread.
     */
    public TemplateViewModel(Template template) {
        super(template);
        if(ProcessUtil.isMainThread())  Logger.w(TAG, "请不要在'Main Thread' 创建'TemplateViewModel' 对象。");
        this.mPatterns = new ArrayList<TemplatePatternViewModel>();
        mDateType = TemplateUtil.DateType.FIRST_TREAT;
        boolean isOld = !template.getIsGapWithFirst();
        initPatterns(isOld);
    }

    public static TemplateViewModel createEmptyViewModel() {
        TemplateViewModel viewModel = new TemplateViewModel();
        viewModel.setIsGapWithFirst(true);
        viewModel.addPatternModel(TemplatePatternViewModel.createEmptyViewModel());
        return viewModel;
    }

    private void initPatterns(boolean isOld) {
        String strPatterns = getPatterns();
        // A null or empty patterns string leaves the list empty. getDateTyp() is unboxed below, so
        // it must be non-null whenever patterns exist.
        if (!TextUtils.isEmpty(strPatterns)) {
            Gson gson = GsonHelper.getGsonInstance();
            Type listType = new TypeToken<ArrayList<TemplatePattern>>() {
            }.getType();
            List<TemplatePattern> list;
            // When the helper's instance is a Gson, parsing goes through GsonInstrumentation
            // instead of calling Gson directly.
            if (!(gson instanceof Gson)) {
                list = gson.fromJson(strPatterns, listType);
            } else {
                list = GsonInstrumentation.fromJson(gson, strPatterns, listType);
            }

            for (TemplatePattern templatePattern : list) {
                mPatterns.add(new TemplatePatternViewModel(templatePattern, isOld, TemplateUtil.DateType.get(getDateTyp().intValue())));
            }
        }
    }

    /**
     * Forces the template's current date type onto the added pattern, so new patterns follow the
     * template.
     */
    public void addPatternModel(TemplatePatternViewModel patternModel) {
        patternModel.setDateType(mDateType);
        mPatterns.add(patternModel);
    }

    /**
     * For old patterns the pattern's own date type is left as it is.
     */
    public void addPatternModel(TemplatePatternViewModel patternModel, boolean isOld) {
        if(!isOld){
            patternModel.setDateType(mDateType);
        }
        mPatterns.add(patternModel);
    }

    /**
     * There is no bounds check: an index outside 0..size-1 throws from ArrayList.get, unlike
     * removePattern and the setters below, which ignore it.
     */
    public TemplatePatternViewModel getPatternModel(int windex) {
        return mPatterns.get(windex);
    }

    public List<TemplatePatternViewModel> getPatternViewModels() {
        return mPatterns;
    }

    /**
     * The id is not copied. The patterns JSON is built from the view models, so fields declared on
     * TemplatePatternViewModel are written as well unless the Gson instance excludes them.
     */
    public Template toTemplate() {
        Template template = new Template();
        template.setTitle(getTitle());
        template.setDateTyp(getDateTyp());
        template.setSource(getSource());

        Gson gson = GsonHelper.getGsonInstance();
        String patternsJson;
        if (!(gson instanceof Gson)) {
            patternsJson = gson.toJson(mPatterns);
        } else {
            patternsJson = GsonInstrumentation.toJson(gson, mPatterns);
        }

        template.setPatterns(patternsJson);
        template.setIsGapWithFirst(getIsGapWithFirst());
        template.setFriendVisible(getFriendVisible());
        return template;
    }

    public void setDateType(TemplateUtil.DateType dType) {
        mDateType = dType;
        for(TemplatePatternViewModel pattern : mPatterns){
            pattern.setDateType(mDateType);
        }
    }

    public void removePattern(int index){
        if(mPatterns == null){
            return;
        }
        if(index < 0 || index >= mPatterns.size()){
            return;
        }

        mPatterns.remove(index);
    }

    /**
     * Replaces the pattern's document reference, including a placeholder set by showDocument;
     * out-of-range indexes are ignored.
     */
    public void setDocument(int index, long documentId, String documentTitle){
        if(index < 0 || index >= mPatterns.size()){
            return;
        }

        TemplatePatternViewModel pattern = mPatterns.get(index);
        pattern.setDocument(new TemplatePattern.Reference(documentId, documentTitle));
    }

    public void setSurvey(int index, long surveyId, String surveyTitle){
        if(index < 0 || index >= mPatterns.size()){
            return;
        }

        TemplatePatternViewModel pattern = mPatterns.get(index);
        pattern.setSurvey(new TemplatePattern.Reference(surveyId, surveyTitle));
    }

    public int patternSize(){
        if(mPatterns != null){
            return mPatterns.size();
        }
        return 0;
    }

    // 上传用的模板数据, source 固定为 2
    public static class TemplateForUpload {

        private Long id;

        private Integer source;

        private String title;

        private String patterns;

        private Integer dateTyp;

        private Boolean friendVisible;

        private Boolean isGapWithFirst;

        public TemplateForUpload() {
            super();
        }

        /**
         * Uses a plain new Gson rather than GsonHelper, so default Gson settings decide how
         * patterns are written; these skip transient fields such as focus and selection.
         */
        public TemplateForUpload(TemplateViewModel viewModel) {
            this.id = viewModel.id;
            this.source = 2;
            this.title = viewModel.title;
            this.patterns = new Gson().toJson(viewModel.mPatterns);
            this.dateTyp = viewModel.dateTyp;
            this.friendVisible = viewModel.friendVisible;
            this.isGapWithFirst = viewModel.getIsGapWithFirst();
        }
    }

    public TemplateForUpload toTemplateUpload() {
        return new TemplateForUpload(this);
    }
}
