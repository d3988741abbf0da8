/*
 * Bundles an image component's layout type, its base config and one ImageComponentBean.DetailsBean
 * so they can pass between Android components as a Parcelable. writeToParcel writes layoutType,
 * then the details, then the base config. The Parcel constructor and readFromParcel read them back
 * in that same order.
 */
package com.dalverix.cms.model.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalverix.cms.model.ComponentBaseConfigBean;
import com.dalverix.cms.model.ImageComponentBean;

public class ImageComponentInfo implements Parcelable {

    private ComponentBaseConfigBean componentBaseConfigBean;
    private String layoutType;

    public ComponentBaseConfigBean getComponentBaseConfigBean() {
        return componentBaseConfigBean;
    }

    public void setComponentBaseConfigBean(ComponentBaseConfigBean componentBaseConfigBean) {
        this.componentBaseConfigBean = componentBaseConfigBean;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.layoutType);
        // Each nested parcelable is written with its class name so readParcelable can recreate it.
        // This sequence must stay in step with the read order below.
        dest.writeParcelable(this.detailsBean, flags);
        dest.writeParcelable(this.componentBaseConfigBean, flags);
    }

    public void readFromParcel(Parcel source) {
        this.layoutType = source.readString();
        // Each nested object is read with its own class's loader so the parcel can find that
        // class's CREATOR. A null written by writeParcelable reads back as null.
        this.detailsBean = source.readParcelable(ImageComponentBean.DetailsBean.class.getClassLoader());
        this.componentBaseConfigBean = source.readParcelable(ComponentBaseConfigBean.class.getClassLoader());
    }

    public ImageComponentInfo() {
    }

    protected ImageComponentInfo(Parcel in) {
        this.layoutType = in.readString();
        // Same read sequence as readFromParcel; CREATOR relies on this constructor.
        this.detailsBean = in.readParcelable(ImageComponentBean.DetailsBean.class.getClassLoader());
        this.componentBaseConfigBean = in.readParcelable(ComponentBaseConfigBean.class.getClassLoader());
    }

    public static final Creator<ImageComponentInfo> CREATOR = new Creator<ImageComponentInfo>() {
        @Override
        public ImageComponentInfo createFromParcel(Parcel source) {
            return new ImageComponentInfo(source);
        }

        @Override
        public ImageComponentInfo[] newArray(int size) {
            return new ImageComponentInfo[size];
        }
    };

    public ImageComponentBean.DetailsBean getDetailsBean() {
        return detailsBean;
    }

    public void setDetailsBean(ImageComponentBean.DetailsBean detailsBean) {
        this.detailsBean = detailsBean;
    }

    /**
     * This field is declared after the methods, but every parcel method uses it. Its position in
     * the class has no effect on the parcel layout, which only the write and read calls decide.
     */
    private ImageComponentBean.DetailsBean detailsBean;
}
