/*
 * Holds the setup for a task progress component: an activity id, a background image and its size,
 * a gap value, colors for the title, numbers and progress bar, and three state configs for the
 * preheat, ongoing and finished phases. Each state config has a text, a text color, a background
 * image and a jump target. The row height comes from a measured value once one is stored, and
 * otherwise from a fixed default. Parceling writes the base fields and then the listed fields in
 * one fixed order. taskInfoData and measuredItemHeight are not parceled, so a copy rebuilt from a
 * Parcel has null task info and falls back to the default height.
 */
package com.dalverix.cms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalverix.cms.component.bean.BaseCMSComponentBean;
import com.dalverix.cms.component.tab.bean.PicBean;
import com.dalverix.cms.model.info.JumpConfigInfo;
import com.blankj.utilcode.util.SizeUtils;

public class TaskConfigComponentBean extends BaseCMSComponentBean {


    /**
     * 活动id
     */
    public String activityId;
    /**
     * 背景图
     */
    public String bgImg;
    public PicBean bgImg_imgData;

    /**
     * 距离主图长度
     */
    public int pageGap;
    /**
     * 标题颜色
     */
    public String titleColor;
    /**
     * 任务数值颜色
     */
    public String numColor;
    /**
     * 进度条文字颜色
     */
    public String lineTextColor;
    /**
     * 进度条颜色
     */
    public String lineColor;
    /**
     * 进度条背景颜色
     */
    public String lineBGColor;
    /**
     * 预热配置
     */
    public TaskStateBean preheat;
    /**
     * 活动配置
     */
    public TaskStateBean ing;
    /**
     * 结束配置
     */
    public TaskStateBean finish;

    /**
     * The appearance and jump target for one phase. The same type serves preheat, ing and finish.
     * It parcels textColor, text, bgImg and jump in that order.
     */
    public static class TaskStateBean implements Parcelable {

        /**
         * 字体颜色
         */
        public String textColor;
        /**
         * 文字内容
         */
        public String text;
        /**
         * 背景图片
         */
        public String bgImg;
        /**
         * 跳转链接
         */
        public JumpBean jump;


