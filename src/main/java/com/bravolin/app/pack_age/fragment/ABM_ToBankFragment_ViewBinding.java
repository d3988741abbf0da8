/*
 * Looks up twelve views in the given root: an EditText, eight TextViews, an ImageView and two
 * RelativeLayouts. It stores them in the fields of ABM_ToBankFragment, and unbind sets the same
 * twelve back to null. Construction and unbind pair up, so each binding object binds once and
 * unbinds once.
 */
package com.bravolin.app.pack_age.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravolin.app.R;

/**
 * Binds the views ABM_ToBankFragment looks up with @BindView (etAmount, tvAllWithdraw, tvCanwithdraw, btnCommit, tvDes, bankName, bank_card, bankImage, rlNoBank, rlBank, china_money, no_bank_title), and clears them in unbind.
 */
public class ABM_ToBankFragment_ViewBinding implements Unbinder {
  private ABM_ToBankFragment target;

  @UiThread
  public ABM_ToBankFragment_ViewBinding(ABM_ToBankFragment target, View source) {
    this.target = target;

    // Each call throws IllegalStateException if source has no view with that id, or the view is
    // not of the requested type. All twelve ids must therefore be in the inflated layout.
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.tvAllWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_allWithdraw, "field 'tvAllWithdraw'", TextView.class);
    target.tvCanwithdraw = Utils.findRequiredViewAsType(source, R.id.tv_canwithdraw, "field 'tvCanwithdraw'", TextView.class);
    // btnCommit is looked up as a TextView, so the layout may use any TextView subclass, such as a
    // Button, for btn_commit. A view that is not a TextView fails here.
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
    target.bank_card = Utils.findRequiredViewAsType(source, R.id.bank_card, "field 'bank_card'", TextView.class);
    target.bankImage = Utils.findRequiredViewAsType(source, R.id.bank_image, "field 'bankImage'", ImageView.class);
    target.rlNoBank = Utils.findRequiredViewAsType(source, R.id.rl_no_bank, "field 'rlNoBank'", RelativeLayout.class);
    target.rlBank = Utils.findRequiredViewAsType(source, R.id.rl_bank, "field 'rlBank'", RelativeLayout.class);
    target.china_money = Utils.findRequiredViewAsType(source, R.id.china_money, "field 'china_money'", TextView.class);
    target.no_bank_title = Utils.findRequiredViewAsType(source, R.id.no_bank_title, "field 'no_bank_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_ToBankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a second unbind throws at the check above. After
    // unbind, the fragment holds none of these views.
    this.target = null;

    target.etAmount = null;
    target.tvAllWithdraw = null;
    target.tvCanwithdraw = null;
    target.btnCommit = null;
    target.tvDes = null;
    target.bankName = null;
    target.bank_card = null;
    target.bankImage = null;
    target.rlNoBank = null;
    target.rlBank = null;
    target.china_money = null;
    target.no_bank_title = null;
  }
}
