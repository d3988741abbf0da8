/*
 * Binds ShareBarItems from the list held by BaseAdapter into an icon-plus-title cell. The icon
 * value decides the path: http or https URLs load a remote WebP image, and other values are
 * matched against fixed keys that select bundled drawables. onCreateViewHolder spreads fewer than
 * five cells evenly across the screen width. setClickable greys the WeChat titles on later binds.
 */
package com.lib.sharedialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalverix.library.framework.utils.ScreenUtil;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.library.sharewidget.bean.ShareBottomBean;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.data.ImageSuffix;
import com.lib.sharedialog.R;

public class ShareBottomViewAdapter extends BaseAdapter<ShareBottomBean.ShareBarItems> {

    private Context mContext;
    /**
     * Read during each bind, so a change through setClickable affects only rows bound after it.
     */
    private boolean isClickable = true;

    public ShareBottomViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {
        // Only ShareBottomViewHolder is filled, which is the type onCreateViewHolder returns.
        if (holder instanceof ShareBottomViewHolder) {
            ShareBottomViewHolder viewHolder = (ShareBottomViewHolder) holder;
            // data is the list kept by BaseAdapter, indexed directly by the adapter position.
            ShareBottomBean.ShareBarItems items = data.get(position);
            showView(viewHolder.ivIcon, viewHolder.tvName, items);
        }
    }

    /**
     * 显示控件View
     */
    private void showView(ImageView ivIcon, TextView tvName, ShareBottomBean.ShareBarItems items) {
        // Remote icons are requested as WebP at quality 90; in this branch the title is always
        // white and isClickable is not consulted.
        if (items.getItemIcon().startsWith("http://") || items.getItemIcon().startsWith("https://")) {
            AccessWebImage.with(mContext)
                    .load(items.getItemIcon())
                    .imageSuffix(ImageSuffix.suffixTypeWebp(90))
                    .into(ivIcon);
            tvName.setText(items.getItemTitle());
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.lib_sharedlg_color_white));
        } else {
            tvName.setText(items.getItemTitle());
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.lib_sharedlg_color_white));
            if ("icon_share_to_wechat_session".equals(items.getItemIcon())) {
                ivIcon.setImageResource(R.drawable.lib_sharedlg_menu_wechat);
                // Only the two WeChat entries turn grey (d2d2d2) when clicks are disabled; the
                // other local items keep white text.
                tvName.setTextColor(!isClickable ? ContextCompat.getColor(mContext, R.color.lib_sharedlg_color_d2d2d2)
                        : ContextCompat.getColor(mContext, R.color.lib_sharedlg_color_white));
            } else if ("icon_share_to_wechat_timeline".equals(items.getItemIcon())) {
                ivIcon.setImageResource(R.drawable.lib_sharedlg_menu_pyq);
                tvName.setTextColor(!isClickable ? ContextCompat.getColor(mContext, R.color.lib_sharedlg_color_d2d2d2)
                        : ContextCompat.getColor(mContext, R.color.lib_sharedlg_color_white));
            } else if ("icon_copy_cmd_to_clipboard".equals(items.getItemIcon())) {
                ivIcon.setImageResource(R.drawable.lib_sharedlg_menu_copy_command);
            } else if ("icon_copy_to_clipboard".equals(items.getItemIcon())) {
                ivIcon.setImageResource(R.drawable.lib_sharedlg_menu_copy_link);
            } else if ("icon_save_to_album".equals(items.getItemIcon())) {
                ivIcon.setImageResource(R.drawable.lib_sharedlg_menu_save_pic);
            } else if ("icon_share_to_whatsapp".equals(items.getItemIcon())) {
                // Any other key sets no image resource in this method.
                ivIcon.setImageResource(R.drawable.lib_sharedlg_menu_whats_app);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.lib_sharedlg_share_bottom_layout_item, parent, false);
        // With fewer than five items each cell gets an equal share of the screen minus a 38dp
        // margin on each side, e.g. 1080 px wide and 114 px margins give (1080 - 228) / 3 = 284 px
        // for three items; five or more keep the layout's own width.
        if (getItemCount() < 5) {
            view.getLayoutParams().width =
                    (ScreenUtil.getScreenWidth() - (mContext.getResources().getDimensionPixelSize(R.dimen.lib_sharedlg_dp_38) * 2)) / getItemCount();
        }
        return new ShareBottomViewHolder(view);
    }

    public static class ShareBottomViewHolder extends ViewHolder {
        public ImageView ivIcon;
        public TextView tvName;

        public ShareBottomViewHolder(View view) {
            super(view);
            ivIcon = (ImageView) findView(R.id.iv_icon);
            tvName = (TextView) findView(R.id.tv_name);
        }
    }

}
