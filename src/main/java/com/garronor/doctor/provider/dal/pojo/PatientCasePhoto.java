/*
 * ORMLite row for a photo attached to a patient case in the patient_case_photo table, keyed by the
 * case_id column. All columns are nullable wrapper types. The primitive getters turn a null case
 * id, patient id or type into -1 and a null creation date into 0; photo id, index, path and note
 * come back as stored, possibly null. The copy constructor carries over all eight mapped fields,
 * so a copy saved again targets the same case_id row.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = PatientCasePhoto.TABLE_NAME)
public class PatientCasePhoto implements Serializable {

    public static final String FIELD_PATIENT_ID = "patient_id";

    public static final String TABLE_NAME = "patient_case_photo";

    /**
     * The primary key lives in the case_id column and is never generated, so callers must set it
     * through setCaseId before saving; each case id maps to at most one row.
     */
    @DatabaseField(columnName = "case_id", id = true)
    private Long id;

    @DatabaseField(columnName = FIELD_PATIENT_ID)
    private Long patientId;

    @DatabaseField(columnName = "photo_id")
    private Long photoId;

    @DatabaseField
    private String path;

    @DatabaseField
    private String note;

    @DatabaseField
    private Integer typ;

    @DatabaseField(columnName = "create_date")
    private Long created;

    @DatabaseField(columnName = "photo_index")
    private Integer photoIndex;

    /**
     * ORMLite builds rows through this no-argument constructor, so it must stay even though it
     * sets nothing.
     */
    public PatientCasePhoto() {

    }

    /**
     * Shallow field-by-field copy; passing null throws NullPointerException when other.photoId is
     * read.
     */
    public PatientCasePhoto(PatientCasePhoto other) {
        this.photoId = other.photoId;
        this.id = other.id;
        this.path = other.path;
        this.note = other.note;
        this.typ = other.typ;
        this.created = other.created;
        this.photoIndex = other.photoIndex;
        this.patientId = other.patientId;
    }

    public long getCaseId() {
        // An unsaved photo with no id reports -1 instead of throwing on unboxing.
        return id == null ? -1 : id;
    }

    public long getCreateDate() {
        // Reports 0 when no creation time has been set.
        return created == null ? 0 : created;
    }

    public Integer getIndex() {
        return photoIndex;
    }

    public String getNote() {
        return note;
    }

    public String getPath() {
        return path;
    }

    public long getPatientId() {
        return patientId == null ? -1 : patientId;
    }

    public Long getPhotoId() {
        return photoId;
    }

    public int getTyp() {
        return typ == null ? -1 : typ;
    }

    public void setCaseId(Long caseId) {
        this.id = caseId;
    }

    public void setCreateDate(Long createDate) {
        this.created = createDate;
    }

    public void setIndex(Integer photoIndex) {
        this.photoIndex = photoIndex;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public void setTyp(Integer typ) {
        this.typ = typ;
    }

    @Override
    public String toString() {
        // The typ field is printed under the label type.
        return "PatientCasePhoto{" +
                "photoId=" + photoId +
                ", id=" + id +
                ", path='" + path + '\'' +
                ", note='" + note + '\'' +
                ", type=" + typ +
                ", created=" + created +
                ", photoIndex=" + photoIndex +
                ", patientId=" + patientId +
                '}';
    }
}
