/*
 * Holds one treatment-book entry as an ORMLite row in the treatment_book table, with column names
 * exposed as constants for building queries. Scalar fields map straight to columns, while the
 * photo list and image list live in memory and are stored as JSON text in the photo and images
 * columns. toDatabase must run before a save so that photo reflects photos, and fromDatabase must
 * run after a load so that photos and imageInfos are filled; otherwise those lists stay null.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.model.common.ImageInfo;
import com.landelin.hippo.utils.io.json.GsonHelper;
import com.landelin.hippo.utils.log.Logger;

import java.io.Serializable;
import java.util.List;

/**
 * 诊疗手册
 */
@DatabaseTable(tableName = com.garronor.doctor.provider.dal.pojo.TreatmentBook.TABLE_NAME)
public class TreatmentBook implements Serializable {

	public static final String TABLE_NAME = "treatment_book";

	public static final String TAG = "TreatmentBook";

	public static final String FIELD_DEPART_ID = "book_depart_id";

	public static final String FIELD_ID = "book_id";

	public static final String FIELD_DOCTOR_ID = "book_doctor_id";

	public static final String FIELD_CREATED = "book_created";

	public static final String FIELD_UPDATED = "book_updated";

	public static final String FIELD_PATIENT_ID = "book_patient_id";

	public static final String FIELD_NOTE = "book_note";

	public static final String FIELD_VISITED = "book_visited";

	public static final String FIELD_PHOTOS = "book_photos";

	public static final String FIELD_SEQ = "book_seq";

	public static final String FIELD_IMAGES = "book_images";

	//部门ID
	@DatabaseField(columnName = FIELD_DEPART_ID)
	private Long departId;

	/**
	 * The uniqueCombo flag puts this column into the table's unique index, so a second row with
	 * the same id value is rejected on insert.
	 */
	@DatabaseField(columnName = FIELD_ID,uniqueCombo = true)
	private Long id;

	//医生信息
	@DatabaseField(columnName = FIELD_DOCTOR_ID)
	private Long doctorId;

	@DatabaseField(columnName = FIELD_CREATED)
	private Long created;

	@DatabaseField(columnName = FIELD_UPDATED)
	private Long updated;

	//患者ID
	@DatabaseField(columnName = FIELD_PATIENT_ID)
	private Long patientId;

	//备注
	@DatabaseField(columnName = FIELD_NOTE)
	private String note;

	//就诊时间
	@DatabaseField(columnName = FIELD_VISITED)
	private Long visited;

	//照片
	@DatabaseField(columnName = FIELD_PHOTOS)
	private String photo;

	/**
	 * Not annotated, so not stored directly; toDatabase turns it into JSON in photo and
	 * fromDatabase rebuilds it from there.
	 */
	private List<String> photos;

	@DatabaseField(columnName = FIELD_SEQ)
	private Long seq;

	@DatabaseField(columnName = FIELD_IMAGES)
	private String images;

	/**
	 * In-memory form of images, filled only by fromDatabase or setImageInfos; no method here
	 * writes it back into images.
	 */
	private List<ImageInfo> imageInfos;

    /**
     * photos 持久化至数据库
     */
    public void toDatabase() {
        try {
            // Gson writes a null list as the text null, so even with photos unset photo ends up a
            // non-null string.
            photo = GsonHelper.getGsonInstance().toJson(photos);
        }
        catch (Exception exception) {
            // A failed serialisation is only logged, so photo keeps its previous value and the
            // caller gets no signal.
            Logger.w(TAG, exception);
        }
    }

	/**
	 * 从数据库加载photos和imageInfos
	 */
	public void fromDatabase()
	{
		try
		{
			// Both parses share one try block, so malformed JSON in photo skips the images parse
			// and imageInfos keeps its old value; a null column gives a null list, since Gson
			// returns null for null input.
			photos = GsonHelper.getGsonInstance().fromJson(photo,new TypeToken<List<String>>(){}.getType());
			imageInfos = GsonHelper.getGsonInstance().fromJson(images,new TypeToken<List<ImageInfo>>(){}.getType());
		}
		catch (Exception exception) {
			Logger.w(TAG, exception);
		}
	}

	public void syncDepartId()
	{
		// Replaces a missing department with -1, e.g. a null departId becomes -1, while any
		// existing value, even 0, is left alone.
		if (departId == null)
			departId = -1L;
	}


	public Long getCreated() {
		return created;
	}

	public Long getDepartId() {
		return departId;
	}

	public Long getDoctorId() {
		return doctorId;
	}

	public Long getId() {
		return id;
	}

	public List<ImageInfo> getImageInfos() {
		return imageInfos;
	}

	public String getImages() {
		return images;
	}

	public String getNote() {
		return note;
	}

	public Long getPatientId() {
		return patientId;
	}

	public String getPhoto() {
		return photo;
	}

	public List<String> getPhotos() {
		return photos;
	}

	public Long getSeq() {
		return seq;
	}

	public Long getUpdated() {
		return updated;
	}

	public Long getVisited() {
		return visited;
	}

	public void setCreated(Long created) {
		this.created = created;
	}

	public void setDepartId(Long departId) {
		this.departId = departId;
	}

	public void setDoctorId(Long doctorId) {
		this.doctorId = doctorId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImageInfos(List<ImageInfo> imageInfos) {
		this.imageInfos = imageInfos;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setPatientId(Long patientId) {
		this.patientId = patientId;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}

	public void setSeq(Long seq) {
		this.seq = seq;
	}

	public void setUpdated(Long updated) {
		this.updated = updated;
	}

	public void setVisited(Long visited) {
		this.visited = visited;
	}

	@Override
	public String toString() {
		return "TreatmentBook{" +
				"id=" + id +
				", departId=" + departId +
				", doctorId=" + doctorId +
				", patientId=" + patientId +
				", note='" + note + '\'' +
				", visited=" + visited +
				", photo='" + photo + '\'' +
				", photos=" + photos +
				", seq=" + seq +
				", created=" + created +
				", updated=" + updated +
				'}';
	}
}
