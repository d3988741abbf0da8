/*
 * Sets horizontal gaps between RecyclerView items by giving each item half of the configured space
 * on one or both sides, depending on its adapter position.
 */
package com.dalverix.community.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 设置横向列表的间距
 */


public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    //设置间距(根据自己需求可以再修改)
    public HorizontalItemDecoration(int h) {
        this.space = h;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        // With space 20: item 0 gets 0 left and 10 right, odd items get 10 on both sides, and even
        // items after 0 get 10 left and 0 right.
        if (position==0) {
            outRect.left = 0;
            outRect.right = space/2;
        } else {
            if (position %2 == 0) {//偶数位置：左侧半间距，右侧无间距
                outRect.left = space/2;
                outRect.right = 0;
            }else{
                outRect.left = space/2;//左右设置间距
                outRect.right = space/2;
            }
        }
    }
}
