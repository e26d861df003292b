/*
 * Abstract patient record that ORMLite stores in the columns named by the FIELD_ constants and
 * that Gson reads from JSON, where price arrives as "priceInCent". The nested property, subInfo
 * and baseInfo objects have no column annotations, so fillProperty, setPatientSubInfo and
 * setPatientBaseInfo copy their values into the flat column fields; each nested object must be set
 * before its copy method runs. Most getters turn null columns into sentinels (-1, 0, false, "" or
 * APPROVED_FREE) so callers get primitives. The last message, draft and unread count are held only
 * in memory, and they drive getSeq and needShowInMessageList. Pinyin sorting keys on the display
 * name, which prefers cname over name.
 */
package com.garronor.doctor.provider.dal.pojo.base;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.garronor.doctor.provider.dal.pojo.patient.BaseInfo;
import com.garronor.doctor.provider.dal.pojo.patient.Property;
import com.garronor.doctor.provider.dal.pojo.patient.SubInfo;
import com.garronor.doctor.provider.model.view.patient.BaseMessageViewModel;
import com.garronor.doctor.provider.model.view.patient.MsgDraftViewModel;
import com.wangjie.androidbucket.core.collecion.PinyinKeySortable;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.utils.string.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Patient base database class.
 *
 */
public abstract class BasePatient implements PinyinKeySortable, Serializable{

	private static final String TAG = BasePatient.class.getSimpleName();

	/** --------------------------Field start-------------------------- */
    /** Table name. */
    public static final String TABLE_NAME = "Patient";
    /** 病历ID */
    public static final String FIELD_PATIENT_ID = "patientId";
    /** 姓名 */
    public static final String FIELD_NAME = "name";
    /** 关注状态 */
    public static final String FIELD_APPROVED = "approved";
    /** 订单开始日期 */
    public static final String FIELD_START_TIME = "orderStartDate";
    /** 订单结束日期 */
    public static final String FIELD_END_TIME = "orderEndDate";
    /** 实付金额 */
    public static final String FIELD_PRICE = "price";
    /** 默认头像地址 */
    public static final String FIELD_THUMBNAIL = "thumbnail";
    /** 手机 */
    public static final String FIELD_PHONE = "phone";
    /** 病友别名 */
    public static final String FIELD_ALIAS = "alias";
    /** 预加入时间 */
    public static final String FIELD_EXPECTED = "expected";
    /** 是否加急 */
    public static final String FIELD_URGENT = "urgent";
    /** 上次消息更新时间 */
    public static final String FIELD_LAST_UPDATE = "msgLastUpdated";
    /** 收藏夹状态 */
    public static final String FIELD_FAVORITE = "favorite";
    /** 微信病历 */
    public static final String FIELD_IS_WEIXIN = "is_weixin";
    /** 上次清空病历时间 */
    public static final String FIELD_LAST_CASE_CLEAR_TIME = "last_case_clear_tm";
    /** 分组IDs */
    public static final String FIELD_GROUP_ID = "gid";
    /** 分组NAME */
    public static final String FIELD_GROUP_NAME = "groupName";
    /** 病人真实姓名 */
    public static final String FIELD_C_NAME = "cname";
    /** 病人性别 */
    public static final String FIELD_GENDER = "gender";
    /** 病人ID NO.*/
    public static final String FIELD_HOSPITAL_NUMBER = "hospitalNumber";
    /** 创建时间 */
    public static final String FIELD_CREATED = "created";
    /** 更改时间 */
    public static final String FIELD_UPDATED = "updated";
    /** 床号 */
    public static final String FIELD_BED_NO = "bedNo";
    /** 确诊 */
    public static final String FIELD_DIAGNOSES = "diagnoses";
    /** 类型 */
    public static final String FIELD_PAYMENT = "payment";
    // 是否在消息列表中显示
    public static final String FIELD_NEED_SHOW_IN_LIST = "isNeedShowInMessageList";
    // 就诊时间
    public static final String FIELD_VISIT_DATE = "visitDate";
    // 生日
    public static final String FIELD_BIRTH = "birth";
    // 未读标记
    public static final String FIELD_IS_READ = "isUnread";
    /** 可回复消息条数 */
    public static final String FIELD_CONSULT_MSG_LEFT = "consultMessageLeft";
    /** 回访会员类型 */
    public static final String FIELD_VIPTYPE = "vipType";
    /** 病人状态 */
    public static final String FIELD_STATUS = "status";
    /** 赠送服务 */
    public static final String FIELD_TIRAL_SERVICE_COUNT = "trialServiceCount";

