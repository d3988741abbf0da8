/*
 * Connects ABM_SearchActivity's @BindView fields to the views with matching ids in its layout, and
 * releases them on unbind. The one-argument constructor searches the window's decor view; the
 * two-argument one searches the given source view. findRequiredViewAsType fails if an id is
 * missing or its view has the wrong type. unbind nulls the same ten fields it set, and it can run
 * only once.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.ClearEditText;
import com.bravolin.app.pack_age.views.TagCloudView;

public class ABM_SearchActivity_ViewBinding implements Unbinder {
  private ABM_SearchActivity target;

  @UiThread
  public ABM_SearchActivity_ViewBinding(ABM_SearchActivity target) {
    // Uses the whole window's decor view as the search root, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_SearchActivity_ViewBinding(ABM_SearchActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the text that findRequiredViewAsType uses when the view is
    // missing or has the wrong type.
    target.search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'search'", ClearEditText.class);
    target.finish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'finish'", TextView.class);
    target.ll_tagHistory = Utils.findRequiredViewAsType(source, R.id.ll_tagHistory, "field 'll_tagHistory'", LinearLayout.class);
    target.ll_tagRecommend = Utils.findRequiredViewAsType(source, R.id.ll_tagRecommend, "field 'll_tagRecommend'", LinearLayout.class);
    target.history_title = Utils.findRequiredViewAsType(source, R.id.history_title, "field 'history_title'", TextView.class);
    target.history_clear = Utils.findRequiredViewAsType(source, R.id.history_clear, "field 'history_clear'", TextView.class);
    target.recommend_title = Utils.findRequiredViewAsType(source, R.id.recommend_title, "field 'recommend_title'", TextView.class);
    target.recommend_renewal = Utils.findRequiredViewAsType(source, R.id.recommend_renewal, "field 'recommend_renewal'", TextView.class);
    target.tagHistory = Utils.findRequiredViewAsType(source, R.id.tag_history, "field 'tagHistory'", TagCloudView.class);
    target.tagRecommend = Utils.findRequiredViewAsType(source, R.id.tag_recommend, "field 'tagRecommend'", TagCloudView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_SearchActivity target = this.target;
    // A second unbind finds target already null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the guard above catches any later
    // call.
    this.target = null;

    target.search = null;
    target.finish = null;
    target.ll_tagHistory = null;
    target.ll_tagRecommend = null;
    target.history_title = null;
    target.history_clear = null;
    target.recommend_title = null;
    target.recommend_renewal = null;
    target.tagHistory = null;
    target.tagRecommend = null;
  }
}
