/*
 * Holds an image's pixel width and height. Gson fills the fields from the JSON keys, and the
 * object travels between Android components as a Parcelable that writes width, then height.
 */
package com.dalverix.cms.component.tab.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PicBean implements Parcelable {
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;

    /**
     * 图片宽高比
     */
    public float getImgWHRatio() {
        // A zero height falls back to dividing by the width, so 300x0 gives 1.0 instead of
        // dividing by zero.
        int den = height == 0 ? width : height;
        return (float) width / den;
    }

    public PicBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor and readFromParcel, which both read width
        // before height.
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public void readFromParcel(Parcel source) {
        this.width = source.readInt();
        this.height = source.readInt();
    }

    protected PicBean(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<PicBean> CREATOR = new Parcelable.Creator<PicBean>() {
        @Override
        public PicBean createFromParcel(Parcel source) {
            return new PicBean(source);
        }

        @Override
        public PicBean[] newArray(int size) {
            return new PicBean[size];
        }
    };
}
