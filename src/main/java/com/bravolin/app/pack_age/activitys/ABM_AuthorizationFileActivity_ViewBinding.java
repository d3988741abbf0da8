/*
 * Looks up the authorization-file screen's views under a source view and assigns them to the
 * activity's fields. It also sends clicks on the three row layouts to the activity's
 * onViewClicked, and unbind undoes all of this. The one-argument constructor searches the window's
 * decor view, so it works only after the activity has set its content view. Each clickable row is
 * also kept in a private field, because unbind nulls the activity's fields first and still needs
 * those views to detach their listeners.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_AuthorizationFileActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks this binding as cleared.
   */
  private ABM_AuthorizationFileActivity target;

  /**
   * Copies of the clickable rows kept apart from the activity's fields, so their listeners can
   * still be removed after those fields are nulled.
   */
  private View rlCertificateView;
  private View rlAgreementView;
  private View rlTbView;

  @UiThread
  public ABM_AuthorizationFileActivity_ViewBinding(ABM_AuthorizationFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_AuthorizationFileActivity_ViewBinding(final ABM_AuthorizationFileActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout without these ids fails here, at binding time.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", RelativeLayout.class);
    target.certificate_title = Utils.findRequiredViewAsType(source, R.id.certificate_title, "field 'certificate_title'", TextView.class);
    target.agreement_title = Utils.findRequiredViewAsType(source, R.id.agreement_title, "field 'agreement_title'", TextView.class);
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_certificate, "field 'rlCertificate' and method 'onViewClicked'");
    target.rlCertificate = Utils.castView(view, R.id.rl_certificate, "field 'rlCertificate'", RelativeLayout.class);
    rlCertificateView = view;
    // DebouncingOnClickListener ignores a click that arrives right after one it has just handled,
    // so a quick double tap calls onViewClicked once. All three rows share that method, which gets
    // the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agreement, "field 'rlAgreement' and method 'onViewClicked'");
    target.rlAgreement = Utils.castView(view, R.id.rl_agreement, "field 'rlAgreement'", RelativeLayout.class);
    rlAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tb, "field 'rlTb' and method 'onViewClicked'");
    target.rlTb = Utils.castView(view, R.id.rl_tb, "field 'rlTb'", RelativeLayout.class);
    rlTbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_AuthorizationFileActivity target = this.target;
    // A second unbind throws instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLayout = null;
    target.certificate_title = null;
    target.agreement_title = null;
    target.tb_title = null;
    target.rlCertificate = null;
    target.rlAgreement = null;
    target.rlTb = null;
    target.tb = null;

    // Listeners are detached so the rows can no longer call into the activity once it is released.
    rlCertificateView.setOnClickListener(null);
    rlCertificateView = null;
    rlAgreementView.setOnClickListener(null);
    rlAgreementView = null;
    rlTbView.setOnClickListener(null);
    rlTbView = null;
  }
}
