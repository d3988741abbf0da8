/*
 * Shows a follower list in which each row has an avatar, a name, an optional user-label icon and a
 * follow button. onBind styles the button from the record's current-user flag and attention
 * status, then loads the avatar and the first label icon. It sizes the name through resetNameWidth
 * so that name, label and button fit the screen width. Tapping the name or avatar logs a tracking
 * event and opens OtherHomeActivity. Button taps are filtered for fast double clicks and then
 * forwarded to the OnAttentionClicklistener, which has to be set through
 * setOnAttentionClickListener before the button is tapped.
 */
package com.dalverix.community.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.community.R;
import com.dalverix.community.publish.model.FansListBean;
import com.dalverix.community.ui.activity.OtherHomeActivity;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.community.util.DoubleClickCheckUtils;
import com.dalverix.community.util.ViewUtil;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.library.webimage.AccessWebImage;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 粉丝
 */
public class FansListAdapter extends BaseAdapter<FansListBean.DataBean.RecordsBean> {

    /**
     * Used for inflation, resource lookups, image loads and starting activities, so it must be an
     * Activity-capable context for OtherHomeActivity.startActivity.
     */
    private Context context;

    /**
     * Resources taken once from the constructor's context and used for the button's texts and plus
     * icon.
     */
    Resources resources;

    /**
     * Receives follow-button taps. It is held as a single reference and replaced by each
     * setOnAttentionClickListener call.
     */
    private OnAttentionClicklistener listener;

    public FansListAdapter(Context context) {
        this.context = context;
        this.resources = context.getResources();
    }

