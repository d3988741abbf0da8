/*
 * Lists the member message-center categories and picks one of two row layouts for each entry.
 * getItemViewType chooses the type, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder sends each holder to its own bind method instead of going through convert. A
 * full row shows icon, title, a preview of the latest message, its time and an unread count. A
 * compact row shows only icon and title. Tapping either kind of row opens the message list screen
 * with the category's type and name.
 */
package com.bravolin.app.pack_age.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_MsgLvActivity;
import com.bravolin.app.pack_age.entity.Message_LvBean;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDDateUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 会员中心，消息中心列表Adapter
 */
public class MessageLvAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Message_LvBean.DataBean, BaseViewHolder> {

    /**
     * Used as the context for starting the message list screen from click handlers.
     */
    private Activity mActivity;

    public MessageLvAdapter(List<Message_LvBean.DataBean> datas, Activity activity) {
        super(datas);
        mActivity = activity;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the full message layout, and any other type value gets the compact layout.
        return viewType == 1 ? new MsgViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.abm_item_messagelist, parent, false)) : new EmptyMsgViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.abm_item_empty_msg, parent, false));
    }

    /**
     * Left empty because binding is done in onBindViewHolder, which this class overrides.
     */
    @Override
    protected void convert(BaseViewHolder helper, Message_LvBean.DataBean item, int position) {

    }

    /**
     * Dispatches by holder class, and that class was fixed in onCreateViewHolder by the row type.
     * positions is used directly as the index into getData().
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        if (holder instanceof MsgViewHolder) {
            bindMsgHolder((MsgViewHolder) holder, positions);
        }
        if (holder instanceof EmptyMsgViewHolder) {
            bindEmptyMsgHolder((EmptyMsgViewHolder) holder, positions);
        }
    }

    /**
     * Binds the compact row: icon and title only, with no date, preview or unread count.
     */
    private void bindEmptyMsgHolder(EmptyMsgViewHolder holder, int positions) {
        Message_LvBean.DataBean item = getData().get(positions);
        if (item != null) {
            SDGlideManager.setImageDrawable(item.getIcon(), holder.msg_img);
            SDViewBinder.setTextView(holder.msg_title, item.getName());
            holder.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Intent intent = new Intent(mActivity, ABM_MsgLvActivity.class);
                    intent.putExtra("msg_type", item.getType());
                    intent.putExtra("msg_title", item.getName());
                    mActivity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Holder for categories whose latest message is missing or empty; it looks up its two views
     * once and makes the title bold.
     */
    class EmptyMsgViewHolder extends BaseViewHolder {

        TextView msg_title;
        ImageView msg_img;

        public EmptyMsgViewHolder(View view) {
            super(view);
            msg_title = (TextView) view.findViewById(R.id.msg_title);
            msg_img = (ImageView) view.findViewById(R.id.msg_img);
            SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Bold, msg_title);
        }
    }

    /**
     * Holder for categories with a latest message; it looks up all five views once at creation and
     * sets the title bold and the other texts regular.
     */
    class MsgViewHolder extends BaseViewHolder {

        TextView msg_title;
        TextView msg_desc;
        TextView msg_date;
        ImageView msg_img;
        TextView msg_count;

        public MsgViewHolder(View view) {
            super(view);
            msg_title = (TextView) view.findViewById(R.id.msg_title);
            msg_desc = (TextView) view.findViewById(R.id.msg_desc);
            msg_date = (TextView) view.findViewById(R.id.msg_date);
            msg_img = (ImageView) view.findViewById(R.id.msg_img);
            msg_count = (TextView) view.findViewById(R.id.msg_count);
            SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Bold, msg_title);
            SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, msg_count, msg_desc, msg_date);
        }
    }

    private void bindMsgHolder(MsgViewHolder holder, int positions) {
        Message_LvBean.DataBean item = getData().get(positions);
        if (item != null) {
            SDGlideManager.setImageDrawable(item.getIcon(), holder.msg_img);
            Message_LvBean.DataBean.LastDataBean lastDataBean = item.getLast_data();
            // The count is shown only when it is positive, so 3 becomes "3条未读". Otherwise it is
            // hidden so that a recycled row does not keep a stale count.
            if (item.getNo_read_count() > 0) {
                SDViewBinder.setTextView(holder.msg_count, item.getNo_read_count() + "条未读");
                SDViewUtil.show(holder.msg_count);
            } else {
                SDViewUtil.hide(holder.msg_count);
            }
            // getItemViewType only sends a row here when last_data is present and has content. The
            // content is rendered as HTML, and the created time goes through
            // SDDateUtil.getTranslateTime.
            if (lastDataBean != null) {
                SDViewBinder.setTextView(holder.msg_date, SDDateUtil.getTranslateTime(lastDataBean.getCreated_at()));
                SDViewBinder.setTextViewHtml(holder.msg_desc, lastDataBean.getContent());
            }
            SDViewBinder.setTextView(holder.msg_title, item.getName());
            holder.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Intent intent = new Intent(mActivity, ABM_MsgLvActivity.class);
                    intent.putExtra("msg_type", item.getType());
                    intent.putExtra("msg_title", item.getName());
                    mActivity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry must be non-null here. The row gets type 1 when last_data exists and its
        // content is not empty, and type 2 otherwise; for example, a last_data with empty content
        // gives 2, the compact row.
        Message_LvBean.DataBean.LastDataBean lastDataBean = getData().get(position).getLast_data();
        return (lastDataBean != null && !StringUtils.isEmpty(lastDataBean.getContent())) ? 1 : 2;
    }
}
