/*
 * Holds the page event, click event and business object for one analytics event, built through a
 * small builder.
 */
package com.dalverix.library.sharewidget.buriedpoint;

import com.dalverix.library.sharewidget.buriedpoint.event.ClickEvent;
import com.dalverix.library.sharewidget.buriedpoint.event.PageEvent;

public class ShareEventConfig {

    public PageEvent pageEvent;
    public ClickEvent clickEvent;
    public Object business;

    public static class Builder {
        /**
         * build returns this same instance, so setters called after build still change the config
         * already handed out.
         */
        private ShareEventConfig mConfig;

        public Builder() {
            mConfig = new ShareEventConfig();
        }

        public Builder setClickEvent(ClickEvent clickEvent) {
            mConfig.clickEvent = clickEvent;
            return this;
        }

        public Builder setPageEvent(PageEvent pageEvent) {
            mConfig.pageEvent = pageEvent;
            return this;
        }

        public Builder setBusiness(Object business) {
            // A null argument is ignored, so once business is set, the builder cannot clear it
            // back to null.
            if (business != null) {
                mConfig.business = business;
            }
            return this;
        }

        public ShareEventConfig build() {
            return mConfig;
        }
    }

}
