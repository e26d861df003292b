/*
 * One stored value of a case-record field for one patient, with its section, update time and extra
 * images; the field's own id, name and type come from CommonField. The patientId column forms a
 * unique combination with the inherited id, so a patient has one row per field. The value column
 * holds JSON that getUploadedUrlList reads in either of two list shapes, while images holds a JSON
 * list of ImageInfo. isNew has no column and only marks objects created from a bare CommonField.
 */
package com.garronor.doctor.provider.dal.pojo.base;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.garronor.doctor.provider.dal.pojo.patient.CommonField;
import com.garronor.doctor.provider.model.common.ImageInfo;
import com.landelin.hippo.utils.io.json.GsonHelper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The patient property describe some classic information
 * (the info in real cases).
 *
 */
public class BasePatientProperty extends CommonField implements Serializable{

	/** --------------------------Field start-------------------------- */
    public static final String FIELD_PATIENT_ID = "patientId";
	public static final String FIELD_UPDATE = "updated";
    public static final String FIELD_ID = "id";
	public static final String FIELD_SECTION = "section";
    public static final String FIELD_IMAGES = "images";

	/** --------------------------Field end-------------------------- */

	/**
	 * Patient's id in patient table.
	 */
	// With CommonField.id a unique combination: one row per patient and field.
	@DatabaseField(columnName = FIELD_PATIENT_ID, uniqueCombo = true)
	private Long patientId;

	/**
	 * Column names match the field names except for updated and images, which use the FIELD_
	 * constants.
	 */
	@DatabaseField(columnName = FIELD_SECTION)
	private Integer section;
	@DatabaseField
	private String value;
	@DatabaseField(columnName = FIELD_UPDATE)
	private Long updated;

    @DatabaseField(columnName = FIELD_IMAGES)
    private String images; // 自己添加的图片

	/**
	 * Not persisted, so a value loaded from the database always starts as false.
	 */
	private boolean isNew = false;

	
	public BasePatientProperty(){
		
	}
	
	/**
	 * Copies the inherited field data plus patientId, value, section and updated. images is not
	 * copied and isNew stays false.
	 */
	public BasePatientProperty(BasePatientProperty basePatientProperty){
		super(basePatientProperty);
		
		this.patientId = basePatientProperty.patientId;
		this.value = basePatientProperty.value;
		this.section = basePatientProperty.section;
		this.updated = basePatientProperty.updated;
		
	}

    /**
     * Builds an empty value for a field definition. patientId, value and images stay null until
     * set, and isNew is set to true.
     */
    public BasePatientProperty(CommonField commonField){
        super(commonField);
        this.isNew = true;
    }

    /**
     * 获取当前病历上传的图片的url
     */
    public ArrayList<String> getUploadedUrlList() {
        // First parses value as a JSON array of strings. If that fails, it parses value as an
        // array of ImageInfo and keeps each picUrl.
        if (value != null && value.length() > 0) {
            try {
                return GsonHelper.getGsonInstance().fromJson(value,
                        new TypeToken<ArrayList<String>>() {
                        }.getType());
            } catch (Exception e) {
                try {
                    ArrayList<ImageInfo> list = GsonHelper.getGsonInstance().fromJson(value,
                            new TypeToken<ArrayList<ImageInfo>>() {
                            }.getType());
                    ArrayList<String> urls = new ArrayList<String>();
                    for (ImageInfo info : list) {
                        urls.add(info.getPicUrl());
                    }
                    return urls;
                } catch (Exception ee) {
                    // Any parse failure in the fallback, or a null entry in its list, ends in an
                    // empty list rather than an exception.
                    return new ArrayList<String>();
                }
            }
        } else {
            return new ArrayList<String>();
        }
    }

	/**
	 * 获取当前病历上传的图片
	 */
	public ArrayList<ImageInfo> getUploadedImages() {

		// Unlike getUploadedUrlList, this has no fallback: malformed JSON in images makes Gson
		// throw to the caller. Null or empty images gives an empty list.
		if (images != null && images.length() > 0) {
			return GsonHelper.getGsonInstance().fromJson(images,
				new TypeToken<ArrayList<ImageInfo>>(){}.getType());
		}

		return new ArrayList<ImageInfo>();
	}

    /**
     * 获取当前病历上传的图片对象的json
     */
    public String getImagesJson() {
        return images;
    }

	public Long getPatientId() {
		return patientId;
	}
	public Integer getSection() {
		return section;
	}
	public String getValue() {
		return value;
	}
	public Long getUpdated() {
		return updated;
	}
	public void setPatientId(Long patientId) {
		this.patientId = patientId;
	}
	public void setSection(Integer section) {
		this.section = section;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void setUpdated(Long updated) {
		this.updated = updated;
	}

	public boolean isNew() {
		return isNew;
	}

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setImages(String images) {
        this.images = images;
	}

	@Override
	public String toString() {
		// Leaves out images and isNew. id, name and type are the fields inherited from
		// CommonField.
		return "BasePatientProperty{" +
				"id=" + id +
				", patientId=" + patientId +
				", name='" + name + '\'' +
				", value='" + value + '\'' +
				", typ=" + type +
				", section=" + section +
				", updated=" + updated +
				'}';
	}
}
