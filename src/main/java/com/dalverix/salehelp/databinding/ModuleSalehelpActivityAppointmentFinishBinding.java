/*
 * Binds the views of the appointment-finished layout as typed fields. inflate builds the layout
 * from its resource and passes the root to bind. bind looks up the ten required children by id in
 * a fixed order and creates the binding only if every one is present; the first absent id is
 * turned into its resource name in a NullPointerException. The constructor is private, so a
 * binding never holds a null view.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverix.library.framework.widgets.AppToolBar;
import com.dalverix.salehelp.R;

public final class ModuleSalehelpActivityAppointmentFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appointmentCallbackTime;

  @NonNull
  public final TextView callbackPhonenum;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final RelativeLayout rlResult;

  @NonNull
  public final AppToolBar toolbar;

  @NonNull
  public final TextView tvAnew;

  @NonNull
  public final TextView tvAppointmentInfo;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvInfoTips;

  /**
   * Only bind calls this, after checking every argument against null.
   */
  private ModuleSalehelpActivityAppointmentFinishBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appointmentCallbackTime, @NonNull TextView callbackPhonenum,
      @NonNull ImageView ivFinish, @NonNull RelativeLayout rlResult, @NonNull AppToolBar toolbar,
      @NonNull TextView tvAnew, @NonNull TextView tvAppointmentInfo, @NonNull TextView tvCancel,
      @NonNull TextView tvFinish, @NonNull TextView tvInfoTips) {
    this.rootView = rootView;
    this.appointmentCallbackTime = appointmentCallbackTime;
    this.callbackPhonenum = callbackPhonenum;
    this.ivFinish = ivFinish;
    this.rlResult = rlResult;
    this.toolbar = toolbar;
    this.tvAnew = tvAnew;
    this.tvAppointmentInfo = tvAppointmentInfo;
    this.tvCancel = tvCancel;
    this.tvFinish = tvFinish;
    this.tvInfoTips = tvInfoTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleSalehelpActivityAppointmentFinishBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Builds the view without a parent, so layout params from a container are not applied and the
    // caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSalehelpActivityAppointmentFinishBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards instead; inflating with true
    // would return the parent, and bind would then search the parent rather than this layout's
    // root.
    View root = inflater.inflate(R.layout.module_salehelp_activity_appointment_finish, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSalehelpActivityAppointmentFinishBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block acts as one exit for every failed lookup. Because id is assigned just
    // before each search, it names the view that broke out; for example, with tv_cancel and
    // iv_finish both missing, iv_finish is checked first and is the one reported.
    missingId: {
      id = R.id.appointment_callback_time;
      TextView appointmentCallbackTime = ViewBindings.findChildViewById(rootView, id);
      if (appointmentCallbackTime == null) {
        break missingId;
      }

      id = R.id.callback_phonenum;
      TextView callbackPhonenum = ViewBindings.findChildViewById(rootView, id);
      if (callbackPhonenum == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.rl_result;
      RelativeLayout rlResult = ViewBindings.findChildViewById(rootView, id);
      if (rlResult == null) {
        break missingId;
      }

      // The toolbar lookup happens within this root only, so the same id used in other layouts
      // does not clash here.
      id = R.id.toolbar;
      AppToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_anew;
      TextView tvAnew = ViewBindings.findChildViewById(rootView, id);
      if (tvAnew == null) {
        break missingId;
      }

      id = R.id.tv_appointment_info;
      TextView tvAppointmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointmentInfo == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_info_tips;
      TextView tvInfoTips = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTips == null) {
        break missingId;
      }

      // Runs only after all ten lookups returned views; the cast needs the layout's root element
      // to be a LinearLayout.
      return new ModuleSalehelpActivityAppointmentFinishBinding((LinearLayout) rootView,
          appointmentCallbackTime, callbackPhonenum, ivFinish, rlResult, toolbar, tvAnew,
          tvAppointmentInfo, tvCancel, tvFinish, tvInfoTips);
    }
    // Reached only through a break, with id still set to the failed lookup; getResourceName gives
    // a readable package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
