/*
 * Bottom popup with delete, copy and dismiss for the user's own comment. Each tap forwards the
 * matching action to the callback and then closes the popup.
 */
package com.dalverix.community.widget.pop;

import android.content.Context;
import android.view.View;

import com.dalverix.community.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 自己评论的操作弹窗：删除、复制
 */
public class CommentDeleteCustomPopup extends BottomPopupView implements View.OnClickListener {
    private final ICallBack callBack;

    public CommentDeleteCustomPopup(Context context, ICallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.lib_community_comment_delete_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // All three buttons share this popup's onClick. The dismiss button calls nothing on the
        // callback.
        findViewById(R.id.tv_comment_delete).setOnClickListener(this);
        findViewById(R.id.tv_comment_copy).setOnClickListener(this);
        findViewById(R.id.tv_comment_dismiss).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null callback turns every button into a plain dismiss. Delete and copy each call
        // exactly one callback method.
        if (callBack != null) {
            if (v.getId() == R.id.tv_comment_delete) {
                callBack.doDelete();
            } else if (v.getId() == R.id.tv_comment_copy) {
                callBack.doCopy();
            }
        }
        // Always closes after a click, including after delete or copy.
        dismiss();
    }

    public interface ICallBack {
        void doDelete();

        void doCopy();
    }
}
