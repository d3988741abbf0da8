/*
 * Shows a vertical list of channel rows built from AppChannelInfo items, with the selection kept
 * in each item's isSelected flag. setChannelList rebuilds every row from those flags. A row click
 * rewrites the flags across the whole list, rebuilds the rows, and notifies the listener only when
 * the selection moved to a different channel. Because the flags live on the caller's objects,
 * getSelectedChannelInfo and any other holder of the list see the same state.
 */
package com.dalverix.login.widgets.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalverix.library.datacenter.febase.bean.AppChannelInfo;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.login.R;
import com.blankj.utilcode.util.ColorUtils;

import java.util.List;

public class ChannelListView extends LinearLayout implements View.OnClickListener {
    /**
     * Held by reference, not copied. onClick and getSelectedChannelInfo iterate it, so
     * setChannelList must run before either is used.
     */
    private List<AppChannelInfo> channelList;
    private OnChannelSelectedListener onChannelSelectedListener;

    public ChannelListView(Context context) {
        super(context);
    }

    public ChannelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChannelList(List<AppChannelInfo> list) {
        // Clearing first keeps repeated calls, including the redraw from onClick, from appending
        // duplicate rows.
        removeAllViews();

        this.channelList = list;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (AppChannelInfo info : list) {
            // Passing this as parent with attachToRoot false applies the item layout's params, and
            // the addView below does the actual attaching.
            View itemView = inflater.inflate(R.layout.module_user_country_item, this, false);
            postChannelInfoToUI(info, itemView);
            addView(itemView);
        }
    }

    private void postChannelInfoToUI(AppChannelInfo info, View itemView) {
        itemView.setOnClickListener(this);
        ImageView im_country_img = itemView.findViewById(R.id.iv_country_img);
        AccessWebImage.with(getContext()).load(info.areaFlag).into(im_country_img);
        // The tag links the row back to its item so onClick can tell which channel was tapped.
        itemView.setTag(info);
        TextView tv_country_name = itemView.findViewById(R.id.country_name);
        tv_country_name.setTextColor(info.isSelected ? Color.BLACK : ColorUtils.getColor(R.color.module_user_color_555));
        tv_country_name.setText(info.plateChannelName);
        itemView.setSelected(info.isSelected);
        itemView.findViewById(R.id.im_select_status).setVisibility(info.isSelected ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (!(v.getTag() instanceof AppChannelInfo)) {
            return;
        }

        AppChannelInfo selectedInfo = (AppChannelInfo) v.getTag();
        // Read before the loop resets the flags. A tap on the row that is already selected still
        // redraws, but returns before the listener.
        boolean oldSelectedStatus = selectedInfo.isSelected;
        for (AppChannelInfo info : channelList) {
            // Identity comparison works because every row is tagged with an object taken from
            // channelList itself.
            if (info == selectedInfo) {
                info.isSelected = true;
            } else {
                info.isSelected = false;
            }
        }
        // Rows are redrawn from the new flags so the check icon and text colour follow the click.
        setChannelList(channelList);
        if (oldSelectedStatus) {
            return;
        }
        if (onChannelSelectedListener != null) {
            onChannelSelectedListener.onChannelSelected(selectedInfo);
        }
    }

    /**
     * Returns the first item whose flag is set, or null when none is set or the list is empty.
     */
    public AppChannelInfo getSelectedChannelInfo() {
        for (AppChannelInfo info : channelList) {
            if (info.isSelected) {
                return info;
            }
        }
        return null;
    }

    public void setOnChannelSelectedListener(OnChannelSelectedListener onChannelSelectedListener) {
        this.onChannelSelectedListener = onChannelSelectedListener;
    }

    public interface OnChannelSelectedListener {
        void onChannelSelected(AppChannelInfo selectedInfo);
    }
}
