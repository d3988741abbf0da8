/*
 * Page-view builder: adds a slide flag to the base attributes and wraps itself in an AliLogStorePv
 * for reporting.
 */
package com.dalverix.library.bigdata.upload.builder;

import com.dalverix.library.bigdata.upload.builder.base.BaseBuilder;
import com.dalverix.library.bigdata.upload.logstore.AliLogStorePv;

public class PvBuilder extends BaseBuilder {
    public boolean isSlide;

    /**
     * Returns this so the flag can be chained with the base setters before build().
     */
    public PvBuilder setSlide(boolean slide) {
        isSlide = slide;
        return this;
    }

    public AliLogStorePv build() {
        return new AliLogStorePv(this);
    }
}
