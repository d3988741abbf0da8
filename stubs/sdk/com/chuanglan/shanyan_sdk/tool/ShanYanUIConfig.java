// STAND-IN for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk), a vendor SDK that is not served and
// needs a carrier network and a SIM: only the members the app calls. The page settings are only kept.
package com.chuanglan.shanyan_sdk.tool;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the auth page settings and never draws them: each Builder setter stores its arguments in
 * the map under the setter's own name, and the built config shares the Builder's map and lists
 * instead of copying them. Calling a setter again replaces the earlier entry but keeps its first
 * place in the order. The real SDK lays out its auth page from these settings.
 */
public class ShanYanUIConfig {
    private final Map<String, List<Object>> values;
    private final List<View> customViews;
    private final List<ShanYanCustomInterface> customListeners;

    private ShanYanUIConfig(Builder b) {
        values = b.values;
        customViews = b.customViews;
        customListeners = b.customListeners;
    }

    public Map<String, List<Object>> getValues() {
        return values;
    }

    public List<View> getCustomViews() {
        return customViews;
    }

    public List<ShanYanCustomInterface> getCustomListeners() {
        return customListeners;
    }

    public static class Builder {
        private final Map<String, List<Object>> values = new LinkedHashMap<>();
        private final List<View> customViews = new ArrayList<>();
        private final List<ShanYanCustomInterface> customListeners = new ArrayList<>();

        public Builder addCustomView(View view, boolean finish, boolean type, ShanYanCustomInterface listener) {
            customViews.add(view);
            customListeners.add(listener);
            return this;
        }

        public Builder setActivityTranslateAnim(String enterAnim, String exitAnim) {
            values.put("setActivityTranslateAnim", java.util.Arrays.asList(enterAnim, exitAnim));
            return this;
        }

        public Builder setAppPrivacyColor(int textColor, int linkColor) {
            values.put("setAppPrivacyColor", java.util.Arrays.asList(textColor, linkColor));
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            values.put("setAppPrivacyOne", java.util.Arrays.asList(name, url));
            return this;
        }

        public Builder setAppPrivacyThree(String name, String url) {
            values.put("setAppPrivacyThree", java.util.Arrays.asList(name, url));
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            values.put("setAppPrivacyTwo", java.util.Arrays.asList(name, url));
            return this;
        }

        public Builder setBackPressedAvailable(boolean available) {
            values.put("setBackPressedAvailable", java.util.Arrays.asList(available));
            return this;
        }

        public Builder setCheckBoxHidden(boolean hidden) {
            values.put("setCheckBoxHidden", java.util.Arrays.asList(hidden));
            return this;
        }

        public Builder setCheckBoxMargin(int left, int top, int right, int bottom) {
            values.put("setCheckBoxMargin", java.util.Arrays.asList(left, top, right, bottom));
            return this;
        }

        public Builder setCheckBoxWH(int width, int height) {
            values.put("setCheckBoxWH", java.util.Arrays.asList(width, height));
            return this;
        }

        public Builder setCheckedImgPath(android.graphics.drawable.Drawable drawable) {
            values.put("setCheckedImgPath", java.util.Arrays.asList(drawable));
            return this;
        }

        public Builder setLoadingView(android.view.View view) {
            values.put("setLoadingView", java.util.Arrays.asList(view));
            return this;
        }

        public Builder setLogBtnImgPath(android.graphics.drawable.Drawable drawable) {
            values.put("setLogBtnImgPath", java.util.Arrays.asList(drawable));
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            values.put("setLogBtnOffsetY", java.util.Arrays.asList(offsetY));
            return this;
        }

        public Builder setLogBtnText(String text) {
            values.put("setLogBtnText", java.util.Arrays.asList(text));
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            values.put("setLogBtnTextColor", java.util.Arrays.asList(color));
            return this;
        }

        public Builder setLogBtnTextSize(int size) {
            values.put("setLogBtnTextSize", java.util.Arrays.asList(size));
            return this;
        }

        public Builder setLogBtnWidth(int width) {
            values.put("setLogBtnWidth", java.util.Arrays.asList(width));
            return this;
        }

        public Builder setLogoHeight(int height) {
            values.put("setLogoHeight", java.util.Arrays.asList(height));
            return this;
        }

        public Builder setLogoImgPath(android.graphics.drawable.Drawable drawable) {
            values.put("setLogoImgPath", java.util.Arrays.asList(drawable));
            return this;
        }

        public Builder setLogoOffsetY(int offsetY) {
            values.put("setLogoOffsetY", java.util.Arrays.asList(offsetY));
            return this;
        }

        public Builder setLogoWidth(int width) {
            values.put("setLogoWidth", java.util.Arrays.asList(width));
            return this;
        }

        public Builder setNavReturnImgHidden(boolean hidden) {
            values.put("setNavReturnImgHidden", java.util.Arrays.asList(hidden));
            return this;
        }

        public Builder setNavText(String text) {
            values.put("setNavText", java.util.Arrays.asList(text));
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            values.put("setNumFieldOffsetY", java.util.Arrays.asList(offsetY));
            return this;
        }

        public Builder setNumberBold(boolean bold) {
            values.put("setNumberBold", java.util.Arrays.asList(bold));
            return this;
        }

        public Builder setNumberSize(int size) {
            values.put("setNumberSize", java.util.Arrays.asList(size));
            return this;
        }

        public Builder setPrivacyCustomToast(android.widget.Toast toast) {
            values.put("setPrivacyCustomToast", java.util.Arrays.asList(toast));
            return this;
        }

        public Builder setPrivacyGravityHorizontalCenter(boolean center) {
            values.put("setPrivacyGravityHorizontalCenter", java.util.Arrays.asList(center));
            return this;
        }

        public Builder setPrivacyOffsetBottomY(int offsetY) {
            values.put("setPrivacyOffsetBottomY", java.util.Arrays.asList(offsetY));
            return this;
        }

        public Builder setPrivacyOffsetGravityLeft(boolean left) {
            values.put("setPrivacyOffsetGravityLeft", java.util.Arrays.asList(left));
            return this;
        }

        public Builder setPrivacyOffsetX(int offsetX) {
            values.put("setPrivacyOffsetX", java.util.Arrays.asList(offsetX));
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            values.put("setPrivacyState", java.util.Arrays.asList(checked));
            return this;
        }

        public Builder setPrivacyText(String before, String afterFirst, String afterSecond, String afterThird, String after) {
            values.put("setPrivacyText", java.util.Arrays.asList(before, afterFirst, afterSecond, afterThird, after));
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            values.put("setPrivacyTextSize", java.util.Arrays.asList(size));
            return this;
        }

        public Builder setPrivacyWidth(int width) {
            values.put("setPrivacyWidth", java.util.Arrays.asList(width));
            return this;
        }

        public Builder setSloganHidden(boolean hidden) {
            values.put("setSloganHidden", java.util.Arrays.asList(hidden));
            return this;
        }

        public Builder setUncheckedImgPath(android.graphics.drawable.Drawable drawable) {
            values.put("setUncheckedImgPath", java.util.Arrays.asList(drawable));
            return this;
        }

        public Builder setcheckBoxOffsetXY(int offsetX, int offsetY) {
            values.put("setcheckBoxOffsetXY", java.util.Arrays.asList(offsetX, offsetY));
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
