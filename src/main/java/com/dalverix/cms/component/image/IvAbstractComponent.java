/*
 * Do-nothing base implementation of IIvComponent: create and getComponent return null and the
 * height is 0, for subclasses to override.
 */
package com.dalverix.cms.component.image;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

public class IvAbstractComponent<T> implements IIvComponent<T> {

    @Override
    public ConstraintLayout create(Context context) {
        return null;
    }

    @Override
    public int getComponentHeight() {
        return 0;
    }

    @Override
    public T getComponent() {
        return null;
    }
}
