/*
 * Binds the layout module_salehelp_im_bottomsheet_appointment, exposing three TextViews under a
 * LinearLayout root. Both inflate overloads end in bind, which checks tv_appointment, tv_call and
 * tv_cancel in that order. It throws a NullPointerException naming the first ID not found, so the
 * constructor runs only with all three present.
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

/**
 * @Description 预约底部弹框
 */
public final class ModuleSalehelpImBottomsheetAppointmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvAppointment;

    @NonNull
    public final TextView tvCall;

    @NonNull
    public final TextView tvCancel;

    /**
     * Private, so a binding can only be made by bind, which ensures none of these arguments is
     * null.
     */
    private ModuleSalehelpImBottomsheetAppointmentBinding(@NonNull LinearLayout rootView,
                                                          @NonNull TextView tvAppointment,
                                                          @NonNull TextView tvCall,
                                                          @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.tvAppointment = tvAppointment;
        this.tvCall = tvCall;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleSalehelpImBottomsheetAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root gets no layout params from a container and is left for the caller
        // to attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleSalehelpImBottomsheetAppointmentBinding inflate(@NonNull LayoutInflater inflater,
                                                                        @Nullable ViewGroup parent,
                                                                        boolean attachToParent) {
        // false keeps the inflater from attaching; with attachToParent true the root is added
        // below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.module_salehelp_im_bottomsheet_appointment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleSalehelpImBottomsheetAppointmentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup so the failure path reports the first missing view. If
            // only tv_cancel is absent, the first two lookups succeed and the message names
            // tv_cancel.
            id = R.id.tv_appointment;
            TextView tvAppointment = ViewBindings.findChildViewById(rootView, id);
            if (tvAppointment == null) {
                break missingId;
            }

            id = R.id.tv_call;
            TextView tvCall = ViewBindings.findChildViewById(rootView, id);
            if (tvCall == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a LinearLayout.
            return new ModuleSalehelpImBottomsheetAppointmentBinding((LinearLayout) rootView, tvAppointment, tvCall,
                    tvCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
