/*
 * Shows the hour slots for one date, marks at most one as chosen and reports the chosen slot. The
 * list starts empty and is swapped in with setBeanList, and resetStatus clears the choice. Neither
 * method refreshes the view, so the caller must call notifyDataSetChanged afterwards. On bind each
 * row shows an hour range, greyed with a suffix when the slot is full, and gets a check mark and
 * bold text when it is the chosen one. A tap on a free, unchosen slot records it, redraws all rows
 * and hands the slot bean to IRightClick.
 */
package com.dalverix.salehelp.im.bookline.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.salehelp.R;
import com.dalverix.salehelp.im.bookline.entity.AppointmentPhoneListResponse;
import com.elbevik.widget.toast.VTNToast;

import java.util.ArrayList;
import java.util.List;

public class SelectRightAdapter extends BaseAdapter<String> {
    /**
     * Starts as an empty list so getItemCount returns 0 before any data is set.
     */
    private List<AppointmentPhoneListResponse.DataBean.DetailBean> detail = new ArrayList<>();

    /**
     * Chosen row position; -1 means nothing is chosen, since no row has that position.
     */
    private int currentP = -1;

    private Context context;

    public SelectRightAdapter(Context context) {
        this.context = context;
    }

    public void setBeanList(List<AppointmentPhoneListResponse.DataBean.DetailBean> detail) {
        this.detail = detail;
    }

    public void resetStatus() {
        currentP = -1;
    }

    public void setRightClick(IRightClick rightClick) {
        this.rightClick = rightClick;
    }

    private IRightClick rightClick;

    @Override
    protected void onBind(ViewHolder holder, int position) {
        AppointmentPhoneListResponse.DataBean.DetailBean bean = detail.get(holder.getBindingAdapterPosition());
        // A null entry returns early without touching the row's views or its click listener.
        if (bean == null) {
            return;
        }
        final int bindingAdapterPosition = holder.getBindingAdapterPosition();
        TextView mTvPeriod = (TextView) holder.findView(R.id.tv_rightPeriod);
        ImageView mImgCheck = (ImageView) holder.findView(R.id.img_checked);
        if (bean.isIsFull()) {//已经约满

            mTvPeriod.setTextColor(Color.parseColor("#D2D2D2"));
            // Each slot spans one hour from timePart, so a timePart of 14 shows "14:00 - 15:00".
            mTvPeriod.setText(bean.getTimePart() + ":00 - " + (bean.getTimePart() + 1) + ":00（已满）");
        } else {
            mTvPeriod.setTextColor(Color.parseColor("#000000"));
            mTvPeriod.setText(bean.getTimePart() + ":00 - " + (bean.getTimePart() + 1) + ":00");
        }


        if (currentP == bindingAdapterPosition) {
            mImgCheck.setVisibility(View.VISIBLE);
            mTvPeriod.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so the text does not shift
            // between states.
            mImgCheck.setVisibility(View.INVISIBLE);
            mTvPeriod.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A full slot can never be chosen and tapping it shows a toast instead; tapping
                // the free slot that is already chosen does nothing.
                if (currentP != bindingAdapterPosition && !bean.isIsFull()) {
                    currentP = bindingAdapterPosition;
                    notifyDataSetChanged();
                    if (rightClick != null) {
                        rightClick.rightClick(bean);
                    }
                } else if (bean.isIsFull()) {
                    VTNToast.showToast("您选择的时间已被约满，请重新选择");
                }
            }
        });
    }

    @Nullable
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rightView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_salehelp_item_im_book_right, parent, false);
        return new ViewHolder(rightView);
    }


    @Override
    public int getItemCount() {
        return detail.size();
    }

    public interface IRightClick {
        void rightClick(AppointmentPhoneListResponse.DataBean.DetailBean bean);
    }
}
