/*
 * Connects the fields of ABM_SearchMatterActivity to the views with matching ids, and releases
 * them on unbind. It uses several of the same layout ids as the plain search screen but puts them
 * in differently named fields: et_search goes to etSearch, finish to tvFinish, tag_recommend to
 * tagGroup and ll_tagRecommend to tagParentLayout. It also binds a list view and an empty-state
 * view. Lookups run under the decor view or a given source, and each fails if its view is missing
 * or has the wrong type. unbind clears the fourteen fields it set and throws if called twice.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.ClearEditText;
import com.bravolin.app.pack_age.views.TagCloudView;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;

public class ABM_SearchMatterActivity_ViewBinding implements Unbinder {
  private ABM_SearchMatterActivity target;

  @UiThread
  public ABM_SearchMatterActivity_ViewBinding(ABM_SearchMatterActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_SearchMatterActivity_ViewBinding(ABM_SearchMatterActivity target, View source) {
    this.target = target;

    // The root layout with id parent is stored as relativeLayout.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'relativeLayout'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'tvFinish'", TextView.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tag_recommend, "field 'tagGroup'", TagCloudView.class);
    // The result list is bound as an LRecyclerView, so the layout must use that class for
    // search_matterRv or the typed lookup fails.
    target.search_matterRv = Utils.findRequiredViewAsType(source, R.id.search_matterRv, "field 'search_matterRv'", LRecyclerView.class);
    target.tagParentLayout = Utils.findRequiredViewAsType(source, R.id.ll_tagRecommend, "field 'tagParentLayout'", LinearLayout.class);
    target.recommend_title = Utils.findRequiredViewAsType(source, R.id.recommend_title, "field 'recommend_title'", TextView.class);
    target.recommend_renewal = Utils.findRequiredViewAsType(source, R.id.recommend_renewal, "field 'recommend_renewal'", TextView.class);
    target.ll_tagHistory = Utils.findRequiredViewAsType(source, R.id.ll_tagHistory, "field 'll_tagHistory'", LinearLayout.class);
    target.history_title = Utils.findRequiredViewAsType(source, R.id.history_title, "field 'history_title'", TextView.class);
    target.tag_history = Utils.findRequiredViewAsType(source, R.id.tag_history, "field 'tag_history'", TagCloudView.class);
    target.history_clear = Utils.findRequiredViewAsType(source, R.id.history_clear, "field 'history_clear'", TextView.class);
    // Uses the untyped lookup, so empty is held as a plain View and any view class under that id
    // is accepted.
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty_parent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'empty_parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_SearchMatterActivity target = this.target;
    // Guards against a second unbind; target is nulled first so any later call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.etSearch = null;
    target.tvFinish = null;
    target.tagGroup = null;
    target.search_matterRv = null;
    target.tagParentLayout = null;
    target.recommend_title = null;
    target.recommend_renewal = null;
    target.ll_tagHistory = null;
    target.history_title = null;
    target.tag_history = null;
    target.history_clear = null;
    target.empty = null;
    target.empty_parent = null;
  }
}
