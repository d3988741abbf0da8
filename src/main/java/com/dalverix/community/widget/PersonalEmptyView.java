/*
 * Empty-state view for the personal center. It inflates a layout with an image, a tip text and a
 * publish entry, and setData fills in the image and text and decides whether the entry is visible.
 * A tap on the entry records a click event and opens PublishPopActivity with the community route.
 */
package com.dalverix.community.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.community.R;
import com.dalverix.community.ui.activity.PublishPopActivity;
import com.dalverix.community.constants.CommunityConstants;

/**
 * 个人中心自定义空视图
 */
public class PersonalEmptyView extends FrameLayout implements View.OnClickListener {

    private ImageView mEmptyImg;
    private TextView mEmptyText;
    private LinearLayoutCompat mPublishEntry;

    public PersonalEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public PersonalEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as the default style attribute to the three-argument constructor, which does
        // all the setup through init.
        this(context, attrs, -1);
    }

    public PersonalEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as the parent attaches the layout to this FrameLayout, so the
        // returned view is this view and the lookups search its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lib_community_personal_empty_view, this);
        mEmptyImg = view.findViewById(R.id.empty_img);

        mEmptyText = view.findViewById(R.id.empty_text);

        mPublishEntry = view.findViewById(R.id.ll_publish);
        mPublishEntry.setOnClickListener(this);
    }

    /**
     * 设置展示的图片,文本
     *
     * @param imgId    图片Id
     * @param emptyTip 提示文本
     */
    public void setData(int imgId, String emptyTip) {
        // The two-argument form always hides the publish entry.
        setData(imgId, emptyTip, false);
    }

    /**
     * 设置展示的图片,文本
     *
     * @param imgId    图片Id
     * @param emptyTip 提示文本
     * @param hasEntry 是否有发布入口
     */
    public void setData(int imgId, String emptyTip, boolean hasEntry) {
        mEmptyImg.setImageResource(imgId);
        mEmptyText.setText(emptyTip);
        // The entry is set to GONE rather than INVISIBLE, so when hidden it takes up no space.
        mPublishEntry.setVisibility(hasEntry ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View view) {
        BuriedPointAgent.onEvent(EventEnum.DC_click_vtn_000231, PageEnum.V_COMMUNITY_PERSONAL);
        // The cast requires the view to be hosted in an Activity context; any other context throws
        // ClassCastException here.
        PublishPopActivity.startActivity((Activity) view.getContext(), CommunityConstants.Route.ACTIVITY_V_COMMUNITY, "");
    }
}
