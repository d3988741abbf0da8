// Stand-in for XPopup (com.lxj.xpopup.XPopup, li-xiaojun/XPopup 2.x): the popup builder.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean hasShadowBg = true;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        /**
         * In this stub the flag is stored but no popup ever reads it; XPopup uses it to decide
         * whether the back key dismisses the popup.
         */
        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.applyOptions(hasShadowBg, dismissOnTouchOutside);
            return popupView;
        }

        public LoadingPopupView asLoading() {
            return asLoading(null);
        }

        public LoadingPopupView asLoading(CharSequence title) {
            LoadingPopupView view = new LoadingPopupView(context);
            view.setTitle(title);
            view.applyOptions(hasShadowBg, dismissOnTouchOutside);
            return view;
        }
    }
}
