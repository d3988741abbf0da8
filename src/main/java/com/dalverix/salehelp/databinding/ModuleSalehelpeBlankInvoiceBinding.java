/*
 * Binds the single text view of a layout whose root is a LinearLayout. inflate inflates detached,
 * optionally attaches the root to the given parent, then calls bind. bind fails fast with a
 * NullPointerException that names the id when the text view is absent.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverix.salehelp.R;

public final class ModuleSalehelpeBlankInvoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCustomServer;

  private ModuleSalehelpeBlankInvoiceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCustomServer) {
    this.rootView = rootView;
    this.tvCustomServer = tvCustomServer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleSalehelpeBlankInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSalehelpeBlankInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that it, not the parent, is what gets bound. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.module_salehelpe_blank_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSalehelpeBlankInvoiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_customServer;
      TextView tvCustomServer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomServer == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new ModuleSalehelpeBlankInvoiceBinding((LinearLayout) rootView, tvCustomServer);
    }
    // The numeric id is resolved to its resource name so that the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
