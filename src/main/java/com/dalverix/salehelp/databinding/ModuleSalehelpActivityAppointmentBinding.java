/*
 * Binds the views of the callback-appointment layout as typed fields for an activity. Both inflate
 * overloads build the layout and hand its root to bind. bind looks up each of the nine required
 * children by id and builds the binding only when all of them are found; otherwise it throws,
 * naming the first id that is missing. getRoot returns the LinearLayout that the lookups ran
 * against.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverix.library.framework.widgets.AppToolBar;
import com.dalverix.salehelp.R;

public final class ModuleSalehelpActivityAppointmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSumbit;

  @NonNull
  public final EditText etCallbackTime;

  @NonNull
  public final EditText etIntroduction;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final RelativeLayout rlCallbackTime;

  @NonNull
  public final LinearLayout rlInput;

  @NonNull
  public final AppToolBar toolbar;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvCount;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private ModuleSalehelpActivityAppointmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSumbit, @NonNull EditText etCallbackTime,
      @NonNull EditText etIntroduction, @NonNull EditText etPhoneNumber,
      @NonNull RelativeLayout rlCallbackTime, @NonNull LinearLayout rlInput,
      @NonNull AppToolBar toolbar, @NonNull TextView tvAreaCode, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.btnSumbit = btnSumbit;
    this.etCallbackTime = etCallbackTime;
    this.etIntroduction = etIntroduction;
    this.etPhoneNumber = etPhoneNumber;
    this.rlCallbackTime = rlCallbackTime;
    this.rlInput = rlInput;
    this.toolbar = toolbar;
    this.tvAreaCode = tvAreaCode;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleSalehelpActivityAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSalehelpActivityAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false so that parent only supplies layout params; the view is added
    // below only on request, so root stays the inflated view and never becomes the parent.
    View root = inflater.inflate(R.layout.module_salehelp_activity_appointment, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSalehelpActivityAppointmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes its id before searching, so breaking out leaves id holding the first view
    // not found. The checks run in a fixed order: if both et_phone_number and toolbar are missing,
    // the error names et_phone_number.
    missingId: {
      id = R.id.btn_sumbit;
      Button btnSumbit = ViewBindings.findChildViewById(rootView, id);
      if (btnSumbit == null) {
        break missingId;
      }

      id = R.id.et_callback_time;
      EditText etCallbackTime = ViewBindings.findChildViewById(rootView, id);
      if (etCallbackTime == null) {
        break missingId;
      }

      id = R.id.et_introduction;
      EditText etIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (etIntroduction == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.rl_callback_time;
      RelativeLayout rlCallbackTime = ViewBindings.findChildViewById(rootView, id);
      if (rlCallbackTime == null) {
        break missingId;
      }

      id = R.id.rl_input;
      LinearLayout rlInput = ViewBindings.findChildViewById(rootView, id);
      if (rlInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_area_code;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast needs the layout's root to be a
      // LinearLayout.
      return new ModuleSalehelpActivityAppointmentBinding((LinearLayout) rootView, btnSumbit,
          etCallbackTime, etIntroduction, etPhoneNumber, rlCallbackTime, rlInput, toolbar,
          tvAreaCode, tvCount);
    }
    // Turns the failing id into its resource name for the message, so a layout that lacks a
    // required view fails here instead of leaving a field null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
