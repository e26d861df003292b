/*
 * Extends Friend to keep a friend request in its own table together with a status: 0 pending, 1
 * accepted, 2 ignored. Parcelling writes the Friend fields through the superclass and then appends
 * the status, and the Parcel constructor reads them back in that same order, so the two must stay
 * aligned.
 */
package com.garronor.doctor.provider.dal.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 好友邀请信息.
 */
@DatabaseTable(tableName = RequestFriend.TABLE_NAME)
public class RequestFriend extends Friend implements Parcelable, Serializable {

    public static final String TABLE_NAME = "doctorFriendDealed";
    public static final String FIELD_REQUEST_STATUS = "requestStatus";
    
    /**
     * 尚未处理.
     */
	public static final int REQUEST_NOT_APPRO = 0;
	
	/**
	 * 同意
	 */
	public static final int REQUEST_ADD = 1;
	
	/**
	 * 忽略申请
	 */
	public static final int REQUEST_IGNORE = 2;
	
	/**
	 * Primitive int, so a request whose status was never set reads as 0, which is
	 * REQUEST_NOT_APPRO.
	 */
	@DatabaseField(columnName = FIELD_REQUEST_STATUS)
	private int requestStatus;
	
	/**
	 * Default construct.
	 */
    public RequestFriend(){}
    
    /**
     * Parcelable.
     * @param in in
     */
    protected RequestFriend(Parcel in) {
        // The superclass consumes Friend's fields first, so the status is read last, matching
        // writeToParcel.
        super(in);
        this.requestStatus = in.readInt();
    }
    
    /**
     * Initial by Friend model.
     * @param friend friend model
     */
    public RequestFriend(Friend friend) {
    	super(friend);
    	// A request built from a plain Friend always starts as pending.
    	this.requestStatus = REQUEST_NOT_APPRO;
    }
    
    /**
     * Initial by RequestFriend model.
     * @param friend request friend
     */
	public RequestFriend(RequestFriend friend) {
	    super(friend);
	    
	    this.requestStatus = friend.getRequestStatus();
	}
	
	/**
	 * Declared as Creator<Friend> through an unchecked raw cast while it produces RequestFriend
	 * instances and arrays.
	 */
	@SuppressWarnings("unchecked")
	public static final Creator<Friend> CREATOR = (Creator) new Creator<RequestFriend>() {
		@Override
		public RequestFriend createFromParcel(Parcel source) {
			return new RequestFriend(source);
		}

		@Override
		public RequestFriend[] newArray(int size) {
			return new RequestFriend[size];
		}
	};
	
	/**
	 * Get request status.
	 * @return request status
	 */
	public int getRequestStatus() {
		return requestStatus;
	}
	
	/**
	 * Set request status.
	 * @param requestStatus request status
	 */
	public void setRequestStatus(int requestStatus) {
		this.requestStatus = requestStatus;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The superclass writes its fields first; the status int must stay last to match the
		// Parcel constructor.
		super.writeToParcel(dest, flags);
		
		dest.writeInt(requestStatus);
	}
}