    public static final Long VALUE_SUPPORT_ID = 0L;
    /** --------------------------Field end-------------------------- */

    @DatabaseField(columnName = FIELD_NAME)
    private String name;

	/** 患者真实姓名 */
    @DatabaseField(columnName = FIELD_C_NAME)
    private String cname;

	/** 头像 */
    @DatabaseField(columnName = FIELD_THUMBNAIL)
    private String thumbnail;

    /** 手机 */
    @DatabaseField(columnName = FIELD_PHONE)
    private String phone;

	/** 患者性别*/
    @DatabaseField(columnName = FIELD_GENDER)
    private Integer gender;

    /** 备注名 */
    @DatabaseField(columnName = FIELD_ALIAS)
    private String alias;

	/** 关注状态 */
    @DatabaseField(columnName = FIELD_APPROVED)
    private Long subscribeStatus;

	/** 预加入时间 */
    @DatabaseField(columnName = FIELD_EXPECTED)
    private Long expected;

	/** 状态 */
    @DatabaseField(columnName = FIELD_STATUS)
    private Long status;

    /** 订单开始日期 */
    @DatabaseField(columnName = FIELD_START_TIME)
    private Long startDate;

    /** 订单结束日期 */
    @DatabaseField(columnName = FIELD_END_TIME)
    private Long endDate;

    /** 是否加急 */
    @DatabaseField(columnName = FIELD_URGENT)
    private Boolean urgent = false;

    /** 上次消息更新时间 */
    @DatabaseField(columnName = FIELD_LAST_UPDATE)
    private Long msgLastUpdated;

	/** 收藏状态 */
    @DatabaseField(columnName = FIELD_FAVORITE)
    private Boolean favorite;

    /** 实付金额 */
    @DatabaseField(columnName = FIELD_PRICE)
    @SerializedName("priceInCent")
    private Long price;

    /** 分组id */
    @DatabaseField(columnName = FIELD_GROUP_ID)
    private Long groupId;

    /** 分组name */
    @DatabaseField(columnName = FIELD_GROUP_NAME)
    private String groupName;

	/** 最后一次清除病历的时间戳 */
    @DatabaseField(columnName = FIELD_LAST_CASE_CLEAR_TIME)
    private Long lastCaseClearTm;

    /** 是否微信病人 */
    @DatabaseField(columnName = FIELD_IS_WEIXIN)
    private Boolean isWeixin;

    /** 就近事件日期展示 */
    @DatabaseField
    public String closestEventDateStr = "";

    /**
     * Filled from the property object by fillProperty and copied by the copy constructor.
     */
    @DatabaseField(columnName = FIELD_HOSPITAL_NUMBER)
    private String hospitalNo;

    /**
     * The database default is "0", but the getter returns the raw Integer, so an object built in
     * memory without a set value reports null.
     */
    @DatabaseField(columnName = FIELD_TIRAL_SERVICE_COUNT, defaultValue = "0")
    private Integer trialServiceCount;

    /** 创建时间 */
    @DatabaseField(columnName = FIELD_CREATED)
    private Long created;

    /** 更改时间 */
    @DatabaseField(columnName = FIELD_UPDATED)
    private Long updated;

    /**
     * Like diagnoses and hospitalNo, this is overwritten from property by fillProperty.
     */
    @DatabaseField(columnName = FIELD_BED_NO)
	private String bedNo;

