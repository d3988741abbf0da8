/*
 * An EditText subclass that adds no behaviour. Each constructor only forwards its arguments to the
 * matching EditText constructor.
 */
package com.dalverix.aftersale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Package-private, so it can only be referenced by name from this package.
 */
class TestV extends EditText {

    public TestV(Context context) {
        super(context);
    }

    public TestV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TestV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TestV(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
