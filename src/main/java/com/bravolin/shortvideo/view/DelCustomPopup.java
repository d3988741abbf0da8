/*
 * A bottom popup that asks to confirm a delete, built from a layout with a tips label and cancel
 * and confirm buttons. The title text fills the tips label and the content text fills the confirm
 * button. Cancel only dismisses. Confirm passes the confirm view to the callback, then dismisses.
 */
package com.bravolin.shortvideo.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravolin.shortvideo.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * FileDescription: 视频删除底部弹窗
 */
public class DelCustomPopup extends BottomPopupView implements View.OnClickListener {
    private TextView tv_deleteTips, tv_deleteCancel, tv_deleteDetermine;

    private String content;
    private String title;
    private IClickCallBack clickCallBack;

    public DelCustomPopup(Context context,String content,String title,IClickCallBack clickCallBack) {
        super(context);

        this.content = content;
        this.title = title;
        this.clickCallBack = clickCallBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.module_video_delete_bottom_sheet;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        tv_deleteTips = findViewById(R.id.tv_deleteTips);
        tv_deleteCancel = findViewById(R.id.tv_deleteCancel);
        tv_deleteCancel.setOnClickListener(this);
        // An empty or null title or content leaves the text set in the layout.
        if (!TextUtils.isEmpty(title)){
            tv_deleteTips.setText(title);
        }

        tv_deleteDetermine = findViewById(R.id.tv_deleteDetermine);
        if (!TextUtils.isEmpty(content)){
            tv_deleteDetermine.setText(content);
        }
        tv_deleteDetermine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_deleteCancel) {
            dismiss();
        } else if (i == R.id.tv_deleteDetermine) {
            // Without a callback, confirm still dismisses the popup, just like cancel.
            if(clickCallBack != null){
                clickCallBack.onSelect(tv_deleteDetermine);
            }
            dismiss();
        }
    }

    /**
     * Called once on confirm, before the popup dismisses, with the confirm button as the view.
     */
    public interface IClickCallBack {
        void onSelect(View view);
    }
}
