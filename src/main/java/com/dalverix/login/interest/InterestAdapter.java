/*
 * Shows interest entries as checkboxes and keeps a list of the selected ids in step with them.
 * setData first builds that list from each entry's "true" flag, then hands the data to the base
 * adapter. onBind applies the flag to the checkbox and the tick view. Each user toggle writes the
 * flag back to the entity, updates the id list and passes that same list to the listener.
 */
package com.dalverix.login.interest;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.login.R;
import com.dalverix.login.entity.InterestEntity;

import java.util.ArrayList;
import java.util.List;

public class InterestAdapter extends BaseAdapter<InterestEntity> {

    private OnCheckListener onCheckListener;
    /**
     * getCheckData and onCheck both hand out this list object itself, so callers see later
     * changes.
     */
    private List<String> mSelectIds = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_user_item_interest, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {

        CheckBox tv_interest_name = (CheckBox) holder.findView(R.id.tv_interest_name);
        View iv_interest_select = holder.findView(R.id.iv_interest_select);
        InterestEntity interestEntity = data.get(position);
        boolean isChecked = TextUtils.equals(interestEntity.isSelected, "true");
        iv_interest_select.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // Clearing the listener first stops setChecked from firing a recycled view's old listener,
        // which would change the previous entity's flag and the id list.
        tv_interest_name.setOnCheckedChangeListener(null);
        tv_interest_name.setChecked(isChecked);
        tv_interest_name.setText(interestEntity.frontName);
        // Every bind also updates the id list and notifies the listener, even when nothing
        // changed.
        setCheckData(isChecked,interestEntity.id);
        tv_interest_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                interestEntity.isSelected = tv_interest_name.isChecked() + "";
                iv_interest_select.setVisibility(isChecked? View.VISIBLE : View.GONE);
                setCheckData(isChecked,interestEntity.id);
            }
        });
    }

    private void setCheckData(boolean isChecked,String id) {

        // The contains check keeps ids unique, and removing an id that is absent does nothing.
        if (isChecked) {
            if (!mSelectIds.contains(id)) {
                mSelectIds.add(id);
            }
        } else {
            mSelectIds.remove(id);
        }
        if (onCheckListener != null) {
            onCheckListener.onCheck(mSelectIds);
        }
    }

    public List<String> getCheckData() {
        return mSelectIds;
    }

    @Override
    public void setData(List<InterestEntity> newData) {
        // Ids already in the list are kept, and each new entry only adds or removes its own id.
        for (InterestEntity interestEntity:newData){
            setCheckData(TextUtils.equals(interestEntity.isSelected,"true"),interestEntity.id);
        }
        super.setData(newData);
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public interface OnCheckListener{
        void onCheck(List<String> ids);
    }
}
