/*
 * Describes one image of a material, with an optional video, and implements IThumbViewInfo, which
 * reads its width, height, url and bounds. Besides the raw url it keeps urlOssHandle: the one- and
 * two-argument String constructors build it with CloudTransManager.urlSplicing, and the
 * constructors that take an int keep it equal to url. Instances are written to and rebuilt from a
 * Parcel through writeToParcel, the Parcel constructor and CREATOR.
 */
package com.bravolin.app.pack_age.entity;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalverix.library.cloud.manager.CloudTransManager;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.lib.preview.atlaspreview.enitity.IThumbViewInfo;

public class MaterialImgBean implements IThumbViewInfo {


    /**
     * urlOssHandle gets the urlSplicing result only when EmptyUtil.isNotEmpty(url) holds;
     * otherwise it is copied from url unchanged.
     */
    public MaterialImgBean(String url) {
        this.url = url;
        this.urlOssHandle = EmptyUtil.isNotEmpty(url) ? CloudTransManager.getInstance().urlSplicing(url):url;
    }

    public MaterialImgBean(String url, String videoUrl) {
        this.url = url;
        this.urlOssHandle = EmptyUtil.isNotEmpty(url) ? CloudTransManager.getInstance().urlSplicing(url):url;
        this.videoUrl = videoUrl;
    }

    /**
     * The type argument is neither stored nor read. Choosing this overload only skips urlSplicing,
     * so urlOssHandle equals url.
     */
    public MaterialImgBean(String url, int type) {
        this.url = url;
        this.urlOssHandle = url;
    }

    /**
     * Same as the url-and-type overload, but it also keeps videoUrl; type is again ignored.
     */
    public MaterialImgBean(String url, String videoUrl, int type) {
        this.url = url;
        this.urlOssHandle = url;
        this.videoUrl = videoUrl;
    }

    /**
     * Leaves the strings and bounds null and both sizes 0, for the setters to fill in.
     */
    public MaterialImgBean() {
    }

    /**
     * width and height start at 0 and change only through the setters; nothing here measures the
     * image.
     */
    private int width;
    private int height;
    private String url;
    private String urlOssHandle;
    private String videoUrl;

    /**
     * Stays null until setBounds is called; a null bounds is written to the parcel as null and
     * read back as null.
     */
    private Rect bounds;

    @Override
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlOssHandle() {
        return urlOssHandle;
    }

    public void setUrlOssHandle(String urlOssHandle) {
        this.urlOssHandle = urlOssHandle;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    @Override
    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }


    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields holds a file descriptor.
        return 0;
    }

    /**
     * The write order is width, height, url, urlOssHandle, videoUrl, bounds. The parcel constructor must read
     * fields in exactly this order, and a new field must be added to both methods in the same
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.url);
        dest.writeString(this.urlOssHandle);
        dest.writeString(this.videoUrl);
        dest.writeParcelable(this.bounds, flags);
    }

    /**
     * Reads the fields back in the write order. readParcelable needs Rect's class loader to
     * rebuild bounds.
     */
    protected MaterialImgBean(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
        this.url = in.readString();
        this.urlOssHandle = in.readString();
        this.videoUrl = in.readString();
        this.bounds = in.readParcelable(Rect.class.getClassLoader());
    }

    /**
     * Android rebuilds instances through this static CREATOR field. It delegates to the Parcel
     * constructor and makes correctly typed arrays for array reads.
     */
    public static final Parcelable.Creator<MaterialImgBean> CREATOR = new Parcelable.Creator<MaterialImgBean>() {
        @Override
        public MaterialImgBean createFromParcel(Parcel source) {
            return new MaterialImgBean(source);
        }

        @Override
        public MaterialImgBean[] newArray(int size) {
            return new MaterialImgBean[size];
        }
    };
}
