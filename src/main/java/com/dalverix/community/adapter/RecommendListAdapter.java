/*
 * Binds recommended-user cards in a RecyclerView: an avatar, a name, an optional label icon, a
 * nested three-column grid of content images and a follow button. onBind reads each record, takes
 * the follow status from the user info when the record's own status is empty, and loads the avatar
 * and label images asynchronously. Once the label width is known, resetNameWidth sizes the name to
 * fit the row, and setAttentionState styles the button from the status code. Taps are passed to
 * the listener given to setListener, which has to be set before any follow tap because the click
 * handler calls it directly.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.community.R;
import com.dalverix.community.listerer.OnRecommendActionListener;
import com.dalverix.community.module.TopicCardListModule;
import com.dalverix.community.module.dto.UserInfoDTO;
import com.dalverix.community.module.dto.UserLabelsDTO;
import com.dalverix.community.ui.activity.OtherHomeActivity;
import com.dalverix.community.util.DeviceUtil;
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
import com.dalverix.community.constants.CommunityConstants;

public class RecommendListAdapter extends BaseAdapter<TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO> {

    private Context context;
    /**
     * Cached once from the constructor's context and used by setAttentionState for strings and
     * drawables.
     */
    private Resources resources;
    /**
     * Receives follow-button taps; it stays null until setListener is called.
     */
    private OnRecommendActionListener listener;

    public RecommendListAdapter(Context context) {
        this.context = context;
        resources = context.getResources();
    }

    public void setListener(OnRecommendActionListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.lib_community_item_recommend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {

        ImageView ivAvatar = holder.itemView.findViewById(R.id.iv_avatar);
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        ImageView ivLabel = holder.itemView.findViewById(R.id.iv_label);
        // Tags the label view with the record it is bound to, so the asynchronous label load can
        // tell whether this recycled view now shows a different record.
        ivLabel.setTag(R.id.iv_label, data.get(position));
        LinearLayout llAttention = holder.itemView.findViewById(R.id.ll_attention);
        TextView tvAttention = holder.itemView.findViewById(R.id.tv_attention);

        TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO recordsDTO = data.get(position);
        String attentionStatus = recordsDTO.getAttentionStatus();
        // Both default to empty strings so the avatar click and the nested image adapter still get
        // a value when the user info is missing.
        String idCode = "";
        String userId="";
        if (recordsDTO.getUserInfoDTO() != null) {
            UserInfoDTO userInfoDTO = recordsDTO.getUserInfoDTO();
            String avatar = userInfoDTO.getAvatar();
            if (!TextUtils.isEmpty(avatar)){

                // Requests the avatar at 32dp width with a circular crop and falls back to the
                // default header placeholder if the load fails.
                AccessWebImage.with(context)
                        .load(avatar)
                        .expectWidth(DeviceUtil.dp2px(context, 32))
                        .transformation(new CircleCrop())
                        .error(R.drawable.lib_community_icon_default_placeholder_header)
                        .into(ivAvatar);
            }else {
                ivAvatar.setImageResource(R.drawable.lib_community_icon_default_placeholder_header);
            }
            //用户名
            tvName.setText(userInfoDTO.getName() == null ? "" : userInfoDTO.getName());

            // The record's own follow status takes precedence; the user info's status is used only
            // when the record's is null or empty.
            if (TextUtils.isEmpty(attentionStatus)){
                attentionStatus = userInfoDTO.getAttentionStatus() == null ? "" : userInfoDTO.getAttentionStatus();
            }

            userId = userInfoDTO.getUserId() == null ? "" : userInfoDTO.getUserId();
            idCode = userInfoDTO.getIdCode() == null ? "" : userInfoDTO.getIdCode();
        }

        // Copied into an effectively final local so the anonymous click listener can capture it.
        String finalIdCode = idCode;
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 个人详情埋点
                Map<String, String> map = new HashMap<>();
                map.put("id", finalIdCode);
                // The index is the adapter position captured at bind time, not the position at
                // click time.
                map.put("index", String.valueOf(position));
                BuriedPointAgent.onEvent(EventEnum.DC_content_2_10, PageEnum.V_COMMUNITY_COMMEND, map);

                //跳转个人详情页
                OtherHomeActivity.startActivity(context, finalIdCode);
            }
        });

        // A non-empty list with an icon shows the label. An empty list or a blank icon hides it
        // and recomputes the name width with 0. A null list only hides the label without resetting
        // the name width, so the name keeps whatever layout params this recycled view had before.
        if (recordsDTO.getUserLabelsList() != null) {
            ivLabel.setVisibility(View.VISIBLE);
            List<UserLabelsDTO> userLabelsList = recordsDTO.getUserLabelsList();
            if (userLabelsList != null && userLabelsList.size() > 0) {
                String icon = userLabelsList.get(0).getIcon();
                if (!TextUtils.isEmpty(icon)) {
                    ivLabel.setVisibility(View.VISIBLE);
                    AccessWebImage.with(context)
                            .load(icon)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    // Drops the result when the tag no longer matches this record
                                    // by identity, meaning the view was rebound while the image
                                    // was loading.
                                    if (context == null || ivLabel.getTag(R.id.iv_label) != recordsDTO) {
                                        return;
                                    }

                                    int width = resource.getIntrinsicWidth();
                                    int height = resource.getIntrinsicHeight();

                                    Resources resource1 = context.getResources();
                                    int height1 = resource1.getDimensionPixelOffset(R.dimen.lib_common_dp_13);
                                    // Scales the icon to a fixed 13dp height while keeping its
                                    // aspect ratio, using integer division. For example, at 3x
                                    // density a 60x30 icon gives 60 * 39 / 30 = 78px.
                                    int width1 = width * height1 / height;

                                    int margin = resource1.getDimensionPixelOffset(R.dimen.lib_common_dp_4);

                                    // Fresh params replace the existing ones, so the height is
                                    // wrap-content and only the width and horizontal margins are
                                    // set.
                                    LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    iconLp.width = width1;
                                    iconLp.rightMargin = margin;
                                    iconLp.leftMargin = margin;
                                    ivLabel.setLayoutParams(iconLp);
                                    ivLabel.setImageDrawable(resource);

                                    //设置完label图标的宽度后重置用户名的宽度
                                    resetNameWidth(llAttention, ivLabel, tvName, iconLp.width);
                                }
                            });
                }else{
                    ivLabel.setVisibility(View.GONE);
                    resetNameWidth(llAttention, ivLabel, tvName, 0);
                }
            }else{
                ivLabel.setVisibility(View.GONE);
                resetNameWidth(llAttention, ivLabel, tvName, 0);
            }
        } else {
            ivLabel.setVisibility(View.GONE);
        }



        RecyclerView rv_recommend = holder.itemView.findViewById(R.id.rv_recommend);
        rv_recommend.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        // A new grid layout manager and image adapter are created on every bind, given the
        // attention-page route, this position and the user id.
        RecommendImgAdapter recommendImgAdapter = new RecommendImgAdapter(context, CommunityConstants.Route.FRAGMENT_V_COMMUNITY_FRAGMENT_ATTENTION, position, userId);
        rv_recommend.setAdapter(recommendImgAdapter);
        recommendImgAdapter.setData(data.get(position).getContentList());
        recommendImgAdapter.notifyDataSetChanged();

        // Runs after the label handling, so a synchronous resetNameWidth above reads the follow
        // button's visibility from the view's previous state.
        setAttentionState(attentionStatus, llAttention, tvAttention);

        llAttention.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (recordsDTO.getUserInfoDTO() != null) {
                    // Passes the position and the button views so the listener can restyle them;
                    // taps on records without user info are ignored.
                    listener.onAttention(position, llAttention, tvAttention);
                }
            }
        });

    }

    /**
     * The name's maximum width is the screen width minus fixed 50dp and 8dp allowances, the 90dp
     * follow area (0 if gone), the label width (0 if gone) and two 4dp margins. At 3x density on a
     * 1080px screen with a 78px label, that is 1080 - 150 - 24 - 270 - 78 - 24 = 534px.
     */
    private void resetNameWidth(LinearLayout llAttention, ImageView ivLabel, TextView tvName,int ivLabelWidth ){
        if (context == null) {
            return;
        }
        try{
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Resources resources = context.getResources();
            int maxShowNameSize = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_50);
            int userLabelWidth = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_8);
            int attentionLayWidth = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_90);

            int margin = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_4);

            int mAttentionLayWidth = attentionLayWidth;
            int mIvLabelWidth = ivLabelWidth;
            // setAttentionState sets this view to VISIBLE on every bind, so this branch depends on
            // earlier state.
            if (llAttention.getVisibility() == View.GONE) {
                mAttentionLayWidth = 0;
            }
            if (ivLabel.getVisibility() == View.GONE) {
                mIvLabelWidth = 0;
            }

            int tvMaxWidth = DeviceUtil.deviceWidth(context) - maxShowNameSize - userLabelWidth - mAttentionLayWidth - mIvLabelWidth - margin * 2;
            params.width = tvMaxWidth;
            // A name that measures wider than the limit is clamped to it. Otherwise, including
            // when the measured width is zero, it gets its measured width plus 2dp.
            if (ViewUtil.getTvMeasureWidth(tvName) > 0 && ViewUtil.getTvMeasureWidth(tvName) > tvMaxWidth) {
                tvName.setLayoutParams(params);
            } else {
                params.width = (int) ViewUtil.getTvMeasureWidth(tvName) + resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_2);

                tvName.setLayoutParams(params);
            }
        }catch (Exception e){
            // Any failure while measuring or reading dimensions leaves the name's previous layout
            // params in place.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    /**
     * Codes "2" (following) and "3" (mutual) get grey text with no icon on an outlined white
     * background. Code "4" (follow back) and every other value, including empty, get white text on
     * a dark background, and only the non-"4" case adds a plus icon.
     */
    private void setAttentionState(String attentionState, LinearLayout llAttention, TextView tvAttention) {

        if (llAttention == null || tvAttention == null) {
            return;
        }
        if ("2".equals(attentionState) || "3".equals(attentionState)) {
            llAttention.setVisibility(View.VISIBLE);
            if ("2".equals(attentionState)) {
                tvAttention.setText(resources.getString(R.string.lib_community_attentioned));
            } else if ("3".equals(attentionState)) {
                tvAttention.setText(resources.getString(R.string.lib_community_both_attention));
            }
            //已关注
            tvAttention.setCompoundDrawables(null, null, null, null);
            tvAttention.setTextColor(Color.parseColor("#999999"));
            llAttention.setBackgroundResource(R.drawable.lib_community_bg_solid_ffffff_stroke_half_999999_r1);
        } else {
            // The button is made visible in both branches, whatever the status.
            llAttention.setVisibility(View.VISIBLE);
            if ("4".equals(attentionState)) {

                tvAttention.setText(context.getString(R.string.lib_community_reverse_attention));
                //回关
                tvAttention.setCompoundDrawables(null, null, null, null);
            } else {
                //关注
                Drawable drawable = resources.getDrawable(R.drawable.lib_community_white_plus);
                // Bounds must be set explicitly because setCompoundDrawables draws the drawable at
                // its current bounds; here they are a 10dp square.
                int distanceDrawableAndText = resources.getDimensionPixelSize(R.dimen.lib_widget_dp_10);
                drawable.setBounds(0, 0, distanceDrawableAndText, distanceDrawableAndText);
                tvAttention.setCompoundDrawables(drawable, null, null, null);
                tvAttention.setText(context.getString(R.string.lib_community_attention));
            }
            tvAttention.setTextColor(Color.parseColor("#ffffff"));
            llAttention.setBackgroundResource(R.drawable.lib_community_bg_000000_r1);
        }
    }

}
