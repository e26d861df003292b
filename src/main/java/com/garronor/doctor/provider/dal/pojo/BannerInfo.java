/*
 * An ORMLite row for the bannerInfo table describing one banner: title, picture, link, two
 * ordering numbers, an enabled flag, an optional promotion flag, and update and creation times.
 * Objects come from three constructors: the no-arg one, which ORMLite needs to build rows; the
 * all-fields one; or a field-by-field copy of another banner.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = BannerInfo.TABLE_NAME)
public class BannerInfo implements Serializable{

    public static final String TABLE_NAME = "bannerInfo";
    private static final String TAG = "BannerInfo";

    /**
     * id = true makes this the primary key, supplied by the caller rather than generated. Two
     * banners with the same id therefore map to one row.
     */
    @DatabaseField(id = true)
    private long id;

    @DatabaseField(columnName = FIELD_TITLE)
    private String title;

    @DatabaseField(columnName = FIELD_PIC)
    private String pic;

    @DatabaseField(columnName = FIELD_URL)
    private String url;

    /**
     * Primitive int, so a banner made by the no-arg constructor stores 0 here and in position.
     */
    @DatabaseField(columnName = FIELD_SEQUENCE)
    private int sequence;

    @DatabaseField(columnName = FIELD_POSITION)
    private int position;

    /**
     * Primitive boolean, so it reads false until set.
     */
    @DatabaseField(columnName = FIELD_ENABLE)
    private boolean enable;

    /**
     * Boxed, unlike enable, so it can be null; toString then prints null for it.
     */
    @DatabaseField(columnName = FIELD_IS_PROMOTION)
    private Boolean isPromotion;

    /**
     * No columnName is given here or on created, so ORMLite names each column after its field.
     */
    @DatabaseField
    private long updated;

    @DatabaseField
    private long created;

    /**
     * Declared after the fields that use them. As compile-time constants, they are still valid
     * inside the annotations above.
     */
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_PIC = "pic";
    public static final String FIELD_URL = "url";
    public static final String FIELD_SEQUENCE = "sequence";
    public static final String FIELD_POSITION = "position";
    public static final String FIELD_ENABLE = "enable";
    public static final String FIELD_IS_PROMOTION = "isPromotion";

    public BannerInfo(){}

    /**
     * Sets all ten stored fields; isPromotion may be passed as null.
     */
    public BannerInfo(long id, String title, String pic, String url, int sequence, int position, boolean enable, Boolean isPromotion, long updated, long created) {
        this.id = id;
        this.title = title;
        this.pic = pic;
        this.url = url;
        this.sequence = sequence;
        this.position = position;
        this.enable = enable;
        this.isPromotion = isPromotion;
        this.updated = updated;
        this.created = created;
    }

    /**
     * Copies through the getters, so the copy shares the same title, pic and url String references
     * and the same Boolean object.
     */
    public BannerInfo(BannerInfo info){
        this.id = info.getId();
        this.title = info.getTitle();
        this.pic = info.getPic();
        this.url = info.getUrl();
        this.sequence = info.getSequence();
        this.position = info.getPosition();
        this.enable = info.isEnable();
        this.isPromotion = info.getIsPromotion();
        this.updated = info.getUpdated();
        this.created = info.getCreated();
    }

    public long getCreated() {
        return created;
    }

    public long getId() {
        return id;
    }

    public Boolean getIsPromotion() {
        return isPromotion;
    }

    public String getPic() {
        return pic;
    }

    public int getPosition() {
        return position;
    }

    public int getSequence() {
        return sequence;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdated() {
        return updated;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * This int overload widens the value to long, with the same effect as setCreated(long). A call
     * with an int argument resolves to this overload.
     */
    public void setCreated(int created) {
        this.created = created;
    }
    public void setCreated(long created) {
        this.created = created;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsPromotion(Boolean isPromotion) {
        this.isPromotion = isPromotion;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Lists every stored field, printing null for absent strings or a null isPromotion.
     */
    @Override
    public String toString() {
        return "BannerInfo{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", pic='" + pic + '\'' +
                ", url='" + url + '\'' +
                ", sequence=" + sequence +
                ", position=" + position +
                ", enable=" + enable +
                ", isPromotion=" + isPromotion +
                ", updated=" + updated +
                ", created=" + created +
                '}';
    }
}
