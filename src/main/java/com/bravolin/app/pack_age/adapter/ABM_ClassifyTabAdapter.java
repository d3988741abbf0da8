/*
 * Shows a vertical list of category tabs with one row drawn as selected at a time. The selected
 * index is kept in mPosition, which starts at -1; the first bind of row 0 adopts it and reports
 * that item's id through SDSelectItemListener. A tap restyles the tapped row in place, reports its
 * id and stores the new index. It then calls notifyItemChanged on the old index with a payload, so
 * the payload overload of onBindItemHolder repaints only that old row as unselected, without a
 * full rebind.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.ClassifyTabBean;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ABM_ClassifyTabAdapter extends BaseQuickAdapter<ClassifyTabBean.DataBean> {
    private RecyclerView mRecyclerView;
    /**
     * Index of the selected row. -1 means nothing is chosen yet, which is what lets row 0 take the
     * selection on its first bind.
     */
    private int mPosition = -1;
    /**
     * Null until setmListener is called, and each call site checks for null before using it.
     */
    private SDSelectItemListener mListener;
    private final int screenHeight;
    private int selectPosition = 0;

    public ABM_ClassifyTabAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        mRecyclerView = recyclerView;
        // Row height in pixels, a quarter of the screen width scaled by 0.63. For a
        // 1080-pixel-wide screen, 1080 / 4 = 270 by integer division, and 270 * 0.63 = 170.1,
        // which is cast to 170.
        screenHeight = (int) (SDViewUtil.getScreenWidth() / 4 * 0.63);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_classify_tab;
    }

    @Override
    public void onBindItemHolder(BaseViewHolder holder, int position) {
        final ClassifyTabBean.DataBean item = mDataList.get(position);

        final TextView tab = (TextView) holder.getView(R.id.tab);
        final RelativeLayout value = (RelativeLayout) holder.getView(R.id.value);
        final TextView tab_select = (TextView) holder.getView(R.id.tab_select);
        final TextView tab_value = (TextView) holder.getView(R.id.tab_value);

        // Font and height are set before the null check, so every row gets them, even one whose
        // item is null.
        holder.setTypeface(ZXApplication.getInstance().getTFMedium(), R.id.tab);
        SDViewUtil.setViewHeight(holder.itemView, screenHeight);

        if (item != null) {
            // The selected row is drawn selected. Before any selection, row 0 becomes selected on
            // its first bind and is reported to the listener once.
            if (position == mPosition || (mPosition == -1 && position == 0)) {
                // Read before mPosition is overwritten, so the listener fires only for the initial
                // auto-selection. Later rebinds of the selected row, such as after scrolling back
                // to it, do not report it again.
                final boolean firstSelection = mPosition == -1;
                mPosition = position;
                SDViewUtil.show(tab_select);
                SDViewUtil.setBackgroundColorResId(value, R.color.bg);
                tab.setTextColor(mContext.getResources().getColor(R.color.text_1e1e1e));
                tab_value.setTextColor(mContext.getResources().getColor(R.color.text_1e1e1e));
                if (mListener != null && firstSelection)
                    mListener.selectItem(item.getId());
            } else {
                SDViewUtil.hide(tab_select);
                SDViewUtil.setBackgroundColorResId(value, R.color.white);
                tab.setTextColor(mContext.getResources().getColor(R.color.text_7d7d7d));
                tab_value.setTextColor(mContext.getResources().getColor(R.color.text_7d7d7d));
            }

            // Each label is hidden when its text is empty, so a row may show the brand, the name,
            // both or neither.
            if (StringUtils.isEmpty(item.getBrand_name())) {
                SDViewUtil.hide(tab);
            } else {
                SDViewUtil.show(tab);
                SDViewBinder.setTextView(tab, item.getBrand_name());
            }

            if (StringUtils.isEmpty(item.getName())) {
                SDViewUtil.hide(tab_value);
            } else {
                SDViewUtil.show(tab_value);
                SDViewBinder.setTextView(tab_value, item.getName());
            }

            // Reattached on every bind, and it captures this bind's position and views.
            holder.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    final int oldPosition = mPosition;
                    // Tapping the row that is already selected does nothing.
                    if (mPosition != position) {
                        // The tapped row is restyled directly here; only the previously selected
                        // row goes through notifyItemChanged.
                        SDViewUtil.show(tab_select);
                        SDViewUtil.setBackgroundColorResId(value, R.color.bg);
                        tab.setTextColor(mContext.getResources().getColor(R.color.text_1e1e1e));
                        tab_value.setTextColor(mContext.getResources().getColor(R.color.text_1e1e1e));
                        if (mListener != null)
                            mListener.selectItem(item.getId());
                        // Updated after the listener call, so during selectItem mPosition still
                        // holds the previous index.
                        mPosition = position;
                        // The "select" payload routes the old row to the partial bind below.
                        // Example: with row 0 selected, tapping row 3 styles row 3 now and sets
                        // mPosition to 3, and row 0 is repainted white with grey text.
                        if (mPosition != -1)
                            notifyItemChanged(oldPosition, "select");
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind. Any payload, such as "select", goes to the
        // partial bind that only clears the selection styling.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindItemHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindItemHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Ignores both the payload contents and the position. Text, visibility and the click
        // listener stay as the last full bind left them; only the unselected background, the grey
        // text and the hidden marker are applied.
        final RelativeLayout value = (RelativeLayout) holder.getView(R.id.value);
        final TextView tab_select = (TextView) holder.getView(R.id.tab_select);
        final TextView tab_value = (TextView) holder.getView(R.id.tab_value);

        SDViewUtil.setBackgroundColorResId(value, R.color.white);
        tab_value.setTextColor(mContext.getResources().getColor(R.color.text_7d7d7d));

        final TextView tab = (TextView) holder.getView(R.id.tab);
        tab.setTextColor(mContext.getResources().getColor(R.color.text_7d7d7d));
        SDViewUtil.hide(tab_select);
    }

    /**
     * Receives the id of the newly selected item, both on click and when row 0 first binds.
     */
    public interface SDSelectItemListener {
        void selectItem(int id);
    }

    /**
     * Must be set before the list first binds, or the automatic selection of row 0 is never
     * reported.
     */
    public void setmListener(SDSelectItemListener listener) {
        this.mListener = listener;
    }
}
