/*
 * Wraps one image URL as an entry for the atlas preview library and makes it Parcelable. Only the
 * URL is written and read back, so width, height and bounds are fixed values rather than stored
 * state.
 */
package com.bravolin.app.pack_age.app;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalverix.library.framework.utils.ScreenUtil;
import com.lib.preview.atlaspreview.enitity.IThumbViewInfo;

class H5ImagePreview implements IThumbViewInfo {

    private String imageUrl;

    @Override
    public String getUrl() {
        return imageUrl;
    }

    @Override
    public Rect getBounds() {
        // Builds an empty rectangle at the screen centre: on a 1080x1920 screen, left=right=540
        // and top=bottom=960.
        return new Rect(ScreenUtil.getScreenWidth()/2, ScreenUtil.getScreenHeight()/2,ScreenUtil.getScreenWidth()/2, ScreenUtil.getScreenHeight()/2);
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public void setBounds(Rect bounds) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
    }

    /**
     * Reads fields in the same order writeToParcel writes them, which here is only the URL string.
     */
    protected H5ImagePreview(Parcel in) {
        this.imageUrl = in.readString();
    }

    public H5ImagePreview(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public static final Parcelable.Creator<H5ImagePreview> CREATOR
            = new Parcelable.Creator<H5ImagePreview>() {
        @Override
        public H5ImagePreview createFromParcel(Parcel source) {
            return new H5ImagePreview(source);
        }

        @Override
        public H5ImagePreview[] newArray(int size) {
            return new H5ImagePreview[size];
        }
    };

}
