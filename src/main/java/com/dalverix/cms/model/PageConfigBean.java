/*
 * Holds a page's display and sharing settings and lets them pass between Android components as a
 * Parcelable. Values are set through public fields or setters. writeToParcel writes them in a
 * fixed order, and both the Parcel constructor (used by CREATOR) and readFromParcel read them back
 * in that same order. The background colour is kept as the raw string and is converted only when
 * it is read through its getter.
 */
package com.dalverix.cms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalverix.cms.utils.CommonUtils;

public class PageConfigBean implements Parcelable {
    public String tagId;
    public String describe;
    public String pageTitle;
    public String backGroundColor;
    //活动开始时间
    public String startTime;
    //是否开启分享
    public boolean shareFlag;
    public String shareType;
    public String shareTitle;
    public String shareDesc;
    //是否显示分享海报
    public int visibilitySharePoster;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /**
     * Returns the stored string converted to an int colour by CommonUtils.getColor, so this
     * getter's type differs from the field's type and the setter's. The conversion runs again on
     * every call.
     */
    public int getBackGroundColor() {

        return CommonUtils.getColor(backGroundColor);
    }

    public void setBackGroundColor(String backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public boolean isShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(boolean shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public int getVisibilitySharePoster() {
        return visibilitySharePoster;
    }

    public void setVisibilitySharePoster(int visibilitySharePoster) {
        this.visibilitySharePoster = visibilitySharePoster;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel format. The Parcel constructor and readFromParcel
        // must read the same ten values with the same types in exactly this order, or every later
        // field picks up the wrong data.
        dest.writeString(this.tagId);
        dest.writeString(this.describe);
        dest.writeString(this.pageTitle);
        dest.writeString(this.backGroundColor);
        dest.writeString(this.startTime);
        // The flag is written as a single byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.shareFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.shareType);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareDesc);
        dest.writeInt(this.visibilitySharePoster);
    }

    /**
     * Overwrites every field of an existing instance from the parcel, following the order of
     * writeToParcel. The parcel's read position must sit at the start of this object's data.
     */
    public void readFromParcel(Parcel source) {
        this.tagId = source.readString();
        this.describe = source.readString();
        this.pageTitle = source.readString();
        this.backGroundColor = source.readString();
        this.startTime = source.readString();
        // Any nonzero byte reads back as true, not only 1.
        this.shareFlag = source.readByte() != 0;
        this.shareType = source.readString();
        this.shareTitle = source.readString();
        this.shareDesc = source.readString();
        this.visibilitySharePoster = source.readInt();
    }

    public PageConfigBean() {
    }

    /**
     * Does the same reads as readFromParcel; CREATOR uses it to build a fresh instance.
     */
    protected PageConfigBean(Parcel in) {
        this.tagId = in.readString();
        this.describe = in.readString();
        this.pageTitle = in.readString();
        this.backGroundColor = in.readString();
        this.startTime = in.readString();
        this.shareFlag = in.readByte() != 0;
        this.shareType = in.readString();
        this.shareTitle = in.readString();
        this.shareDesc = in.readString();
        this.visibilitySharePoster = in.readInt();
    }

    /**
     * Android looks up this static field to rebuild instances from a parcel and to create typed
     * arrays of them.
     */
    public static final Creator<PageConfigBean> CREATOR = new Creator<PageConfigBean>() {
        @Override
        public PageConfigBean createFromParcel(Parcel source) {
            return new PageConfigBean(source);
        }

        @Override
        public PageConfigBean[] newArray(int size) {
            return new PageConfigBean[size];
        }
    };
}
