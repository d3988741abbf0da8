/*
 * Connects ABM_CertificationActivity's view fields to the views in its layout and disconnects them
 * again. The one-argument constructor looks the ids up under the activity window's decor view. The
 * two-argument constructor assigns each field by id and type, and unbind clears the target first
 * and then every field.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_CertificationActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private ABM_CertificationActivity target;

  @UiThread
  public ABM_CertificationActivity_ViewBinding(ABM_CertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_CertificationActivity_ViewBinding(ABM_CertificationActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type. Every id listed must therefore exist in the layout with these view classes, including
    // ll_userId_top and ll_userId_bot as ImageViews.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", RelativeLayout.class);
    target.name_title = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'name_title'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.idCard_title = Utils.findRequiredViewAsType(source, R.id.idCard_title, "field 'idCard_title'", TextView.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_idCard, "field 'etIdCard'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    target.iv_userIDPosition = Utils.findRequiredViewAsType(source, R.id.iv_userIDPosition, "field 'iv_userIDPosition'", ImageView.class);
    target.userIDTopLayout = Utils.findRequiredViewAsType(source, R.id.ll_userId_top, "field 'userIDTopLayout'", ImageView.class);
    target.iv_userIDReverse = Utils.findRequiredViewAsType(source, R.id.iv_userIDReverse, "field 'iv_userIDReverse'", ImageView.class);
    target.userIDBotLayout = Utils.findRequiredViewAsType(source, R.id.ll_userId_bot, "field 'userIDBotLayout'", ImageView.class);
    target.botLayout = Utils.findRequiredViewAsType(source, R.id.ll_bot, "field 'botLayout'", LinearLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'topLayout'", LinearLayout.class);
    target.alter_bot = Utils.findRequiredViewAsType(source, R.id.alter_bot, "field 'alter_bot'", TextView.class);
    target.alter_top = Utils.findRequiredViewAsType(source, R.id.alter_top, "field 'alter_top'", TextView.class);
    target.alter = Utils.findRequiredViewAsType(source, R.id.alter, "field 'alter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_CertificationActivity target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.parentLayout = null;
    target.name_title = null;
    target.etName = null;
    target.idCard_title = null;
    target.etIdCard = null;
    target.btnCommit = null;
    target.iv_userIDPosition = null;
    target.userIDTopLayout = null;
    target.iv_userIDReverse = null;
    target.userIDBotLayout = null;
    target.botLayout = null;
    target.topLayout = null;
    target.alter_bot = null;
    target.alter_top = null;
    target.alter = null;
  }
}
