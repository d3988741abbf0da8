/*
 * Carries a share title, URL, intro, image and icon, and moves them between Android components as
 * a Parcelable. writeToParcel and the protected constructor must handle the five strings in one
 * identical order. The nested DataBean slot travels only through its plain getter and setter.
 */
package com.bravolin.app.pack_age.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareEntity extends BaseEntity implements Parcelable {

    public String shareTitle;
    public String shareUrl;
    public String shareIntro;
    public String shareImg;
    public String shareIcon;
    /**
     * app_share's answer: what the app itself is shared with. Not part of the parcel.
     */
    private DataBean data;

    /**
     * Required by Parcelable: Android calls createFromParcel to rebuild an entity from a parcel,
     * and it delegates to the protected reading constructor.
     */
    public static final Creator<ShareEntity> CREATOR = new Creator<ShareEntity>() {
        @Override
        public ShareEntity createFromParcel(Parcel parcel) {
            return new ShareEntity(parcel);
        }

        @Override
        public ShareEntity[] newArray(int size) {
            return new ShareEntity[size];
        }
    };

    public ShareEntity() {
    }

    /**
     * Reads the five strings in exactly the order writeToParcel writes them, image first and icon
     * last; swapping any two reads would put values in the wrong fields with no error.
     */
    protected ShareEntity(Parcel in) {
        shareImg = in.readString();
        shareUrl = in.readString();
        shareIntro = in.readString();
        shareTitle = in.readString();
        shareIcon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareImg);
        dest.writeString(shareUrl);
        dest.writeString(shareIntro);
        dest.writeString(shareTitle);
        dest.writeString(shareIcon);
    }

    @Override
    public int describeContents() {
        return 0;
    }



    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements Serializable and holds only strings, so it can be written with Java serialization
     * even though the outer parcel skips it.
     */
    public static class DataBean implements java.io.Serializable {
        private String title;
        private String intro;
        private String image_url;
        private String app_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getApp_url() {
            return app_url;
        }

        public void setApp_url(String app_url) {
            this.app_url = app_url;
        }
    }
}
