/*
 * Serializable follow-up entry holding a name, a day gap and two untyped maps, built through
 * chained setters that each return this.
 */
package com.garronor.doctor.provider.model.view.patient.followuptemplate;

import java.io.Serializable;
import java.util.HashMap;

public class FollowUpTemplatePatternViewModel implements Serializable {

    private String name; // 随访单名称
    private int gap; // 间隔天数
    /**
     * Untyped map stored and returned as-is; nothing in this class reads its keys.
     */
    private HashMap<Object, Object> document;
    private HashMap<Object, Object> survey; // 问卷内容

    /**
     * Builds an empty pattern with gap 0 when isDefault is true, else 14; name, document and
     * survey stay null.
     */
    public static FollowUpTemplatePatternViewModel generateDefaultPattern(boolean isDefault){
        FollowUpTemplatePatternViewModel pattern = new FollowUpTemplatePatternViewModel();
        return pattern.setGap(isDefault ? 0 : 14);
    }

    public HashMap<Object, Object> getDocument() {
        return document;
    }

    public int getGap() {
        return gap;
    }

    public String getName() {
        return name;
    }

    public HashMap<Object, Object> getSurvey() {
        return survey;
    }

    public FollowUpTemplatePatternViewModel setDocument(HashMap<Object, Object> document) {
        this.document = document;
        return this;
    }

    /**
     * Returns this so calls chain, e.g. setGap(7).setName(n) on one new pattern.
     */
    public FollowUpTemplatePatternViewModel setGap(int gap) {
        this.gap = gap;
        return this;
    }

    public FollowUpTemplatePatternViewModel setName(String name) {
        this.name = name;
        return this;
    }

    public FollowUpTemplatePatternViewModel setSurvey(HashMap<Object, Object> survey) {
        this.survey = survey;
        return this;
    }

    /**
     * Prints only name and gap; the document and survey maps are left out.
     */
    @Override
    public String toString() {
        return "Pattern{" +
                "name='" + name + '\'' +
                ", gap=" + gap +
                '}';
    }
}
