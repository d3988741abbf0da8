/*
 * Binds a list of recommended users into cards, each with a round avatar, a name, an optional
 * label icon and a follow button. onBind reads the item at the given position. Taps on the avatar,
 * name or label log an event and open that user's home page. The label's first icon is loaded
 * asynchronously and scaled to a fixed height. The follow button's look comes from an
 * attention-status string, and taps on it go to the listener given to setOnFeedActionListener. The
 * `from` value passed to the constructor picks which page tag every logged event carries.
 */
package com.dalverix.community.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.community.R;
import com.dalverix.community.listerer.OnFeedActionListener;
import com.dalverix.community.module.TopicCardListModule;
import com.dalverix.community.module.dto.UserInfoDTO;
import com.dalverix.community.module.dto.UserLabelsDTO;
import com.dalverix.community.ui.activity.OtherHomeActivity;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.library.webimage.AccessWebImage;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.dalverix.community.constants.CommunityConstants;

public class FeedRecommendAdapter extends BaseAdapter<TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO> {


    /**
     * Pixel sizes are read once in the constructor: dp13 is the label height, dp39 the default
     * label width and dp4 the label's top margin.
     */
    private int dp13;
    private int dp39;
    private int dp4;
    private Resources resource;

    /**
     * While this is null, follow taps do nothing, and no follow event is logged either.
     */
    private OnFeedActionListener feedActionListener;

    public void setOnFeedActionListener(OnFeedActionListener feedActionListener){
        this.feedActionListener = feedActionListener;
    }

    private Context context;
    /**
     * Compared with CommunityConstants.Route.FRAGMENT_MINE_PERSONAL whenever an event is logged,
     * to choose the page tag.
     */
    private int from;

