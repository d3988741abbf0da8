/*
 * Bottom popup with report, copy and dismiss for someone else's comment. Each tap forwards the
 * matching action to the callback and then closes the popup.
 */
package com.dalverix.community.widget.pop;

import android.content.Context;
import android.view.View;

import com.dalverix.community.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 他人评论的操作弹窗：举报、复制
 */
public class CardReportCustomPopup extends BottomPopupView implements View.OnClickListener {
    private final ICallBack callBack;

    public CardReportCustomPopup(Context context, ICallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.lib_community_card_report_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // All three buttons share this popup's onClick. The dismiss button just falls through to
        // the close.
        findViewById(R.id.tv_comment_report).setOnClickListener(this);
        findViewById(R.id.tv_comment_copy).setOnClickListener(this);
        findViewById(R.id.tv_comment_dismiss).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null callback makes every button act as dismiss. Any click other than report or copy
        // calls no callback.
        if (callBack != null) {
            if (v.getId() == R.id.tv_comment_report) {
                callBack.doReport();
            } else if (v.getId() == R.id.tv_comment_copy) {
                callBack.doCopy();
            }
        }
        // Runs for every click, so the popup never stays open after an action.
        dismiss();
    }

    public interface ICallBack {
        void doReport();

        void doCopy();
    }
}
