/*
 * Stores a follow-up template in the follow_up_template table with ORMLite; where Gson is used,
 * the patterns field maps to the JSON key pattern. The numeric and flag getters never return null,
 * because each null field maps to a fixed fallback, so callers can compare without checks. The
 * copy constructor and the paired long and Long setters let callers clone a template or reset an
 * id or time to null.
 */
package com.garronor.doctor.provider.dal.pojo;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = Template.TABLE_NAME)
public class Template implements Serializable {

    /**
     * Column names are public constants so that queries can refer to columns without repeating the
     * strings.
     */
    public static final String TABLE_NAME           = "follow_up_template";
    public static final String FIELD_DOCTOR_ID      = "doctor_id";
    public static final String FIELD_CREATED        = "created";
    public static final String FIELD_DATE_TYPE      = "date_type";
    public static final String FIELD_IS_GAP_WITH_FIRST = "is_gap_with_first";

    /**
     * 模板ID
     */
    @DatabaseField(id = true)
    protected Long               id;
    /**
     * 医生 id
     */
    @DatabaseField(columnName = FIELD_DOCTOR_ID)
    private Long               doctorId = -1L;
    @DatabaseField
    protected String             title;
    /**
     * Gson reads and writes this field under the JSON key pattern, while the database column is
     * named patterns; the text is kept here as an opaque String.
     */
    @SerializedName("pattern")
    @DatabaseField(columnName = "patterns")
    private String             patterns;
    // 创建时间
    @DatabaseField(columnName = FIELD_CREATED)
    private Long               created;

    /*
     * 创建来源
     */
    @DatabaseField
    private Integer source;

    @DatabaseField
    protected Boolean friendVisible;
    @DatabaseField(columnName = FIELD_DATE_TYPE)
    protected Integer            dateTyp;

    /**
     * The table declares 0 as this column's default; separately, the getter maps a null field to
     * false.
     */
    @DatabaseField(columnName = FIELD_IS_GAP_WITH_FIRST, defaultValue = "0")
    private Boolean             isGapWithFirst;

    public Template() {
    }

    /**
     * Copies all nine fields; each value is a boxed number, a Boolean or a String, so the copy
     * shares those immutable objects.
     */
    public Template(Template copy) {
        this.id = copy.id;
        this.title = copy.title;
        this.dateTyp = copy.dateTyp;
        this.patterns = copy.patterns;
        this.source = copy.source;
        this.friendVisible = copy.friendVisible;
        this.isGapWithFirst = copy.isGapWithFirst;
        this.created = copy.created;
        this.doctorId = copy.doctorId;
    }

    /**
     * Falls back to -1 when created is null; getDoctorId and getId use the same -1, while
     * getDateTyp and getSource use 0.
     */
    public long getCreated() {
        return created == null ? -1L : created;
    }

    public Integer getDateTyp() {
        return this.dateTyp == null ? 0 : this.dateTyp;
    }

    public long getDoctorId() {
        return doctorId == null ? -1L : doctorId;
    }

    public Boolean getFriendVisible() {
        return friendVisible;
    }

    public long getId() {
        return id == null ? -1L : id;
    }

    /**
     * Returns Boolean.FALSE for a null field, so the NonNull promise holds and callers can unbox
     * without a check.
     */
    @NonNull
    public Boolean getIsGapWithFirst() {
        return this.isGapWithFirst == null ? false : isGapWithFirst;
    }

    public String getPatterns() {
        return patterns;
    }

    public Integer getSource() {
        return source == null ? 0 : source;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The primitive overload always stores a value; the Long overload below is the only way to set
     * created back to null, and the same holds for setDoctorId and setId.
     */
    public void setCreated(long created) {
        this.created = created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public void setDateTyp(Integer dateTyp) {
        this.dateTyp = dateTyp;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setFriendVisible(Boolean friendVisible) {
        this.friendVisible = friendVisible;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsGapWithFirst(Boolean isGapWithFirst) {
        this.isGapWithFirst = isGapWithFirst;
    }

    public void setPatterns(String patterns) {
        this.patterns = patterns;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "Template{" + "id=" + id + ", doctorId=" + doctorId + ", title='" + title + '\'' + ", patterns='" + patterns + '\'' + ", created=" + created + ", source=" + source + ", friendVisible=" + friendVisible + ", dateTyp=" + dateTyp + ", isGapWithFirst=" + isGapWithFirst + '}';
    }
}
