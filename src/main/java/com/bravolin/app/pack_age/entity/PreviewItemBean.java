package com.bravolin.app.pack_age.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One page of the media preview: the image address (the cover for a video), the video address, the
 * spec name shown under the image and the image size once known (0 until then).
 */
public class PreviewItemBean implements Parcelable {
    private String fileUrl;
    private String videoUrl;
    private String optionName;
    private int width;
    private int height;
    /** The picture's index as the Weex page numbers it. */
    private String id;

    public PreviewItemBean() {
    }

    public PreviewItemBean(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    protected PreviewItemBean(Parcel in) {
        fileUrl = in.readString();
        videoUrl = in.readString();
        optionName = in.readString();
        width = in.readInt();
        height = in.readInt();
        id = in.readString();
    }

    public static final Creator<PreviewItemBean> CREATOR = new Creator<PreviewItemBean>() {
        @Override
        public PreviewItemBean createFromParcel(Parcel in) {
            return new PreviewItemBean(in);
        }

        @Override
        public PreviewItemBean[] newArray(int size) {
            return new PreviewItemBean[size];
        }
    };

    /** A file on the device (a path, file:// or content://), not a web address. */
    public boolean isLocalPath() {
        if (TextUtils.isEmpty(fileUrl)) return false;
        return !(fileUrl.startsWith("http://") || fileUrl.startsWith("https://") || fileUrl.startsWith("//"));
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileUrl);
        dest.writeString(videoUrl);
        dest.writeString(optionName);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(id);
    }
}
