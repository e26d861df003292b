/*
 * Describes one step of a follow-up template: a gap counted in a TimeUnit, a name, text content,
 * and optional document and survey references. Patterns travel between Android components as
 * Parcelables, and they sort by their gap converted to days, so patterns in different units still
 * order on one day scale. TimeUnit holds the day counts, and Reference carries the id and title of
 * a linked document or survey.
 */
package com.garronor.doctor.provider.dal.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.Serializable;

public class TemplatePattern implements Parcelable, Comparable<TemplatePattern> {

    /**
     * CREATOR is the factory that Android's Parcel uses to rebuild patterns and arrays of them.
     */
    public static final Creator<TemplatePattern> CREATOR = new Creator<TemplatePattern>() {
        @Override
        public TemplatePattern createFromParcel(Parcel in) {
            return new TemplatePattern(in);
        }

        @Override
        public TemplatePattern[] newArray(int size) {
            return new TemplatePattern[size];
        }
    };
    // 随访内容
    private String                content;
    // 调查表
    private Reference             survey;
    // 文档
    private Reference             document;
    // 时间单位
    private int                   unit = TimeUnit.DAY.ordinal();
    // 时间间隔
    private long                  gap = 1;
    // 随访任务标题
    private String                name;

    public TemplatePattern() {

    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them: name, gap, unit,
     * document, survey, content. A mismatch shifts every later value.
     */
    protected TemplatePattern(Parcel in) {
        name = in.readString();
        gap = in.readLong();
        unit = in.readInt();
        document = in.readParcelable(Reference.class.getClassLoader());
        survey = in.readParcelable(Reference.class.getClassLoader());
        content = in.readString();
    }

    /**
     * Shallow copy: the new pattern points to the same Reference objects, so changing a
     * reference's id or title through one pattern also shows in the other.
     */
    public TemplatePattern(TemplatePattern copy) {
        this.name = copy.name;
        this.gap = copy.gap;
        this.unit = copy.unit;
        this.document = copy.document;
        this.survey = copy.survey;
        this.content = copy.content;
    }

    public TemplatePattern(String name, long gap, int unit, Reference document, Reference survey, String content) {
        this.name = name;
        this.gap = gap;
        this.unit = unit;
        this.document = document;
        this.survey = survey;
        this.content = content;
    }

    @Override
    public int compareTo(@NonNull TemplatePattern another) {
        // Days of this gap minus days of the other. For example, 2 WEEK is 14 days and 10 DAY is
        // 10, giving 4, so the weekly pattern sorts after. Equal day counts, such as 1 WEEK and 7
        // DAY, compare as 0.
        return (int) (TimeUnit.getDays(gap, unit) - TimeUnit.getDays(another.gap, another.unit));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public Reference getDocument() {
        return document;
    }

    /**
     * getGrap and setGrap read and write gap, which is counted in the unit held below.
     */
    public long getGrap() {
        return gap;
    }

    public String getName() {
        return name;
    }

    public Reference getSurvey() {
        return survey;
    }

    public int getUnit() {
        return unit;
    }

    /**
     * A pattern counts as empty when it has no content text and neither a document nor a survey;
     * name, gap and unit are not considered, so a titled pattern can still be empty.
     */
    public boolean isEmpty() {
        if (TextUtils.isEmpty(content) && document == null && survey == null) {
            return true;
        }
        return false;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDocument(Reference document) {
        this.document = document;
    }

    public void setGrap(long gap) {
        this.gap = gap;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurvey(Reference survey) {
        this.survey = survey;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        return "TemplatePattern{" + "content='" + content + '\'' + ", survey=" + survey + ", document=" + document + ", unit=" + unit + ", gap=" + gap + ", name='" + name + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the Parcel layout that the Parcel constructor reads back.
        dest.writeString(name);
        dest.writeLong(gap);
        dest.writeInt(unit);
        // References are written as nested Parcelables; a null reference is written as well and
        // comes back as null.
        dest.writeParcelable(document, flags);
        dest.writeParcelable(survey, flags);
        dest.writeString(content);
    }

    /**
     * Units of a pattern's gap; the ordinal is what unit holds (DAY by default).
     */
    public enum TimeUnit {
        DAY(1),
        WEEK(7),
        MONTH(30);

        /**
         * Length of one unit in days; MONTH is a flat 30, not a calendar month.
         */
        private final long days;

        TimeUnit(long days) {
            this.days = days;
        }

        public long getDays() {
            return days;
        }

        /** gap counted in the unit with this ordinal, as days; an unknown unit counts as DAY. */
        public static long getDays(long gap, int unit) {
            TimeUnit[] units = values();
            TimeUnit u = unit >= 0 && unit < units.length ? units[unit] : DAY;
            // Example: gap 3 with unit 1 picks WEEK and returns 21, while unit 5 or -1 falls back
            // to DAY and returns 3.
            return gap * u.days;
        }
    }

    /**
     * A document or survey a pattern sends along: its id (-1 for none) and title.
     */
    public static class Reference implements Parcelable, Serializable {

        public static final Creator<Reference> CREATOR = new Creator<Reference>() {
            @Override
            public Reference createFromParcel(Parcel in) {
                return new Reference(in);
            }

            @Override
            public Reference[] newArray(int size) {
                return new Reference[size];
            }
        };

        /**
         * id and title make up the whole parceled state and are written and read in that order.
         */
        private long id;
        private String title;

        public Reference(long id, String title) {
            this.id = id;
            this.title = title;
        }

        protected Reference(Parcel in) {
            id = in.readLong();
            title = in.readString();
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(title);
        }

        @Override
        public String toString() {
            return "Reference{id=" + id + ", title='" + title + "'}";
        }
    }
}
