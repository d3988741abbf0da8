/*
 * Binds a text tab with an indicator view under the label. Binding sets the row height, the text
 * and the indicator's visibility. When an active config is given, it then applies the font size
 * and colour for the current selection state.
 */
package com.dalverix.cms.component.tab.widget.tab.adapter.holder;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalverix.cms.R;
import com.dalverix.cms.component.tab.bean.TabNavConfigBean;
import com.dalverix.cms.utils.ColorUtil;
import com.blankj.utilcode.util.SizeUtils;

public class TabItemTextViewHolder extends BaseTabItemViewHolder {
    /**
     * Both child views are looked up once in the constructor and reused on every bind.
     */
    private TextView mTextView;
    private View mIndicatorView;

    public static TabItemTextViewHolder newInstance(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_cms_component_tab_item,
                parent, false);

        return new TabItemTextViewHolder(view);
    }

    public TabItemTextViewHolder(@NonNull View itemView) {
        super(itemView);
        mTextView = itemView.findViewById(R.id.tv_text);
        mIndicatorView = itemView.findViewById(R.id.indicator_view);
    }

    @Override
    public void postDataToUI(TabNavConfigBean.TabInfo tab, int imgHeight, TabNavConfigBean.ActiveConfigBean activeConfigBean) {
        super.postDataToUI(tab, imgHeight, activeConfigBean);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.height = imgHeight;
        itemView.setLayoutParams(layoutParams);
        mTextView.setText((tab.text));
        // Only the selected tab shows the indicator; GONE also frees its layout space on the other
        // tabs.
        mIndicatorView.setVisibility(tab.isSelected ? View.VISIBLE : View.GONE);

        // With a null config, the text keeps whatever size and colour it already has, from the
        // layout or an earlier bind.
        if (activeConfigBean != null) {
            // fontSize is in dp, converted to pixels here and set with COMPLEX_UNIT_PX so the size
            // is not scaled a second time.
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(activeConfigBean.getACtiveBySelect(tab.isSelected).fontSize));
            // The one parsed colour is used for both the text and the indicator background, so the
            // two always match.
            int color = ColorUtil.parseColor(activeConfigBean.getACtiveBySelect(tab.isSelected).color);
            mTextView.setTextColor(color);
            mIndicatorView.setBackgroundColor(color);
        }
    }
}
