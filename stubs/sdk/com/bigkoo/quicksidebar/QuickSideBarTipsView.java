// Stand-in for QuickSideBar's tips view (com.bigkoo:quicksidebar 1.x, not served): the bubble beside the letter
// side bar. The app only binds it from its layout, so this is the plain container it is laid out as.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class QuickSideBarTipsView extends RelativeLayout {

    public QuickSideBarTipsView(Context context) {
        super(context);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