    @DatabaseField(columnName = FIELD_DIAGNOSES)
	private String diagnoses;

    /**
     * Written from subInfo by setPatientSubInfo; getPayment reads null as 0.
     */
    @DatabaseField(columnName = FIELD_PAYMENT)
	private Integer payment;

    /**
     * Null means no explicit choice, and needShowInMessageList then derives the answer from the
     * subscribe status, draft and last message.
     */
    @DatabaseField(columnName = FIELD_NEED_SHOW_IN_LIST)
	private Boolean isNeedShowInMessageList;

    /**
     * Written from subInfo by setPatientSubInfo; getVipType turns null into 0 even though the
     * column default already covers stored rows.
     */
    @DatabaseField(columnName = FIELD_VIPTYPE, defaultValue = "0")
    private Integer vipType;

    // 就诊时间
    @DatabaseField(columnName = FIELD_VISIT_DATE)
    private Long visitDate;

    // 生日
    @DatabaseField(columnName = FIELD_BIRTH)
    private Long birth;

    // 患者与医生消息是否已读标记
    @DatabaseField(columnName = FIELD_IS_READ, defaultValue = "0")
    private Boolean isRead;

    /**可回复消息条数 */
	@DatabaseField(columnName = FIELD_CONSULT_MSG_LEFT, defaultValue =  "0")
    private Long consultMessageLeft;

    /** 分组IDs */
	private List<Long> groupIds;

    /** 真实病历 */
	private Property property;

	/** 服务信息 */
    private SubInfo subInfo;

	/** 基本病历 */
    private BaseInfo baseInfo;
    /** 最新的一条消息*/
    private BaseMessageViewModel lastMessage;
    /** 未读数*/
    private long unReadCount;
    /** 草稿信息*/
    private MsgDraftViewModel draftMessage;

    /**
     * Returns the raw value, which may be null, unlike getBirth, which turns null into -1.
     */
    @Nullable
    public Long getBirthday() {
        return birth;
    }

    /**
     * The status of subscribe.
     */
    public interface SubscribeStatus {
    	/** 免费关注. */
    	public static final int FREE = 1;
        /** 付费关注已过期 */
        public static final int PAST_DUE = 3;
    	public static final int CONFINE = 5;
    }

    /**
     * A subscribe status of 0 gets special handling: getLastMessage supplies a placeholder message
     * for it, and needShowInMessageList always shows it.
     */
    public static final int APPROVED_NOT_VALIDATED = 0;

    /**
     * 患者已付费，有效期内
     */
    public static final int APPROVED_PAID = 2;

    /**
     * 患者已付费 有效期已过
     */
    public static final int APPROVED_OUT_DATE = 3;

    /**
     * 患者已被拉黑
     */
    public static final int APPROVED_IGNORE = 4;

    /**
     * 免费试用
     */
    public static final int APPROVED_FREE_TRIAL = 5;

    /**
     * 患者微信未关注公众号
     */
    public static final int APPROVED_WEIXIN_NOT_FOLLOW = 6;

    /**
     * 患者未付费 历史数据
     */
    public static final int APPROVED_HISTORY = 7;

    /**
     * 免费关注
     */
    public static final int APPROVED_FREE = 1;

    public interface VipType {
    	/** 包月 */
        int VIP_MONTH = 1;
    	/** 按次 */
    	int VIP_TIMES = 2;
    	/** 电话回访 */
    	int VIP_PHONE = 4;
	}

    public BasePatient() {
    }

