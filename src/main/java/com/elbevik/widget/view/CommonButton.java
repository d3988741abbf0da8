/*
 * Button that starts out disabled with its text centred, and swaps between two drawable
 * backgrounds as isCanClick toggles its enabled state.
 */
package com.elbevik.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import com.elbevik.widget.R;

public class CommonButton extends AppCompatButton {

    public CommonButton(Context context) {
        this(context, null);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A new view is enabled by default, so this call passes the early-return check, disables
        // the button and applies the default background.
        isCanClick(false);

        setGravity(Gravity.CENTER);

    }

    public void isCanClick(boolean isClick){

        // Returns when the state already matches, so the background is reset only on a real
        // change.
        if(isEnabled() == isClick){
            return;
        }

        setEnabled(isClick);

        if(!isClick){
            setBackgroundResource(R.drawable.lib_widget_default_button);
        }else{
            setBackgroundResource(R.drawable.lib_widget_check_button);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);

    }
}
