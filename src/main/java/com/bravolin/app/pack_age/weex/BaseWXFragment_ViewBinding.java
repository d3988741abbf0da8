/*
 * Binds BaseWXFragment's six view fields to the views with matching ids in the inflated layout,
 * and clears them again on unbind.
 */
package com.bravolin.app.pack_age.weex;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class BaseWXFragment_ViewBinding implements Unbinder {
    private BaseWXFragment target;

    public BaseWXFragment_ViewBinding(BaseWXFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or its view has a
        // different type, so a layout must provide all six.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootView'", RelativeLayout.class);
        target.err = Utils.findRequiredViewAsType(source, R.id.err, "field 'err'", LinearLayout.class);
        target.resetLoad = Utils.findRequiredViewAsType(source, R.id.resetLoad, "field 'resetLoad'", TextView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
        target.loading_gif = Utils.findRequiredViewAsType(source, R.id.loading_gif, "field 'loading_gif'", ImageView.class);
    }

    @Override
    public void unbind() {
        BaseWXFragment target = this.target;
        // The target is dropped first, so a second unbind throws IllegalStateException instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.mRootView = null;
        target.err = null;
        target.resetLoad = null;
        target.loading = null;
        target.loading_gif = null;
    }
}
