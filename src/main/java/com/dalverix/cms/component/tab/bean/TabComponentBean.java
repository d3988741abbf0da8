/*
 * Gson-mapped model of a tab component, carried between components as a Parcelable: a tab bar
 * config, the tabs under "details" and an optional "more" popup config. Fields are written and
 * read in one fixed order: base fields, then tabConfig, details and moreConfig. The parcel
 * constructor and readFromParcel both follow that order, so a new field must go in at the same
 * position in all three methods.
 */
package com.dalverix.cms.component.tab.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalverix.cms.component.bean.BaseCMSComponentBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * tab 组件（access-nav-tab）：每个 tab 下挂一组 CMS 组件，可带“更多”弹窗
 */
public class TabComponentBean extends BaseCMSComponentBean {
    @SerializedName("tabConfig")
    public TabNavConfigBean tabConfig;
    /**
     * The tabs shown in the bar. The view also stores each tab's selected flag and item type on
     * these entries when it binds them.
     */
    @SerializedName("details")
    public List<TabNavConfigBean.TabInfo> details;
    @SerializedName("moreConfig")
    public MoreConfigBean moreConfig;

    public TabNavConfigBean getTabConfig() {
        return tabConfig;
    }

    @Override
    public int getItemType() {
        return 10002;
    }

    public TabComponentBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A null details list is written as -1 and
     * comes back as null.
     */
    protected TabComponentBean(Parcel in) {
        super(in);
        this.tabConfig = in.readParcelable(TabNavConfigBean.class.getClassLoader());
        this.details = in.createTypedArrayList(TabNavConfigBean.TabInfo.CREATOR);
        this.moreConfig = in.readParcelable(MoreConfigBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.tabConfig, flags);
        dest.writeTypedList(this.details);
        dest.writeParcelable(this.moreConfig, flags);
    }

    /**
     * Refills an existing instance with the same reads as the parcel constructor, so the two must
     * change together.
     */
    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.tabConfig = source.readParcelable(TabNavConfigBean.class.getClassLoader());
        this.details = source.createTypedArrayList(TabNavConfigBean.TabInfo.CREATOR);
        this.moreConfig = source.readParcelable(MoreConfigBean.class.getClassLoader());
    }

    /**
     * Android uses this creator to rebuild instances, and it goes through the protected parcel
     * constructor.
     */
    public static final Creator<TabComponentBean> CREATOR = new Creator<TabComponentBean>() {
        @Override
        public TabComponentBean createFromParcel(Parcel source) {
            return new TabComponentBean(source);
        }

        @Override
        public TabComponentBean[] newArray(int size) {
            return new TabComponentBean[size];
        }
    };

    /**
     * “更多”弹窗：按 rowNum 列排布 moreTabList
     */
    public static class MoreConfigBean implements Parcelable {
        @SerializedName("moreTabList")
        public List<TabNavConfigBean.TabInfo> moreTabList;
        @SerializedName("padding")
        public int padding;
        @SerializedName("space")
        public int space;
        @SerializedName("rowNum")
        public int rowNum;
        @SerializedName("partsRule")
        public int partsRule;
        @SerializedName("toastBackgroundImage")
        public String toastBackgroundImage;
        /**
         * Image data for the popup background, mapped from the background image key with
         * "_imgData" added.
         */
        @SerializedName("toastBackgroundImage_imgData")
        public PicBean toastImageData;

        public MoreConfigBean() {
        }

        /**
         * Must match writeToParcel field by field: the list, four ints, the background string,
         * then the image data.
         */
        protected MoreConfigBean(Parcel in) {
            this.moreTabList = in.createTypedArrayList(TabNavConfigBean.TabInfo.CREATOR);
            this.padding = in.readInt();
            this.space = in.readInt();
            this.rowNum = in.readInt();
            this.partsRule = in.readInt();
            this.toastBackgroundImage = in.readString();
            this.toastImageData = in.readParcelable(PicBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null list is written as an empty one, so after a parcel round trip moreTabList
            // reads back as an empty list, not null.
            dest.writeTypedList(this.moreTabList == null ? new ArrayList<TabNavConfigBean.TabInfo>() : this.moreTabList);
            dest.writeInt(this.padding);
            dest.writeInt(this.space);
            dest.writeInt(this.rowNum);
            dest.writeInt(this.partsRule);
            dest.writeString(this.toastBackgroundImage);
            dest.writeParcelable(this.toastImageData, flags);
        }

        public static final Creator<MoreConfigBean> CREATOR = new Creator<MoreConfigBean>() {
            @Override
            public MoreConfigBean createFromParcel(Parcel source) {
                return new MoreConfigBean(source);
            }

            @Override
            public MoreConfigBean[] newArray(int size) {
                return new MoreConfigBean[size];
            }
        };
    }
}
