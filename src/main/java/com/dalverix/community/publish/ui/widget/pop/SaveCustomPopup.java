/*
 * Bottom sheet with one text row and one close row, both bound in onCreate with this class as
 * their click listener. Tapping the text passes the constructor's text to the callback, when one
 * is set, and then dismisses. Tapping the close row only dismisses.
 */
package com.dalverix.community.publish.ui.widget.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalverix.community.R;
import com.dalverix.community.publish.listener.ISaveClickCallBack;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * @Description: 保存
 */
public class SaveCustomPopup extends BottomPopupView implements View.OnClickListener {
    private ISaveClickCallBack clickCallBack;
    private String content;
    private Context context;

    private TextView tv_priceDismiss, tv_save_info;

    public SaveCustomPopup(Context context, String content, ISaveClickCallBack clickCallBack) {
        super(context);
        this.context = context;
        this.content = content;
        this.clickCallBack = clickCallBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.lib_community_save_bottom_sheet;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tv_priceDismiss = findViewById(R.id.tv_priceDismiss);
        tv_priceDismiss.setOnClickListener(this);

        tv_save_info = findViewById(R.id.tv_save_info);
        tv_save_info.setText(content);
        tv_save_info.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No callback is made on this path; only a tap on the text row reaches clickCallBack.
        if (v.getId() == R.id.tv_priceDismiss) {
            dismiss();
        }else if (v.getId() == R.id.tv_save_info) {
            if (clickCallBack != null) {
                clickCallBack.onSaveClick(content);
            }
            dismiss();
        }
    }
}
