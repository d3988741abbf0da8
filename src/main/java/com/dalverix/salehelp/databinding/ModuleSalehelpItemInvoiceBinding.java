/*
 * Turns the module_salehelp_item_invoice layout into a holder with a LinearLayout root and
 * fourteen required child views, among them the recycleViewGoods RecyclerView and a run of order
 * and price TextViews. Callers either inflate the layout through one of the inflate overloads or
 * pass an existing tree to bind. Both paths end in bind, which resolves every ID in a fixed order
 * before the private constructor runs. The holder only stores references and sets no text, adapter
 * or listener itself. If any ID is absent, no holder is built and a NullPointerException naming
 * that ID is thrown.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverix.salehelp.R;

public final class ModuleSalehelpItemInvoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLabel;

  @NonNull
  public final LinearLayout llTotalPrice;

  /**
   * Only the reference is kept here; this class attaches no adapter to the RecyclerView.
   */
  @NonNull
  public final RecyclerView recycleViewGoods;

  @NonNull
  public final TextView tvCopyOrder;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvInvoiceRun;

  @NonNull
  public final TextView tvNewcomers;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvPriceDes;

  @NonNull
  public final TextView tvTotalNum;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewVertical;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ModuleSalehelpItemInvoiceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLabel, @NonNull LinearLayout llTotalPrice,
      @NonNull RecyclerView recycleViewGoods, @NonNull TextView tvCopyOrder,
      @NonNull TextView tvGroup, @NonNull TextView tvInvoiceRun, @NonNull TextView tvNewcomers,
      @NonNull TextView tvOrderNumber, @NonNull TextView tvOrderStatus,
      @NonNull TextView tvOrderTime, @NonNull TextView tvPriceDes, @NonNull TextView tvTotalNum,
      @NonNull TextView tvTotalPrice, @NonNull View viewVertical) {
    this.rootView = rootView;
    this.llLabel = llLabel;
    this.llTotalPrice = llTotalPrice;
    this.recycleViewGoods = recycleViewGoods;
    this.tvCopyOrder = tvCopyOrder;
    this.tvGroup = tvGroup;
    this.tvInvoiceRun = tvInvoiceRun;
    this.tvNewcomers = tvNewcomers;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderTime = tvOrderTime;
    this.tvPriceDes = tvPriceDes;
    this.tvTotalNum = tvTotalNum;
    this.tvTotalPrice = tvTotalPrice;
    this.viewVertical = viewVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout_ attributes have nothing to produce
   * LayoutParams from and are dropped.
   */
  @NonNull
  public static ModuleSalehelpItemInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSalehelpItemInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams matching that container; the
    // inflater never attaches the root. Attaching happens in the next step, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.module_salehelp_item_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSalehelpItemInvoiceBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup skip the constructor call and fall through to the
    // single error path below. id always holds the ID of the lookup that failed.
    missingId: {
      // The lookup searches the views under rootView, not rootView itself, so the root's own ID
      // never satisfies one of these checks.
      id = R.id.ll_label;
      LinearLayout llLabel = ViewBindings.findChildViewById(rootView, id);
      if (llLabel == null) {
        break missingId;
      }

      id = R.id.ll_totalPrice;
      LinearLayout llTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (llTotalPrice == null) {
        break missingId;
      }

      id = R.id.recycleView_goods;
      RecyclerView recycleViewGoods = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewGoods == null) {
        break missingId;
      }

      id = R.id.tv_copyOrder;
      TextView tvCopyOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyOrder == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first failure. For example, if both tv_group
      // and tv_orderTime were absent, the break here fires first and only tv_group appears in the
      // message.
      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_invoiceRun;
      TextView tvInvoiceRun = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceRun == null) {
        break missingId;
      }

      id = R.id.tv_newcomers;
      TextView tvNewcomers = ViewBindings.findChildViewById(rootView, id);
      if (tvNewcomers == null) {
        break missingId;
      }

      id = R.id.tv_orderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_orderStatus;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_orderTime;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_priceDes;
      TextView tvPriceDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDes == null) {
        break missingId;
      }

      id = R.id.tv_totalNum;
      TextView tvTotalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNum == null) {
        break missingId;
      }

      id = R.id.tv_totalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.view_vertical;
      View viewVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewVertical == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The cast throws ClassCastException if the
      // root of the tree passed to bind is not a LinearLayout.
      return new ModuleSalehelpItemInvoiceBinding((LinearLayout) rootView, llLabel, llTotalPrice,
          recycleViewGoods, tvCopyOrder, tvGroup, tvInvoiceRun, tvNewcomers, tvOrderNumber,
          tvOrderStatus, tvOrderTime, tvPriceDes, tvTotalNum, tvTotalPrice, viewVertical);
    }
    // getResourceName turns the numeric ID into a package:type/entry name for the message, such as
    // com.dalverix.salehelp:id/tv_group. It throws Resources.NotFoundException if the ID has no
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
