/*
 * Holds two ViewInfo settings, one under the picture JSON key and one under the component key,
 * which Gson fills and Android Parcels carry. Both fields are written picture first, then
 * component, and the Parcel constructor and readFromParcel read them back in that same order.
 * Either may be null: writeParcelable records a null marker and readParcelable returns null for
 * it.
 */
package com.dalverix.cms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalverix.cms.model.info.ViewInfo;
import com.google.gson.annotations.SerializedName;

public class ComponentBaseConfigBean implements Parcelable {
    @SerializedName("picture")
    public ViewInfo picture;
    @SerializedName("component")
    public ViewInfo component;


    public ViewInfo getPicture() {
        return picture;
    }

    public void setPicture(ViewInfo picture) {
        this.picture = picture;
    }

    public ViewInfo getComponent() {
        return component;
    }

    public void setComponent(ViewInfo component) {
        this.component = component;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each ViewInfo is written with its class name, so readParcelable can find its CREATOR through
     * the ViewInfo class loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.picture, flags);
        dest.writeParcelable(this.component, flags);
    }

    /**
     * Refills an existing instance in place, using the same read order as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.picture = source.readParcelable(ViewInfo.class.getClassLoader());
        this.component = source.readParcelable(ViewInfo.class.getClassLoader());
    }

    public ComponentBaseConfigBean() {
    }

    protected ComponentBaseConfigBean(Parcel in) {
        this.picture = in.readParcelable(ViewInfo.class.getClassLoader());
        this.component = in.readParcelable(ViewInfo.class.getClassLoader());
    }

    /**
     * Lets readParcelable calls rebuild this bean, for example from ImageComponentBean's parcel,
     * through the protected constructor.
     */
    public static final Parcelable.Creator<ComponentBaseConfigBean> CREATOR = new Parcelable.Creator<ComponentBaseConfigBean>() {
        @Override
        public ComponentBaseConfigBean createFromParcel(Parcel source) {
            return new ComponentBaseConfigBean(source);
        }

        @Override
        public ComponentBaseConfigBean[] newArray(int size) {
            return new ComponentBaseConfigBean[size];
        }
    };
}
