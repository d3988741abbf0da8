/*
 * Binds the module_salehelp_item_selfservice layout: a LinearLayout root holding the ivSelfservice
 * ImageView and the tvSelfservice TextView. Either inflate overload inflates the layout and then
 * calls bind, which can also be used on its own with an existing tree. bind returns a holder only
 * if both children are found. Otherwise it throws a NullPointerException naming the first absent
 * ID.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverix.salehelp.R;

public final class ModuleSalehelpItemSelfserviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelfservice;

  @NonNull
  public final TextView tvSelfservice;

  private ModuleSalehelpItemSelfserviceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelfservice, @NonNull TextView tvSelfservice) {
    this.rootView = rootView;
    this.ivSelfservice = ivSelfservice;
    this.tvSelfservice = tvSelfservice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleSalehelpItemSelfserviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSalehelpItemSelfserviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root, which is added by hand just below. Passing attachToParent
    // true with a null parent makes that addView call fail.
    View root = inflater.inflate(R.layout.module_salehelp_item_selfservice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSalehelpItemSelfserviceBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before searching, so breaking out of this block leaves id at the
    // failed lookup for the error message. If both views were absent, only iv_selfservice would be
    // reported, because it is checked first.
    missingId: {
      id = R.id.iv_selfservice;
      ImageView ivSelfservice = ViewBindings.findChildViewById(rootView, id);
      if (ivSelfservice == null) {
        break missingId;
      }

      id = R.id.tv_selfservice;
      TextView tvSelfservice = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfservice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the passed tree is not a LinearLayout.
      return new ModuleSalehelpItemSelfserviceBinding((LinearLayout) rootView, ivSelfservice,
          tvSelfservice);
    }
    // The resource name of the failing ID is looked up for the message.
    // Resources.NotFoundException is thrown instead if that ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
