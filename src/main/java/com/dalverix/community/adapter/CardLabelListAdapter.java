/*
 * Renders card-detail tag entries as styled text labels in a list. Each item inflates the tag
 * layout, and binding picks the label's background and text colour from the tag name.
 */
package com.dalverix.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalverix.community.R;
import com.dalverix.community.module.CommunityCardDetailModule;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;

public class CardLabelListAdapter extends BaseAdapter<CommunityCardDetailModule.DataDTO.LabelBean> {

    private Context context;

    public CardLabelListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CardLableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.lib_community_item_tag, parent, false);
        return new CardLableViewHolder(itemView);
    }

    /**
     * Binding sets the text first and then one of two styles. Setting both background and colour
     * in every styled path overwrites whatever a recycled holder showed before.
     */
    @Override
    protected void onBind(ViewHolder holder, int position) {
        CardLableViewHolder cardLableViewHolder = (CardLableViewHolder) holder;
        CommunityCardDetailModule.DataDTO.LabelBean dto = getData().get(position);
        // A null entry returns before touching the view, so a recycled holder keeps the text and
        // style it last showed.
        if (dto == null) return;
        String name = dto.getTagName();
        // A null or empty name clears the text but leaves the previous background and text colour
        // in place.
        if (TextUtils.isEmpty(name)) {
            cardLableViewHolder.tvLabel.setText("");
            return;
        }

        cardLableViewHolder.tvLabel.setText(name);

        // Only this one literal tag name gets the red text colour on its own shape. Every other
        // non-empty name falls through to white text on the order shape.
        if ("晒单".equals(name)) {
            cardLableViewHolder.tvLabel.setBackgroundResource(R.drawable.lib_community_card_detail_sd_shape);
            cardLableViewHolder.tvLabel.setTextColor(context.getResources().getColor(R.color.lib_community_color_F02400));
            return;
        }
        cardLableViewHolder.tvLabel.setBackgroundResource(R.drawable.lib_community_card_detail_order_shape);
        cardLableViewHolder.tvLabel.setTextColor(context.getResources().getColor(R.color.white));
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the backing list, so that list must be non-null whenever
        // the view asks for it.
        return getData().size();
    }

    static class CardLableViewHolder extends ViewHolder {

        private final TextView tvLabel;

        public CardLableViewHolder(View itemView) {
            super(itemView);
            tvLabel = findView(R.id.tv_label);
        }
    }

}
