/*
 * Holds one picture or video entry for a thumbnail preview: its size, a preview url, a url for
 * display, an optional video url and the thumbnail bounds used for the preview animation. The
 * url-only constructors derive the display url by passing a non-empty url through
 * CloudTransManager.urlSplicing. The constructors with an extra int take a url that was already
 * handled and store it as both urls. Instances travel between components as a Parcelable, with
 * writeToParcel and the Parcel constructor agreeing on field order.
 */
package com.dalverix.community.publish.model;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalverix.library.cloud.manager.CloudTransManager;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.lib.preview.atlaspreview.enitity.IThumbViewInfo;

public class MaterialImgBean implements IThumbViewInfo {

    private int width;
    private int height;
    private String url;// 图片预览的url
    private String urlOssHandle;// oss处理后接口展示的url
    private String videoUrl;// 当类型为视频时，只能预览一个视频，所以设置一个视频预览地址即可
    private Rect bounds; // 缩略图动画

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

    public MaterialImgBean() {
    }

    public MaterialImgBean(String url) {
        this.url = url;
        // An empty or null url is copied unchanged, so urlOssHandle is then null or empty as well;
        // width and height stay 0 until their setters are called.
        urlOssHandle = EmptyUtil.isNotEmpty(url) ? CloudTransManager.getInstance().urlSplicing(url) : url;
    }

    public MaterialImgBean(String url, String videoUrl) {
        this.url = url;
        urlOssHandle = EmptyUtil.isNotEmpty(url) ? CloudTransManager.getInstance().urlSplicing(url) : url;
        this.videoUrl = videoUrl;
    }

    // 以下两个构造方法为了区分oss处理后接口返回的url
    public MaterialImgBean(String urlOssHandle, int num) {
        // num is never read; it only gives this overload a different signature, and the given url
        // is stored without processing in both url and urlOssHandle.
        this.urlOssHandle = urlOssHandle;
        this.url = urlOssHandle;
    }

    public MaterialImgBean(String urlOssHandle, String videoUrl, int num) {
        this.url = urlOssHandle;
        this.urlOssHandle = urlOssHandle;
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The six values are written in this exact order and the Parcel constructor reads them
        // back in the same order, so a new field must be added at the same position in both
        // places.
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.url);
        dest.writeString(this.urlOssHandle);
        dest.writeString(this.videoUrl);
        // A null bounds is written as a null marker and comes back as null when read.
        dest.writeParcelable(this.bounds, flags);
    }

    /**
     * Reads in the same order writeToParcel writes.
     */
    protected MaterialImgBean(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
        this.url = in.readString();
        this.urlOssHandle = in.readString();
        this.videoUrl = in.readString();
        this.bounds = in.readParcelable(Rect.class.getClassLoader());
    }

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
