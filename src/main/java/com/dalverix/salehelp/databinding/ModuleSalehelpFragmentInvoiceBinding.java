/*
 * Binds the layout module_salehelp_fragment_invoice, exposing a RecyclerView, a SmartRefreshLayout
 * and a nested binding for the layout_blank subtree. inflate creates the tree and hands it to
 * bind, which looks up the children in order and throws on the first one absent. The nested
 * binding is built from the view found under layout_blank while this bind is still in progress.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverix.salehelp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ModuleSalehelpFragmentInvoiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding rather than a view, built in bind from the view found under layout_blank.
     */
    @NonNull
    public final ModuleSalehelpeBlankInvoiceBinding layoutBlank;

    @NonNull
    public final RecyclerView recycleViewInvoice;

    @NonNull
    public final SmartRefreshLayout srlRefresh;

    private ModuleSalehelpFragmentInvoiceBinding(@NonNull LinearLayout rootView,
                                                 @NonNull ModuleSalehelpeBlankInvoiceBinding layoutBlank,
                                                 @NonNull RecyclerView recycleViewInvoice,
                                                 @NonNull SmartRefreshLayout srlRefresh) {
        this.rootView = rootView;
        this.layoutBlank = layoutBlank;
        this.recycleViewInvoice = recycleViewInvoice;
        this.srlRefresh = srlRefresh;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleSalehelpFragmentInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleSalehelpFragmentInvoiceBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.module_salehelp_fragment_invoice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleSalehelpFragmentInvoiceBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.layout_blank;
            // Looked up as a plain View because it is only handed on to the nested binding's bind.
            View layoutBlank = ViewBindings.findChildViewById(rootView, id);
            if (layoutBlank == null) {
                break missingId;
            }
            // Runs before the other lookups, so if the nested bind throws, that failure surfaces
            // before recycleView_invoice or srl_refresh are checked.
            ModuleSalehelpeBlankInvoiceBinding binding_layoutBlank = ModuleSalehelpeBlankInvoiceBinding.bind(layoutBlank);

            id = R.id.recycleView_invoice;
            RecyclerView recycleViewInvoice = ViewBindings.findChildViewById(rootView, id);
            if (recycleViewInvoice == null) {
                break missingId;
            }

            id = R.id.srl_refresh;
            SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
            if (srlRefresh == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a LinearLayout.
            return new ModuleSalehelpFragmentInvoiceBinding((LinearLayout) rootView, binding_layoutBlank,
                    recycleViewInvoice, srlRefresh);
        }
        // id names whichever lookup broke out; for example, a layout missing only srl_refresh
        // reports that ID here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
