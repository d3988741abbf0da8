/*
 * Shows the result of a sign-in as a dialog: the points gained, the day count, a description and a
 * horizontal list of sign-in days. The layout is set in the constructor, initViews looks up its
 * views and applies the regular font, and setData fills them from a response entity. Instances
 * come from the nested Builder, whose create makes the dialog cancelable by back press and outside
 * touch and whose show also displays it.
 */
package com.dalverix.integral.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.integral.adapter.IntegralSignAdapter;
import com.dalverix.integral.bean.DoSignResponse;
import com.dalverix.library.framework.dialog.base.BaseDialog;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.IFontProvider;
import com.elbevik.widget.R;

public class VTNSignDialog extends BaseDialog {

    private TextView tvPositive, tvDay, tvDesc, tvIntegral;
    private RecyclerView recyclerSign;

    /**
     * Package-private, so callers outside the package go through Builder.
     */
    VTNSignDialog(Context context) {
        super(context, R.style.lib_widget_dialog_style);
        this.setContentView(com.dalverix.integral.R.layout.lib_integral_dialog_sign);
    }

    @Override
    protected void initViews() {
        tvIntegral = findViewById(com.dalverix.integral.R.id.tv_dialog_sign_integral);
        tvDay = findViewById(com.dalverix.integral.R.id.tv_dialog_sign_day);
        tvDesc = findViewById(com.dalverix.integral.R.id.tv_dialog_sign_desc);

        recyclerSign = findViewById(com.dalverix.integral.R.id.recycler_dialog_sign);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerSign.setLayoutManager(manager);

        tvPositive = findViewById(com.dalverix.integral.R.id.tv_dialog_sign_positive);
        // The positive button cancels the dialog and takes no other action.
        tvPositive.setOnClickListener(v -> cancel());

        ProviderRouterHelper.getInstance().findRouterServer(IFontProvider.class).setRegularText(tvIntegral);
        ProviderRouterHelper.getInstance().findRouterServer(IFontProvider.class).setRegularText(tvDay);
    }

    /**
     * Dereferences the views that initViews assigns, so initViews must have run first. A null
     * entity leaves the dialog unchanged.
     */
    public void setData(DoSignResponse.Entity data) {
        if (data != null) {
            // A type value of 5 shows as "+5".
            tvIntegral.setText(String.format("+%s", data.getTypeValue()));

            // A null day count shows empty text and leaves the adapter without a current day.
            tvDay.setText(data.getDayNum() != null ? String.valueOf(data.getDayNum()) : "");

            tvDesc.setText(getContext().getResources().getString(com.dalverix.integral.R.string.lib_integral__dialog_sign_desc, data.getTypeValue()));
            // A new adapter is built on every call, replacing any earlier list.
            IntegralSignAdapter adapter = new IntegralSignAdapter();
            if (data.getDayNum() != null) {
                adapter.setCurrentSignInDay(data.getDayNum());
            }
            adapter.setData(data.getSignDetailDTOs());
            recyclerSign.setAdapter(adapter);
        }
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public VTNSignDialog show() {
            VTNSignDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public VTNSignDialog create() {
            VTNSignDialog dialog = new VTNSignDialog(context);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            return dialog;
        }
    }
}
