/*
 * Gson response model for the home tab bar: a background image plus a list of tab entries typed by
 * the nested DataBean. Each DataBean holds one tab's titles, icons, colors, routing addresses and
 * badge state. Its title and icon getters choose the Chinese or English variant from
 * DataCenterManager's site language. getCombineUrl joins the three addresses into one string,
 * which NoTouchRlv searches to match badge messages to a tab. The badge fields are public and are
 * changed in place after parsing.
 */
package com.dalverix.library.tabbar.bean;

import android.text.TextUtils;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 首页tab item实体类
 */
public class TabMenuBean<T extends TabMenuBean.DataBean> extends BaseRespEntity implements Serializable {

    /**
     * tabBar背景图
     */
    @SerializedName("tabBarBackgroundImage")
    public String tabBarBackgroundImage;
    @SerializedName("data")
    private List<T> data;

    /**
     * Returns the parsed list as held, which is null when the response had no "data" key.
     */
    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    /**
     * One tab entry; its equals and hashCode ignore msgNum, isShowRed, dotColor, the color and top
     * fields, but do include isRed.
     */
    public static class DataBean implements Serializable {

        /**
         * title : 圈子
         * member_level : [1,2,3]
         * is_visitor_login : true
         * url : pages/manage/manage
         * sf_member_level : [1,2,3]
         * status:true 正常显示，false不显示
         */
        @SerializedName("title")
        private String title;
        @SerializedName("enTitle")
        private String enTitle;
        @SerializedName("unselected_image_android")
        private String unselectedImageAndroid;
        @SerializedName("selected_image_android")
        private String selectedImageAndroid;
        @SerializedName("unselected_image_android_en")
        private String unselectedImageAndroidEn;
        @SerializedName("selected_image_android_en")
        private String selectedImageAndroidEn;
        @SerializedName("member_level")
        public String memberLevel;
        @SerializedName("status")
        public boolean status;
        /**
         * selected_color : #ffffff
         * isTop : true
         * top_title : 平台公告
         * top_image_android :
         * isShowTop : true
         * unselected_color :
         */
        @SerializedName("selected_color")
        public String selectedColor;
        @SerializedName("native_url")
        public String nativeUrl;
        @SerializedName("isTop")
        public boolean isTop;
        @SerializedName("top_title")
        private String topTitle;
        @SerializedName("top_image_android")
        public String topImageAndroid;
        @SerializedName("gray_url")
        public String grayUrl;
        @SerializedName("isShowTop")
        public boolean isShowTop;
        @SerializedName("unselected_color")
        public String unselectedColor;
        /**
         * is_red : true
         * msg_num : 5
         */
        @SerializedName("is_red")
        public boolean isRed;
        /**
         * Number badge text; NoTouchRlv sets it together with isRed and msgFontSizeFormatSP when a
         * style "3" badge arrives.
         */
        @SerializedName("msg_num")
        public String msgNum;
        //红点颜色
        public String dotColor;
        //是否显示红点
        @SerializedName("isShowRed")
        public boolean isShowRed = false;
        /**
         * is_visitor_login : true
         */
        @SerializedName("is_visitor_login")
        public boolean isVisitorLogin;
        /**
         * url : pages/manage/manage
         */
        @SerializedName("url")
        public String url;

        /**
         * sf_member_level : [1,2,3]
         */
        @SerializedName("sf_member_level")
        public String sf_member_level;

        /**
         * 徽章数字字号
         */
        public int msgFontSizeFormatSP;

        public boolean isUseWebContainerLoad() {
            if (TextUtils.isEmpty(nativeUrl)) {
                return false;
            }
            return nativeUrl.startsWith("http");
        }