    @Override
    public FansListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.lib_community_item_fans, parent, false);
        return new FansListViewHolder(itemView);
    }

    @Override
    protected void onBind(ViewHolder baseHolder, int position) {
        FansListViewHolder holder = (FansListViewHolder) baseHolder;
        FansListBean.DataBean.RecordsBean recordsBean = getData().get(position);
        // The tag stored under R.id.iv_label records which icon URL the label view currently
        // expects. Clearing it first makes a late image callback from this holder's previous
        // binding find a mismatch and drop out.
        holder.labelIv.setTag(R.id.iv_label, null);

        if (recordsBean != null) {
            // A value of "1" marks the signed-in user's own row, which never shows a follow
            // button.
            if ("1".equals(recordsBean.getIsCurrentUser())) {//当前自己
                holder.attentionLL.setVisibility(View.GONE);
            } else {
                String attentionStatus = recordsBean.getAttentionStatus();
                // Status "2" shows the attentioned text and "3" the both-attention text; both get
                // grey text, no icon and a white background with a grey stroke. Status "1" shows
                // the attention text with a plus icon on black. Status "4" shows the
                // reverse-attention text on black. Any other value, including null, hides the
                // button.
                if ("2".equals(attentionStatus) || "3".equals(attentionStatus)) {
                    //已关注
                    holder.attentionLL.setVisibility(View.VISIBLE);
                    if ("2".equals(attentionStatus)) {
                        holder.attentionTv.setText(resources.getString(R.string.lib_community_attentioned));
                    } else {
                        holder.attentionTv.setText(resources.getString(R.string.lib_community_both_attention));
                    }
                    holder.attentionTv.setCompoundDrawables(null, null, null, null);
                    holder.attentionTv.setTextColor(Color.parseColor("#999999"));
                    holder.attentionLL.setBackgroundResource(R.drawable.lib_community_bg_solid_ffffff_stroke_half_999999_r1);
                } else if ("1".equals(attentionStatus)) {
                    holder.attentionLL.setVisibility(View.VISIBLE);
                    //关注
                    Drawable drawable = resources.getDrawable(R.drawable.lib_community_white_plus);
                    // This one dimension is used as both width and height of the plus icon.
                    // setCompoundDrawables draws a drawable only within bounds set beforehand.
                    int padding = context.getResources().getDimensionPixelSize(R.dimen.lib_widget_dp_10);
                    holder.attentionTv.setText(resources.getString(R.string.lib_community_attention));
                    drawable.setBounds(0, 0, padding, padding);
                    holder.attentionTv.setCompoundDrawables(drawable, null, null, null);
                    holder.attentionTv.setTextColor(Color.parseColor("#ffffff"));
                    holder.attentionLL.setBackgroundResource(R.drawable.lib_community_bg_000000_r1);
                } else if ("4".equals(attentionStatus)) {
                    // 反向关注
                    holder.attentionLL.setVisibility(View.VISIBLE);
                    Drawable drawable = resources.getDrawable(R.drawable.lib_community_white_plus);
                    int padding = context.getResources().getDimensionPixelSize(R.dimen.lib_widget_dp_10);
                    holder.attentionTv.setText(resources.getString(R.string.lib_community_reverse_attention));
                    drawable.setBounds(0, 0, padding, padding);
                    holder.attentionTv.setCompoundDrawables(null, null, null, null);
                    holder.attentionTv.setTextColor(Color.parseColor("#ffffff"));
                    holder.attentionLL.setBackgroundResource(R.drawable.lib_community_bg_000000_r1);
                } else {
                    holder.attentionLL.setVisibility(View.GONE);
                }
            }

            // A null record skips all of this, so the avatar, name and label keep whatever the
            // recycled holder showed.
            FansListBean.DataBean.RecordsBean.UserInfoBean userInfo = recordsBean.getUserInfo();

            if (userInfo != null) {
                String avatar = userInfo.getAvatar();
                if (!TextUtils.isEmpty(avatar)) {
                    // The avatar loads with a 32dp expected width, cropped to a circle, with the
                    // default head as the error image. An empty URL shows that default head
                    // directly.
                    AccessWebImage
                            .with(context)
                            .load(avatar)
                            .expectWidth(DeviceUtil.dp2px(context, 32))
                            .transformation(new CircleCrop())
                            .error(R.drawable.lib_community_vtn_head)
                            .into(holder.avatarIv);
                } else {
                    holder.avatarIv.setImageResource(R.drawable.lib_community_vtn_head);
                }

                // The name is always set, empty when missing, so a recycled row never keeps the
                // previous user's name.
                if (TextUtils.isEmpty(userInfo.getName())) {
                    holder.nameTv.setText("");
                } else {
                    holder.nameTv.setText(userInfo.getName());
                }

                // Only the first label's icon is shown. With no labels, or an empty first icon,
                // the label is hidden and the name is sized with a zero label width.
                List<FansListBean.DataBean.RecordsBean.UserLabelsBean> userLabels = recordsBean.getUserLabels();
                if (userLabels == null || userLabels.isEmpty()) {
                    resetNameWidth(holder, 0);
                    holder.labelIv.setVisibility(View.GONE);
                } else {
                    String tagIcon = userLabels.get(0).getTagIcon();
                    if (!TextUtils.isEmpty(tagIcon)) {
                        holder.labelIv.setVisibility(View.VISIBLE);
                        holder.labelIv.setTag(R.id.iv_label, tagIcon);
                        // The icon loads into a SimpleTarget instead of the view. This lets the
                        // code size the label from the drawable's aspect ratio before showing it.
                        AccessWebImage.with(context)
                                .load(tagIcon)
                                .into(new SimpleTarget<Drawable>() {
                                          @Override
                                          public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                              if (context == null) return;
                                              // Holders are recycled, so a callback whose URL no
                                              // longer matches the view's tag belongs to an
                                              // earlier binding and is ignored.
                                              if (!tagIcon.equals(holder.labelIv.getTag(R.id.iv_label))) return;
                                              int width = resource.getIntrinsicWidth();
                                              int height = resource.getIntrinsicHeight();

                                              int min = context.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_13);
                                              int margin = context.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_4);
                                              RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(
                                                      RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                              // The width keeps the icon's aspect ratio at the
                                              // fixed height given by the 13dp dimension. For
                                              // example, a 60×20 px icon with min at 39 px gives
                                              // 39*60/20 = 117 px.
                                              labelLayoutParams.width = (min * width) / height;
                                              labelLayoutParams.rightMargin = margin;
                                              labelLayoutParams.leftMargin = margin;
                                              labelLayoutParams.addRule(RelativeLayout.END_OF, R.id.ll_name);
                                              labelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                              holder.labelIv.setLayoutParams(labelLayoutParams);
                                              holder.labelIv.setImageDrawable(resource);

                                              // The Drawable overload rebuilds these same label
                                              // params and sets the drawable again. It also
                                              // narrows the label's left margin when the name gets
                                              // capped.
                                              resetNameWidth(holder, resource);
                                          }
                                      }
                                );
                    } else {
                        resetNameWidth(holder, 0);
                        holder.labelIv.setVisibility(View.GONE);
                    }
                }

            } else {
                // Without user info, the avatar and name fall back to the default head and an
                // empty text. The label view is left as it was.
                holder.avatarIv.setImageResource(R.drawable.lib_community_vtn_head);
                holder.nameTv.setText("");
            }
        }

        /**
         * 用户列表点击
         */
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recordsBean != null && recordsBean.getUserInfo() != null) {
                    FansListBean.DataBean.RecordsBean.UserInfoBean userInfoBean = recordsBean.getUserInfo();
                    Map<String, Object> map = new HashMap<>();
                    map.put("content_owner_id", userInfoBean.getUserId());
                    BuriedPointAgent.onEvent(EventEnum.DC_content_1_24, PageEnum.V_COMMUNITY_MY_FOLLOWERS, map);
                    if ("1".equals(recordsBean.getIsCurrentUser())) {//当前自己
                        // The own row opens OtherHomeActivity with an empty id code instead of the
                        // user's id code.
                        OtherHomeActivity.startActivity(context, "");
                        return;
                    }
                    OtherHomeActivity.startActivity(context, userInfoBean.getIdCode());
                }
            }
        };

        holder.nameTv.setOnClickListener(itemClickListener);
        holder.avatarIv.setOnClickListener(itemClickListener);

        holder.attentionLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within the double-click window are dropped before reaching the
                // listener.
                if (DoubleClickCheckUtils.isFastDoubleClick()) {
                    return;
                }

                // Passes on the position captured at bind time, together with the button's layout
                // and text views.
                listener.onAttention(position, holder.attentionLL, holder.attentionTv);
            }
        });
    }

    /**
     * Sizes the name from a budget: screen width minus the 77dp and 8dp margins, minus the 90dp
     * slot if the button is visible, minus maxWidth if the label is visible, minus two 4dp
     * margins. For example, take a 1080 px screen with those dimensions at 231, 24, 270 and 12 px,
     * a visible button and a 117 px label. The budget is 1080-231-24-270-117-24 = 414 px.
     */
    private void resetNameWidth(FansListViewHolder holder, int maxWidth) {
        if (context == null || holder == null) return;
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //名字最大宽度：屏幕宽度减去固定间距、关注按钮宽度和标签宽度
        Resources resources = context.getResources();
        int margin1 = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_77);
        int margin2 = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_8);
        int margin3 = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_90);
        int margin4 = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_4);
        int attentionWidth = holder.attentionLL.getVisibility() == View.GONE ? 0 : margin3;
        int nameWidth;
        if (holder.labelIv.getVisibility() == View.GONE) {
            nameWidth = 0;
        } else {
            nameWidth = maxWidth;
        }
        nameParams.width = DeviceUtil.deviceWidth(context) - margin1 - margin2 - attentionWidth - nameWidth - margin4 * 2;
        // A name measured wider than the budget is capped at it. Otherwise, including a measured
        // width of zero, the name gets its measured width plus the 10dp dimension.
        if (ViewUtil.getTvMeasureWidth(holder.nameTv) > 0 && ViewUtil.getTvMeasureWidth(holder.nameTv) > nameParams.width) {
            holder.nameTv.setLayoutParams(nameParams);
        } else {
            nameParams.width = (int) ViewUtil.getTvMeasureWidth(holder.nameTv) + resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_10);
            holder.nameTv.setLayoutParams(nameParams);
        }
    }

    /**
     * Derives the label width from the drawable the same way onBind does and uses it as the label
     * term in the budget. When the name is capped, the label's left margin shrinks to the 1dp
     * dimension; otherwise the name gets its measured width plus the 2dp dimension. It then
     * applies the label layout and the drawable. Exceptions are caught and printed, such as
     * integer division by a zero intrinsic height.
     */
    private void resetNameWidth(FansListViewHolder holder, Drawable resource) {
        if (context == null || holder == null) return;
        try {
            int width = resource.getIntrinsicWidth();
            int height = resource.getIntrinsicHeight();

            int min = context.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_13);
            int margin = context.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_4);

            RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            labelLayoutParams.width = (min * width) / height;
            labelLayoutParams.rightMargin = margin;
            labelLayoutParams.leftMargin = margin;
            labelLayoutParams.addRule(RelativeLayout.END_OF, R.id.ll_name);
            labelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

            int maxWidth = labelLayoutParams.width;

            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            //名字最大宽度：屏幕宽度减去固定间距、关注按钮宽度和标签宽度
            Resources resources = context.getResources();
            int margin1 = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_77);
            int margin2 = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_8);
            int margin3 = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_90);
            int margin4 = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_4);
            int attentionWidth = holder.attentionLL.getVisibility() == View.GONE ? 0 : margin3;
            int nameWidth;
            if (holder.labelIv.getVisibility() == View.GONE) {
                nameWidth = 0;
            } else {
                nameWidth = maxWidth;
            }
            nameParams.width = DeviceUtil.deviceWidth(context) - margin1 - margin2 - attentionWidth - nameWidth - margin4 * 2;
            if (ViewUtil.getTvMeasureWidth(holder.nameTv) > 0 && ViewUtil.getTvMeasureWidth(holder.nameTv) > nameParams.width) {
                labelLayoutParams.leftMargin = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_1);
                holder.nameTv.setLayoutParams(nameParams);
            } else {
                nameParams.width = (int) ViewUtil.getTvMeasureWidth(holder.nameTv) + resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_2);
                holder.nameTv.setLayoutParams(nameParams);
            }

            holder.labelIv.setLayoutParams(labelLayoutParams);
            holder.labelIv.setImageDrawable(resource);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnAttentionClickListener(OnAttentionClicklistener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    /**
     * Looks up the row's child views by id once per holder, so onBind can reach them as fields.
     */
    static class FansListViewHolder extends ViewHolder {
        /**
         * 关注按钮：已关注、互相关注为描边样式，关注、反向关注为黑底
         */
        private LinearLayout attentionLL;
        private TextView attentionTv;
        private ImageView avatarIv;
        private TextView nameTv;
        private ImageView labelIv;
        private View dividerView;

        public FansListViewHolder(View view) {
            super(view);
            attentionLL = findView(R.id.ll_attention);
            attentionTv = findView(R.id.tv_attention);
            avatarIv = findView(R.id.iv_avatar);
            nameTv = findView(R.id.tv_name);
            labelIv = findView(R.id.iv_label);
            dividerView = findView(R.id.view_divider);
        }
    }

    /**
     * Called for a follow-button tap with the bound position and the button's layout and text
     * views.
     */
    public interface OnAttentionClicklistener {
        void onAttention(int position, LinearLayout v, TextView tvText);
    }
}
