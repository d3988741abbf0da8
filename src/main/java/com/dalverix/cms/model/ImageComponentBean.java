/*
 * Image component model that Gson fills from JSON keys and that also travels through Android
 * Parcels. Its inherited layoutType string picks both a list item type and which of eight
 * per-layout ComponentBaseConfigBean fields applies. For every layout except scroll, getItemHeight
 * pairs each DetailsBean with the chosen config inside ImageComponentInfo objects and hands them
 * to ImageComponentUtils to get the height. The scroll layout reads a stored height from its own
 * config instead. writeToParcel, readFromParcel and the Parcel constructor must all use the same
 * field order, after the superclass's fields.
 */
package com.dalverix.cms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalverix.cms.component.bean.BaseCMSComponentBean;
import com.dalverix.cms.component.image.ImageComponentUtils;
import com.dalverix.cms.model.info.ImageComponentInfo;
import com.dalverix.cms.model.info.JumpConfigInfo;
import com.dalverix.cms.model.info.ViewInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 图片组件
 **/
public class ImageComponentBean extends BaseCMSComponentBean {

    /**
     * One entry per picture; getItemHeight marks the first and last entries when there are two or
     * more.
     */
    @SerializedName("details")
    public List<DetailsBean> details;
    /**
     * Eight layout-specific configs follow; only the one whose suffix matches layoutType is read
     * by getItemHeight, and the rest may stay null.
     */
    @SerializedName("componentBaseConfig_1")
    public ComponentBaseConfigBean componentBaseConfig_1;
    @SerializedName("componentBaseConfig_2")
    public ComponentBaseConfigBean componentBaseConfig_2;
    @SerializedName("componentBaseConfig_3")
    public ComponentBaseConfigBean componentBaseConfig_3;
    @SerializedName("componentBaseConfig_4")
    public ComponentBaseConfigBean componentBaseConfig_4;
    @SerializedName("componentBaseConfig_left1_right2")
    public ComponentBaseConfigBean componentBaseConfig_left1_right2;
    @SerializedName("componentBaseConfig_left2_right1")
    public ComponentBaseConfigBean componentBaseConfig_left2_right1;
    @SerializedName("componentBaseConfig_scroll")
    public ComponentBaseConfigBean componentBaseConfig_scroll;
    @SerializedName("componentBaseConfig_banner")
    public ComponentBaseConfigBean componentBaseConfig_banner;


    /**
     * layoutType and the other fields behind these accessors are not declared here, so they are
     * inherited from BaseCMSComponentBean.
     */
    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * Returns the live list, so changes the caller makes affect this bean and the next height
     * calculation.
     */
    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public ComponentBaseConfigBean getComponentBaseConfig_1() {
        return componentBaseConfig_1;
    }

    public void setComponentBaseConfig_1(ComponentBaseConfigBean componentBaseConfig_1) {
        this.componentBaseConfig_1 = componentBaseConfig_1;
    }

    public ComponentBaseConfigBean getComponentBaseConfig_2() {
        return componentBaseConfig_2;
    }

    public void setComponentBaseConfig_2(ComponentBaseConfigBean componentBaseConfig_2) {
        this.componentBaseConfig_2 = componentBaseConfig_2;
    }

    public ComponentBaseConfigBean getComponentBaseConfig_3() {
        return componentBaseConfig_3;
    }

    public void setComponentBaseConfig_3(ComponentBaseConfigBean componentBaseConfig_3) {
        this.componentBaseConfig_3 = componentBaseConfig_3;
    }

    public ComponentBaseConfigBean getComponentBaseConfig_4() {
        return componentBaseConfig_4;
    }

    public void setComponentBaseConfig_4(ComponentBaseConfigBean componentBaseConfig_4) {
        this.componentBaseConfig_4 = componentBaseConfig_4;
    }

    public ComponentBaseConfigBean getComponentBaseConfig_left1_right2() {
        return componentBaseConfig_left1_right2;
    }

    public void setComponentBaseConfig_left1_right2(ComponentBaseConfigBean componentBaseConfig_left1_right2) {
        this.componentBaseConfig_left1_right2 = componentBaseConfig_left1_right2;
    }

    public ComponentBaseConfigBean getComponentBaseConfig_left2_right1() {
        return componentBaseConfig_left2_right1;
    }

