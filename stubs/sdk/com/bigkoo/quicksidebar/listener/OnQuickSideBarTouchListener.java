// Stand-in for QuickSideBar's touch listener (com.bigkoo:quicksidebar 1.x, not served): the callbacks a letter
// side bar gives while it is touched.
package com.bigkoo.quicksidebar.listener;

public interface OnQuickSideBarTouchListener {

    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