    public FeedRecommendAdapter(Context context, int from){
        this.context = context;
        this.from = from;
        resource = context.getResources();
        dp13 = context.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_13);
        dp39 = context.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_39);
        dp4 = context.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_4);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView, while still letting the
        // parent supply the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.lib_community_feed_recommend_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBind(ViewHolder holder, final int position) {
        // These views are looked up again on every bind, because the holder keeps no references to
        // them.
        ImageView ivAvatar = holder.itemView.findViewById(R.id.iv_avatar);
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        ImageView labelIv = holder.itemView.findViewById(R.id.iv_label);
        LinearLayout attentionLl = holder.itemView.findViewById(R.id.ll_attention);
        TextView attentionTv = holder.itemView.findViewById(R.id.tv_attention);

        // Both click listeners capture this bind-time position, so they report that index until
        // the row is bound again.
        TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO userDTO = getData().get(position);
        UserInfoDTO userInfoDTO = userDTO.getUserInfoDTO();
        if(userInfoDTO != null){
            tvName.setText(userInfoDTO.getName());
            String avatar = userInfoDTO.getAvatar();
            if(!TextUtils.isEmpty(avatar)){

                // The image is requested at 56dp wide and cropped to a circle, and the default
                // header placeholder is shown if the load fails.
                AccessWebImage.with(context)
                        .load(avatar)
                        .expectWidth(DeviceUtil.dp2px(context, 56))
                        .transformation(new CircleCrop())
                        .error(R.drawable.lib_community_icon_default_placeholder_header)
                        .into(ivAvatar);
            }else {
                ivAvatar.setImageResource(R.drawable.lib_community_icon_default_placeholder_header);
            }

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> params = new HashMap<>();
                    // "sort" holds the row index and "id" the user id; the same two keys are used
                    // by the follow event below.
                    params.put("sort", String.valueOf(position));
                    params.put("id", userInfoDTO.getUserId());
                    // If from equals FRAGMENT_MINE_PERSONAL the event is tagged V_COMMUNITY; any
                    // other value gives V_COMMUNITY_PERSONAL.
                    BuriedPointAgent.onEvent(EventEnum.DC_content_2_6, from == CommunityConstants.Route.FRAGMENT_MINE_PERSONAL ? PageEnum.V_COMMUNITY : PageEnum.V_COMMUNITY_PERSONAL, params);
                    OtherHomeActivity.startActivity(context, userInfoDTO.getIdCode());

                }
            };

            ivAvatar.setOnClickListener(clickListener);
            tvName.setOnClickListener(clickListener);
            labelIv.setOnClickListener(clickListener);
        }else {
            // Recycled rows may still carry the last user's listeners, so they are cleared to stop
            // a tap from opening that user.
            tvName.setText("");
            ivAvatar.setOnClickListener(null);
            tvName.setOnClickListener(null);
            labelIv.setOnClickListener(null);
        }
        // Clearing the tag before any new load means a load started by an earlier bind of this
        // recycled view finds a mismatch and is dropped.
        labelIv.setTag(R.id.iv_label, null);
        List<UserLabelsDTO> userLabelsList = userDTO.getUserLabelsList();
        if(userLabelsList != null && !userLabelsList.isEmpty()){
            // Only the first label is shown, even when the list holds more.
            String icon = userLabelsList.get(0).getIcon();
            if(!TextUtils.isEmpty(icon)){
                labelIv.setVisibility(View.VISIBLE);
                labelIv.setTag(R.id.iv_label, icon);

                AccessWebImage.with(context)
                        .load(icon)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // By the time the image arrives, the view may be showing another
                                // item, whose icon, or lack of one, is in the tag. The result is
                                // applied only if the tag still equals this icon.
                                if(context == null || !icon.equals(labelIv.getTag(R.id.iv_label))){
                                    return;
                                }
                                int drawableWidth = resource.getIntrinsicWidth();
                                int drawableHeight = resource.getIntrinsicHeight();

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                                // The width keeps the image's aspect ratio at a height of dp13,
                                // with integer division. For example, a 60x20 drawable with dp13 =
                                // 39px gives 60*39/20 = 117px wide.
                                params.width = drawableWidth * dp13 / drawableHeight;
                                params.height = dp13;
                                params.topMargin = dp4;
                                params.gravity = Gravity.CENTER_HORIZONTAL;
                                labelIv.setLayoutParams(params);
                                labelIv.setImageDrawable(resource);
                            }
                        });
            }else {
                // A label with no icon still takes up a 39x13dp slot with the default drawable,
                // but INVISIBLE keeps that space so the rows stay aligned.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.width = dp39;
                params.height = dp13;
                params.topMargin = dp4;
                params.gravity = Gravity.CENTER_HORIZONTAL;
                labelIv.setLayoutParams(params);
                labelIv.setImageResource(R.drawable.lib_community_icon_daren);
                labelIv.setVisibility(View.INVISIBLE);
            }
        }else {
            // The same invisible 39x13dp placeholder is used when the user has no labels at all.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.width = dp39;
            params.height = dp13;
            params.topMargin = dp4;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            labelIv.setLayoutParams(params);
            labelIv.setImageResource(R.drawable.lib_community_icon_daren);
            labelIv.setVisibility(View.INVISIBLE);
        }
        String attStatus = userDTO.getAttentionStatus();
        // Fall back to the user's own attention status when the item has none
        String status = TextUtils.isEmpty(userDTO.getAttentionStatus()) && userInfoDTO != null ? (userInfoDTO.getAttentionStatus() == null ? "" : userInfoDTO.getAttentionStatus()) : attStatus;

        // "2" shows the attentioned text and "3" the both_attention text, both grey on the light
        // outlined background. "4" shows reverse_attention in white on black. Any other value,
        // including empty, shows the follow text with a plus icon.
        if("2".equals(status) || "3".equals(status)){
            if("2".equals(status)){
                attentionTv.setText(context.getString(R.string.lib_community_attentioned));
            }else {
                attentionTv.setText(context.getString(R.string.lib_community_both_attention));
            }
            // A recycled view may still hold the plus icon from the follow state, so it is removed
            // here.
            attentionTv.setCompoundDrawables(null,null,null,null);
            attentionTv.setTextColor(Color.parseColor("#999999"));
            attentionLl.setBackgroundResource(R.drawable.lib_community_bg_solid_f5f5f5_stroke_half_999999_r1);
        }else if("4".equals(status)){
            attentionTv.setCompoundDrawables(null,null,null,null);
            attentionTv.setText(context.getString(R.string.lib_community_reverse_attention));
            attentionTv.setTextColor(Color.parseColor("#ffffff"));
            attentionLl.setBackgroundResource(R.drawable.lib_community_bg_000000_r1);
        }else {
            Drawable drawable = context.getDrawable(R.drawable.lib_community_white_plus);
            int size = context.getResources().getDimensionPixelSize(R.dimen.lib_widget_dp_10);
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // plus icon would have zero size and not appear.
            drawable.setBounds(0, 0, size, size);
            attentionTv.setCompoundDrawables(drawable, null, null, null);
            attentionTv.setText(context.getString(R.string.lib_community_attention));
            attentionTv.setTextColor(Color.parseColor("#ffffff"));
            attentionLl.setBackgroundResource(R.drawable.lib_community_bg_000000_r1);
        }
        // A new listener is set on every bind, so it always sees this row's status and position.
        attentionLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(feedActionListener != null){
                    if(userInfoDTO != null){
                        Map<String, String> params = new HashMap<>();
                        params.put("sort",String.valueOf(position));
                        params.put("id",userInfoDTO.getUserId() == null ? "" : userInfoDTO.getUserId());
                        // "2" maps to followed and "3" to mutual_following; every other status,
                        // including "4", is logged as follow.
                        params.put("status", status.equals("2") ? "followed" : (status.equals("3")? "mutual_following" : "follow") );
                        BuriedPointAgent.onEvent(EventEnum.DC_content_2_7,from == CommunityConstants.Route.FRAGMENT_MINE_PERSONAL? PageEnum.V_COMMUNITY : PageEnum.V_COMMUNITY_PERSONAL,params);
                    }
                    // Called even when userInfoDTO is null, with only the event skipped. The
                    // caller gets the position and both button views so it can update the button
                    // in place.
                    feedActionListener.onRecommendAttention(position,attentionLl,attentionTv);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes from the same getData() list that onBind indexes, so positions always
        // stay within that list.
        return getData().size();
    }
}
