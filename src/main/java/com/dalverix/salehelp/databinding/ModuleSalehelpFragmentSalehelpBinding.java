/*
 * Binds the layout module_salehelp_fragment_salehelp, holding its LinearLayout root, a
 * RecyclerView and a SmartRefreshLayout. Both inflate overloads end in bind. bind requires
 * rv_salehelp and then srl_refresh, and throws a NullPointerException naming the first one
 * missing. A returned binding therefore never has a null field.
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

/**
 * @Description 我的售后页
 */
public final class ModuleSalehelpFragmentSalehelpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvSalehelp;

    @NonNull
    public final SmartRefreshLayout srlRefresh;

    /**
     * Private, so instances come only from bind once both children were found.
     */
    private ModuleSalehelpFragmentSalehelpBinding(@NonNull LinearLayout rootView,
                                                  @NonNull RecyclerView rvSalehelp,
                                                  @NonNull SmartRefreshLayout srlRefresh) {
        this.rootView = rootView;
        this.rvSalehelp = rvSalehelp;
        this.srlRefresh = srlRefresh;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleSalehelpFragmentSalehelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleSalehelpFragmentSalehelpBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so the inflater only uses parent for layout params; attaching is done
        // below and then needs a non-null parent.
        View root = inflater.inflate(R.layout.module_salehelp_fragment_salehelp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleSalehelpFragmentSalehelpBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup so the failure path can name it; if rv_salehelp is
            // missing, srl_refresh is never searched.
            id = R.id.rv_salehelp;
            RecyclerView rvSalehelp = ViewBindings.findChildViewById(rootView, id);
            if (rvSalehelp == null) {
                break missingId;
            }

            id = R.id.srl_refresh;
            SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
            if (srlRefresh == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a LinearLayout.
            return new ModuleSalehelpFragmentSalehelpBinding((LinearLayout) rootView, rvSalehelp, srlRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
