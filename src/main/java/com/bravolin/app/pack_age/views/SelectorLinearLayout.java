/*
 * Builds a vertical form row: a 50dp header with a title, a hint and an arrow icon, above a frame
 * that holds one caller-supplied view shown and hidden like a drop-down. Attributes from the
 * DropDownMenu styleable set the colors, the icons and the title text, with a fixed default title
 * when none is given. After setSelectorContainer attaches the view, tapping the header toggles it.
 * openMenu, closeMenu and offMenu drive it from code, and current_tab_position records whether it
 * is open.
 */
package com.bravolin.app.pack_age.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.utils.SDViewUtil;

import java.util.List;

public class SelectorLinearLayout extends LinearLayout
{

    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    private View mPopupViews;
    private TextView mTitle,mHint;


    //DropDownMenu属性
    private int dividerColor = Color.LTGRAY;
    private int textSelectedColor = 0xFF890C85;
    private int textUnselectedColor = 0xFF111111;
    private int menuTextSize = 14;
    private int menuSelectedIcon;
    private int menuUnselectedIcon;
    private float menuHeighPercent = 0.5f;


    /**
     * -1 means the drop-down view is hidden, and every open path sets it to 1. isShowing only
     * compares it with -1.
     */
    private int current_tab_position = -1;

    public SelectorLinearLayout(Context context)
    {
        this(context, null);
    }

    public SelectorLinearLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SelectorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int menuBackgroundColor = Color.WHITE;
        int underlineColor = Color.LTGRAY;

        //读取DropDownMenu自定义属性

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        // Values are read by position in the DropDownMenu styleable array, so reordering that
        // declaration changes which attribute each index returns. Attributes that are not set keep
        // the field defaults.
        a.getColor(1, underlineColor);
        dividerColor = a.getColor(2, dividerColor);
        textSelectedColor = a.getColor(3, textSelectedColor);
        textUnselectedColor = a.getColor(4, textUnselectedColor);
        a.getColor(5, menuBackgroundColor);
        menuTextSize = a.getDimensionPixelSize(8, menuTextSize);
        menuSelectedIcon = a.getResourceId(9, menuSelectedIcon);
        menuUnselectedIcon = a.getResourceId(10, menuUnselectedIcon);
        menuHeighPercent = a.getFloat(11, menuHeighPercent);

        String tvTitle = a.getString(0);
        String tvHint = a.getString(7);
        a.recycle();

        if (TextUtils.isEmpty(tvTitle)) {tvTitle="身份证信息";}
        if (TextUtils.isEmpty(tvHint)) {tvHint="";}

        // The header is inserted at child index 0 and the container at index 1, which keeps the
        // header above the drop-down view.
        tabMenuView = (LinearLayout) SDViewUtil.inflate(R.layout.layout_item_selector, null);
        tabMenuView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SDViewUtil.dp2px(50)));
        mTitle=(TextView)tabMenuView.findViewById(R.id.tv_selector_title);
        mHint=(TextView)tabMenuView.findViewById(R.id.tv_selector_hint);
        mTitle.setText(tvTitle);
        mHint.setText(tvHint);
        addView(tabMenuView, 0);

        containerView= new FrameLayout(context);
        containerView.setLayoutParams(new FrameLayout.
                LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        addView(containerView,1);

    }

    /**
     * 初始化顶部菜单
     *
     * @param popupViews
     */
    public void setSelectorContainer(@NonNull List<String> tabTexts,  @NonNull View popupViews)
    {
        // mPopupViews is only assigned here, so openMenu, offMenu and a header tap need this to
        // have run first with a non-null view. Each tab text triggers one addTab call before the
        // view is placed at index 0 of the container.
        if (popupViews != null)
        {
            for (int i = 0; i < tabTexts.size(); i++)
            {//添加菜单项
                addTab(tabTexts, i);
            }
            mPopupViews = popupViews;
            containerView.addView(mPopupViews,0);
        }
    }

    /**
     * 设置菜单图标并绑定点击事件
     */
    private void addTab(@NonNull List<String> tabTexts, final int i)
    {
        // Every call resolves the same image_user icon and rebinds the header's click listener, so
        // after the loop one listener remains. That listener toggles the menu through switchMenu.
        final ImageView tab = (ImageView) tabMenuView.findViewById(R.id.image_user);
        tab.setImageResource(R.drawable.icon_menu_normal);
        tabMenuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                switchMenu(tab);
            }
        });

    }

    private void switchMenu(View target)
    {
        // When the menu is open it closes through closeMenu. Otherwise the icon switches to the
        // selected drawable, the view becomes visible with the top-to-bottom animation, and the
        // state is marked open.
        if (current_tab_position != -1) {
            closeMenu();
        } else {
            ((ImageView) target.findViewById(R.id.image_user)).setImageResource(R.drawable.icon_menu_selected);
            mPopupViews.setVisibility(View.VISIBLE);
            mPopupViews.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.anim_pop_top_to_bottom));
            current_tab_position = 1;
        }
    }

    /**
     * Opens unconditionally, even when already open, and replays the open animation.
     */
    public void openMenu(){
        ((ImageView) tabMenuView.findViewById(R.id.image_user)).setImageResource(R.drawable.icon_menu_selected);
        mPopupViews.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.anim_pop_top_to_bottom));
        mPopupViews.setVisibility(View.VISIBLE);
        current_tab_position = 1;

    }
    /**
     * 菜单打开时关闭菜单
     * */

    public void closeMenu() {
        // Does nothing when the menu is already closed, so switchMenu and outside callers can call
        // it without checking state first.
        if (current_tab_position != -1) {
            ((ImageView) tabMenuView.findViewById(R.id.image_user)).setImageResource(R.drawable.icon_menu_normal);
            mPopupViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_pop_bottom_to_top));
            mPopupViews.setVisibility(View.GONE);
            current_tab_position = -1;

        }
    }

    /*
    关闭Menu
     */
    public void offMenu(){
        ((ImageView) tabMenuView.findViewById(R.id.image_user)).setImageResource(R.drawable.icon_menu_normal);
        // Unlike closeMenu, this resets the icon, the visibility and the state without checking
        // whether the menu is open, and it replays the closing animation every time.
        mPopupViews.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.anim_pop_bottom_to_top));
        mPopupViews.setVisibility(View.GONE);
       current_tab_position = -1;
    }
    /**
     * 判断菜单是否处于打开状态
     */
    public boolean isShowing()
    {
        return current_tab_position !=-1;
    }


}
