/*
 * Finds the news list's LRecyclerView and its parent RelativeLayout by id and assigns them to
 * ABM_NewsLvActivity's fields. Unbind nulls both fields.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;

public class ABM_NewsLvActivity_ViewBinding implements Unbinder {
    private ABM_NewsLvActivity target;

    @UiThread
    public ABM_NewsLvActivity_ViewBinding(ABM_NewsLvActivity target) {
        // Searches the window's decor view, so the activity must already have its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ABM_NewsLvActivity_ViewBinding(ABM_NewsLvActivity target, View source) {
        this.target = target;

        // A missing news_rv or parent view, or one of the wrong type, makes the bind fail here.
        target.news_rv = Utils.findRequiredViewAsType(source, R.id.news_rv, "field 'news_rv'", LRecyclerView.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ABM_NewsLvActivity target = this.target;
        // A repeated unbind throws instead of clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.news_rv = null;
        target.parentLayout = null;
    }
}
