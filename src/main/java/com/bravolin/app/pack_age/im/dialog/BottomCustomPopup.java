/*
 * Shows a bottom-anchored dialog with two selectable rows and a cancel label, reporting a chosen
 * row as index 0 or 1 through IClickCallBack. The phone labels given to the setters are copied
 * into the views only in onCreate, which runs when the dialog is first shown, so they must be set
 * before that.
 */
package com.bravolin.app.pack_age.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolin.app.R;

public class BottomCustomPopup extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView tv_cancel;
    private LinearLayout ll_inner;
    private LinearLayout ll_outer;
    private String innerPhoneContent;
    private String outPhoneContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_im_bottomsheet);
        // Full width, content height and bottom gravity make the dialog span the screen width at
        // the bottom edge.
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);

        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        ll_inner = (LinearLayout) findViewById(R.id.ll_inner);
        ll_outer = (LinearLayout) findViewById(R.id.ll_outer);

        tv_cancel.setOnClickListener(this);
        ll_inner.setOnClickListener(this);
        ll_outer.setOnClickListener(this);

        TextView tv_innerPhone = (TextView) findViewById(R.id.tv_innerPhone);
        TextView tv_outPhone = (TextView) findViewById(R.id.tv_outPhone);
        // A null label leaves the text defined in the layout.
        if (innerPhoneContent != null){
            tv_innerPhone.setText(innerPhoneContent);
        }
        if (outPhoneContent != null){
            tv_outPhone.setText(outPhoneContent);
        }

    }

    public void setInnerPhoneContent(String innerPhoneContent) {
        this.innerPhoneContent = innerPhoneContent;
    }

    public void setOutPhoneContent(String outPhoneContent) {
        this.outPhoneContent = outPhoneContent;
    }

    /**
     * Callers cannot choose a theme; the private constructor always receives R.style.dialogStyle.
     */
    public BottomCustomPopup(Context context, IClickCallBack listener){
        this(context, listener, R.style.dialogStyle);
    }

    private BottomCustomPopup(Context context, IClickCallBack listener, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.clickCallBack = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Without a callback every click is ignored, including the cancel label, so the dialog
        // then closes only by back or outside touch if its theme allows it.
        if(clickCallBack == null){
            return;
        }
        if(id == R.id.ll_inner){
            // Selecting a row does not dismiss the dialog; the callback has to do that itself.
            clickCallBack.onSelect(ll_inner, 0);
        }else if(id == R.id.ll_outer){
            clickCallBack.onSelect(ll_outer, 1);
        }else if(id == R.id.tv_cancel){
            this.cancel();
        }
    }



    public interface IClickCallBack{
        void onSelect(View v, int item);
        void cancel();
    }
    private IClickCallBack clickCallBack;

    /**
     * The callback is told after the dialog has been cancelled, whether through the cancel label
     * or through a back press or outside touch.
     */
    @Override
    public void cancel() {
        super.cancel();
        if(clickCallBack != null){
            clickCallBack.cancel();
        }
    }
}
