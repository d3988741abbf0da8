// STAND-IN for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk), a vendor SDK that is not served and
// needs a carrier network and a SIM: only the members the app calls. The page settings are only kept.
package com.chuanglan.shanyan_sdk.tool;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

        public Builder setActivityTranslateAnim(String a, String b) {
            values.put("setActivityTranslateAnim", java.util.Arrays.asList(a, b));
            return this;
        }

        public Builder setAppPrivacyColor(int a, int b) {
            values.put("setAppPrivacyColor", java.util.Arrays.asList(a, b));
            return this;
        }

        public Builder setAppPrivacyOne(String a, String b) {
            values.put("setAppPrivacyOne", java.util.Arrays.asList(a, b));
            return this;
        }

        public Builder setAppPrivacyThree(String a, String b) {
            values.put("setAppPrivacyThree", java.util.Arrays.asList(a, b));
            return this;
        }

        public Builder setAppPrivacyTwo(String a, String b) {
            values.put("setAppPrivacyTwo", java.util.Arrays.asList(a, b));
            return this;
        }

        public Builder setBackPressedAvailable(boolean a) {
            values.put("setBackPressedAvailable", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setCheckBoxHidden(boolean a) {
            values.put("setCheckBoxHidden", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setCheckBoxMargin(int a, int b, int c, int d) {
            values.put("setCheckBoxMargin", java.util.Arrays.asList(a, b, c, d));
            return this;
        }

        public Builder setCheckBoxWH(int a, int b) {
            values.put("setCheckBoxWH", java.util.Arrays.asList(a, b));
            return this;
        }

        public Builder setCheckedImgPath(android.graphics.drawable.Drawable a) {
            values.put("setCheckedImgPath", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setLoadingView(android.view.View a) {
            values.put("setLoadingView", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setLogBtnImgPath(android.graphics.drawable.Drawable a) {
            values.put("setLogBtnImgPath", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setLogBtnOffsetY(int a) {
            values.put("setLogBtnOffsetY", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setLogBtnText(String a) {
            values.put("setLogBtnText", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setLogBtnTextColor(int a) {
            values.put("setLogBtnTextColor", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setLogBtnTextSize(int a) {
            values.put("setLogBtnTextSize", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setLogBtnWidth(int a) {
            values.put("setLogBtnWidth", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setLogoHeight(int a) {
            values.put("setLogoHeight", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setLogoImgPath(android.graphics.drawable.Drawable a) {
            values.put("setLogoImgPath", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setLogoOffsetY(int a) {
            values.put("setLogoOffsetY", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setLogoWidth(int a) {
            values.put("setLogoWidth", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setNavReturnImgHidden(boolean a) {
            values.put("setNavReturnImgHidden", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setNavText(String a) {
            values.put("setNavText", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setNumFieldOffsetY(int a) {
            values.put("setNumFieldOffsetY", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setNumberBold(boolean a) {
            values.put("setNumberBold", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setNumberSize(int a) {
            values.put("setNumberSize", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setPrivacyCustomToast(android.widget.Toast a) {
            values.put("setPrivacyCustomToast", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setPrivacyGravityHorizontalCenter(boolean a) {
            values.put("setPrivacyGravityHorizontalCenter", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setPrivacyOffsetBottomY(int a) {
            values.put("setPrivacyOffsetBottomY", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setPrivacyOffsetGravityLeft(boolean a) {
            values.put("setPrivacyOffsetGravityLeft", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setPrivacyOffsetX(int a) {
            values.put("setPrivacyOffsetX", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setPrivacyState(boolean a) {
            values.put("setPrivacyState", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setPrivacyText(String a, String b, String c, String d, String e) {
            values.put("setPrivacyText", java.util.Arrays.asList(a, b, c, d, e));
            return this;
        }

        public Builder setPrivacyTextSize(int a) {
            values.put("setPrivacyTextSize", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setPrivacyWidth(int a) {
            values.put("setPrivacyWidth", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setSloganHidden(boolean a) {
            values.put("setSloganHidden", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setUncheckedImgPath(android.graphics.drawable.Drawable a) {
            values.put("setUncheckedImgPath", java.util.Arrays.asList(a));
            return this;
        }

        public Builder setcheckBoxOffsetXY(int a, int b) {
            values.put("setcheckBoxOffsetXY", java.util.Arrays.asList(a, b));
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
