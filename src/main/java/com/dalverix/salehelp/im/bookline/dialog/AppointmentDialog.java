/*
 * Bottom-anchored dialog offering call, appointment and cancel actions. onCreate inflates the
 * layout, stretches the window to full width at the bottom of the screen and routes the three
 * buttons to onClick. onClick turns those taps into IClickCallBack calls. Every path that cancels
 * the dialog goes through the overridden cancel, which also notifies the callback.
 */
package com.dalverix.salehelp.im.bookline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalverix.salehelp.R;

public class AppointmentDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView tv_cancel;
    private TextView tv_call;
    private TextView tv_appointment;

    private IClickCallBack clickCallBack;

    public AppointmentDialog(@NonNull Context context, IClickCallBack clickCallBack) {
        this(context, clickCallBack, R.style.module_salehelp_dialogStyle);
    }

    private AppointmentDialog(@NonNull Context context, IClickCallBack clickCallBack, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.clickCallBack = clickCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_salehelp_im_bottomsheet_appointment);
        Window window = this.getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_call = findViewById(R.id.tv_call);
        tv_appointment = findViewById(R.id.tv_appointment);
        tv_cancel.setOnClickListener(this);
        tv_call.setOnClickListener(this);
        tv_appointment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // All three buttons act only when a callback is set; with none, even the cancel button
        // leaves the dialog open.
        if (clickCallBack != null) {
            if (viewId == R.id.tv_call) {
                // Call is reported as position 0 and appointment as 1, each together with the
                // tapped view.
                clickCallBack.onSelect(tv_call, 0);
            } else if (viewId == R.id.tv_appointment) {
                clickCallBack.onSelect(tv_appointment, 1);
            } else if (viewId == R.id.tv_cancel) {
                cancel();
            }
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if (clickCallBack != null) clickCallBack.cancel();
    }

    public interface IClickCallBack {
        void onSelect(View view, int position);

        void cancel();
    }
}
