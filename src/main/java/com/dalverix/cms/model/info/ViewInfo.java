/*
 * Holds layout settings for a view; Gson fills it from the JSON keys named in the SerializedName
 * annotations, and Android passes it between components as a Parcelable. Most accessors return
 * fields as stored. getSpeed instead scales the stored value by 1000, and getItemHeight converts
 * it from dp to pixels. equals, hashCode and the parcel methods all work on the raw stored values.
 * writeToParcel, the Parcel constructor and readFromParcel handle the same fourteen fields in one
 * fixed order, and CREATOR rebuilds instances through that constructor.
 */
package com.dalverix.cms.model.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ViewInfo implements android.os.Parcelable {
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("radius")
    private int radius;
    @SerializedName("space")
    private int space;
    @SerializedName("padding")
    private int padding;
    @SerializedName("leftSpace")
    private int leftSpace;
    @SerializedName("rightSpace")
    private int rightSpace;
    @SerializedName("speed")
    private int speed;
    @SerializedName("backgroundImage")
    private String backgroundImage;
    @SerializedName("indicatorActiveColor")
    private String indicatorActiveColor;

    /**
     * Nested image data parcelled as its own Parcelable, so FileInfo must supply a CREATOR for
     * reads to succeed.
     */
    @SerializedName("backgroundImage_imgData")
    private FileInfo backgroundImage_imgData;
    @SerializedName("itemHeight")
    private int itemHeight;
    /**
     * Position flags set through setFirst and setLast; they take part in equals and hashCode and
     * are parcelled as one byte each, 1 for true and 0 for false.
     */
    private boolean isFirst;
    private boolean isLast;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public FileInfo getBackgroundImage_imgData() {
        return backgroundImage_imgData;
    }

    public void setBackgroundImage_imgData(FileInfo backgroundImage_imgData) {
        this.backgroundImage_imgData = backgroundImage_imgData;
    }

    public int getLeftSpace() {
        return leftSpace;
    }

    public void setLeftSpace(int leftSpace) {
        this.leftSpace = leftSpace;
    }

    public int getRightSpace() {
        return rightSpace;
    }

    public void setRightSpace(int rightSpace) {
        this.rightSpace = rightSpace;
    }

    /**
     * Returns the stored value times 1000, so a configured 3 comes back as 3000. The raw value is
     * what gets parcelled and compared, so round trips never multiply twice.
     */
    public int getSpeed() {
        return speed * 1000;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }


    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    /**
     * Treats the stored value as dp and converts it with the current screen density, so 50 at
     * density 2.0 returns 100 pixels. The result can differ between devices for the same
     * configuration.
     */
    public int getItemHeight() {
        return SizeUtils.dp2px(itemHeight);
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public String getIndicatorActiveColor() {
        return indicatorActiveColor;
    }

    public void setIndicatorActiveColor(String indicatorActiveColor) {
        this.indicatorActiveColor = indicatorActiveColor;
    }

    /**
     * Compares every field, primitives with == and references with Objects.equals, so a null field
     * only matches null. speed and itemHeight are compared unscaled.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ViewInfo viewInfo = (ViewInfo) o;
        return width == viewInfo.width && height == viewInfo.height && radius == viewInfo.radius && space == viewInfo.space && padding == viewInfo.padding && leftSpace == viewInfo.leftSpace && rightSpace == viewInfo.rightSpace && speed == viewInfo.speed && itemHeight == viewInfo.itemHeight && isFirst == viewInfo.isFirst && isLast == viewInfo.isLast && Objects.equals(backgroundImage, viewInfo.backgroundImage) && Objects.equals(indicatorActiveColor, viewInfo.indicatorActiveColor) && Objects.equals(backgroundImage_imgData, viewInfo.backgroundImage_imgData);
    }

    /**
     * Hashes exactly the fields equals compares, so equal instances get equal hashes; a field
     * added to one method must be added to the other.
     */
    @Override
    public int hashCode() {
        return Objects.hash(width, height, radius, space, padding, leftSpace, rightSpace, speed, itemHeight, isFirst, isLast, backgroundImage, indicatorActiveColor, backgroundImage_imgData);
    }




    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract for both readers below. Moving or adding a write
     * without the same change in the constructor and readFromParcel shifts every later read onto
     * the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.radius);
        dest.writeInt(this.space);
        dest.writeInt(this.padding);
        dest.writeInt(this.leftSpace);
        dest.writeInt(this.rightSpace);
        dest.writeInt(this.speed);
        dest.writeString(this.backgroundImage);
        dest.writeString(this.indicatorActiveColor);
        dest.writeParcelable(this.backgroundImage_imgData, flags);
        dest.writeInt(this.itemHeight);
        dest.writeByte(this.isFirst ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLast ? (byte) 1 : (byte) 0);
    }

    /**
     * Refills an existing instance in place, reading in the same order as writeToParcel; unlike
     * the constructor it overwrites current values rather than starting from defaults.
     */
    public void readFromParcel(Parcel source) {
        this.width = source.readInt();
        this.height = source.readInt();
        this.radius = source.readInt();
        this.space = source.readInt();
        this.padding = source.readInt();
        this.leftSpace = source.readInt();
        this.rightSpace = source.readInt();
        this.speed = source.readInt();
        this.backgroundImage = source.readString();
        this.indicatorActiveColor = source.readString();
        // FileInfo's class loader lets readParcelable find the nested class and its CREATOR.
        this.backgroundImage_imgData = source.readParcelable(FileInfo.class.getClassLoader());
        this.itemHeight = source.readInt();
        this.isFirst = source.readByte() != 0;
        this.isLast = source.readByte() != 0;
    }

    /**
     * Leaves ints at 0, strings and image data null, and both flags false until setters or Gson
     * assign them.
     */
    public ViewInfo() {
    }

    /**
     * Used only by CREATOR, and reads in the same order writeToParcel writes.
     */
    protected ViewInfo(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
        this.radius = in.readInt();
        this.space = in.readInt();
        this.padding = in.readInt();
        this.leftSpace = in.readInt();
        this.rightSpace = in.readInt();
        this.speed = in.readInt();
        this.backgroundImage = in.readString();
        this.indicatorActiveColor = in.readString();
        this.backgroundImage_imgData = in.readParcelable(FileInfo.class.getClassLoader());
        this.itemHeight = in.readInt();
        this.isFirst = in.readByte() != 0;
        this.isLast = in.readByte() != 0;
    }

    /**
     * Android calls this to rebuild instances and typed arrays when the object crosses a Parcel.
     */
    public static final Parcelable.Creator<ViewInfo> CREATOR = new Parcelable.Creator<ViewInfo>() {
        @Override
        public ViewInfo createFromParcel(Parcel source) {
            return new ViewInfo(source);
        }

        @Override
        public ViewInfo[] newArray(int size) {
            return new ViewInfo[size];
        }
    };
}