    public void setComponentBaseConfig_left2_right1(ComponentBaseConfigBean componentBaseConfig_left2_right1) {
        this.componentBaseConfig_left2_right1 = componentBaseConfig_left2_right1;
    }

    public ComponentBaseConfigBean getComponentBaseConfig_scroll() {
        return componentBaseConfig_scroll;
    }

    public void setComponentBaseConfig_scroll(ComponentBaseConfigBean componentBaseConfig_scroll) {
        this.componentBaseConfig_scroll = componentBaseConfig_scroll;
    }

    public ComponentBaseConfigBean getComponentBaseConfig_banner() {
        return componentBaseConfig_banner;
    }

    public void setComponentBaseConfig_banner(ComponentBaseConfigBean componentBaseConfig_banner) {
        this.componentBaseConfig_banner = componentBaseConfig_banner;
    }

    /**
     * Plain accessors over inherited fields; they add no checks or conversions.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public long getContainerId() {
        return containerId;
    }

    public void setContainerId(long containerId) {
        this.containerId = containerId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Maps layoutType to a fixed view-type code: "1" to "4" give 10003 to 10006, left1_right2
     * gives 10007, left2_right1 gives 10008, scroll gives 10009 and banner gives 100010. The
     * comparison is case-sensitive and calls equals on layoutType, so layoutType must be set
     * before this is called.
     */
    @Override
    public int getItemType() {
        int itemType;
        if (layoutType.equals("1")) {
            itemType = 10003;
        } else if (layoutType.equals("2")) {
            itemType = 10004;
        } else if (layoutType.equals("3")) {
            itemType = 10005;
        } else if (layoutType.equals("4")) {
            itemType = 10006;
        } else if (layoutType.equals("left1_right2")) {
            itemType = 10007;
        } else if (layoutType.equals("left2_right1")) {
            itemType = 10008;
        } else if (layoutType.equals("scroll")) {
            itemType = 10009;
        } else if (layoutType.equals("banner")) {
            itemType = 100010;
        } else {
            itemType = 0;
        }
        return itemType;
    }

    /**
     * Computes the item's height for the current layoutType; it also mutates the details' first
     * and last flags as a side effect.
     */
    @Override
    public int getItemHeight() {
        // Collects one ImageComponentInfo per detail on the non-scroll path; it stays unused when
        // layoutType is scroll.
        final List<ImageComponentInfo> listTemp = new ArrayList<>();
        // The scroll layout ignores details entirely and takes the height stored in its own
        // picture ViewInfo.
        if (layoutType.equals("scroll")) {
            // A missing scroll config or a missing picture inside it gives height 0 instead of
            // failing.
            if (getComponentBaseConfig_scroll() == null || getComponentBaseConfig_scroll().getPicture() == null) {
                return 0;
            }
            return getComponentBaseConfig_scroll().getPicture().getItemHeight();

        } else {
            // With null or empty details, the list stays empty and ImageComponentUtils receives
            // zero entries for the layout.
            if (details != null && !details.isEmpty()) {
                for (int j = 0; j < details.size(); j++) {
                    final com.dalverix.cms.model.ImageComponentBean.DetailsBean detailsBean = details.get(j);
                    // 多张图片时标记首尾
                    if (details.size() > 1) {
                        // For three details, index 0 gets first, index 2 gets last and index 1
                        // gets neither, while a single detail gets neither flag. The flags are
                        // only set to true here and stay on the detail's own ViewInfo after the
                        // call. getPicture_imgData is dereferenced, so each detail needs it.
                        if (j == 0) {
                            detailsBean.getPicture_imgData().setFirst(true);
                        }
                        if (j == details.size() - 1) {
                            detailsBean.getPicture_imgData().setLast(true);
                        }
                    }
                    // Each info pairs this detail with the layout's config; when that config is
                    // missing, every call builds a separate empty one.
                    final ImageComponentInfo info = new ImageComponentInfo();
                    info.setComponentBaseConfigBean(getCtmComponentBaseConfigBean());
                    info.setDetailsBean(detailsBean);
                    listTemp.add(info);
                }
            }
            // The utility receives the layout name together with the collected entries and returns
            // the final height.
            return ImageComponentUtils.getImageComponentHeight(listTemp, layoutType);
        }
    }

