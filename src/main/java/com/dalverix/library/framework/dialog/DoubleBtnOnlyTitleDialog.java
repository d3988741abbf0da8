/*
 * A two-button dialog that answers false to the parent's hasContent hook. buildTitle is overridden
 * only so chained calls keep returning this subtype.
 */
package com.dalverix.library.framework.dialog;

import android.content.Context;

/**
 * Two-button dialog with a title and no content text.
 */
public class DoubleBtnOnlyTitleDialog extends DoubleBtnDialog {

    public DoubleBtnOnlyTitleDialog(Context context) {
        super(context);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    @Override
    public DoubleBtnOnlyTitleDialog buildTitle(CharSequence title) {
        super.buildTitle(title);
        return this;
    }
}
