/*
 * Renders the list of followed users. Each row shows a follow button whose text, icon and colours
 * come from the record's status code, a circular avatar, the name, and optionally the first user
 * label's icon. After the label state is known, the name's width is recomputed so that the name,
 * label and button fit within the screen width. Tapping the name or avatar logs a buried-point
 * event and opens that user's home page. Taps on the follow button go to the listener set through
 * setOnAttentionClickListener; the handler calls it without a null check, so it must be set before
 * any row can be tapped.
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
import com.dalverix.community.publish.model.AttentionsListBean;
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

public class AttentionListAdapter extends BaseAdapter<AttentionsListBean.DataBean.RecordsBean> {

    private Context context;
    private Resources resources;
    /**
     * Receives follow-button taps. It stays null until setOnAttentionClickListener runs.
     */
    private OnAttentionClicklistener listener;

    public AttentionListAdapter(Context context) {
        this.context = context;
        this.resources = context.getResources();
    }

    @Override
    public AttentionListAdapter.AttentionListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lib_community_item_attention, parent, false);
        return new AttentionListAdapter.AttentionListViewHolder(view);
    }

    /**
     * Binds one record. A null record skips all view updates, so the row keeps whatever a recycled
     * holder showed before, but the click listeners are still attached and do nothing when tapped.
     */
    @Override
    protected void onBind(ViewHolder holder, final int position) {
        AttentionListAdapter.AttentionListViewHolder recommendViewHolder = (AttentionListAdapter.AttentionListViewHolder) holder;
        final AttentionsListBean.DataBean.RecordsBean recordsBean = getData().get(position);

        if (recordsBean != null) {
            //区分 关注状态
            if ("1".equals(recordsBean.getIsCurrentUser())) {
                recommendViewHolder.attentionLL.setVisibility(View.GONE);
            } else {
                String attentionStatus = recordsBean.getAttentionStatus();
                // Status "2" and "3" share the grey outlined style with no icon and differ only in
                // text. "1" gets the white plus icon on black, "4" gets black with no icon, and
                // any other value, including null, hides the button. Each visible branch resets
                // the text colour, background and compound drawables, because a recycled row may
                // still carry another status's style.
                if ("2".equals(attentionStatus) || "3".equals(attentionStatus)) {
                    recommendViewHolder.attentionLL.setVisibility(View.VISIBLE);
                    if ("2".equals(attentionStatus)) {
                        recommendViewHolder.attentionTv.setText(resources.getString(R.string.lib_community_attentioned));
                    } else {
                        recommendViewHolder.attentionTv.setText(resources.getString(R.string.lib_community_both_attention));
                    }

                    recommendViewHolder.attentionTv.setCompoundDrawables(null, null, null, null);
                    recommendViewHolder.attentionTv.setTextColor(Color.parseColor("#999999"));
                    recommendViewHolder.attentionLL.setBackgroundResource(R.drawable.lib_community_bg_solid_ffffff_stroke_half_999999_r1);
                } else if ("1".equals(attentionStatus)) {
                    recommendViewHolder.attentionLL.setVisibility(View.VISIBLE);
                    Drawable drawable = resources.getDrawable(R.drawable.lib_community_white_plus);
                    int size = context.getResources().getDimensionPixelSize(R.dimen.lib_widget_dp_10);
                    recommendViewHolder.attentionTv.setText(resources.getString(R.string.lib_community_attention));
                    // setCompoundDrawables draws a drawable only with the bounds it already has,
                    // so the icon gets an explicit 10dp square here; without bounds the icon would
                    // not appear.
                    drawable.setBounds(0, 0, size, size);
                    recommendViewHolder.attentionTv.setCompoundDrawables(drawable, null, null, null);
                    recommendViewHolder.attentionTv.setTextColor(Color.parseColor("#ffffff"));
                    recommendViewHolder.attentionLL.setBackgroundResource(R.drawable.lib_community_bg_000000_r1);
                } else if ("4".equals(attentionStatus)) {
                    recommendViewHolder.attentionLL.setVisibility(View.VISIBLE);
                    Drawable drawable = resources.getDrawable(R.drawable.lib_community_white_plus);
                    int size = context.getResources().getDimensionPixelSize(R.dimen.lib_widget_dp_10);
                    recommendViewHolder.attentionTv.setText(resources.getString(R.string.lib_community_reverse_attention));
                    drawable.setBounds(0, 0, size, size);
                    recommendViewHolder.attentionTv.setCompoundDrawables(null, null, null, null);
                    recommendViewHolder.attentionTv.setTextColor(Color.parseColor("#ffffff"));
                    recommendViewHolder.attentionLL.setBackgroundResource(R.drawable.lib_community_bg_000000_r1);
                } else {
                    recommendViewHolder.attentionLL.setVisibility(View.GONE);
                }
            }

            AttentionsListBean.DataBean.RecordsBean.UserInfoBean userInfoBean = recordsBean.getUserInfo();
            if (userInfoBean != null) {
                String image = userInfoBean.getAvatar();
                // The avatar is requested at 32dp and circle-cropped; the default head drawable is
                // used on a load error and is set directly when the URL is empty.
                if (!TextUtils.isEmpty(image)) {
                    AccessWebImage.with(context)
                            .load(image)
                            .expectWidth(DeviceUtil.dp2px(context, 32))
                            .transformation(new CircleCrop())
                            .error(R.drawable.lib_community_vtn_head)
                            .into(recommendViewHolder.avatarIv);
                } else {
                    recommendViewHolder.avatarIv.setImageResource(R.drawable.lib_community_vtn_head);
                }

                // An empty name sets "" explicitly so a recycled row does not keep the previous
                // user's name.
                if (TextUtils.isEmpty(userInfoBean.getName())) {
                    recommendViewHolder.nameTv.setText("");
                } else {
                    recommendViewHolder.nameTv.setText(userInfoBean.getName());
                }

                // Labels come from the record rather than from userInfo, and only the first
                // label's icon is ever shown.
                List<AttentionsListBean.DataBean.RecordsBean.UserLabelsBean> userLabels = recordsBean.getUserLabels();
                if (userLabels != null && !userLabels.isEmpty()) {
                    String labelImage = userLabels.get(0).getTagIcon();
                    if (!TextUtils.isEmpty(labelImage)) {
                        recommendViewHolder.labelIv.setVisibility(View.VISIBLE);
                        // The URL is stored on the label view before the asynchronous load. The
                        // callback compares it with the view's current tag and drops the image if
                        // the row has since been rebound to another user, so a late response
                        // cannot land in the wrong row. Until the image arrives, the name width is
                        // not recomputed for this row.
                        recommendViewHolder.labelIv.setTag(R.id.iv_label, labelImage);
                        AccessWebImage.with(context)
                                .load(labelImage)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        if (!labelImage.equals(recommendViewHolder.labelIv.getTag(R.id.iv_label))) {
                                            return;
                                        }
                                        resetNameWidth(recommendViewHolder, resource);
                                    }
                                });
                    } else {
                        // Clearing the tag makes any load still pending from an earlier bind of
                        // this view fail the tag check in its callback.
                        recommendViewHolder.labelIv.setTag(R.id.iv_label, null);
                        recommendViewHolder.labelIv.setVisibility(View.GONE);
                        // The label is hidden first, so the width calculation counts no label
                        // width.
                        resetNameWidth(recommendViewHolder, 0);
                    }
                } else {
                    recommendViewHolder.labelIv.setTag(R.id.iv_label, null);
                    recommendViewHolder.labelIv.setVisibility(View.GONE);
                    resetNameWidth(recommendViewHolder, 0);
                }
            } else {
                recommendViewHolder.avatarIv.setImageResource(R.drawable.lib_community_vtn_head);
                recommendViewHolder.nameTv.setText("");
                recommendViewHolder.labelIv.setTag(R.id.iv_label, null);
                recommendViewHolder.labelIv.setVisibility(View.GONE);
                resetNameWidth(recommendViewHolder, 0);
            }
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without userInfo there is no user to open or report, so the tap is ignored.
                if (null != recordsBean) {
                    AttentionsListBean.DataBean.RecordsBean.UserInfoBean userInfoBean = recordsBean.getUserInfo();
                    if (null == userInfoBean) {
                        return;
                    }
                    Map<String, String> maps = new HashMap<>();
                    maps.put("content_owner_id", userInfoBean.getUserId());
                    // The event records the tapped user's id as content_owner_id before navigation
                    // starts.
                    BuriedPointAgent.onEvent(EventEnum.DC_content_1_24, PageEnum.V_COMMUNITY_MY_FOLLOWING, maps);

                    //跳转相应的用户
                    if ("1".equals(recordsBean.getIsCurrentUser())) {
                        OtherHomeActivity.startActivity(context, "");
                    } else {
                        OtherHomeActivity.startActivity(context, userInfoBean.getIdCode());
                    }
                }
            }
        };
        recommendViewHolder.nameTv.setOnClickListener(onClickListener);
        recommendViewHolder.avatarIv.setOnClickListener(onClickListener);
        recommendViewHolder.attentionLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeated taps are filtered out, so the follow or unfollow action is not
                // sent twice for one gesture.
                if (DoubleClickCheckUtils.isFastDoubleClick()) {
                    return;
                }
                // The position is the one captured at bind time. The button's layout and text
                // views are passed along so that the caller can restyle them in place.
                listener.onAttention(position, recommendViewHolder.attentionLL, recommendViewHolder.attentionTv);
            }
        });
    }

    /**
     * 重新设置昵称宽度
     *
     * @param holder
     */
    private void resetNameWidth(AttentionListAdapter.AttentionListViewHolder holder, int labelDrawableMeasureWidth) {
        //根据文本长度重置昵称的宽度
        if (context == null || holder == null) {
            return;
        }
        // The space left for the name is the device width minus 77dp, the 8dp name margin, 90dp
        // for the button when it is visible, the label width when the label is visible, and twice
        // 4dp. For example, at density 1 on a 360px screen with the button shown and no label:
        // 360-77-8-90-0-8 = 177px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Resources resources = context.getResources();
        int itemWidthMinusOthers = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_77);
        int nameLeftMargin = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_8);
        int attentionLayoutWidth = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_90);
        int labelMargin = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_4);

        int btnAttentionWidth = attentionLayoutWidth;
        if (holder.attentionLL.getVisibility() == View.GONE) {
            btnAttentionWidth = 0;
        }
        int labelLayoutWidth = labelDrawableMeasureWidth;
        if (holder.labelIv.getVisibility() == View.GONE) {
            labelLayoutWidth = 0;
        }
        int realNameLayoutWidth = DeviceUtil.deviceWidth(context) - itemWidthMinusOthers - nameLeftMargin - btnAttentionWidth - labelLayoutWidth - 2 * labelMargin;
        int realNameWidth = realNameLayoutWidth;
        // A name measured wider than the available space is clamped to that space. Otherwise the
        // view gets its measured width plus 2dp, so an empty name (measured 0) ends up 2dp wide.
        if (ViewUtil.getTvMeasureWidth(holder.nameTv) > 0 && ViewUtil.getTvMeasureWidth(holder.nameTv) > realNameWidth) {
            layoutParams.width = realNameWidth;
            holder.nameTv.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = (int) ViewUtil.getTvMeasureWidth(holder.nameTv) + resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_2);
            holder.nameTv.setLayoutParams(layoutParams);
        }
    }

    /**
     * Runs from the label load callback once the icon drawable is ready. The label is scaled to a
     * 13dp height while keeping its aspect ratio, and it is placed after the name block and
     * centred vertically. For example, a 60x20 intrinsic icon at density 1 becomes 13*60/20 = 39px
     * wide, using integer division. The name width is then fitted into what remains, as in the int
     * overload.
     */
    private void resetNameWidth(AttentionListAdapter.AttentionListViewHolder holder, Drawable labelDrawable) {
        //根据文本长度重置昵称和标签的宽度
        if (context == null || holder == null) {
            return;
        }
        int labelDrawableMeasureWidth = labelDrawable.getIntrinsicWidth();
        int labelDrawableMeasureHeight = labelDrawable.getIntrinsicHeight();
        int fixHeight = context.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_13);
        int labelMargin = context.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_4);
        final RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelLayoutParams.width = fixHeight * labelDrawableMeasureWidth / labelDrawableMeasureHeight;
        labelLayoutParams.rightMargin = labelMargin;
        labelLayoutParams.leftMargin = labelMargin;
        labelLayoutParams.addRule(RelativeLayout.END_OF, R.id.ll_name);
        labelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Resources resources = context.getResources();
        int itemWidthMinusOthers = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_77);
        int nameLeftMargin = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_8);
        int attentionLayoutWidth = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_90);
        int nameMarginHorizontal = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_4);

        int btnAttentionWidth = attentionLayoutWidth;
        if (holder.attentionLL.getVisibility() == View.GONE) {
            btnAttentionWidth = 0;
        }
        // The scaled label width, not the raw intrinsic width, is subtracted from the name budget,
        // so the budget matches the width the label will actually be given.
        int labelLayoutWidth = labelLayoutParams.width;
        if (holder.labelIv.getVisibility() == View.GONE) {
            labelLayoutWidth = 0;
        }
        int realNameLayoutWidth = DeviceUtil.deviceWidth(context) - itemWidthMinusOthers - nameLeftMargin - btnAttentionWidth - labelLayoutWidth - 2 * nameMarginHorizontal;
        int realNameWidth = realNameLayoutWidth;
        if (ViewUtil.getTvMeasureWidth(holder.nameTv) > 0 && ViewUtil.getTvMeasureWidth(holder.nameTv) > realNameWidth) {
            layoutParams.width = realNameWidth;
            // When the name is clamped, the label's left margin shrinks to 1dp so that the label
            // sits directly after the truncated name.
            labelLayoutParams.leftMargin = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_1);
            holder.nameTv.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = (int) ViewUtil.getTvMeasureWidth(holder.nameTv) + resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_2);
            holder.nameTv.setLayoutParams(layoutParams);
        }
        // The label's params and image are applied only after the name width is set, so the label
        // first appears with its final size.
        holder.labelIv.setLayoutParams(labelLayoutParams);
        holder.labelIv.setImageDrawable(labelDrawable);
    }

    public void setOnAttentionClickListener(OnAttentionClicklistener lis) {
        this.listener = lis;
    }

    @Override
    public int getItemCount() {
        // Counts whatever list getData() returns; there is no null guard here, unlike the count in
        // BrandListAdapter.
        return getData().size();
    }

    /**
     * Receives the bind-time position together with the row's button layout and text views, so
     * that the implementer can update the follow state and restyle the button without a rebind.
     */
    public interface OnAttentionClicklistener{
        void onAttention(int position, LinearLayout ll_attention, TextView tv_attention);
    }

    /**
     * The views are looked up in field initializers. These run after super(itemView) returns, so
     * findView can already search the item view.
     */
    static class AttentionListViewHolder extends ViewHolder {

        private LinearLayout attentionLL = (LinearLayout) findView(R.id.ll_attention);
        private TextView attentionTv = (TextView) findView(R.id.tv_attention);
        private ImageView avatarIv = (ImageView) findView(R.id.iv_avatar);
        private TextView  nameTv = (TextView) findView(R.id.tv_name);
        private ImageView labelIv = (ImageView) findView(R.id.iv_label);
        private View aViewLine = (View)findView(R.id.view_divider);

        public AttentionListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
