/*
 * View binding for the sale-help screen layout. inflate builds module_salehelp_activity_sale_help
 * and passes the view to bind. bind looks up fifteen child views by id, in a fixed order, and
 * throws at the first missing one, naming its resource. The views found are kept in final public
 * fields. The root RelativeLayout is reached both by getRoot and as rlContainer.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dalverix.library.framework.widgets.AppToolBar;
import com.dalverix.salehelp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Instances exist only after every required view was found, so no field of a built binding is
 * null.
 */
public final class ModuleSalehelpActivitySaleHelpBinding implements ViewBinding {
  /**
   * bind casts this to RelativeLayout, so a layout whose root is another type fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppToolBar appToolBar;

  @NonNull
  public final ConstraintLayout conlBottom;

  @NonNull
  public final CoordinatorLayout homeCdl;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final ImageView ivOnline;

  @NonNull
  public final ImageView ivTelphone;

  @NonNull
  public final LinearLayout llOnline;

  @NonNull
  public final LinearLayout llTelphone;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * Not looked up by id: bind assigns the root view itself, so it always equals getRoot().
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlUpdateAddress;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvUpdateAddress;

  @NonNull
  public final ViewPager vpShow;

  /**
   * Private: bind is the only caller, and it passes the root twice, as rootView and as
   * rlContainer.
   */
  private ModuleSalehelpActivitySaleHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppToolBar appToolBar,
      @NonNull ConstraintLayout conlBottom, @NonNull CoordinatorLayout homeCdl,
      @NonNull ImageView ivNotice, @NonNull ImageView ivOnline, @NonNull ImageView ivTelphone,
      @NonNull LinearLayout llOnline, @NonNull LinearLayout llTelphone,
      @NonNull MagicIndicator magicIndicator, @NonNull RelativeLayout rlContainer,
      @NonNull RelativeLayout rlUpdateAddress, @NonNull SmartRefreshLayout srlRefresh,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView tvUpdateAddress,
      @NonNull ViewPager vpShow) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appToolBar = appToolBar;
    this.conlBottom = conlBottom;
    this.homeCdl = homeCdl;
    this.ivNotice = ivNotice;
    this.ivOnline = ivOnline;
    this.ivTelphone = ivTelphone;
    this.llOnline = llOnline;
    this.llTelphone = llTelphone;
    this.magicIndicator = magicIndicator;
    this.rlContainer = rlContainer;
    this.rlUpdateAddress = rlUpdateAddress;
    this.srlRefresh = srlRefresh;
    this.toolbarLayout = toolbarLayout;
    this.tvUpdateAddress = tvUpdateAddress;
    this.vpShow = vpShow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleSalehelpActivitySaleHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSalehelpActivitySaleHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; with attachToParent true the view is added to parent
    // afterwards, so parent must then be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.module_salehelp_activity_sale_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSalehelpActivitySaleHelpBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // id is set before each lookup, so after a break it still names the view that wasn't found.
    // For example, if ll_telphone is missing, the eight lookups before it succeed, the ninth
    // returns null, and id holds R.id.ll_telphone.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.appToolBar;
      AppToolBar appToolBar = ViewBindings.findChildViewById(rootView, id);
      if (appToolBar == null) {
        break missingId;
      }

      id = R.id.conl_bottom;
      ConstraintLayout conlBottom = ViewBindings.findChildViewById(rootView, id);
      if (conlBottom == null) {
        break missingId;
      }

      id = R.id.homeCdl;
      CoordinatorLayout homeCdl = ViewBindings.findChildViewById(rootView, id);
      if (homeCdl == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.iv_online;
      ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivOnline == null) {
        break missingId;
      }

      id = R.id.iv_telphone;
      ImageView ivTelphone = ViewBindings.findChildViewById(rootView, id);
      if (ivTelphone == null) {
        break missingId;
      }

      id = R.id.ll_online;
      LinearLayout llOnline = ViewBindings.findChildViewById(rootView, id);
      if (llOnline == null) {
        break missingId;
      }

      id = R.id.ll_telphone;
      LinearLayout llTelphone = ViewBindings.findChildViewById(rootView, id);
      if (llTelphone == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // No check here: the root is taken as the container, so this step can't break out of the
      // block.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.rl_update_address;
      RelativeLayout rlUpdateAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateAddress == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_update_address;
      TextView tvUpdateAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateAddress == null) {
        break missingId;
      }

      id = R.id.vp_show;
      ViewPager vpShow = ViewBindings.findChildViewById(rootView, id);
      if (vpShow == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have returned a view.
      return new ModuleSalehelpActivitySaleHelpBinding((RelativeLayout) rootView, appBar,
          appToolBar, conlBottom, homeCdl, ivNotice, ivOnline, ivTelphone, llOnline, llTelphone,
          magicIndicator, rlContainer, rlUpdateAddress, srlRefresh, toolbarLayout, tvUpdateAddress,
          vpShow);
    }
    // getResourceName turns the int id into its "package:type/entry" name, so the exception
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
