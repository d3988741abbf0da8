/*
 * Contract for a drag detector: activate supplies a listener and a bounding rectangle, and the
 * listener receives press, tap and drag-position callbacks.
 */
package com.bravolin.app.pack_age.views.floatting.anchor;

import android.graphics.Rect;

public interface Dragger {
    void activate(DragListener listener, Rect viewGroupRect);

    void deactivate();

    interface DragListener {

        void onPress(float x, float y);

        void onTap();

        void onDragStart(float x, float y);

        void onDragTo(float x, float y);

        void onReleasedAt(float x, float y);
    }
}
