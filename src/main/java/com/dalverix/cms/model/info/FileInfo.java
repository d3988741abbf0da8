/*
 * Gson-mapped width and height of an image file, passed between components as a Parcelable of two
 * ints.
 */
package com.dalverix.cms.model.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 图片文件的宽高（xxx_imgData）
 */
public class FileInfo implements Parcelable {
    /**
     * A size missing from the JSON stays 0.
     */
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    public FileInfo() {
    }

    /**
     * Reads width before height, the same order writeToParcel writes. Swapping either side would
     * swap the dimensions after a round trip.
     */
    protected FileInfo(Parcel in) {
        width = in.readInt();
        height = in.readInt();
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must stay in step with the parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel source) {
            return new FileInfo(source);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
}
