/*
 * Binds each view field of ABM_CollegeDetailActivity by resource id and clears the fields again on
 * unbind. The one-argument constructor searches the activity's decor view, while the two-argument
 * one takes any root view. findRequiredViewAsType looks up each id, checks the view's type and
 * puts the quoted field description in its error when the lookup fails. unbind nulls the stored
 * target first, so a second call throws IllegalStateException instead of clearing the fields
 * twice.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_CollegeDetailActivity_ViewBinding implements Unbinder {
  private ABM_CollegeDetailActivity target;

  @UiThread
  public ABM_CollegeDetailActivity_ViewBinding(ABM_CollegeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_CollegeDetailActivity_ViewBinding(ABM_CollegeDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails if source lacks the id or holds a view of another type, so the layout must
    // contain all eleven ids below.
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.finish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'finish'", ImageView.class);
    target.article_image = Utils.findRequiredViewAsType(source, R.id.article_image, "field 'article_image'", ImageView.class);
    target.read_title = Utils.findRequiredViewAsType(source, R.id.read_title, "field 'read_title'", TextView.class);
    target.read = Utils.findRequiredViewAsType(source, R.id.read, "field 'read'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
    target.share_image = Utils.findRequiredViewAsType(source, R.id.share_image, "field 'share_image'", ImageView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", TextView.class);
    target.like_image = Utils.findRequiredViewAsType(source, R.id.like_image, "field 'like_image'", ImageView.class);
    target.btn_like = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btn_like'", RelativeLayout.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_CollegeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views it was bound to.
    target.web = null;
    target.finish = null;
    target.article_image = null;
    target.read_title = null;
    target.read = null;
    target.share = null;
    target.share_image = null;
    target.like = null;
    target.like_image = null;
    target.btn_like = null;
    target.btn_share = null;
  }
}
