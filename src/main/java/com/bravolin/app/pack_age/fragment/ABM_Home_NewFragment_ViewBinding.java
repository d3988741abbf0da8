/*
 * Attaches the fragment's four views by id in the constructor, throwing if any is missing or of
 * the wrong type, and clears them in unbind. unbind may run only once: it nulls target first, so a
 * second call throws "Bindings already cleared."
 */
package com.bravolin.app.pack_age.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.MarqueeView;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;

public class ABM_Home_NewFragment_ViewBinding implements Unbinder {
    private ABM_Home_NewFragment target;

    @UiThread
    public ABM_Home_NewFragment_ViewBinding(ABM_Home_NewFragment target, View source) {
        this.target = target;

        target.rela_home_search = Utils.findRequiredView(source, R.id.rela_home_search, "field 'rela_home_search'");
        target.marquee_home_search_recommend = Utils.findRequiredViewAsType(source, R.id.marquee_home_search_recommend, "field 'marquee_home_search_recommend'", MarqueeView.class);
        target.home_rv = Utils.findRequiredViewAsType(source, R.id.home_rv, "field 'home_rv'", LRecyclerView.class);
        target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ABM_Home_NewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rela_home_search = null;
        target.marquee_home_search_recommend = null;
        target.home_rv = null;
        target.category = null;
    }
}
