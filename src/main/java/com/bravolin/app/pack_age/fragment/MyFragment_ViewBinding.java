/*
 * Looks up twenty-four views of a MyFragment by resource id under a source View and stores each in
 * the matching fragment field, then nulls every one of them on unbind. The constructor fills the
 * fields and unbind empties them. The private target reference ties the two together and is what
 * makes unbind a one-time call.
 */
package com.bravolin.app.pack_age.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.ObservableScrollView;
import com.bravolin.app.pack_age.views.RoundImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the binding as already cleared, which
   * unbind checks before touching any field.
   */
  private MyFragment target;

  /**
   * Every lookup is required: Butterknife's Utils throws if an id is absent under source or the
   * view is not of the given class, and the quoted string names the field in that error.
   */
  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // Field names and ids do not always match, e.g. parentLayout comes from R.id.parent and
    // rulesLayout from R.id.ll_Rules, so search by id rather than field name when changing the
    // layout.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleLayout'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ObservableScrollView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Bound as RoundImageView, so the layout's my_img element must be that custom view, not a
    // plain ImageView.
    target.myImg = Utils.findRequiredViewAsType(source, R.id.my_img, "field 'myImg'", RoundImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'tvNickName'", TextView.class);
    target.userInvite = Utils.findRequiredViewAsType(source, R.id.user_invite, "field 'userInvite'", TextView.class);
    target.tvMyApproveStatus = Utils.findRequiredViewAsType(source, R.id.tv_my_approve_status, "field 'tvMyApproveStatus'", TextView.class);
    target.myApproveStatus = Utils.findRequiredViewAsType(source, R.id.my_approve_status, "field 'myApproveStatus'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    // The class given here, not the field's prefix, decides the expected type: rlMyInfo must be a
    // LinearLayout in the layout.
    target.rlMyInfo = Utils.findRequiredViewAsType(source, R.id.rl_my_info, "field 'rlMyInfo'", LinearLayout.class);
    target.llApprove = Utils.findRequiredViewAsType(source, R.id.ll_approve, "field 'llApprove'", RelativeLayout.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", RelativeLayout.class);
    target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", RelativeLayout.class);
    target.llAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'llAbout'", RelativeLayout.class);
    target.llCollection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'llCollection'", RelativeLayout.class);
    target.llCache = Utils.findRequiredViewAsType(source, R.id.ll_cache, "field 'llCache'", RelativeLayout.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.ll_shareApp = Utils.findRequiredViewAsType(source, R.id.ll_shareApp, "field 'll_shareApp'", RelativeLayout.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'userLevel'", TextView.class);
    target.rulesLayout = Utils.findRequiredViewAsType(source, R.id.ll_Rules, "field 'rulesLayout'", RelativeLayout.class);
    target.ll_manager = Utils.findRequiredViewAsType(source, R.id.ll_manager, "field 'll_manager'", RelativeLayout.class);
    target.couponsLayout = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'couponsLayout'", RelativeLayout.class);
    target.ll_version = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'll_version'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, using the local copy, so a repeated call fails at the
    // null check instead of running again.
    this.target = null;

    // This list mirrors the constructor one for one; a field bound there but not nulled here keeps
    // pointing at the old view after unbind.
    target.parentLayout = null;
    target.titleLayout = null;
    target.scrollView = null;
    target.mTvTitle = null;
    target.myImg = null;
    target.tvNickName = null;
    target.userInvite = null;
    target.tvMyApproveStatus = null;
    target.myApproveStatus = null;
    target.version = null;
    target.rlMyInfo = null;
    target.llApprove = null;
    target.llAddress = null;
    target.llFeedback = null;
    target.llAbout = null;
    target.llCollection = null;
    target.llCache = null;
    target.tvCache = null;
    target.ll_shareApp = null;
    target.userLevel = null;
    target.rulesLayout = null;
    target.ll_manager = null;
    target.couponsLayout = null;
    target.ll_version = null;
  }
}
