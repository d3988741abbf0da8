/*
 * Builds a title bar in code as a FrameLayout. It holds a navigation image pinned to the start, a
 * title centred over the whole bar, and a menu container at the end with a text view and an icon,
 * at most one of them shown. The layout's title and menu attributes are applied last, once all
 * children exist. A navigation click goes to the set listener, or else calls onBackPressed when
 * the context is an activity. A menu click goes to the container's listener.
 */
package com.dalverix.library.framework.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalverix.library.framework.R;
import com.dalverix.library.framework.utils.DensityUtil;

/**
 * The pages' title bar: a back button (finishes the page unless a navigation listener is set), a
 * centred title and a menu on the right (text or icon) in frame_menu. The layout may give the title
 * ({@code app:title}) and the menu ({@code app:menu}: a string, colour or drawable, as {@link #setMenu(int)}).
 */
public class AppToolBar extends FrameLayout {
    private final ImageView mNavigation;
    private final TextView mTitle;
    private final TextView mMenuText;
    private final ImageView mMenuIcon;
    private final FrameLayout mMenu;
    /**
     * Null means the navigation click uses the default back behaviour.
     */
    private OnClickListener mNavigationListener;

    public AppToolBar(Context context) {
        this(context, null);
    }

    public AppToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At least 44 dp tall. The 12 dp padding is shared by the navigation image, the menu text
        // (sides only) and the menu icon.
        setMinimumHeight(DensityUtil.dipToPx(44));
        int pad = DensityUtil.dipToPx(12);
        mNavigation = new ImageView(context);
        mNavigation.setPadding(pad, pad, pad, pad);
        mNavigation.setImageResource(android.R.drawable.ic_media_previous);
        mNavigation.setOnClickListener(v -> {
            if (mNavigationListener != null) {
                mNavigationListener.onClick(v);
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        addView(mNavigation, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        mTitle = new TextView(context);
        mTitle.setTextSize(17);
        mTitle.setGravity(Gravity.CENTER);
        // Centred in the full bar, not between the side views, so a long title may run under them.
        addView(mTitle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mMenu = new FrameLayout(context);
        // Given a fixed id so the menu area can be looked up by id.
        mMenu.setId(R.id.frame_menu);
        addView(mMenu, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        mMenuText = new TextView(context);
        mMenuText.setPadding(pad, 0, pad, 0);
        mMenuText.setGravity(Gravity.CENTER);
        mMenuText.setVisibility(GONE);
        // Both menu views start GONE, so an empty menu area takes no width.
        mMenu.addView(mMenuText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mMenuIcon = new ImageView(context);
        mMenuIcon.setPadding(pad, pad, pad, pad);
        mMenuIcon.setVisibility(GONE);
        mMenu.addView(mMenuIcon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppToolBar);
        setTitle(a.getText(R.styleable.AppToolBar_title));
        // A missing attribute yields 0, and the menu is then left empty.
        if (a.getResourceId(R.styleable.AppToolBar_menu, 0) != 0) {
            setMenu(a.getResourceId(R.styleable.AppToolBar_menu, 0));
        }
        // The styled attributes must be recycled once read.
        a.recycle();
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public CharSequence getTitle() {
        return mTitle.getText();
    }

    public void setNavigation(int drawableRes) {
        mNavigation.setImageResource(drawableRes);
        // Also shows the navigation image again if it was hidden.
        mNavigation.setVisibility(VISIBLE);
    }

    public void setOnNavigationClickListener(OnClickListener listener) {
        mNavigationListener = listener;
    }

    public void setMenu(CharSequence text) {
        mMenuText.setText(text);
        mMenuText.setVisibility(VISIBLE);
        mMenuIcon.setVisibility(GONE);
    }

    /**
     * A string resource sets the menu text, a colour resource its text colour, a drawable its icon.
     */
    public void setMenu(int resId) {
        String type = getResources().getResourceTypeName(resId);
        if ("string".equals(type)) {
            setMenu(getResources().getText(resId));
        } else if ("color".equals(type)) {
            // A colour only sets the text colour; it does not change which menu view is shown.
            mMenuText.setTextColor(getResources().getColor(resId, getContext().getTheme()));
        } else {
            // Any other resource type, such as a drawable, becomes the icon and replaces the text.
            mMenuIcon.setImageResource(resId);
            mMenuIcon.setVisibility(VISIBLE);
            mMenuText.setVisibility(GONE);
        }
    }

    public void setOnMenuClickListener(OnClickListener listener) {
        // Set on the container, so a click anywhere in the menu area reaches the listener,
        // whichever view is shown.
        mMenu.setOnClickListener(listener);
    }

    public View getMenuView() {
        // Falls back to the text view when the icon is hidden, even if the text view is hidden
        // too.
        return mMenuIcon.getVisibility() == VISIBLE ? mMenuIcon : mMenuText;
    }
}
