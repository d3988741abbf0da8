/*
 * Holds the setup for a countdown component in the CMS list: text styles for the name and the
 * digits, a color, a font size, start and end time strings, and a background image with its pixel
 * size. It reports a fixed item type, and a row height scaled from the background image to full
 * screen width. Parceling writes the base fields first and then its own fields in one fixed order.
 * The write method, readFromParcel and the Parcel constructor must all keep that order. The two
 * nested types parcel their fields the same way.
 */
package com.dalverix.cms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalverix.cms.component.bean.BaseCMSComponentBean;
import com.dalverix.cms.component.tab.bean.PicBean;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

public class CountdownComponentBean extends BaseCMSComponentBean {
    /**
     * 名称配置
     */
    public NameConfig activeNameConfig;
    /**
     * 颜色
     */
    public String color;
    /**
     * 字号
     */
    public float fontSize;
    /**
     * 数字配置
     */
    public NumberConfig numberConfig;
    /**
     * 开始时间
     */
    public String startTime;
    /**
     * 结束时间
     */
    public String endTime;
    /**
     * 背景
     */
    public String bg;
    public PicBean bg_imgData;

    @Override
    public int getItemType() {
        // A fixed type code for this component; the task component in this package uses 10022.
        return 10021;
    }

    @Override
    public int getItemHeight() {
        // A height is derived only when both image dimensions are positive, which also avoids
        // dividing by zero. Otherwise the row height is 0.
        if (bg_imgData != null && bg_imgData.width > 0 && bg_imgData.height > 0) {
            // The height keeps the image's aspect ratio at screen width. For example, a 1080 px
            // screen and a 750x150 image give 1080*150/750 = 216. The 1f makes the arithmetic
            // float, so the ratio is not cut to an integer before the multiply.
            int itemH = (int) (1f * ScreenUtils.getScreenWidth() * bg_imgData.height / bg_imgData.width);
            // The height is clamped to at least 10dp, so a very flat image still yields a visible
            // row.
            if (itemH < SizeUtils.dp2px(10)) {
                itemH = SizeUtils.dp2px(10);
            }
            return itemH;
        }
        return 0;
    }

    public CountdownComponentBean() {
    }

    public static final Creator<CountdownComponentBean> CREATOR = new Creator<CountdownComponentBean>() {
        @Override
        public CountdownComponentBean createFromParcel(Parcel in) {
            return new CountdownComponentBean(in);
        }

        @Override
        public CountdownComponentBean[] newArray(int size) {
            return new CountdownComponentBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, matching the super calls that start both read paths.
        super.writeToParcel(dest, flags);
        // This write order must match readFromParcel and the Parcel constructor field by field. A
        // new field has to be added at the same point in all three, or every later field reads
        // shifted data.
        dest.writeParcelable(this.activeNameConfig, flags);
        dest.writeString(this.color);
        dest.writeFloat(this.fontSize);
        dest.writeParcelable(this.numberConfig, flags);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.bg);
        dest.writeParcelable(this.bg_imgData, flags);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // Nested parcelables are read with their own class's loader so their CREATOR can be found.
        this.activeNameConfig = source.readParcelable(NameConfig.class.getClassLoader());
        this.color = source.readString();
        this.fontSize = source.readFloat();
        this.numberConfig = source.readParcelable(NumberConfig.class.getClassLoader());
        this.startTime = source.readString();
        this.endTime = source.readString();
        this.bg = source.readString();
        this.bg_imgData = source.readParcelable(PicBean.class.getClassLoader());
    }

    /**
     * Used by CREATOR; repeats the readFromParcel sequence on a freshly built object.
     */
    protected CountdownComponentBean(Parcel in) {
        super(in);
        this.activeNameConfig = in.readParcelable(NameConfig.class.getClassLoader());
        this.color = in.readString();
        this.fontSize = in.readFloat();
        this.numberConfig = in.readParcelable(NumberConfig.class.getClassLoader());
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.bg = in.readString();
        this.bg_imgData = in.readParcelable(PicBean.class.getClassLoader());
    }

    /**
     * The name label's text, color and size, parceled as name, color, fontSize in that order.
     */
    public static class NameConfig implements Parcelable {
        public String name;
        public String color;
        public float fontSize;

        public NameConfig() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.color);
            dest.writeFloat(this.fontSize);
        }

        public void readFromParcel(Parcel source) {
            this.name = source.readString();
            this.color = source.readString();
            this.fontSize = source.readFloat();
        }

        protected NameConfig(Parcel in) {
            this.name = in.readString();
            this.color = in.readString();
            this.fontSize = in.readFloat();
        }

        public static final Parcelable.Creator<NameConfig> CREATOR = new Parcelable.Creator<NameConfig>() {
            @Override
            public NameConfig createFromParcel(Parcel source) {
                return new NameConfig(source);
            }

            @Override
            public NameConfig[] newArray(int size) {
                return new NameConfig[size];
            }
        };
    }

    /**
     * The style of the countdown digits: color, background image, font size and cell size. Width
     * is parceled before height, the reverse of the declaration order, and both read paths follow
     * the parceled order.
     */
    public static class NumberConfig implements Parcelable {
        public String color;
        public String backgroundImage;
        public float fontSize;
        public int height;
        public int width;

        public NumberConfig() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.color);
            dest.writeString(this.backgroundImage);
            dest.writeFloat(this.fontSize);
            // Width before height; the readers depend on this order, not on the field layout.
            dest.writeInt(this.width);
            dest.writeInt(this.height);
        }

        public void readFromParcel(Parcel source) {
            this.color = source.readString();
            this.backgroundImage = source.readString();
            this.fontSize = source.readFloat();
            this.width = source.readInt();
            this.height = source.readInt();
        }

        protected NumberConfig(Parcel in) {
            this.color = in.readString();
            this.backgroundImage = in.readString();
            this.fontSize = in.readFloat();
            this.width = in.readInt();
            this.height = in.readInt();
        }

        public static final Parcelable.Creator<NumberConfig> CREATOR = new Parcelable.Creator<NumberConfig>() {
            @Override
            public NumberConfig createFromParcel(Parcel source) {
                return new NumberConfig(source);
            }

            @Override
            public NumberConfig[] newArray(int size) {
                return new NumberConfig[size];
            }
        };
    }
}
