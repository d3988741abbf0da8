/*
 * Bottom popup asking the user to confirm cancelling a follow. Confirm runs the callback and then
 * closes the popup. Dismiss only closes it.
 */
package com.dalverix.community.widget.pop;

import android.content.Context;
import android.view.View;

import com.dalverix.community.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 取消关注确认弹窗
 */
public class AttentionCancelCustomPopup extends BottomPopupView implements View.OnClickListener {
    private final ICallBack callBack;

    public AttentionCancelCustomPopup(Context context, ICallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.lib_community_attention_cancel_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views can be looked up only after super.onCreate has inflated the layout from
        // getImplLayoutId.
        findViewById(R.id.tv_attention_cancel_confirm).setOnClickListener(this);
        findViewById(R.id.tv_attention_cancel_dismiss).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, and only for confirm. A null callback still lets the
        // popup close.
        if (v.getId() == R.id.tv_attention_cancel_confirm && callBack != null) {
            callBack.confirm();
        }
        dismiss();
    }

    public interface ICallBack {
        void confirm();
    }
}
