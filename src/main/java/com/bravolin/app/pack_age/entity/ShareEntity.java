package com.bravolin.app.pack_age.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareEntity implements Parcelable {

    public String shareTitle;
    public String shareUrl;
    public String shareIntro;
    public String shareImg;
    public String shareIcon;

    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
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
     * Reads must follow the exact order of writeToParcel (img, url, intro, title, icon), not
     * declaration order. Any mismatch shifts values into the wrong fields.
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


}