	/**
	 * Copies the scalar columns and the groupIds reference, so both objects share one list. The
	 * nested property, subInfo and baseInfo objects, the last message, draft, unread count and
	 * trialServiceCount are not carried over and stay at their defaults.
	 */
	public BasePatient(BasePatient that) {
		this.name = that.name;
		this.thumbnail = that.thumbnail;
		this.phone = that.phone;
		this.alias = that.alias;
		this.subscribeStatus = that.subscribeStatus;
		this.expected = that.expected;
		this.status = that.status;
		this.startDate = that.startDate;
		this.endDate = that.endDate;
		this.urgent = that.urgent;
		this.msgLastUpdated = that.msgLastUpdated;
		this.favorite = that.favorite;
		this.price = that.price;
		this.groupId = that.groupId;
		this.groupName = that.groupName;
		this.cname = that.cname;
		this.lastCaseClearTm = that.lastCaseClearTm;
		this.isWeixin = that.isWeixin;
		this.closestEventDateStr = that.closestEventDateStr;
		this.gender = that.gender;
		this.updated = that.updated;
		this.created = that.created;
		this.payment = that.payment;
		this.isNeedShowInMessageList = that.isNeedShowInMessageList;
		this.visitDate = that.visitDate;
		this.birth = that.birth;
		this.isRead = that.isRead;
		this.consultMessageLeft = that.consultMessageLeft;
		this.groupIds = that.groupIds;
		this.hospitalNo = that.hospitalNo;
		// bedNo and diagnoses are read through their getters rather than the fields, so a subclass
		// override of those getters affects the copy.
		this.bedNo = that.getBedNo();
		this.diagnoses = that.getDiagnoses();
		this.vipType = that.vipType;
    }

    /**
     * Subclasses supply the identifier, since no id column is declared here.
     */
    public abstract Long getId();

    /**
     * Requires property to be non-null, otherwise a NullPointerException is thrown. Null values in
     * property overwrite existing column values.
     */
    public void fillProperty() {
    	this.visitDate = property.getVisitDate();
    	this.diagnoses = property.getDiagnoses();
    	this.bedNo = property.getBedNo();
    	this.hospitalNo = property.getHospitalNo();
    }

    /**
     * Requires subInfo to be set first through setSubInfo. All seven subscription fields are
     * replaced, including with nulls.
     */
    public void setPatientSubInfo() {
        this.subscribeStatus = this.subInfo.getSubscribeStatus();
        this.payment = this.subInfo.getPayment();
        this.price = this.subInfo.getPriceInCent();
        this.startDate = this.subInfo.getStartDate();
        this.endDate = this.subInfo.getEndDate();
        this.consultMessageLeft = this.subInfo.getConsultMessageLeft();
        this.vipType = this.subInfo.getVipType();
    }


    /**
     * Requires baseInfo to be set first through setBaseInfo. Identity, contact, gender, birth,
     * avatar, WeChat and favorite fields are overwritten as a group.
     */
    public void setPatientBaseInfo() {
        this.name = this.baseInfo.getName();
        this.cname = this.baseInfo.getCname();
        this.phone = this.baseInfo.getPhone();
        this.alias = this.baseInfo.getAlias();
        this.gender = this.baseInfo.getGender();
        this.birth = this.baseInfo.getBirth();
        this.thumbnail = this.baseInfo.getThumbnail();
        this.isWeixin = this.baseInfo.getIsWeixin();
        this.favorite = this.baseInfo.getFavorite();
    }