        public TaskStateBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.textColor);
            dest.writeString(this.text);
            dest.writeString(this.bgImg);
            // A null jump is written as a null marker and read back as null, so states without a
            // link survive a round trip.
            dest.writeParcelable(this.jump, flags);
        }

        public void readFromParcel(Parcel source) {
            this.textColor = source.readString();
            this.text = source.readString();
            this.bgImg = source.readString();
            this.jump = source.readParcelable(JumpBean.class.getClassLoader());
        }

        protected TaskStateBean(Parcel in) {
            this.textColor = in.readString();
            this.text = in.readString();
            this.bgImg = in.readString();
            this.jump = in.readParcelable(JumpBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<TaskStateBean> CREATOR = new Parcelable.Creator<TaskStateBean>() {
            @Override
            public TaskStateBean createFromParcel(Parcel source) {
                return new TaskStateBean(source);
            }

            @Override
            public TaskStateBean[] newArray(int size) {
                return new TaskStateBean[size];
            }
        };
    }


    /**
     * A jump target made of a link type, its config and a title, parceled in that order. A null
     * jumpConfig round-trips as null.
     */
    public static class JumpBean implements Parcelable {
        //跳转链接类型
        public String linkType;
        //跳转链接信息表
        public JumpConfigInfo jumpConfig;
        //标题
        public String title;

        public JumpBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.linkType);
            dest.writeParcelable(this.jumpConfig, flags);
            dest.writeString(this.title);
        }

        public void readFromParcel(Parcel source) {
            this.linkType = source.readString();
            this.jumpConfig = source.readParcelable(JumpConfigInfo.class.getClassLoader());
            this.title = source.readString();
        }

        protected JumpBean(Parcel in) {
            this.linkType = in.readString();
            this.jumpConfig = in.readParcelable(JumpConfigInfo.class.getClassLoader());
            this.title = in.readString();
        }

        public static final Creator<JumpBean> CREATOR = new Creator<JumpBean>() {
            @Override
            public JumpBean createFromParcel(Parcel source) {
                return new JumpBean(source);
            }

            @Override
            public JumpBean[] newArray(int size) {
                return new JumpBean[size];
            }
        };
    }

    /**
     * 任务信息
     */
    public TaskInfoBean.TaskInfoData taskInfoData;

    /**
     * -1 means no measured height is stored. Any value of 0 or more is used as the row height as
     * it stands.
     */
    public int measuredItemHeight = -1;

    @Override
    public int getItemType() {
        // A fixed type code; the countdown component uses 10021.
        return 10022;
    }

    @Override
    public int getItemHeight() {
        // A stored 180 returns 180, and a stored 0 returns 0, which collapses the row. Only a
        // negative value falls back to 65dp, which is 195 px at 3x density.
        if (measuredItemHeight >= 0) {
            return measuredItemHeight;
        }
        return SizeUtils.dp2px(65);
    }

    public TaskConfigComponentBean() {
    }

    public static final Creator<TaskConfigComponentBean> CREATOR = new Creator<TaskConfigComponentBean>() {
        @Override
        public TaskConfigComponentBean createFromParcel(Parcel in) {
            return new TaskConfigComponentBean(in);
        }

        @Override
        public TaskConfigComponentBean[] newArray(int size) {
            return new TaskConfigComponentBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields come first, then this class's fields in the order both read paths expect.
        // Any reordering must be made in all three places.
        super.writeToParcel(dest, flags);
        dest.writeString(this.activityId);
        dest.writeString(this.bgImg);
        dest.writeParcelable(this.bgImg_imgData, flags);
        dest.writeInt(this.pageGap);
        dest.writeString(this.titleColor);
        dest.writeString(this.numColor);
        dest.writeString(this.lineTextColor);
        dest.writeString(this.lineColor);
        dest.writeString(this.lineBGColor);
        dest.writeParcelable(this.preheat, flags);
        dest.writeParcelable(this.ing, flags);
        // taskInfoData and measuredItemHeight stop here unwritten, so both take their defaults
        // after unparceling.
        dest.writeParcelable(this.finish, flags);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.activityId = source.readString();
        this.bgImg = source.readString();
        // PicBean's loader is needed so the nested image data can be rebuilt.
        this.bgImg_imgData = source.readParcelable(PicBean.class.getClassLoader());
        this.pageGap = source.readInt();
        this.titleColor = source.readString();
        this.numColor = source.readString();
        this.lineTextColor = source.readString();
        this.lineColor = source.readString();
        this.lineBGColor = source.readString();
        // The three states are read in the write order preheat, ing, finish; swapping any two
        // would swap the phases.
        this.preheat = source.readParcelable(TaskStateBean.class.getClassLoader());
        this.ing = source.readParcelable(TaskStateBean.class.getClassLoader());
        this.finish = source.readParcelable(TaskStateBean.class.getClassLoader());
    }

    /**
     * Used by CREATOR; mirrors readFromParcel exactly, so the two must change together.
     */
    protected TaskConfigComponentBean(Parcel in) {
        super(in);
        this.activityId = in.readString();
        this.bgImg = in.readString();
        this.bgImg_imgData = in.readParcelable(PicBean.class.getClassLoader());
        this.pageGap = in.readInt();
        this.titleColor = in.readString();
        this.numColor = in.readString();
        this.lineTextColor = in.readString();
        this.lineColor = in.readString();
        this.lineBGColor = in.readString();
        this.preheat = in.readParcelable(TaskStateBean.class.getClassLoader());
        this.ing = in.readParcelable(TaskStateBean.class.getClassLoader());
        this.finish = in.readParcelable(TaskStateBean.class.getClassLoader());
    }
}
