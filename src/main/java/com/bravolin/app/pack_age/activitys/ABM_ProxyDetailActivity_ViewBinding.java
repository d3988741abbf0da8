/*
 * Binding for ABM_ProxyDetailActivity: it finds each annotated view by id in a source view (the
 * decor view by default) and stores it in the matching activity field. unbind clears every field
 * once and throws if called again.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.RoundImageView;

public class ABM_ProxyDetailActivity_ViewBinding implements Unbinder {
  private ABM_ProxyDetailActivity target;

  @UiThread
  public ABM_ProxyDetailActivity_ViewBinding(ABM_ProxyDetailActivity target) {
    // Without an explicit source, the lookup searches the whole window, so every id must exist in
    // the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_ProxyDetailActivity_ViewBinding(ABM_ProxyDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'relativeLayout'", RelativeLayout.class);
    target.proxyImg = Utils.findRequiredViewAsType(source, R.id.proxy_img, "field 'proxyImg'", RoundImageView.class);
    target.proxyName = Utils.findRequiredViewAsType(source, R.id.proxy_name, "field 'proxyName'", TextView.class);
    target.proxyLevel = Utils.findRequiredViewAsType(source, R.id.proxy_level, "field 'proxyLevel'", TextView.class);
    target.proxyMobile = Utils.findRequiredViewAsType(source, R.id.proxy_mobile, "field 'proxyMobile'", TextView.class);
    target.proxyTime = Utils.findRequiredViewAsType(source, R.id.proxy_time, "field 'proxyTime'", TextView.class);
    target.proxyMoney = Utils.findRequiredViewAsType(source, R.id.proxy_money, "field 'proxyMoney'", TextView.class);
    target.proxyEarn = Utils.findRequiredViewAsType(source, R.id.proxy_earn, "field 'proxyEarn'", TextView.class);
    target.proxyHighestNum = Utils.findRequiredViewAsType(source, R.id.proxy_highest_num, "field 'proxyHighestNum'", TextView.class);
    target.proxyOfficialNum = Utils.findRequiredViewAsType(source, R.id.proxy_official_num, "field 'proxyOfficialNum'", TextView.class);
    target.proxyStairNum = Utils.findRequiredViewAsType(source, R.id.proxy_stair_num, "field 'proxyStairNum'", TextView.class);
    target.proxyVipNum = Utils.findRequiredViewAsType(source, R.id.proxy_vip_num, "field 'proxyVipNum'", TextView.class);
    // The ids must match those in the activity's @BindView annotations, or the fields stay unset.
    target.activityProxyDetail = Utils.findRequiredViewAsType(source, R.id.activity_proxy_detail, "field 'activityProxyDetail'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_ProxyDetailActivity target = this.target;
    // Unbinding a second time throws, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views; a new field added above
    // must also be cleared here.
    target.relativeLayout = null;
    target.proxyImg = null;
    target.proxyName = null;
    target.proxyLevel = null;
    target.proxyMobile = null;
    target.proxyTime = null;
    target.proxyMoney = null;
    target.proxyEarn = null;
    target.proxyHighestNum = null;
    target.proxyOfficialNum = null;
    target.proxyStairNum = null;
    target.proxyVipNum = null;
    target.activityProxyDetail = null;
  }
}
