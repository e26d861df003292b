/*
 * Stores one timeline entry in the Timeline table with ORMLite: sequence number, unique uid, type,
 * topic, a headline with link, picture and introduction, a note holding activity JSON, a pop-up
 * flag, a created time, a logo and a source. The activity object is not a column; getActivity
 * parses it from note on first use and keeps it. isSubscribe is likewise held only in memory.
 * update copies another entry's fields into this one, and several getters map nulls to fixed
 * fallbacks.
 */
package com.garronor.doctor.provider.dal.pojo;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.landelin.hippo.utils.io.json.GsonHelper;

import java.io.Serializable;

@DatabaseTable(tableName = Timeline.TABLE_NAME)
public class Timeline implements Serializable {

    public static final String TABLE_NAME           = "Timeline";
    /**
     * Column names are public constants so that queries and ordering clauses can name columns
     * without repeating the strings.
     */
    public static final String FIELD_SEQ            = "tl_seq";
    public static final String FIELD_UID            = "tl_uid";
    public static final String FIELD_TYP            = "tl_typ";
    public static final String FIELD_TOPIC_ID       = "tl_topic_id";
    public static final String FIELD_TOPIC_NAME     = "tl_topic_name";
    public static final String FIELD_TITLE          = "tl_title";
    public static final String FIELD_LINK           = "tl_link";
    public static final String FIELD_PIC            = "tl_pic";
    public static final String FIELD_INTRODUCTION   = "tl_introduction";
    public static final String FIELD_NOTE           = "tl_note";
    public static final String FIELD_IS_POP         = "tl_is_pop";
    public static final String FIELD_CREATED        = "tl_created";
    public static final String FIELD_LOGO           = "tl_logo";
    public static final String FIELD_SOURCE         = "tl_source";

    /**
     * Returned by getCreated in place of a null created, so time comparisons always get a number.
     */
    private static final long                DEFAULT_CREATED = 1459505716000L;

    /**
     * 序号
     */
    @DatabaseField(columnName = FIELD_SEQ)
    private Long                             seq;
    /**
     * The uid column is unique, so the database refuses a second row with the same uid; seq has no
     * such constraint, and the table has no id column.
     */
    @DatabaseField(columnName = FIELD_UID, unique = true)
    private String                           uid;
    /**
     * 类型
     */
    @DatabaseField(columnName = FIELD_TYP)
    private Integer                          typ;
    /**
     * 专业主题 ID
     */
    @DatabaseField(columnName = FIELD_TOPIC_ID)
    private Long                             topicId;
    /**
     * 专业主题名字
     */
    @DatabaseField(columnName = FIELD_TOPIC_NAME)
    private String                           topicName;
    /**
     * 导语标题
     */
    @DatabaseField(columnName = FIELD_TITLE)
    private String                           title;
    /**
     * 导语链接
     */
    @DatabaseField(columnName = FIELD_LINK)
    private String                           link;
    /**
     * 导语配图
     */
    @DatabaseField(columnName = FIELD_PIC)
    private String                           pic;
    /**
     * 导语脚注
     */
    @DatabaseField(columnName = FIELD_INTRODUCTION)
    private String                           introduction;
    /**
     * 活动信息的 JSON
     */
    @DatabaseField(columnName = FIELD_NOTE)
    private String                           note;

    /**
     * 是否弹出，null 代表否
     */
    @DatabaseField(columnName = FIELD_IS_POP)
    private Boolean                          isPop;
    /**
     * 创建时间，默认填充为 2016/4/1 的毫秒值：1459505716000
     */
    @DatabaseField(columnName = FIELD_CREATED)
    private Long                             created;

    @DatabaseField(columnName = FIELD_LOGO)
    private String                           logo;

    @DatabaseField(columnName = FIELD_SOURCE)
    private String                           source;

    /**
     * Neither activity nor isSubscribe has a DatabaseField annotation, so ORMLite never stores
     * them; a Timeline read from the table starts with activity null and isSubscribe false.
     */
    private Activity                         activity;
    private boolean                          isSubscribe     = false;

    public Activity getActivity() {
        // 从 note 的 JSON 中延迟解析活动信息
        if (activity == null && !TextUtils.isEmpty(note)) {
            // The shared Gson comes from GsonHelper; Gson throws JsonSyntaxException if note is
            // not valid JSON for Activity.
            Gson gson = GsonHelper.getGsonInstance();
            // Because gson is declared as Gson, any non-null instance takes the else branch, which
            // parses through GsonInstrumentation.fromJson with the same note and target class.
            if (!(gson instanceof Gson)) {
                activity = (Activity) gson.fromJson(note, Activity.class);
            } else {
                activity = (Activity) GsonInstrumentation.fromJson(gson, note, Activity.class);
            }
        }
        return activity;
    }

    @NonNull
    public Long getCreated() {
        // A null created is reported as DEFAULT_CREATED and never as null, which is what the
        // NonNull annotation promises.
        return created == null ? DEFAULT_CREATED : created;
    }

    public String getIntroduction() {
        return introduction;
    }

    @NonNull
    public Boolean getIsPop() {
        // Returns Boolean.FALSE for null, so callers can unbox without a check.
        return isPop == null ? false : isPop;
    }

    public String getLink() {
        return link;
    }

    public String getLogo() {
        return logo;
    }

    public String getNote() {
        return note;
    }

    public String getPic() {
        return pic;
    }

    public Long getSeq() {
        return seq;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public Long getTopicId() {
        // A missing topic id reads as -1 rather than null.
        return topicId == null ? -1L:topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public Integer getTyp() {
        return typ;
    }

    public String getUid() {
        return uid;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    /**
     * Setting an activity directly skips parsing; getActivity then returns it without reading
     * note.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsPop(Boolean isPop) {
        this.isPop = isPop;
    }

    public void setIsSubscribe(boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSeq(Long seq) {
        this.seq = seq;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTyp(Integer typ) {
        this.typ = typ;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "Timeline{" + "seq=" + seq + ", uid='" + uid + '\'' + ", typ=" + typ + ", topicId=" + topicId + ", topicName='" + topicName + '\'' + ", title='" + title + '\'' + ", link='" + link + '\'' + ", pic='" + pic + '\'' + ", introduction='" + introduction + '\'' + ", note='" + note + '\'' + ", isPop=" + isPop + ", created=" + created + ", activity=" + activity + ", isSubscribe=" + isSubscribe + '}';
    }

    /**
     * Copies the fields of from into this object, replacing the cached activity and the
     * isSubscribe flag as well; logo and source are not copied and keep this object's values. from
     * must be non-null.
     */
    public void update(Timeline from) {
        this.seq = from.seq;
        this.uid = from.uid;
        this.typ = from.typ;
        this.topicId = from.topicId;
        this.topicName = from.topicName;
        this.title = from.title;
        this.link = from.link;
        this.pic = from.pic;
        this.introduction = from.introduction;
        this.note = from.note;
        this.isPop = from.isPop;
        this.created = from.created;
        // Copying activity along with note keeps the cache in step with the new note; without it,
        // getActivity would return the activity parsed from the old note.
        this.activity = from.activity;
        this.isSubscribe = from.isSubscribe;
    }

    /**
     * The activity a timeline entry points to, parsed from the entry's note (JSON).
     */
    public static class Activity implements Serializable {
        /**
         * These fields have no DatabaseField annotations; Gson fills them from the note JSON by
         * field name, and keys that are absent leave the fields null.
         */
        private Long id;
        private String title;
        private String url;
        private String image;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
