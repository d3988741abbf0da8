/*
 * Connects On_airStudioActivity's view fields to views in its layout for ButterKnife, and
 * disconnects them again. The two-argument constructor fills the listed fields from the source
 * view, which is either the window's decor view or a view the caller passes. unbind drops its
 * target reference and then nulls the same fields in the same order. Between those calls the
 * activity's fields point at live views; after unbind they are null, so activity code must not
 * touch them then.
 */
package com.bravolin.app.pack_age.activitys;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.RoundImageView;

public class On_airStudioActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value tells unbind that the bindings are
   * already gone.
   */
  private On_airStudioActivity target;

  /**
   * Convenience constructor for binding straight to an activity; the two-argument form also
   * accepts another root view.
   */
  @UiThread
  public On_airStudioActivity_ViewBinding(On_airStudioActivity target) {
    // Defaults the lookup root to the window's decor view, so every id below must exist somewhere
    // in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public On_airStudioActivity_ViewBinding(On_airStudioActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field when the id is missing or
    // the view is not the stated class. Several ids differ from the field names, such as surface
    // for mSurfaceView and root for relativeLayout.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface, "field 'mSurfaceView'", SurfaceView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'relativeLayout'", RelativeLayout.class);
    target.rl_video_status = Utils.findRequiredViewAsType(source, R.id.rl_video_status, "field 'rl_video_status'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", ImageView.class);
    target.pl_layout = Utils.findRequiredViewAsType(source, R.id.pl_layout, "field 'pl_layout'", FrameLayout.class);
    target.pl_content = Utils.findRequiredViewAsType(source, R.id.pl_content, "field 'pl_content'", FrameLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.edit_chat_message = Utils.findRequiredViewAsType(source, R.id.edit_chat_message, "field 'edit_chat_message'", EditText.class);
    // The field sendMsg is filled from id send, so a rename on either side must be matched here.
    target.sendMsg = Utils.findRequiredViewAsType(source, R.id.send, "field 'sendMsg'", TextView.class);
    target.seek_live = Utils.findRequiredViewAsType(source, R.id.seek_live, "field 'seek_live'", SeekBar.class);
    target.tv_live_current_time = Utils.findRequiredViewAsType(source, R.id.tv_live_current_time, "field 'tv_live_current_time'", TextView.class);
    target.tv_live_max_time = Utils.findRequiredViewAsType(source, R.id.tv_live_max_time, "field 'tv_live_max_time'", TextView.class);
    target.iv_video_play = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'iv_video_play'", ImageView.class);
    target.iv_video_full = Utils.findRequiredViewAsType(source, R.id.iv_video_full, "field 'iv_video_full'", ImageView.class);
    // The view must be the app's RoundImageView, not just any ImageView, to pass the class check.
    target.iv_user_headimg = Utils.findRequiredViewAsType(source, R.id.iv_user_headimg, "field 'iv_user_headimg'", RoundImageView.class);
    target.iv_live_cover = Utils.findRequiredViewAsType(source, R.id.iv_live_cover, "field 'iv_live_cover'", ImageView.class);
    // findRequiredView without a class keeps these fields typed as plain View, so only a missing
    // id fails here.
    target.rela_live_top_status = Utils.findRequiredView(source, R.id.rela_live_top_status, "field 'rela_live_top_status'");
    target.ll_live_member = Utils.findRequiredView(source, R.id.ll_live_member, "field 'll_live_member'");
    target.tv_live_member = Utils.findRequiredViewAsType(source, R.id.tv_live_member, "field 'tv_live_member'", TextView.class);
    target.iv_live_back = Utils.findRequiredView(source, R.id.iv_live_back, "field 'iv_live_back'");
    target.iv_live_share = Utils.findRequiredView(source, R.id.iv_live_share, "field 'iv_live_share'");
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    // Ids ll_loading and ll_end feed mLoadingView and mEndView, again under different names.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLoadingView'", LinearLayout.class);
    target.mEndView = Utils.findRequiredView(source, R.id.ll_end, "field 'mEndView'");
    target.iv_end_text = Utils.findRequiredViewAsType(source, R.id.iv_end_text, "field 'iv_end_text'", TextView.class);
    target.rela_content = Utils.findRequiredViewAsType(source, R.id.rela_content, "field 'rela_content'", RelativeLayout.class);
    target.pl_err_layout = Utils.findRequiredView(source, R.id.pl_err_layout, "field 'pl_err_layout'");
    target.btn_err_reload = Utils.findRequiredViewAsType(source, R.id.btn_err_reload, "field 'btn_err_reload'", Button.class);
    target.btn_live_err_back = Utils.findRequiredViewAsType(source, R.id.btn_live_err_back, "field 'btn_live_err_back'", ImageButton.class);
    target.radio_chat = Utils.findRequiredViewAsType(source, R.id.radio_chat, "field 'radio_chat'", RadioButton.class);
    target.radio_content = Utils.findRequiredViewAsType(source, R.id.radio_content, "field 'radio_content'", RadioButton.class);
    target.view_chat = Utils.findRequiredView(source, R.id.view_chat, "field 'view_chat'");
    target.view_content = Utils.findRequiredView(source, R.id.view_content, "field 'view_content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and cleared first, so a repeat call throws "Bindings already
    // cleared." instead of nulling the fields twice.
    On_airStudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its old layout; activity code must not
    // use these fields after unbind.
    target.mSurfaceView = null;
    target.relativeLayout = null;
    target.rl_video_status = null;
    target.mViewPager = null;
    target.start = null;
    target.pl_layout = null;
    target.pl_content = null;
    target.ll_bottom = null;
    target.edit_chat_message = null;
    target.sendMsg = null;
    target.seek_live = null;
    target.tv_live_current_time = null;
    target.tv_live_max_time = null;
    target.iv_video_play = null;
    target.iv_video_full = null;
    target.iv_user_headimg = null;
    target.iv_live_cover = null;
    target.rela_live_top_status = null;
    target.ll_live_member = null;
    target.tv_live_member = null;
    target.iv_live_back = null;
    target.iv_live_share = null;
    target.iv_loading = null;
    target.mLoadingView = null;
    target.mEndView = null;
    target.iv_end_text = null;
    target.rela_content = null;
    target.pl_err_layout = null;
    target.btn_err_reload = null;
    target.btn_live_err_back = null;
    target.radio_chat = null;
    target.radio_content = null;
    target.view_chat = null;
    target.view_content = null;
  }
}
