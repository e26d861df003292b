/*
 * Carries a picture's URL, size and original-image data between screens as a Parcelable. The
 * parcel holds six fields in a fixed order. state and originalFile are not parcelled, and the copy
 * constructor does not copy them either. So an item rebuilt from a Parcel or copied from another
 * Previewable2 starts unresolved, with state -1 and no file. The setters change only the original
 * URL, its availability, the state and the file. The URL, size and dimensions are fixed once
 * built.
 */
package com.garronor.privatedoctor.helpful.preview;

import android.os.Parcel;

import java.io.File;

/**
 * A picture on the preview screen with the state of its original: -1 unresolved, 0 none, 1
 * available, 2 downloading, 3 ready in originalFile.
 */
public class PreviewItem implements Previewable2 {

    private final String url;
    private String originalUrl;
    private boolean originalAvailable;
    /**
     * Stored as long, but the first constructor takes an int, so sizes past Integer.MAX_VALUE can
     * come only through the copy or the Parcel.
     */
    private final long originalSize;
    private final int width;
    private final int height;
    /**
     * Starts unresolved; setState accepts any int and does not check it against the listed states.
     */
    private int state = -1;
    private File originalFile;

    /**
     * originalUrl stays null here until setOriginalUrl is called.
     */
    public PreviewItem(String url, boolean originalAvailable, int originalSize, int width, int height) {
        this.url = url;
        this.originalAvailable = originalAvailable;
        this.originalSize = originalSize;
        this.width = width;
        this.height = height;
    }

    public PreviewItem(Previewable2 other) {
        this.url = other.getUrl();
        this.originalUrl = other.getOriginalUrl();
        this.originalAvailable = other.isOriginalAvailable();
        this.originalSize = other.getOriginalSize();
        this.width = other.getWidth();
        this.height = other.getHeight();
    }

    /**
     * The reads must follow writeToParcel's order exactly; a change to one side without the other
     * shifts every later field.
     */
    private PreviewItem(Parcel in) {
        url = in.readString();
        originalUrl = in.readString();
        // The boolean travels as an int, 1 for true and 0 for false.
        originalAvailable = in.readInt() == 1;
        originalSize = in.readLong();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<PreviewItem> CREATOR = new Creator<PreviewItem>() {
        @Override
        public PreviewItem createFromParcel(Parcel in) {
            return new PreviewItem(in);
        }

        @Override
        public PreviewItem[] newArray(int size) {
            return new PreviewItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(originalUrl);
        dest.writeInt(originalAvailable ? 1 : 0);
        dest.writeLong(originalSize);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    @Override
    public boolean isOriginalAvailable() {
        return originalAvailable;
    }

    public void setOriginalAvailable(boolean originalAvailable) {
        this.originalAvailable = originalAvailable;
    }

    @Override
    public long getOriginalSize() {
        return originalSize;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public File getOriginalFile() {
        return originalFile;
    }

    public void setOriginalFile(File originalFile) {
        this.originalFile = originalFile;
    }
}
