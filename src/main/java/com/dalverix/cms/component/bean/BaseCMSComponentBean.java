/*
 * Holds one CMS component's descriptive fields, filled from JSON by Gson through the
 * @SerializedName keys, and carries them across Android Parcels. getLevel and isMatchByLevel
 * decide whether the component applies to a given numeric code. getItemType and getItemHeight
 * return base defaults that subclasses can override. The Parcel writer, the Parcel constructor and
 * readFromParcel all walk the same eleven fields in one fixed order, so that order must change in
 * all three together.
 */
package com.dalverix.cms.component.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class BaseCMSComponentBean implements Parcelable {

    @SerializedName("version")
    public String version;
    @SerializedName("type")
    public String type;
    @SerializedName("group")
    public String group;
    @SerializedName("name")
    public String name;
    @SerializedName("id")
    public String id;
    @SerializedName("role")
    public String role;
    @SerializedName("containerId")
    public long containerId;
    @SerializedName("componentId")
    public long componentId;
    @SerializedName("contentId")
    public String contentId;
    /**
     * Kept private so callers read it through getLevel, which never returns null.
     */
    @SerializedName("level")
    private List<String> level;
    @SerializedName("layoutType")
    public String layoutType;
    @SerializedName("remark")
    public String remark;

    public List<String> getLevel() {
        return level == null ? Collections.<String>emptyList() : level;
    }

    /**
     * Fixed view-type value for the base bean; a subclass can return its own.
     */
    public int getItemType() {
        return 10001;
    }

    /**
     * True when role is exactly "1", whatever the level list holds; otherwise the code is compared
     * as its decimal string. Example: codeFlag 3 with level ["1","3"] finds "3" and returns true,
     * while a null role with a null level returns false.
     */
    public boolean isMatchByLevel(int codeFlag) {
        return TextUtils.equals("1", role) || getLevel().contains(String.valueOf(codeFlag));
    }

    public int getItemHeight() {
        return 0;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes rather than using instanceof means a subclass instance never equals a
        // base instance with the same fields.
        if (o == null || getClass() != o.getClass()) return false;
        BaseCMSComponentBean that = (BaseCMSComponentBean) o;
        // Compares the raw level field, so a null level and an empty list are unequal even though
        // getLevel returns an empty list for both; remark takes no part in equality.
        return containerId == that.containerId && componentId == that.componentId && Objects.equals(version, that.version) && Objects.equals(type, that.type) && Objects.equals(group, that.group) && Objects.equals(name, that.name) && Objects.equals(id, that.id) && Objects.equals(role, that.role) && Objects.equals(contentId, that.contentId) && Objects.equals(level, that.level) && Objects.equals(layoutType, that.layoutType);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal beans get equal hash codes.
        return Objects.hash(version, type, group, name, id, role, containerId, componentId, contentId, level, layoutType);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeString(this.type);
        dest.writeString(this.group);
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeString(this.role);
        dest.writeLong(this.containerId);
        dest.writeLong(this.componentId);
        dest.writeString(this.contentId);
        // A null list is written as a length of -1, which createStringArrayList reads back as
        // null, so null survives the round trip.
        dest.writeStringList(this.level);
        dest.writeString(this.layoutType);
    }

    /**
     * Refills an existing instance; reads must follow the order writeToParcel uses, or later
     * values land in the wrong fields.
     */
    public void readFromParcel(Parcel source) {
        this.version = source.readString();
        this.type = source.readString();
        this.group = source.readString();
        this.name = source.readString();
        this.id = source.readString();
        this.role = source.readString();
        this.containerId = source.readLong();
        this.componentId = source.readLong();
        this.contentId = source.readString();
        this.level = source.createStringArrayList();
        this.layoutType = source.readString();
    }

    public BaseCMSComponentBean() {
    }

    protected BaseCMSComponentBean(Parcel in) {
        this.version = in.readString();
        this.type = in.readString();
        this.group = in.readString();
        this.name = in.readString();
        this.id = in.readString();
        this.role = in.readString();
        this.containerId = in.readLong();
        this.componentId = in.readLong();
        this.contentId = in.readString();
        this.level = in.createStringArrayList();
        this.layoutType = in.readString();
    }

    public static final Parcelable.Creator<BaseCMSComponentBean> CREATOR = new Parcelable.Creator<BaseCMSComponentBean>() {
        @Override
        public BaseCMSComponentBean createFromParcel(Parcel source) {
            return new BaseCMSComponentBean(source);
        }

        @Override
        public BaseCMSComponentBean[] newArray(int size) {
            return new BaseCMSComponentBean[size];
        }
    };
}
