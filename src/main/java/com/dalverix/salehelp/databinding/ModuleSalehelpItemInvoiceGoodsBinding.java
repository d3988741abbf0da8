/*
 * Provides a holder for the module_salehelp_item_invoice_goods layout with a RelativeLayout root
 * and eight required children: an image, a RelativeLayout container and six TextViews. The layout
 * is inflated through either inflate overload, or an existing tree is passed straight to bind.
 * bind resolves the children one by one and builds the holder only when all are present. Otherwise
 * it throws a NullPointerException naming the first ID it could not find.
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

public final class ModuleSalehelpItemInvoiceGoodsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgGoodsPic;

  /**
   * Kept as a RelativeLayout, separate from the tvOriginalPrice field, so container-level calls
   * can be made on it without a cast.
   */
  @NonNull
  public final RelativeLayout relOriginPrice;

  @NonNull
  public final TextView tvGoodsDes;

  @NonNull
  public final TextView tvGoodsFinalPrice;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvGoodsNum;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvSellPrice;

  /**
   * Private, so the only way to obtain an instance is through bind, after every view has been
   * found.
   */
  private ModuleSalehelpItemInvoiceGoodsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgGoodsPic, @NonNull RelativeLayout relOriginPrice,
      @NonNull TextView tvGoodsDes, @NonNull TextView tvGoodsFinalPrice,
      @NonNull TextView tvGoodsName, @NonNull TextView tvGoodsNum,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvSellPrice) {
    this.rootView = rootView;
    this.imgGoodsPic = imgGoodsPic;
    this.relOriginPrice = relOriginPrice;
    this.tvGoodsDes = tvGoodsDes;
    this.tvGoodsFinalPrice = tvGoodsFinalPrice;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsNum = tvGoodsNum;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvSellPrice = tvSellPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching. The root's layout_ attributes are
   * dropped because there is no container to build LayoutParams from.
   */
  @NonNull
  public static ModuleSalehelpItemInvoiceGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSalehelpItemInvoiceGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The root is added manually just below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.module_salehelp_item_invoice_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSalehelpItemInvoiceGoodsBinding bind(@NonNull View rootView) {
    int id;
    // A break from any step skips the constructor and lands on the throw after the block, with id
    // set to the ID that failed.
    missingId: {
      // Lookups search the descendants of rootView in the order of the fields. If img_goodsPic and
      // tv_sellPrice were both absent, the message would name only img_goodsPic.
      id = R.id.img_goodsPic;
      ImageView imgGoodsPic = ViewBindings.findChildViewById(rootView, id);
      if (imgGoodsPic == null) {
        break missingId;
      }

      id = R.id.rel_originPrice;
      RelativeLayout relOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (relOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_goodsDes;
      TextView tvGoodsDes = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsDes == null) {
        break missingId;
      }

      id = R.id.tv_goodsFinalPrice;
      TextView tvGoodsFinalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsFinalPrice == null) {
        break missingId;
      }

      id = R.id.tv_goodsName;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_goodsNum;
      TextView tvGoodsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsNum == null) {
        break missingId;
      }

      id = R.id.tv_originalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_sellPrice;
      TextView tvSellPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSellPrice == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed to bind is not a RelativeLayout.
      return new ModuleSalehelpItemInvoiceGoodsBinding((RelativeLayout) rootView, imgGoodsPic,
          relOriginPrice, tvGoodsDes, tvGoodsFinalPrice, tvGoodsName, tvGoodsNum, tvOriginalPrice,
          tvSellPrice);
    }
    // Converts the failing ID into its package:type/entry resource name for the message. An ID
    // without a resource makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
