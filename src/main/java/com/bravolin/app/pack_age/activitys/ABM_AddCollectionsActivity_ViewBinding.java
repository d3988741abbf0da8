/*
 * Connects the four layout fields of ABM_AddCollectionsActivity, including the LRecyclerView and
 * its empty-state view, to views found by id, and clears them on unbind. The one-argument
 * constructor searches from the window's decor view. A missing id or a wrong view type makes
 * ButterKnife's findRequiredViewAsType throw with the field named.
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

public class ABM_AddCollectionsActivity_ViewBinding implements Unbinder {
    private ABM_AddCollectionsActivity target;

    @UiThread
    public ABM_AddCollectionsActivity_ViewBinding(ABM_AddCollectionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ABM_AddCollectionsActivity_ViewBinding(ABM_AddCollectionsActivity target, View source) {
        this.target = target;

        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'relativeLayout'", RelativeLayout.class);
        target.btnAddFolder = Utils.findRequiredViewAsType(source, R.id.add_folder, "field 'btnAddFolder'", RelativeLayout.class);
        target.empty_parent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'empty_parent'", RelativeLayout.class);
        target.collectionRv = Utils.findRequiredViewAsType(source, R.id.collection_rv, "field 'collectionRv'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ABM_AddCollectionsActivity target = this.target;
        // The target is nulled before the fields are cleared, so a second call to unbind throws
        // instead of running again; after it the activity's fields must not be used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relativeLayout = null;
        target.btnAddFolder = null;
        target.empty_parent = null;
        target.collectionRv = null;
    }
}
