/*
 * Holds the tab navigation settings that Gson parses from CMS JSON, and lets them travel between
 * Android components through a Parcel. The top-level bean carries the nav type, height, spacing,
 * linkage flag and an ActiveConfigBean. ActiveConfigBean pairs an unselected and a selected
 * ActiveInfo (color and font size) with a background color. TabInfo describes one tab: its raw
 * JSON component list, a component bean list, its text, and normal and active images with their
 * size data. Each Parcelable class writes its fields in a fixed order that its Parcel constructor
 * and readFromParcel read back in the same order, and each class builds equals and hashCode from
 * the same subset of fields.
 */
package com.dalverix.cms.component.tab.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalverix.cms.component.bean.BaseCMSComponentBean;
import com.dalverix.library.webimage.data.ImageSuffix;
import com.dalverix.library.webimage.util.ImageOssUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class TabNavConfigBean implements Parcelable {
    /**
     * Compared against "text" by isTextTab; any other value, including null, counts as a non-text
     * tab.
     */
    @SerializedName("navType")
    public String navType;
    @SerializedName("navHeight")
    public int navHeight;
    @SerializedName("activeConfig")
    public ActiveConfigBean activeConfig;
    @SerializedName("isLinkage")
    public boolean isLinkage;
    @SerializedName("pictureNavBackgroundColor")
    public String pictureNavBackgroundColor;
    @SerializedName("padding")
    public int padding;// 间距

    /**
     * TextUtils.equals is null-safe, so a missing navType yields false rather than throwing.
     */
    public boolean isTextTab() {
        return TextUtils.equals("text", navType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TabNavConfigBean that = (TabNavConfigBean) o;
        // Only navType, navHeight, activeConfig and isLinkage decide equality, so two beans can be
        // equal while pictureNavBackgroundColor and padding differ. hashCode hashes the same four
        // fields to stay consistent with this.
        return navHeight == that.navHeight && isLinkage == that.isLinkage && Objects.equals(navType, that.navType) &&
                Objects.equals(activeConfig, that.activeConfig);
    }

    @Override
    public int hashCode() {
        return Objects.hash(navType, navHeight, activeConfig, isLinkage);
    }

    public static class TabInfo implements Parcelable {
        /**
         * Raw component JSON, kept apart from cmsBeanList, which holds component beans and is the
         * only list that deleteNoneMatchBean filters.
         */
        @SerializedName("list")
        public ArrayList<JsonObject> list;
        public ArrayList<BaseCMSComponentBean> cmsBeanList;
        @SerializedName("text")
        public String text;
        @SerializedName("defaultImage")
        public String defaultImage;
        @SerializedName("defaultImage_imgData")
        public PicBean mDefaultPicBean;
        @SerializedName("activeImage")
        public String activeImage;
        @SerializedName("activeImage_imgData")
        public PicBean mActivePicBean;

        /**
         * isSelected and mItemType are not written to the Parcel, so a TabInfo rebuilt from a
         * Parcel starts unselected with item type 0.
         */
        public boolean isSelected; // 是否被选中
        public int mItemType;// 标识item 类型，需要手动设置

        /**
         * Filters cmsBeanList in place, dropping each bean whose isMatchByLevel rejects
         * sourceLevel. Iterator.remove avoids the ConcurrentModificationException that removing
         * inside a for-each would throw. A null list is left untouched.
         */
        public void deleteNoneMatchBean(int sourceLevel) {
            if (cmsBeanList == null) return;
            Iterator<BaseCMSComponentBean> iterator = cmsBeanList.iterator();
            while (iterator.hasNext()) {
                BaseCMSComponentBean next = iterator.next();
                if (!next.isMatchByLevel(sourceLevel)) {
                    iterator.remove();
                }
            }
        }

        public String getActiveImageSuffixOssParams(int itemArae) {
            String url = isSelected ? defaultImage : activeImage;
            // Positive itemArae values pass null as the suffix argument to
            // ImageOssUtil.processUrl; zero or negative values pass ImageSuffix.suffixTypeWebp(90)
            // instead.
            return ImageOssUtil.processUrl(url, itemArae, itemArae <= 0 ? ImageSuffix.suffixTypeWebp(90) : null);
        }

        /**
         * Size comes only from mDefaultPicBean; mActivePicBean dimensions are never consulted, and
         * a missing bean reports 0.
         */
        public int getImgWidth() {
            if (mDefaultPicBean == null) return 0;
            return mDefaultPicBean.width;
        }

        public int getImgHeight() {
            if (mDefaultPicBean == null) return 0;
            return mDefaultPicBean.height;
        }

        public float getImgWHRatio() {
            // When the height is 0, the width is divided by itself, so 200x0 gives 1.0 rather than
            // infinity, while 200x100 gives 2.0. With both at 0, the float division 0/0f yields
            // NaN.
            return getImgWidth() / (float) (getImgHeight() == 0 ? getImgWidth() : getImgHeight());
        }

        public float getImgHWRatio() {
            // Mirror of getImgWHRatio: 100 high by 200 wide gives 0.5, a zero width falls back to
            // the height and gives 1.0, and both at zero yield NaN.
            return getImgHeight() / (float) (getImgWidth() == 0 ? getImgHeight() : getImgWidth());
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            TabInfo tabInfo = (TabInfo) o;
            // cmsBeanList, isSelected and mItemType are left out, so tabs with the same JSON and
            // images compare equal whatever their selection state or filtering.
            return  Objects.equals(list, tabInfo.list) &&
                    Objects.equals(text, tabInfo.text) && Objects.equals(defaultImage, tabInfo.defaultImage) && Objects.equals(mDefaultPicBean, tabInfo.mDefaultPicBean) && Objects.equals(activeImage, tabInfo.activeImage) && Objects.equals(mActivePicBean, tabInfo.mActivePicBean);
        }

        @Override
        public int hashCode() {
            return Objects.hash(list, text, defaultImage, mDefaultPicBean, activeImage, mActivePicBean);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This field order is the wire format. The Parcel constructor and readFromParcel must
            // read in exactly this sequence, or later fields will be misread.
            dest.writeList(this.list);
            dest.writeTypedList(this.cmsBeanList);
            dest.writeString(this.text);
            dest.writeString(this.defaultImage);
            dest.writeParcelable(this.mDefaultPicBean, flags);
            dest.writeString(this.activeImage);
            dest.writeParcelable(this.mActivePicBean, flags);
        }

        /**
         * Refills an existing instance from a Parcel using the same steps as the Parcel
         * constructor; both must be kept in step with writeToParcel.
         */
        public void readFromParcel(Parcel source) {
            this.list = new ArrayList<JsonObject>();
            source.readList(this.list, JsonObject.class.getClassLoader());
            // createTypedArrayList relies on BaseCMSComponentBean.CREATOR, matching the
            // writeTypedList call in writeToParcel.
            this.cmsBeanList = source.createTypedArrayList(BaseCMSComponentBean.CREATOR);
            this.text = source.readString();
            this.defaultImage = source.readString();
            this.mDefaultPicBean = source.readParcelable(PicBean.class.getClassLoader());
            this.activeImage = source.readString();
            this.mActivePicBean = source.readParcelable(PicBean.class.getClassLoader());
        }

        public TabInfo() {
        }

        protected TabInfo(Parcel in) {
            this.list = new ArrayList<JsonObject>();
            in.readList(this.list, JsonObject.class.getClassLoader());
            this.cmsBeanList = in.createTypedArrayList(BaseCMSComponentBean.CREATOR);
            this.text = in.readString();
            this.defaultImage = in.readString();
            this.mDefaultPicBean = in.readParcelable(PicBean.class.getClassLoader());
            this.activeImage = in.readString();
            this.mActivePicBean = in.readParcelable(PicBean.class.getClassLoader());
        }

        /**
         * Used by Parcel and Bundle reads to rebuild a TabInfo; it delegates to the protected
         * Parcel constructor.
         */
        public static final Creator<TabInfo> CREATOR = new Creator<TabInfo>() {
            @Override
            public TabInfo createFromParcel(Parcel source) {
                return new TabInfo(source);
            }

            @Override
            public TabInfo[] newArray(int size) {
                return new TabInfo[size];
            }
        };
    }

    public static class ActiveConfigBean implements Parcelable {
        /**
         * default : {"color":"#ffffff","fontSize":14}
         * active : {"color":"#ffffff","fontSize":14}
         * backgroundColor : #0000ff
         */
        @SerializedName("default")
        public ActiveInfo defaultX;
        @SerializedName("active")
        public ActiveInfo active;
        @SerializedName("backgroundColor")
        public String backgroundColor;

        /**
         * Returns the style for the current state: active when selected, defaultX otherwise.
         * Either may be null if the JSON omitted that block.
         */
        public ActiveInfo getACtiveBySelect(boolean selected){
            return selected?active:defaultX;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ActiveConfigBean that = (ActiveConfigBean) o;
            // backgroundColor takes no part in equality or hashCode; only the two state styles do.
            return Objects.equals(defaultX, that.defaultX) && Objects.equals(active, that.active);
        }

        @Override
        public int hashCode() {
            return Objects.hash(defaultX, active);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable records each nested bean's class, so the reader can locate
            // ActiveInfo.CREATOR through the class loader it is given.
            dest.writeParcelable(this.defaultX, flags);
            dest.writeParcelable(this.active, flags);
            dest.writeString(this.backgroundColor);
        }

        public void readFromParcel(Parcel source) {
            this.defaultX = source.readParcelable(ActiveInfo.class.getClassLoader());
            this.active = source.readParcelable(ActiveInfo.class.getClassLoader());
            this.backgroundColor = source.readString();
        }

        public ActiveConfigBean() {
        }

        protected ActiveConfigBean(Parcel in) {
            this.defaultX = in.readParcelable(ActiveInfo.class.getClassLoader());
            this.active = in.readParcelable(ActiveInfo.class.getClassLoader());
            this.backgroundColor = in.readString();
        }

        public static final Creator<ActiveConfigBean> CREATOR = new Creator<ActiveConfigBean>() {
            @Override
            public ActiveConfigBean createFromParcel(Parcel source) {
                return new ActiveConfigBean(source);
            }

            @Override
            public ActiveConfigBean[] newArray(int size) {
                return new ActiveConfigBean[size];
            }
        };
    }

    public static class ActiveInfo implements Parcelable {
        /**
         * color : #ffffff
         * fontSize : 14
         */
        @SerializedName("color")
        public String color;
        @SerializedName("fontSize")
        public int fontSize;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ActiveInfo that = (ActiveInfo) o;
            return fontSize == that.fontSize && Objects.equals(color, that.color);
        }

        @Override
        public int hashCode() {
            return Objects.hash(color, fontSize);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // color is written before fontSize, and both readers below consume them in that order.
            dest.writeString(this.color);
            dest.writeInt(this.fontSize);
        }

        public void readFromParcel(Parcel source) {
            this.color = source.readString();
            this.fontSize = source.readInt();
        }

        public ActiveInfo() {
        }

        protected ActiveInfo(Parcel in) {
            this.color = in.readString();
            this.fontSize = in.readInt();
        }

        public static final Creator<ActiveInfo> CREATOR = new Creator<ActiveInfo>() {
            @Override
            public ActiveInfo createFromParcel(Parcel source) {
                return new ActiveInfo(source);
            }

            @Override
            public ActiveInfo[] newArray(int size) {
                return new ActiveInfo[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.navType);
        dest.writeInt(this.navHeight);
        dest.writeParcelable(this.activeConfig, flags);
        // The boolean is stored as a byte, 1 for true and 0 for false; the readers treat any
        // nonzero byte as true.
        dest.writeByte(this.isLinkage ? (byte) 1 : (byte) 0);
        dest.writeString(this.pictureNavBackgroundColor);
        dest.writeInt(this.padding);
    }

    public void readFromParcel(Parcel source) {
        this.navType = source.readString();
        this.navHeight = source.readInt();
        // readParcelable gives null when activeConfig was null at write time, because
        // writeParcelable records a null marker.
        this.activeConfig = source.readParcelable(ActiveConfigBean.class.getClassLoader());
        this.isLinkage = source.readByte() != 0;
        this.pictureNavBackgroundColor = source.readString();
        this.padding = source.readInt();
    }

    public TabNavConfigBean() {
    }

    protected TabNavConfigBean(Parcel in) {
        this.navType = in.readString();
        this.navHeight = in.readInt();
        this.activeConfig = in.readParcelable(ActiveConfigBean.class.getClassLoader());
        this.isLinkage = in.readByte() != 0;
        this.pictureNavBackgroundColor = in.readString();
        this.padding = in.readInt();
    }

    /**
     * Entry point when a TabNavConfigBean is read from a Parcel or Bundle; it builds the bean
     * through the protected Parcel constructor.
     */
    public static final Creator<TabNavConfigBean> CREATOR = new Creator<TabNavConfigBean>() {
        @Override
        public TabNavConfigBean createFromParcel(Parcel source) {
            return new TabNavConfigBean(source);
        }

        @Override
        public TabNavConfigBean[] newArray(int size) {
            return new TabNavConfigBean[size];
        }
    };
}