    public String getAlias() {
        return alias;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    /**
     * (non-Javadoc)
     * 
     * @see PinyinKeySortable#getPendKey()
     */
    @Override
    public String getPendKey() {
        // Sort key for PinyinKeySortable, taken from the first character of getDisplayName, so
        // patients with a real name sort by it rather than by name.
        return StringUtils.getFirstChar(getDisplayName());
    }

    public String getBedNo() {
        return bedNo;
    }

    public String getDiagnoses() {
        return diagnoses;
    }

    public String getHospitalNo() {
        return hospitalNo;
    }

    /**
     * Null is reported as 0, so records without a creation time sort as the oldest.
     */
    public Long getCreated() {
        long r;
        if (created != null) {
            r = created;
        } else {
            r = 0L;
        }
        return r;
    }

    /**
     * A missing count reads as 0 remaining messages rather than null.
     */
    public Long getConsultMessageLeft() {
        long r;
        if (consultMessageLeft != null) {
            r = consultMessageLeft;
        } else {
            r = 0L;
        }
        return r;
    }

    /**
     * -1 stands for an unknown birth date; use getBirthday to tell null apart from a stored value.
     */
    public Long getBirth() {
        return (birth == null) ? -1 : birth;
    }

    /**
     * A row without the flag counts as unread (false).
     */
    public Boolean isRead() {
        boolean r;
        if (isRead != null) {
            r  = isRead;
        } else {
            r = false;
        }
        return r;
    }

    /**
     * An empty or null cname falls back to getName, which gives "" when name is also null. For
     * example, cname "" with name "Li" returns "Li".
     */
    public String getDisplayName() {
        if (ABTextUtil.isEmpty(this.cname)) {
            return getName();
        }
        return this.cname;
    }
    
	/**
	 * Null or -1 returns the caller's default, and 1 returns the male label. Every other value,
	 * such as 0 or 2, returns the female label.
	 */
	public String getGenderDesc(String defaultStr) {
        if (gender == null || -1 == gender) {
            return defaultStr;
        }
        if (1 == gender) {
            return "男";
        }
        return "女";
    }

    @Nullable
    public Integer getNullableGender(){
        return gender;
    }

    /**
     * -1 stands for an unknown gender, matching the check in getGenderDesc.
     */
    public int getGender() {
        return gender == null ? -1 : gender;
    }

	/**
	 * Amount in cents, since Gson fills this field from "priceInCent"; null reads as 0.
	 */
	public long getPrice() {
		return price == null ? 0 : price;
	}

	/**
	 * A missing status reads as APPROVED_FREE (1), not APPROVED_NOT_VALIDATED (0), so unset
	 * patients never get the not-validated handling elsewhere.
	 */
	public long getSubscribeStatus() {
        return subscribeStatus == null ? APPROVED_FREE : subscribeStatus;
	}

	public long getExpected() {
        return expected == null ? -1L : expected;
	}

	public long getStatus() {
        return status == null ? -1L : status;
	}

	public long getStartDate() {
        return startDate == null ? -1L : startDate;
	}

	public long getEndDate() {
        return endDate == null ? -1L : endDate;
	}

	public boolean isUrgent() {
        return urgent == null ? false : urgent;
	}

	public long getMsgLastUpdated() {
        return msgLastUpdated == null ? -1L : msgLastUpdated;
	}

	public boolean isFavorite() {
        return favorite == null ? false : favorite;
	}

    /**
     * @return the unReadCount
     */
    public long getUnReadCount() {
        return unReadCount;
    }

    /**
     * @param unReadCount the unReadCount to set
     */
    public void setUnReadCount(long unReadCount) {
        this.unReadCount = unReadCount;
    }

    /**
     * @return the lastMessage
     */
    public BaseMessageViewModel getLastMessage() {
        // When no message is stored and the status is 0, a new empty BaseMessageViewModel is
        // returned on each call without being kept. For any other status the result can be null.
        if (null == lastMessage) {
            if (getSubscribeStatus() == APPROVED_NOT_VALIDATED) {
                return new BaseMessageViewModel();
            } else {
                return lastMessage;
            }

        } else {
            return lastMessage;
        }
    }

    /**
     * @param lastMessage the lastMessage to set
     */
    public void setLastMessage(BaseMessageViewModel lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * @param alias the alias to set
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * @return the groupIds
     */
    public List<Long> getGroupIds() {
        return groupIds;
    }

    /**
     * @param groupIds the groupIds to set
     */
    public void setGroupIds(List<Long> groupIds) {
        this.groupIds = groupIds;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Raw column value, which may be null. getGroupId maps null to -1.
     */
    public Long getGroupIdReal() {
        return groupId;
    }

    public long getGroupId() {
        return groupId == null ? -1L : groupId;
	}


    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes cname, which getDisplayName prefers, so this changes what the list shows without
     * touching name.
     */
    public void setDisplayName(String displayName) {
        this.cname = displayName;
    }

	public void setSubscribeStatus(long subscribeStatus) {
		this.subscribeStatus = subscribeStatus;
	}

    public void setConsultMessageLeft(Long consultMessageLeft) {
        this.consultMessageLeft = consultMessageLeft;
    }

	public void setExpected(long expected) {
		this.expected = expected;
	}

	public void setStatus(long status) {
		this.status = status;
	}

    /**
     * @param price the price to set
     */
    public void setPrice(long price) {
        this.price = price;
    }

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public void setUrgent(boolean urgent) {
		this.urgent = urgent;
	}

	public void setMsgLastUpdated(long msgLastUpdated) {
		this.msgLastUpdated = msgLastUpdated;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

    /**
     * @return the groupName
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * @param groupName the groupName to set
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * @return the property
     */
    public Property getProperty() {
        return property;
    }

    /**
     * @param property the property to set
     */
    public void setProperty(Property property) {
        this.property = property;
    }


    /**
     * @return the isNeedShowInMessageList
     */
    public Boolean needShowInMessageList() {
        
    	// Without an explicit flag, status 0 is always shown, and any other status is shown only
    	// if a draft or last message exists. For example, status 2 with no draft and no message
    	// returns false. An explicit flag, even false, wins over all of this.
    	if (null == isNeedShowInMessageList) {
            if (getSubscribeStatus() == APPROVED_NOT_VALIDATED) {
                return true;
            } else if (getDraftMessage() != null || getLastMessage() != null) {
                return true;
            } else {
                return false;
            }
        }

        return isNeedShowInMessageList;
    }

    /**
     * @return the isNeedShowInMessageList
     */
    public Boolean getIsNeedShowInMessageList() {

        return isNeedShowInMessageList;
    }

    /**
     * @param isNeedShowInMessageList the isNeedShowInMessageList to set
     */
    public void setIsNeedShowInMessageList(Boolean isNeedShowInMessageList) {
        this.isNeedShowInMessageList = isNeedShowInMessageList;
    }

    public String getCname() {
		return cname;
	}

    public long getLastCaseClearTm() {
		// Null reads as 0, meaning the case record was never cleared.
		return lastCaseClearTm == null ? 0 : lastCaseClearTm;
	}

    /**
     * @return the draftMessage
     */
    public MsgDraftViewModel getDraftMessage() {
        return draftMessage;
    }

    /**
     * @param draftMessage the draftMessage to set
     */
    public void setDraftMessage(MsgDraftViewModel draftMessage) {
        this.draftMessage = draftMessage;
    }

    public void setCname(String cname) {
		this.cname = cname;
	}

	public void setLastCaseClearTm(long lastCaseClearTm) {
    	this.lastCaseClearTm = lastCaseClearTm;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
    public String getName() {
        // Never returns null, which keeps getDisplayName and getPendKey free of null names.
        return (this.name != null) ? this.name : "";
	}
	public long getUpdated() {
        return (this.updated == null) ? 0 : this.updated;
	}

    /**
     * Lets callers pick their own fallback where 0 would be misleading.
     */
    public long getUpdated(long defaultVal) {
        return (this.updated == null) ? defaultVal : this.updated;
    }

	public void setUpdated(Long updated) {
		this.updated = updated;
	}

	public void setCreated(Long created) {
		this.created = created;
	}

    public void setGender(int gender) {
        this.gender = gender;
	}

	/**
	 * Only a stored status of APPROVED_IGNORE (4) blocks. A null status is not blocked, even
	 * though getSubscribeStatus reports it as free.
	 */
	public boolean isBlock() {
		if (null != this.subscribeStatus && this.subscribeStatus == APPROVED_IGNORE) {
			return true;
		}
		return false;
	}

    public boolean isWeixin() {
        // A missing flag is treated as a WeChat patient (true), the opposite of the false default
        // used by the other Boolean getters.
        return this.isWeixin == null ? true : isWeixin;
    }

	public void setIsWeixin(boolean isWeixin) {
		this.isWeixin = isWeixin;
    }

    public void setHospitalNo(String hospitalNo) {
        this.hospitalNo = hospitalNo;
    }

    public void setBedNo(String bedNo) {
        this.bedNo = bedNo;
	}

    public void setDiagnoses(String diagnoses) {
        this.diagnoses = diagnoses;
	}

    /**
     * Sort sequence for the message list: the latest of the record update time, the last message's
     * creation time and the draft's update time, with each missing part counting as 0. For
     * example, updated 100, a message at 250 and no draft give 250. It reads the lastMessage field
     * directly, so the placeholder from getLastMessage is not involved.
     */
    public long getSeq() {
        long seq = Math.max(getUpdated(), lastMessage == null ? 0 : lastMessage.getCreated());
        seq = Math.max(seq, draftMessage == null ? 0 : draftMessage.getUpdate());
        return seq;
	}

	public void setPayment(Integer payment) {
        this.payment = payment;
	}

    public void setRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public void setVisitDate(Long visitDate) {
        this.visitDate = visitDate;
	}

    public void setBirth(Long birth) {
        this.birth = birth;
	}

	public Long getVisitDate() {
		// -1 stands for no visit date.
		return visitDate==null?-1:visitDate;
	}

	public int getPayment() {
        return payment == null ? 0 : payment;
	}

    public Integer getVipType() {
        // Null reads as 0, which matches none of the VipType constants.
        return vipType == null ? 0 : vipType;
    }

    public void setVipType(Integer vipType) {
        this.vipType = vipType;
	}

    @Override
    public String toString() {
        // Includes the nested objects through their own toString and the in-memory message state.
        // It writes nulls as "null" rather than applying the getters' defaults.
        return "BasePatient{" +
                "name='" + name + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", phone='" + phone + '\'' +
                ", alias='" + alias + '\'' +
                ", subscribeStatus=" + subscribeStatus +
                ", expected=" + expected +
                ", status=" + status +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", urgent=" + urgent +
                ", msgLastUpdated=" + msgLastUpdated +
                ", favorite=" + favorite +
                ", price=" + price +
                ", groupId=" + groupId +
                ", groupName='" + groupName + '\'' +
                ", cname='" + cname + '\'' +
                ", lastCaseClearTm=" + lastCaseClearTm +
                ", isWeixin=" + isWeixin +
                ", closestEventDateStr='" + closestEventDateStr + '\'' +
                ", gender=" + gender +
                ", hospitalNo='" + hospitalNo + '\'' +
                ", updated=" + updated +
                ", created=" + created +
                ", bedNo='" + bedNo + '\'' +
                ", diagnoses='" + diagnoses + '\'' +
                ", payment=" + payment +
                ", isNeedShowInMessageList=" + isNeedShowInMessageList +
                ", visitDate=" + visitDate +
                ", birth=" + birth +
                ", isRead=" + isRead +
                ", consultMessageLeft=" + consultMessageLeft +
                ", vipType=" + vipType +
                ", property=" + property +
                ", subInfo=" + subInfo +
                ", baseInfo=" + baseInfo +
                ", groupIds=" + groupIds +
                ", lastMessage=" + lastMessage +
                ", unReadCount=" + unReadCount +
                ", draftMessage=" + draftMessage +
                ", trialService=" + trialServiceCount +
                '}';
    }

    public SubInfo getSubInfo(){return subInfo;}
    public void setSubInfo(SubInfo subInfo){this.subInfo = subInfo;}

    /**
     * Raw accessors; no null-to-zero mapping is applied, unlike most other numeric getters.
     */
    public void setTrialServiceCount(Integer trialServiceCount){this.trialServiceCount = trialServiceCount;}
    public Integer getTrialServiceCount(){return this.trialServiceCount;}
}
