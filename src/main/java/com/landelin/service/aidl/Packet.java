/*
 * Carries one message between the service and its clients, both as a Gson-mapped JSON object
 * (message under "msg", operation under "op") and as an Android Parcelable. A Stanza tag says what
 * kind of payload sits in data, a non-empty guid marks the packet as a request, and code with
 * message carries errors. Packets are built with the chaining setters or the two static factories,
 * and cross a process boundary through writeToParcel and CREATOR, which read the fields back in
 * the same order.
 */
package com.landelin.service.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.client.Request;

import java.io.Serializable;

public class Packet implements Parcelable {

    private int code;                                                   //错误码，具体错误信息参见getMessage。
    @SerializedName("msg")
    private String message;
    private long updated;
    private Stanza stanza;
    @SerializedName("op")
    private Request.Operation operation;
    private String guid;                                                //客户端唯一id
    private String source;
    /**
     * Any Serializable payload; its concrete class is not fixed here, so it is parcelled with
     * writeSerializable and the receiving process must be able to load that class.
     */
    private Serializable data;
    private int timeout;

    public int describeContents() {
        return 0;
    }

    public int getCode() {
        return code;
    }

    public Serializable getData() {
        return data;
    }

    public String getGuid() {
        return guid;
    }

    public String getMessage() {
        return message;
    }

    public Request.Operation getOperation() {
        // A null operation, for example from a JSON body without "op", reads as SAVE_OR_UPDATE;
        // the field itself stays null, so toString and the parcel still carry null.
        if (operation == null) {
            return Request.Operation.SAVE_OR_UPDATE;
        } else {
            return operation;
        }
    }

    public String getSource() {
        return source;
    }

    public Stanza getStanza() {
        return stanza;
    }

    public int getTimeout() {
        return timeout;
    }

    public long getUpdated() {
        return updated;
    }

    public boolean isRequest() {
        // Only guid decides this: null or "" gives false, and any other string, even a single
        // space, gives true.
        if (!TextUtils.isEmpty(guid)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSuccess() {
        // A packet with no stanza set counts as a success; only an explicit ERROR stanza makes
        // this false.
        return stanza != Stanza.ERROR;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel has no field names, so
     * changing one side without the other shifts every later value.
     */
    public void readFromParcel(Parcel in) {
        message = in.readString();
        code = in.readInt();
        updated = in.readLong();
        stanza = (Stanza) in.readSerializable();
        operation = (Request.Operation) in.readSerializable();
        guid = in.readString();
        source = in.readString();
        data = in.readSerializable();
        timeout = in.readInt();
    }

    public Packet setCode(int code) {
        this.code = code;
        return this;
    }

    public void setData(Serializable data) {
        this.data = data;
    }

    public Packet setGuid(String guid) {
        this.guid = guid;
        return this;
    }

    public Packet setMessage(String message) {
        this.message = message;
        return this;
    }

    public void setOperation(Request.Operation operation) {
        this.operation = operation;
    }

    public Packet setSource(String source) {
        this.source = source;
        return this;
    }

    public Packet setStanza(Stanza stanza) {
        this.stanza = stanza;
        return this;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    @Override
    public String toString() {
        return "Packet{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", updated=" + updated +
                ", stanza=" + stanza +
                ", operation=" + operation +
                ", guid='" + guid + '\'' +
                ", source='" + source + '\'' +
                ", data=" + data +
                ", timeout=" + timeout +
                '}';
    }

    /**
     * flags is not consulted; all nine fields are written every time.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(message);
        out.writeInt(code);
        out.writeLong(updated);
        out.writeSerializable(stanza);
        out.writeSerializable(operation);
        out.writeString(guid);
        out.writeString(source);
        out.writeSerializable(data);
        out.writeInt(timeout);
    }

    /**
     * Rebuilds packets on the receiving side through the protected Parcel constructor.
     */
    public static Parcelable.Creator<Packet> CREATOR = new Parcelable.Creator<Packet>() {

        public Packet[] newArray(int size) {
            return new Packet[size];
        }

        public Packet createFromParcel(Parcel in) {
            return new Packet(in);
        }
    };

    protected Packet(Parcel in) {
        readFromParcel(in);
    }

    public Packet() {
    }

    /**
     * Leaves every other field at its default: code 0, timeout 0, guid null (so isRequest is
     * false) and operation null (read back as SAVE_OR_UPDATE).
     */
    public static Packet obtainEmptyPacket(Stanza stanza) {
        Packet packet = new Packet();
        packet.stanza = stanza;
        return packet;
    }

    public static Packet obtainErrorPacket(String message) {
        Packet errorPacket = new Packet();
        errorPacket.message = message;
        // Each packet from this factory has code -1 together with the ERROR stanza that makes
        // isSuccess return false.
        errorPacket.code = -1;
        errorPacket.stanza = Stanza.ERROR;
        return errorPacket;
    }
}
