/*
 * Draws a vertical bar holding one tab row and a thin underline, and opens a caller-supplied
 * PopupWindow below the tab. setSelectorContainer writes the tab text, styles the tab, and stores
 * the popup and a background view. A tap on the tab row swaps in the selected icon, shows the
 * popup under the row and shows the background view. closeMenu and setTabText then update the same
 * tab.
 */
package com.bravolin.app.pack_age.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.utils.SDViewUtil;

import java.util.List;

public class SDSelectorLinearLayout extends LinearLayout {

    private PopupWindow mPopupViews;
    private View mBg;

    private int menuSelectedIcon;
    private int menuUnselectedIcon;

    private int dividerColor = 0xffcccccc;
    private int textSelectedColor = 0xff890c85;
    private int textUnselectedColor = 0xff111111;
    private int menuTextSize = 14;
    private float menuHeighPercent = 0.5f;

    private RelativeLayout tabMenuView;

    public SDSelectorLinearLayout(Context context) {
        this(context, null);
    }

    public SDSelectorLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SDSelectorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        int underlineColor = 0xffcccccc;
        int menuBackgroundColor = 0xffffffff;

        // Attributes are read by their position in the DropDownMenu styleable array, so the
        // indices below must follow its declaration order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);

        underlineColor = a.getColor(1, underlineColor);

        dividerColor = a.getColor(2, dividerColor);

        textSelectedColor = a.getColor(3, textSelectedColor);

        textUnselectedColor = a.getColor(4, textUnselectedColor);

        menuBackgroundColor = a.getColor(5, menuBackgroundColor);

        // Read as a pixel size and later applied with COMPLEX_UNIT_PX, so the default of 14 means
        // 14px, not 14sp.
        menuTextSize = a.getDimensionPixelSize(8, menuTextSize);

        // Both icon ids default to 0 when their attributes are absent. addTab, switchMenu and
        // closeMenu pass them to getDrawable, so layouts using this view need both attributes set.
        menuSelectedIcon = a.getResourceId(9, menuSelectedIcon);

        menuUnselectedIcon = a.getResourceId(10, menuUnselectedIcon);

        menuHeighPercent = a.getFloat(11, menuHeighPercent);

        a.recycle();

        // The tab row goes at index 0 and the underline at index 1, so any children declared in
        // XML come after them.
        tabMenuView = (RelativeLayout) SDViewUtil.inflate(R.layout.layout_selector_item, null);
        tabMenuView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                SDViewUtil
                .dp2px(40)));
        //只会有一个tab
        addView(tabMenuView, 0);

        //为DropDownMenu添加下划线
        View underLine = new View(getContext());
        // The underline is one pixel high regardless of screen density.
        underLine.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        underLine.setBackgroundColor(Color.parseColor("#e2e2e2"));
        addView(underLine, 1);
    }

    /**
     * 初始化DropDownMenu
     *
     * @param tabTexts
     * @param popupViews
     */
    @SuppressWarnings("ResourceType")
    public void setSelectorContainer(@NonNull List<String> tabTexts, @NonNull PopupWindow popupViews, View mView) {
        // A null popup skips everything and leaves the tab without text. Each entry of tabTexts is
        // written to the same single TextView, so the last entry is the one shown.
        if (popupViews != null) {
            for (int i = 0; i < tabTexts.size(); i++) {
                addTab(tabTexts, i);
            }
            mPopupViews = popupViews;
            mBg = mView;
        }
    }

    /**
     * 添加菜单Tab项
     */
    private void addTab(@NonNull final List<String> tabTexts, int i) {
        // Every call styles the same rv_sort view and replaces the click listener on the whole
        // row, so only one listener stays attached.
        TextView tab = (TextView) tabMenuView.findViewById(R.id.rv_sort);
        tab.setSingleLine();
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
        tab.setTextColor(textUnselectedColor);
        tab.setTypeface(ZXApplication.getInstance().getTFMedium());
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                .getDrawable(menuUnselectedIcon), null);
        tab.setText(tabTexts.get(i));
        tabMenuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the TextView works because findViewById in switchMenu matches the view's
                // own id first.
                switchMenu(tab);
            }
        });
    }

    /**
     * 改变tab图标方向并弹出菜单
     *
     */
    private void switchMenu(View target) {
        TextView tab = (TextView) target.findViewById(R.id.rv_sort);
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                .getDrawable(menuSelectedIcon), null);
        // The popup is anchored below the whole tab row rather than just the text.
        mPopupViews.showAsDropDown(tabMenuView);
        SDViewUtil.show(mBg);
    }

    public void closeMenu() {
        // Only the icon and the background view are reset here; dismissing the popup is left to
        // its owner.
        TextView tab = (TextView) tabMenuView.findViewById(R.id.rv_sort);
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                .getDrawable(menuUnselectedIcon), null);
        SDViewUtil.hide(mBg);
    }

    public void setTabText(String text) {
        // Only the text changes; the icon state is left as it is.
        TextView tab = (TextView) tabMenuView.findViewById(R.id.rv_sort);
        tab.setText(text);
    }

}