    /**
     * Picks the config field named after layoutType, so for example "3" returns
     * componentBaseConfig_3 when it is set. An unknown layout or a null field yields a new empty
     * ComponentBaseConfigBean, so callers never receive null.
     */
    private ComponentBaseConfigBean getCtmComponentBaseConfigBean() {
        ComponentBaseConfigBean componentBaseConfigBean = null;
        if (layoutType.equals("1")) {
            componentBaseConfigBean = componentBaseConfig_1;
        } else if (layoutType.equals("2")) {
            componentBaseConfigBean = componentBaseConfig_2;
        } else if (layoutType.equals("3")) {
            componentBaseConfigBean = componentBaseConfig_3;
        } else if (layoutType.equals("4")) {
            componentBaseConfigBean = componentBaseConfig_4;
        } else if (layoutType.equals("left1_right2")) {
            componentBaseConfigBean = componentBaseConfig_left1_right2;
        } else if (layoutType.equals("left2_right1")) {
            componentBaseConfigBean = componentBaseConfig_left2_right1;
        } else if (layoutType.equals("scroll")) {
            componentBaseConfigBean = componentBaseConfig_scroll;
        } else if (layoutType.equals("banner")) {
            componentBaseConfigBean = componentBaseConfig_banner;
        }
        // Covers both an unrecognized layoutType and a layout whose config was absent from the
        // JSON.
        if (componentBaseConfigBean == null) {
            componentBaseConfigBean = new ComponentBaseConfigBean();
        }
        return componentBaseConfigBean;
    }

