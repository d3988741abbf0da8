/*
 * Binds SelectDataEntity rows, each with a title and a check icon, and tracks at most one selected
 * position. setSelectIndex moves the selection and rebinds only the old and the new row. onBind
 * then draws the checked or normal icon. For entries with hasInput, it shows the TextInputView
 * only on the selected row.
 */
package com.elbevik.widget.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.elbevik.widget.R;
import com.elbevik.widget.dialog.entity.SelectDataEntity;
import com.elbevik.widget.view.TextInputView;

public class SingleSelectAdapter extends BaseAdapter<SelectDataEntity> {

    /**
     * A value of -1 means nothing is selected. No row position equals it, so every row binds
     * unchecked.
     */
    private int selectIndex = -1;

    public void setSelectIndex(int selectIndex) {
        int lastIndex = this.selectIndex;
        this.selectIndex = selectIndex;
        // Both rows are rebound: the old one to clear its check and input field, the new one to
        // set them. For example, moving from 0 to 2 redraws rows 0 and 2 only.
        notifyItemChanged(lastIndex);
        notifyItemChanged(this.selectIndex);
    }

    @Override
    protected void onBind(@NonNull ViewHolder holder, int position) {
        // The entry and the selection test use the holder's current binding position, not the
        // position parameter.
        SelectDataEntity selectDataEntity = data.get(holder.getBindingAdapterPosition());
        TextView contentView = (TextView) holder.findView(R.id.tv_content);
        ImageView checkView = (ImageView) holder.findView(R.id.iv_check);
        contentView.setText(selectDataEntity.getTitle());
        checkView.setImageResource(selectIndex == holder.getBindingAdapterPosition() ?
                R.drawable.lib_widget_icon_select_check:R.drawable.lib_widget_icon_select_normal);

        TextInputView textInputView = (TextInputView) holder.findView(R.id.textInput);
        // Every branch sets the visibility, so a recycled holder never keeps an input field
        // visible from an earlier row. It is visible only when the entry has input and is
        // selected.
        if (selectDataEntity.hasInput ) {
            if(selectIndex == holder.getBindingAdapterPosition() ){
                textInputView.setVisibility(View.VISIBLE);
            }else {
                textInputView.setVisibility(View.GONE);
            }
        }else{
            textInputView.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_widget_content_select, parent, false);
        return new ViewHolder(view);
    }
}