        /**
         * Never returns null: a missing or empty nativeUrl comes back as "".
         */
        public String getNativeUrl() {
            if (TextUtils.isEmpty(nativeUrl)) {
                return "";
            }
            return nativeUrl;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Falls back to title whenever enTitle is empty, whatever the language; otherwise Chinese
         * sites get title and all other sites get enTitle.
         */
        public String getTitle() {
            if (TextUtils.isEmpty(enTitle)) {
                return title;
            }
            if (DataCenterManager.getInstance().getAppSiteInfo().isChineseLanguage()) {
                return title;
            }
            return enTitle;
        }

        /**
         * 支持3种类型：
         * url 是旧的小程序包地址；
         * gray_url和native_url是新增字段，其中gray_url表示灰度小程序包地址，native_url表示新版webview加载地址
         *
         * @return url、gray_url、native_url 依次拼接后的地址
         */
        public String getCombineUrl() {
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(url)) {
                builder.append(url);
            }
            if (!TextUtils.isEmpty(grayUrl)) {
                builder.append(grayUrl);
            }
            if (!TextUtils.isEmpty(nativeUrl)) {
                builder.append(nativeUrl);
            }
            return builder.toString();
        }

        /**
         * Same rule as getTitle: an empty English image always yields the default image, otherwise
         * only non-Chinese sites get the English one.
         */
        public String getUnselectedImage() {
            if (TextUtils.isEmpty(unselectedImageAndroidEn)) {
                return unselectedImageAndroid;
            }
            if (DataCenterManager.getInstance().getAppSiteInfo().isChineseLanguage()) {
                return unselectedImageAndroid;
            }
            return unselectedImageAndroidEn;
        }

        /**
         * Chooses the selected icon by the same language rule as getUnselectedImage.
         */
        public String getSelectedImage() {
            if (TextUtils.isEmpty(selectedImageAndroidEn)) {
                return selectedImageAndroid;
            }
            if (DataCenterManager.getInstance().getAppSiteInfo().isChineseLanguage()) {
                return selectedImageAndroid;
            }
            return selectedImageAndroidEn;
        }

        /**
         * Unlike getTitle there is no English field: every non-Chinese site gets the fixed "Top",
         * even when topTitle is set.
         */
        public String getTopTitle() {
            if (DataCenterManager.getInstance().getAppSiteInfo().isChineseLanguage()) {
                return topTitle;
            }
            return "Top";
        }

        @Override
        public String toString() {
            // Lists only some fields; grayUrl, enTitle, the English images and the level and
            // visitor fields are left out.
            return "TabMenuBean{" +
                    ", title='" + title + '\'' +
                    ", unselected_image_android='" + unselectedImageAndroid + '\'' +
                    ", selected_image_android='" + selectedImageAndroid + '\'' +
                    ", member_level='" + memberLevel + '\'' +
                    ", unselected_color='" + unselectedColor + '\'' +
                    ", selected_color='" + selectedColor + '\'' +
                    ", is_red='" + isRed + '\'' +
                    ", msg_num='" + msgNum + '\'' +
                    ", url='" + url + '\'' +
                    ", isShowRed=" + isShowRed +
                    ", native_url='" + nativeUrl + '\'' +
                    ", isTop='" + isTop + '\'' +
                    ", top_title='" + topTitle + '\'' +
                    ", top_image_android='" + topImageAndroid + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // The getClass comparison means an instance of a subclass never equals a plain
            // DataBean.
            if (o == null || getClass() != o.getClass()) return false;
            DataBean dataBean = (DataBean) o;
            return isRed == dataBean.isRed &&
                    Objects.equals(title, dataBean.title) &&
                    Objects.equals(unselectedImageAndroid, dataBean.unselectedImageAndroid) &&
                    Objects.equals(selectedImageAndroid, dataBean.selectedImageAndroid) &&
                    Objects.equals(memberLevel, dataBean.memberLevel) &&
                    Objects.equals(url, dataBean.url) &&
                    Objects.equals(grayUrl, dataBean.grayUrl) &&
                    Objects.equals(nativeUrl, dataBean.nativeUrl);
        }

        @Override
        public int hashCode() {
            // Hashes exactly the eight fields equals compares, so equal beans always share a hash
            // code.
            return Objects.hash(title, unselectedImageAndroid, selectedImageAndroid, memberLevel, isRed, url, grayUrl, nativeUrl);
        }
    }
}
