/*
 * Holds one ad resource parsed by Gson and lets it move between Android components as a
 * Parcelable. The resource has a picture URL, a name, a button image URL, a niche line id, a jump
 * config, and width and height data for the picture and the button. isNeedShowAd accepts the
 * picture only when it has a non-empty URL and positive dimensions. getImageUrl sends the picture
 * URL through ImageOssUtil.processUrl using the picture width. The nested JumpConfigBean and
 * PictureImgBean are written as parcelables inside the outer bean's parcel.
 */
package com.bravolin.app.pack_age.entity.splash;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalverix.library.webimage.util.ImageOssUtil;
import com.google.gson.annotations.SerializedName;

public class ResourcesContentBean implements Parcelable {
    @SerializedName("picture")
    public String picture;
    @SerializedName("name")
    public String name;
    @SerializedName("picture_imgData")
    public PictureImgBean pictureData;
    @SerializedName("imgButtonUrl")
    public String imgButtonUrl;
    @SerializedName("imgButtonUrl_imgData")
    public PictureImgBean mImgButtonData;
    @SerializedName("nichelineId")
    public String nichelineId;
    @SerializedName("jumpConfig")
    public JumpConfigBean jumpConfig;

    /**
     * True only when picture is non-empty, pictureData exists, and both its width and height are
     * above zero; a URL with width 750 and height 0 returns false.
     */
    public boolean isNeedShowAd() {
        if (TextUtils.isEmpty(picture)) {
            return false;
        }
        if (pictureData == null) {
            return false;
        }
        return pictureData.isNeedShowAd();
    }

    /**
     * Width 0, whether pictureData is missing or its width was never set, returns the raw URL
     * unchanged; width 750 instead passes picture, 750 and a null third argument to
     * ImageOssUtil.processUrl.
     */
    public String getImageUrl() {
        if (getPictureImageWidth() == 0) {
            return picture;
        } else {
            return ImageOssUtil.processUrl(picture, getPictureImageWidth(), null);
        }
    }

    /**
     * Treats absent picture data as width 0, which getImageUrl takes as the case that skips
     * processUrl.
     */
    private int getPictureImageWidth() {
        return pictureData == null ? 0 : pictureData.width;
    }

    public String getImgButtonUrl() {
        return imgButtonUrl;
    }

    /**
     * Returns an empty string when jumpConfig is missing, but null when jumpConfig exists without
     * a url, so callers can receive either value.
     */
    public String getJumpUrl() {
        if (jumpConfig == null) {
            return "";
        }
        return jumpConfig.url;
    }

    /**
     * Parcelable wrapper for the jump target; its parcel form is the single url string.
     */
    public static class JumpConfigBean implements Parcelable {
        @SerializedName("url")
        public String url;

        public JumpConfigBean() {
        }

        protected JumpConfigBean(Parcel in) {
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
        }

        /**
         * Reads the same single string as the parcel constructor, overwriting url on an existing
         * instance.
         */
        public void readFromParcel(Parcel in) {
            url = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<JumpConfigBean> CREATOR = new Creator<JumpConfigBean>() {
            @Override
            public JumpConfigBean createFromParcel(Parcel in) {
                return new JumpConfigBean(in);
            }

            @Override
            public JumpConfigBean[] newArray(int size) {
                return new JumpConfigBean[size];
            }
        };
    }

    /**
     * Width and height of an image, written to a parcel as two ints with width first.
     */
    public static class PictureImgBean implements Parcelable {
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;

        public PictureImgBean() {
        }

        protected PictureImgBean(Parcel in) {
            width = in.readInt();
            height = in.readInt();
        }

        /**
         * Zero or negative values in either dimension mean the ad is not shown.
         */
        public boolean isNeedShowAd() {
            return width > 0 && height > 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(width);
            dest.writeInt(height);
        }

        /**
         * Must read width and then height, matching writeToParcel, or the two values end up
         * swapped.
         */
        public void readFromParcel(Parcel in) {
            width = in.readInt();
            height = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PictureImgBean> CREATOR = new Creator<PictureImgBean>() {
            @Override
            public PictureImgBean createFromParcel(Parcel in) {
                return new PictureImgBean(in);
            }

            @Override
            public PictureImgBean[] newArray(int size) {
                return new PictureImgBean[size];
            }
        };
    }

    public ResourcesContentBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: three strings, then jump config, picture
     * data, button data and the niche line id. Changing one side without the other misaligns
     * every later field.
     */
    protected ResourcesContentBean(Parcel in) {
        picture = in.readString();
        name = in.readString();
        imgButtonUrl = in.readString();
        jumpConfig = in.readParcelable(JumpConfigBean.class.getClassLoader());
        pictureData = in.readParcelable(PictureImgBean.class.getClassLoader());
        mImgButtonData = in.readParcelable(PictureImgBean.class.getClassLoader());
        nichelineId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the parcel constructor and readFromParcel exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picture);
        dest.writeString(name);
        dest.writeString(imgButtonUrl);
        // writeParcelable records each nested bean's class so that readParcelable with the
        // matching class loader can rebuild it; a null bean is written as null and read back as
        // null.
        dest.writeParcelable(jumpConfig, flags);
        dest.writeParcelable(pictureData, flags);
        dest.writeParcelable(mImgButtonData, flags);
        dest.writeString(nichelineId);
    }

    /**
     * Android finds this static CREATOR field to rebuild instances from a parcel, and each
     * instance is built through the parcel constructor.
     */
    public static final Creator<ResourcesContentBean> CREATOR = new Creator<ResourcesContentBean>() {
        @Override
        public ResourcesContentBean createFromParcel(Parcel in) {
            return new ResourcesContentBean(in);
        }

        @Override
        public ResourcesContentBean[] newArray(int size) {
            return new ResourcesContentBean[size];
        }
    };

    /**
     * Refills an existing instance from a parcel in the same order as the parcel constructor,
     * replacing every field, including the nested beans.
     */
    public void readFromParcel(Parcel dest) {
        picture = dest.readString();
        name = dest.readString();
        imgButtonUrl = dest.readString();
        jumpConfig = dest.readParcelable(JumpConfigBean.class.getClassLoader());
        pictureData = dest.readParcelable(PictureImgBean.class.getClassLoader());
        mImgButtonData = dest.readParcelable(PictureImgBean.class.getClassLoader());
        nichelineId = dest.readString();
    }
}
