/*
 * Bottom sheet that shows a text and lets the user either confirm it or close the sheet. Each
 * constructor stores the text, an optional title and one of two callback kinds. onCreate binds the
 * views from the layout. onClick sends a tap on the text row to onSaveClick(content), and turns a
 * tap on the close row into a dismissal plus, for the second callback kind only, onCancelClick.
 */
package com.dalverix.community.publish.ui.widget.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalverix.community.R;
import com.dalverix.community.publish.listener.ISaveClickCallBack;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * @Description: 删除
 */
public class DelCustomPopup extends BottomPopupView implements View.OnClickListener {
    private ISaveClickCallBack clickCallBack;
    /**
     * Set only by the third constructor; the other two leave it null, so onCancelClick is never
     * reported for them.
     */
    private ISaveClickCallBack2 clickCallBack2;
    private String content;
    private String title;

    private TextView tv_title, tv_priceDismiss, tv_del_info;

    public DelCustomPopup(Context context, String content, ISaveClickCallBack clickCallBack) {
        super(context);
        this.content = content;
        this.clickCallBack = clickCallBack;
    }

    public DelCustomPopup(Context context, String content, String title, ISaveClickCallBack clickCallBack) {
        super(context);
        this.content = content;
        this.title = title;
        this.clickCallBack = clickCallBack;
    }

    public DelCustomPopup(Context context, String content, String title, ISaveClickCallBack2 clickCallBack2) {
        super(context);
        this.content = content;
        this.title = title;
        this.clickCallBack2 = clickCallBack2;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.lib_community_del_bottom_sheet;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tv_title = findViewById(R.id.tv_title);

        tv_priceDismiss = findViewById(R.id.tv_del_dismiss);
        tv_priceDismiss.setOnClickListener(this);

        // A null or empty title keeps whatever text the layout gives tv_title.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        tv_del_info = findViewById(R.id.tv_del_info);
        tv_del_info.setText(content);
        tv_del_info.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_del_dismiss) {
            // The sheet is dismissed before the cancel callback runs, while the confirm path below
            // dismisses only after its callbacks.
            dismiss();
            if (clickCallBack2 != null) {
                clickCallBack2.onCancelClick();
            }
        } else if (v.getId() == R.id.tv_del_info) {
            if (clickCallBack != null) {
                clickCallBack.onSaveClick(content);
            }
            if (clickCallBack2 != null) {
                clickCallBack2.onSaveClick(content);
            }
            dismiss();
        }
    }

    /**
     * Callback for callers that also need to know the sheet was closed without confirming.
     */
    public interface ISaveClickCallBack2 {
        void onSaveClick(String strValues);

        void onCancelClick();
    }
}
