/*
 * Shows the refund-success layout under a title bar whose right-hand 确定 action closes the screen.
 */
package com.bravolin.app.pack_age.activitys.refund;

import android.os.Bundle;
import android.view.View;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.BaseActivity;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.views.SingleClickListener;

/**
 * 申请退款成功
 */

public class ABM_ApplyRefundSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_activity_apply_refund_success);
        initTitle();
    }


    private void initTitle() {
        mTitle.setCenterTextTop(getResources().getString(R.string.str_aplay_refund));
        mTitle.setTextTitleRight("确定");
        // The form beneath has already finished itself, so finishing here never returns to it.
        mTitle.setRightListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }
}
