/*
 * Wires the proxy manager activity's tab strip, pager, root layout and background view into its
 * fields, and clears them again. The constructor looks up each view by id under one root view, and
 * unbind nulls the same four fields. The stored target is dropped first, so a second unbind fails.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_ProxyManagerActivity_ViewBinding implements Unbinder {
  private ABM_ProxyManagerActivity target;

  @UiThread
  public ABM_ProxyManagerActivity_ViewBinding(ABM_ProxyManagerActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_ProxyManagerActivity_ViewBinding(ABM_ProxyManagerActivity target, View source) {
    this.target = target;

    target.proxyTab = Utils.findRequiredViewAsType(source, R.id.proxy_tab, "field 'proxyTab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.activity_proxy_manage, "field 'relativeLayout'", RelativeLayout.class);
    // mBg stays a plain View, so no type check is made for it.
    target.mBg = Utils.findRequiredView(source, R.id.bg, "field 'mBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_ProxyManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.proxyTab = null;
    target.viewPager = null;
    target.relativeLayout = null;
    target.mBg = null;
  }
}
