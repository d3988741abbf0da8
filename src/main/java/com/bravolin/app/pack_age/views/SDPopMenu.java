/*
 * Shows a popup menu whose rows come from a caller-supplied BaseQuickAdapter in a vertical
 * RecyclerView. While open it also shows a separate background view passed to the constructor: the
 * four-argument showAsDropDown shows that view and dismiss hides it again.
 */
package com.bravolin.app.pack_age.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SDPopMenu extends SDPWindowBase {
    private View mBg;
    private Activity mActivity;
    private RecyclerView popRv;
    public SDPopMenu(Activity activity, View mBg) {
        this.mActivity = activity;
        this.mBg = mBg;
        initView();
    }

    private void initView() {
        setContentView(R.layout.abm_pop_menu);
        setAnimationStyle(R.style.anim_menu);
        popRv = (RecyclerView) getContentView().findViewById(R.id.menu_rv);
    }

    @Override
    public void wrapperPopupWindow(PopupWindow pop) {
        if (pop != null) {
            ColorDrawable dw = new ColorDrawable(0x00ffffff);
            pop.setBackgroundDrawable(dw);
            // The menu is a fixed 160dp wide, converted to pixels by dp2px, and is focusable, so
            // it takes key events while open.
            pop.setWidth(SDViewUtil.dp2px(160));
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
        }
    }

    public void setAdapter(BaseQuickAdapter selectorAdapter) {
        // A fresh vertical LinearLayoutManager is set on each call, so calling again replaces both
        // the layout manager and the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        popRv.setLayoutManager(layoutManager);
        popRv.setAdapter(selectorAdapter);
    }


    @Override
    public void showAsDropDown(View parent, int xoff, int yoff, int gravity) {
        super.showAsDropDown(parent, xoff, yoff, gravity);
        SDViewUtil.show(mBg);
    }

    @Override
    public void dismiss() {
        // The background view is hidden on every dismiss, including one caused by a touch outside
        // the popup.
        super.dismiss();
        SDViewUtil.hide(mBg);
    }

}
