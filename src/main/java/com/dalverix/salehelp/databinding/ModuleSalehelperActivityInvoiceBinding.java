/*
 * Binds the invoice screen layout: a toolbar, a tab indicator, a view pager, a divider and an
 * included blank-state layout. The inflate methods hand the root to bind. bind looks up each child
 * by id and wraps the included blank layout in its own binding class, so its children are
 * reachable through layoutBlank. A missing child aborts with an exception that names its resource
 * id.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dalverix.library.framework.widgets.AppToolBar;
import com.dalverix.salehelp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ModuleSalehelperActivityInvoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppToolBar appToolBar;

  /**
   * A nested binding for the included blank layout, built by calling that class's own bind on the
   * included root.
   */
  @NonNull
  public final ModuleSalehelpeBlankInvoiceBinding layoutBlank;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final View viewLine;

  @NonNull
  public final ViewPager vpShow;

  private ModuleSalehelperActivityInvoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull AppToolBar appToolBar, @NonNull ModuleSalehelpeBlankInvoiceBinding layoutBlank,
      @NonNull MagicIndicator magicIndicator, @NonNull RelativeLayout rlContainer,
      @NonNull View viewLine, @NonNull ViewPager vpShow) {
    this.rootView = rootView;
    this.appToolBar = appToolBar;
    this.layoutBlank = layoutBlank;
    this.magicIndicator = magicIndicator;
    this.rlContainer = rlContainer;
    this.viewLine = viewLine;
    this.vpShow = vpShow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleSalehelperActivityInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSalehelperActivityInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent only when attachToParent is true, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.module_salehelper_activity_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSalehelperActivityInvoiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first missing view. The
    // message after the block reports that view.
    missingId: {
      id = R.id.appToolBar;
      AppToolBar appToolBar = ViewBindings.findChildViewById(rootView, id);
      if (appToolBar == null) {
        break missingId;
      }

      id = R.id.layout_blank;
      View layoutBlank = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlank == null) {
        break missingId;
      }
      // The nested bind runs only after the include's root is found. That bind applies its own
      // checks to the views inside the include.
      ModuleSalehelpeBlankInvoiceBinding binding_layoutBlank = ModuleSalehelpeBlankInvoiceBinding.bind(layoutBlank);

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // rlContainer is the root itself, so the layout root must be a RelativeLayout.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.vp_show;
      ViewPager vpShow = ViewBindings.findChildViewById(rootView, id);
      if (vpShow == null) {
        break missingId;
      }

      return new ModuleSalehelperActivityInvoiceBinding((RelativeLayout) rootView, appToolBar,
          binding_layoutBlank, magicIndicator, rlContainer, viewLine, vpShow);
    }
    // Reached only through a break. The numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
