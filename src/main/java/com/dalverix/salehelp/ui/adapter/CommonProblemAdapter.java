/*
 * Shows a list of question titles that can end in a marker row. getItemViewType reads each
 * record's bottom flag, onCreateViewHolder inflates the layout that matches that type, and onBind
 * fills in the title only for ordinary rows. The marker row is a record whose bottom flag is set,
 * and it gets no binding at all.
 */
package com.dalverix.salehelp.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.salehelp.R;
import com.dalverix.salehelp.ui.entity.HelpSolutionsBean;

/**
 * @ClassName CommonProblemAdapter
 * @Description CommonProblemAdapter
 */
public class CommonProblemAdapter extends BaseAdapter<HelpSolutionsBean.DataBean.RecordsBean> {
    /**
     * View type values returned by getItemViewType and compared in onCreateViewHolder and onBind.
     * Any type other than BOTTOMSTYLE falls through to the problem layout.
     */
    private static final int PROBLEMSTYLE = 1;
    private static final int BOTTOMSTYLE = 2;

    @Override
    protected void onBind(ViewHolder holder, int position) {
        if(holder.getItemViewType() == PROBLEMSTYLE){
            TextView problemTextView = holder.findView(R.id.tv_problem);
            problemTextView.setText(data.get(position).getTitle());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == BOTTOMSTYLE){
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_salehelp_item_problem_bottom, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_salehelp_item_problem, parent, false));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if(data.get(position).isBottom()){
            type = BOTTOMSTYLE;
        }else{
            type = PROBLEMSTYLE;
        }
        return type;
    }
}
