/*
 * Binds ABM_UserInviteCodeActivity's three view fields and makes the rl_inviteCode row call the
 * activity's no-argument onViewClicked through a debouncing listener. unbind clears the fields and
 * that listener, and it throws if called a second time.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_UserInviteCodeActivity_ViewBinding implements Unbinder {
  private ABM_UserInviteCodeActivity target;

  /**
   * Kept only so unbind can remove the click listener from the invite-code row.
   */
  private View view2131689700;

  @UiThread
  public ABM_UserInviteCodeActivity_ViewBinding(ABM_UserInviteCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_UserInviteCodeActivity_ViewBinding(final ABM_UserInviteCodeActivity target,
      View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'relativeLayout'", RelativeLayout.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_inviteCode, "field 'tvInviteCode'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.rl_inviteCode, "field 'rlInviteCode' and method 'onViewClicked'");
    target.rlInviteCode = Utils.castView(view, R.id.rl_inviteCode, "field 'rlInviteCode'", RelativeLayout.class);
    view2131689700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the activity's onViewClicked takes no
        // argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_UserInviteCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.tvInviteCode = null;
    target.rlInviteCode = null;

    view2131689700.setOnClickListener(null);
    view2131689700 = null;
  }
}
