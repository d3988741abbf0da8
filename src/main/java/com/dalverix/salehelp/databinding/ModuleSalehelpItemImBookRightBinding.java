/*
 * Holds typed references to the module_salehelp_item_im_book_right layout: a RelativeLayout root,
 * the imgChecked ImageView and the tvRightPeriod TextView. Both inflate overloads end in bind.
 * bind looks up the two children by ID and builds the holder, or throws an exception that names
 * the first ID it could not find.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverix.salehelp.R;

public final class ModuleSalehelpItemImBookRightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgChecked;

  @NonNull
  public final TextView tvRightPeriod;

  private ModuleSalehelpItemImBookRightBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgChecked, @NonNull TextView tvRightPeriod) {
    this.rootView = rootView;
    this.imgChecked = imgChecked;
    this.tvRightPeriod = tvRightPeriod;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleSalehelpItemImBookRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSalehelpItemImBookRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater so the root's XML layout attributes can become LayoutParams,
    // but attaching is done separately below. With attachToParent true, parent must be non-null or
    // addView fails.
    View root = inflater.inflate(R.layout.module_salehelp_item_im_book_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSalehelpItemImBookRightBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the first view
    // not found, and the code after the block reports that ID.
    missingId: {
      id = R.id.img_checked;
      ImageView imgChecked = ViewBindings.findChildViewById(rootView, id);
      if (imgChecked == null) {
        break missingId;
      }

      id = R.id.tv_rightPeriod;
      TextView tvRightPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvRightPeriod == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree handed to bind has a root that is not a
      // RelativeLayout.
      return new ModuleSalehelpItemImBookRightBinding((RelativeLayout) rootView, imgChecked,
          tvRightPeriod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