    /**
     * Writes superclass state first, then details, then the eight configs in declaration order.
     * readFromParcel and the Parcel constructor read in exactly this order, so any reordering or
     * new field must be changed in all three places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeList stores each element with its Parcelable form; a null list comes back as an
        // empty list because the reader always supplies a new ArrayList.
        dest.writeList(this.details);
        // Each config may be null; writeParcelable stores a null marker and the matching
        // readParcelable returns null for it.
        dest.writeParcelable(this.componentBaseConfig_1, flags);
        dest.writeParcelable(this.componentBaseConfig_2, flags);
        dest.writeParcelable(this.componentBaseConfig_3, flags);
        dest.writeParcelable(this.componentBaseConfig_4, flags);
        dest.writeParcelable(this.componentBaseConfig_left1_right2, flags);
        dest.writeParcelable(this.componentBaseConfig_left2_right1, flags);
        dest.writeParcelable(this.componentBaseConfig_scroll, flags);
        dest.writeParcelable(this.componentBaseConfig_banner, flags);
    }

    /**
     * Reuses an existing instance: it overwrites every field in writeToParcel's order and discards
     * the previous details list.
     */
    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // A new list is needed because readList appends into the list it is given rather than
        // replacing its contents.
        this.details = new ArrayList<DetailsBean>();
        source.readList(this.details, DetailsBean.class.getClassLoader());
        this.componentBaseConfig_1 = source.readParcelable(ComponentBaseConfigBean.class.getClassLoader());
        this.componentBaseConfig_2 = source.readParcelable(ComponentBaseConfigBean.class.getClassLoader());
        this.componentBaseConfig_3 = source.readParcelable(ComponentBaseConfigBean.class.getClassLoader());
        this.componentBaseConfig_4 = source.readParcelable(ComponentBaseConfigBean.class.getClassLoader());
        this.componentBaseConfig_left1_right2 = source.readParcelable(ComponentBaseConfigBean.class.getClassLoader());
        this.componentBaseConfig_left2_right1 = source.readParcelable(ComponentBaseConfigBean.class.getClassLoader());
        this.componentBaseConfig_scroll = source.readParcelable(ComponentBaseConfigBean.class.getClassLoader());
        this.componentBaseConfig_banner = source.readParcelable(ComponentBaseConfigBean.class.getClassLoader());
    }

    public ImageComponentBean() {
    }

    /**
     * Used by CREATOR; it mirrors readFromParcel step for step, including the superclass read
     * first.
     */
    protected ImageComponentBean(Parcel in) {
        super(in);
        this.details = new ArrayList<DetailsBean>();
        in.readList(this.details, DetailsBean.class.getClassLoader());
        this.componentBaseConfig_1 = in.readParcelable(ComponentBaseConfigBean.class.getClassLoader());
        this.componentBaseConfig_2 = in.readParcelable(ComponentBaseConfigBean.class.getClassLoader());
        this.componentBaseConfig_3 = in.readParcelable(ComponentBaseConfigBean.class.getClassLoader());
        this.componentBaseConfig_4 = in.readParcelable(ComponentBaseConfigBean.class.getClassLoader());
        this.componentBaseConfig_left1_right2 = in.readParcelable(ComponentBaseConfigBean.class.getClassLoader());
        this.componentBaseConfig_left2_right1 = in.readParcelable(ComponentBaseConfigBean.class.getClassLoader());
        this.componentBaseConfig_scroll = in.readParcelable(ComponentBaseConfigBean.class.getClassLoader());
        this.componentBaseConfig_banner = in.readParcelable(ComponentBaseConfigBean.class.getClassLoader());
    }

    /**
     * Declares no file descriptors or other special objects in the parcelled content.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets readParcelable and typed array creation rebuild instances through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ImageComponentBean> CREATOR = new Parcelable.Creator<ImageComponentBean>() {
        @Override
        public ImageComponentBean createFromParcel(Parcel source) {
            return new ImageComponentBean(source);
        }

        @Override
        public ImageComponentBean[] newArray(int size) {
            return new ImageComponentBean[size];
        }
    };


    /**
     * One picture entry of the component: the picture string, link type, jump settings, title,
     * name and per-picture view settings whose first and last flags getItemHeight sets.
     */
    public static class DetailsBean implements Parcelable {

        @SerializedName("picture")
        public String picture;
        @SerializedName("linkType")
        public String linkType;
        @SerializedName("jumpConfig")
        public JumpConfigInfo jumpConfig;
        /**
         * getItemHeight dereferences this for every entry whenever details is non-empty, so each
         * entry should carry it.
         */
        @SerializedName("picture_imgData")
        public ViewInfo picture_imgData;
        @SerializedName("title")
        public String title;
        @SerializedName("pictureName")
        public String pictureName;

        public String getPictureName() {
            return pictureName;
        }

        public void setPictureName(String pictureName) {
            this.pictureName = pictureName;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public JumpConfigInfo getJumpConfig() {
            return jumpConfig;
        }

        public void setJumpConfig(JumpConfigInfo jumpConfig) {
            this.jumpConfig = jumpConfig;
        }

        public ViewInfo getPicture_imgData() {
            return picture_imgData;
        }

        public void setPicture_imgData(ViewInfo picture_imgData) {
            this.picture_imgData = picture_imgData;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order on the wire is picture, linkType, title, jumpConfig, picture_imgData,
         * pictureName, which differs from the declaration order. readFromParcel and the Parcel
         * constructor follow the same sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.picture);
            dest.writeString(this.linkType);
            dest.writeString(this.title);
            dest.writeParcelable(this.jumpConfig, flags);
            dest.writeParcelable(this.picture_imgData, flags);
            dest.writeString(this.pictureName);
        }

        /**
         * Overwrites this entry in place and must read exactly what writeToParcel wrote, in the
         * same order.
         */
        public void readFromParcel(Parcel source) {
            this.picture = source.readString();
            this.linkType = source.readString();
            this.title = source.readString();
            this.jumpConfig = source.readParcelable(JumpConfigInfo.class.getClassLoader());
            this.picture_imgData = source.readParcelable(ViewInfo.class.getClassLoader());
            this.pictureName = source.readString();
        }

        public DetailsBean() {
        }

        /**
         * Same read sequence as readFromParcel, used by CREATOR.
         */
        protected DetailsBean(Parcel in) {
            this.picture = in.readString();
            this.linkType = in.readString();
            this.title = in.readString();
            this.jumpConfig = in.readParcelable(JumpConfigInfo.class.getClassLoader());
            this.picture_imgData = in.readParcelable(ViewInfo.class.getClassLoader());
            this.pictureName = in.readString();
        }

        /**
         * Used when readList rebuilds the outer details list, one entry at a time, through the
         * Parcel constructor.
         */
        public static final Parcelable.Creator<DetailsBean> CREATOR = new Parcelable.Creator<DetailsBean>() {
            @Override
            public DetailsBean createFromParcel(Parcel source) {
                return new DetailsBean(source);
            }

            @Override
            public DetailsBean[] newArray(int size) {
                return new DetailsBean[size];
            }
        };
    }
}
