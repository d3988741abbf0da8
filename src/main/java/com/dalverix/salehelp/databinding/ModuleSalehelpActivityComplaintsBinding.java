/*
 * View binding for the complaints layout. inflate inflates module_salehelp_activity_complaints and
 * passes the view to bind. bind looks up each required child by id and throws as soon as one is
 * absent, naming that id's resource. The final fields hold the views it found. The root
 * LinearLayout is reached both through getRoot and through llContainer.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverix.salehelp.R;

public final class ModuleSalehelpActivityComplaintsBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. bind casts it to LinearLayout, so a layout with
   * another root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSumbit;

  @NonNull
  public final EditText etContactPhone;

  @NonNull
  public final EditText etFeedbackType;

  @NonNull
  public final EditText etIntroduction;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivFeedbackTypeBack;

  @NonNull
  public final ImageView ivRequired;

  @NonNull
  public final ImageView ivRequiredProblemDescription;

  /**
   * bind fills this with the root view itself, not a child lookup, so it is always the same object
   * as getRoot().
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RelativeLayout rlFeedbackType;

  @NonNull
  public final RecyclerView rvDescription;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvFeedbackType;

  @NonNull
  public final TextView tvMailbox;

  @NonNull
  public final TextView tvMailboxCopy;

  @NonNull
  public final TextView tvProblemDescription;

  /**
   * Private: instances come only from bind, after every lookup has returned a view.
   */
  private ModuleSalehelpActivityComplaintsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSumbit, @NonNull EditText etContactPhone, @NonNull EditText etFeedbackType,
      @NonNull EditText etIntroduction, @NonNull ImageView ivClear,
      @NonNull ImageView ivFeedbackTypeBack, @NonNull ImageView ivRequired,
      @NonNull ImageView ivRequiredProblemDescription, @NonNull LinearLayout llContainer,
      @NonNull RelativeLayout rlFeedbackType, @NonNull RecyclerView rvDescription,
      @NonNull TextView tvCount, @NonNull TextView tvFeedbackType, @NonNull TextView tvMailbox,
      @NonNull TextView tvMailboxCopy, @NonNull TextView tvProblemDescription) {
    this.rootView = rootView;
    this.btnSumbit = btnSumbit;
    this.etContactPhone = etContactPhone;
    this.etFeedbackType = etFeedbackType;
    this.etIntroduction = etIntroduction;
    this.ivClear = ivClear;
    this.ivFeedbackTypeBack = ivFeedbackTypeBack;
    this.ivRequired = ivRequired;
    this.ivRequiredProblemDescription = ivRequiredProblemDescription;
    this.llContainer = llContainer;
    this.rlFeedbackType = rlFeedbackType;
    this.rvDescription = rvDescription;
    this.tvCount = tvCount;
    this.tvFeedbackType = tvFeedbackType;
    this.tvMailbox = tvMailbox;
    this.tvMailboxCopy = tvMailboxCopy;
    this.tvProblemDescription = tvProblemDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleSalehelpActivityComplaintsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater can't resolve the root's layout params against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSalehelpActivityComplaintsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added afterwards. With
    // attachToParent true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.module_salehelp_activity_complaints, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSalehelpActivityComplaintsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, if et_introduction is absent, the first three lookups succeed, the fourth returns
    // null, and id holds R.id.et_introduction.
    missingId: {
      id = R.id.btn_sumbit;
      Button btnSumbit = ViewBindings.findChildViewById(rootView, id);
      if (btnSumbit == null) {
        break missingId;
      }

      id = R.id.et_contact_phone;
      EditText etContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (etContactPhone == null) {
        break missingId;
      }

      id = R.id.et_feedback_type;
      EditText etFeedbackType = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackType == null) {
        break missingId;
      }

      id = R.id.et_introduction;
      EditText etIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (etIntroduction == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_feedback_type_back;
      ImageView ivFeedbackTypeBack = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackTypeBack == null) {
        break missingId;
      }

      id = R.id.iv_required;
      ImageView ivRequired = ViewBindings.findChildViewById(rootView, id);
      if (ivRequired == null) {
        break missingId;
      }

      id = R.id.iv_required_problem_description;
      ImageView ivRequiredProblemDescription = ViewBindings.findChildViewById(rootView, id);
      if (ivRequiredProblemDescription == null) {
        break missingId;
      }

      // The container needs no lookup and no check: it is the root already passed in.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.rl_feedback_type;
      RelativeLayout rlFeedbackType = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedbackType == null) {
        break missingId;
      }

      id = R.id.rv_description;
      RecyclerView rvDescription = ViewBindings.findChildViewById(rootView, id);
      if (rvDescription == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_feedback_type;
      TextView tvFeedbackType = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackType == null) {
        break missingId;
      }

      id = R.id.tv_mailbox;
      TextView tvMailbox = ViewBindings.findChildViewById(rootView, id);
      if (tvMailbox == null) {
        break missingId;
      }

      id = R.id.tv_mailbox_copy;
      TextView tvMailboxCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvMailboxCopy == null) {
        break missingId;
      }

      id = R.id.tv_problem_description;
      TextView tvProblemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemDescription == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have found a view. The root is passed twice: once as
      // rootView and once as llContainer.
      return new ModuleSalehelpActivityComplaintsBinding((LinearLayout) rootView, btnSumbit,
          etContactPhone, etFeedbackType, etIntroduction, ivClear, ivFeedbackTypeBack, ivRequired,
          ivRequiredProblemDescription, llContainer, rlFeedbackType, rvDescription, tvCount,
          tvFeedbackType, tvMailbox, tvMailboxCopy, tvProblemDescription);
    }
    // getResourceName turns the int id into its "package:type/entry" name, so the message shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
