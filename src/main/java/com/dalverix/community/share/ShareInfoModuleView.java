/*
 * Builds a share card from a CommunityShareInfoModule.DataBean by filling one of two groups in one
 * inflated layout. Channel 6 shows the product group and hides the common group, and every other
 * channel does the reverse. init inflates the layout once and caches its child views in fields, so
 * setData can be called again on the same instance. Each call restyles and refills the shared
 * avatar, name, description and count views for channels 1 to 5. A branch sets only the view
 * properties it uses, so anything it leaves alone keeps the value from an earlier call or from the
 * layout.
 */
package com.dalverix.community.share;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalverix.community.R;
import com.dalverix.community.module.CommunityShareInfoModule;
import com.dalverix.community.module.dto.UserLabelsDTO;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.community.util.StringUtils;
import com.dalverix.library.webimage.AccessWebImage;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 分享view
 */
public class ShareInfoModuleView extends FrameLayout {

    /**
     * Name or title line of the common group; its color, padding and text size change per channel.
     */
    private TextView mNameView;
    private TextView mDescView;
    /**
     * First count line, holding the participant or content count; mHotView1 holds the view count
     * and is used only by channel 2.
     */
    private TextView mHotView;
    private TextView mHotView1;
    /**
     * Shows a fixed channel icon for channels 1 to 3 and a loaded image for channels 4 and 5, with
     * size and padding reset on each call.
     */
    private CircleImageView mHeadImg;
    /**
     * The constructor's context, used for dp conversion, resources, strings and image loading.
     */
    private Context mContext;
    private ImageView mLabelView;
    /**
     * Common group, visible for every channel except 6.
     */
    private ConstraintLayout commonCL;
    /**
     * Product group, visible only for channel 6; the sku views below live inside it.
     */
    private ConstraintLayout skuCL;
    private ImageView skuIv;
    private TextView skuDescTv;
    private TextView skuPriceTv;
    private TextView skuMarketPriceTv;
    private TextView skuHotTv;

    public ShareInfoModuleView(@NonNull Context context) {
        this(context,null);
    }

    public ShareInfoModuleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Both shorter constructors end here, so init runs exactly once for each instance.
     */
    public ShareInfoModuleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // init runs after super so that getContext is set before inflation.
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's contents under this FrameLayout and
        // returns this, so the lookups below search the inflated tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lib_community_share_info_view, this);
        commonCL = view.findViewById(R.id.cl_common);
        mHeadImg = view.findViewById(R.id.head_img);
        mNameView = view.findViewById(R.id.name_view);
        mLabelView = view.findViewById(R.id.label_view);
        mDescView = view.findViewById(R.id.desc_view);
        mHotView = view.findViewById(R.id.hot_view);
        mHotView1 = view.findViewById(R.id.hot_view1);

        skuCL = view.findViewById(R.id.cl_sku);
        skuIv = view.findViewById(R.id.iv_sku);
        skuDescTv = view.findViewById(R.id.tv_sku_desc);
        skuPriceTv = view.findViewById(R.id.tv_sku_price);
        skuMarketPriceTv = view.findViewById(R.id.tv_sku_market_price);
        skuHotTv = view.findViewById(R.id.tv_sku_hot);
    }

    /**
     * data must be non-null because getChannel is read right away. A channel outside 1 to 6 only
     * toggles the two groups and changes no text.
     */
    public void setData(CommunityShareInfoModule.DataBean data) {
        int channel = data.getChannel();

        // Group visibility is settled before any filling, so the later channel branches only deal
        // with views in their own group.
        if (data.getChannel() == 6) {
            skuCL.setVisibility(View.VISIBLE);
            commonCL.setVisibility(View.GONE);
        } else {
            skuCL.setVisibility(View.GONE);
            commonCL.setVisibility(View.VISIBLE);
        }

        // Index share: a 20dp by 24dp icon with 4dp top padding, and the name starts 4dp in from
        // the icon.
        if (channel == 1) {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = DeviceUtil.dp2px(mContext, 24);
            layoutParams.width = DeviceUtil.dp2px(mContext, 20);
            mHeadImg.setLayoutParams(layoutParams);
            mHeadImg.setPadding(0, DeviceUtil.dp2px(mContext, 4), 0, 0);
            mHeadImg.setImageResource(R.drawable.lib_community_share_v_icon);

            mNameView.setTextColor(mContext.getResources().getColor(R.color.lib_community_color_a38843));
            mNameView.setPadding(DeviceUtil.dp2px(mContext, 4), DeviceUtil.dp2px(mContext, 4), 0, 0);
            // TextUtils.isEmpty treats null and "" alike, so a missing title or description falls
            // back to the string resources.
            if (data.getIndexShare() != null) {
                mNameView.setText(
                    TextUtils.isEmpty(data.getIndexShare().getTitle()) ? mContext.getString(R.string.lib_community_name) : data.getIndexShare().getTitle());
                mDescView.setText(
                    TextUtils.isEmpty(data.getIndexShare().getDesc()) ? mContext.getString(R.string.lib_community_share_desc1) : data.getIndexShare().getDesc());

            } else {
                mNameView.setText(mContext.getString(R.string.lib_community_name));
                mDescView.setText(mContext.getString(R.string.lib_community_share_desc1));
            }
        } else if (channel == 2) {
            // Topic share: the icon is the same size but uses another drawable, and the name gets
            // 6dp top padding with no start padding.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = DeviceUtil.dp2px(mContext, 24);
            layoutParams.width = DeviceUtil.dp2px(mContext, 20);
            mHeadImg.setLayoutParams(layoutParams);
            mHeadImg.setPadding(0, DeviceUtil.dp2px(mContext, 4), 0, 0);
            mHeadImg.setImageResource(R.drawable.lib_community_top_icon_two);

            mNameView.setTextColor(mContext.getResources().getColor(R.color.lib_community_color_a38843));
            mNameView.setPadding(0, DeviceUtil.dp2px(mContext, 6), 0, 0);
            if (data.getTopicShare() != null) {
                mNameView.setText(data.getTopicShare().getTitle());
                mDescView.setText(data.getTopicShare().getDesc());

                // partakeNumber 参与数，大于0时显示
                if (data.getTopicShare().getPartakeNumber() > 0) {
                    mHotView.setVisibility(VISIBLE);
                    String hotText = StringUtils.countFormat(data.getTopicShare().getPartakeNumber());
                    String showHotTv = String.format(
                        data.getTopicShare().getPv() > 0 ? mContext.getString(R.string.lib_community_v_discuss1) : mContext.getString(R.string.lib_community_v_discuss3),
                        hotText);
                    // The span covers characters 0 to hotText.length(), which matches the number
                    // only while the template puts the placeholder first. For a 4-character count,
                    // characters 0 to 3 are colored.
                    SpannableStringBuilder spannableStringBuilder = StringUtils.getSpannableStringBuilder(showHotTv,
                        0, hotText.length(), mContext.getResources().getColor(R.color.lib_community_color_a38843));
                    mHotView.setText(spannableStringBuilder);
                } else {
                    mHotView.setVisibility(GONE);
                }

                // pv 浏览数，大于0时显示
                if (data.getTopicShare().getPv() > 0) {
                    mHotView1.setVisibility(VISIBLE);
                    String hotText1 = StringUtils.countFormat(data.getTopicShare().getPv());
                    String showHotTv1 = String.format(mContext.getString(R.string.lib_community_v_discuss4), hotText1);
                    SpannableStringBuilder spannableStringBuilder1 = StringUtils.getSpannableStringBuilder(showHotTv1,
                        0, hotText1.length(), mContext.getResources().getColor(R.color.lib_community_color_a38843));
                    mHotView1.setText(spannableStringBuilder1);
                } else {
                    mHotView1.setVisibility(GONE);
                }

            } else {
                // A missing topic clears both texts instead of using the default strings that
                // channels 1 and 3 use.
                mNameView.setText("");
                mDescView.setText("");
                mHotView.setVisibility(GONE);
                mHotView1.setVisibility(GONE);
            }

        } else if (channel == 3) {

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = DeviceUtil.dp2px(mContext, 24);
            layoutParams.width = DeviceUtil.dp2px(mContext, 20);
            mHeadImg.setLayoutParams(layoutParams);
            mHeadImg.setPadding(0, DeviceUtil.dp2px(mContext, 4), 0, 0);
            mHeadImg.setImageResource(R.drawable.lib_community_share_v_icon);

            mNameView.setTextColor(mContext.getResources().getColor(R.color.lib_community_color_a38843));
            mNameView.setPadding(DeviceUtil.dp2px(mContext, 4), DeviceUtil.dp2px(mContext, 4), 0, 0);
            // The title is inserted into the lib_community_v_text template. A null or empty title
            // passes "", so the template text still shows.
            if (data.getCategoryShare() != null) {
                mNameView.setText(String.format(mContext.getString(R.string.lib_community_v_text),
                    !TextUtils.isEmpty(data.getCategoryShare().getTitle()) ? data.getCategoryShare().getTitle()
                        : ""));
                mDescView.setText(
                    TextUtils.isEmpty(data.getCategoryShare().getDesc()) ? mContext.getString(R.string.lib_community_v_text3)
                        : data.getCategoryShare().getDesc());

                // contentNumber 参与数
                mHotView.setVisibility(VISIBLE);
                String hotText = StringUtils.countFormat(data.getCategoryShare().getContentNumber());
                String showHotTv = String.format(mContext.getString(R.string.lib_community_v_discuss), hotText);
                SpannableStringBuilder spannableStringBuilder = StringUtils.getSpannableStringBuilder(showHotTv, 0,
                    hotText.length(), mContext.getResources().getColor(R.color.lib_community_color_a38843));
                mHotView.setText(spannableStringBuilder);
            } else {
                // A missing category gives the same default name and description as channel 1, and
                // the count line is hidden.
                mNameView.setText(mContext.getString(R.string.lib_community_name));
                mDescView.setText(mContext.getString(R.string.lib_community_share_desc1));
                mHotView.setVisibility(GONE);
            }

        } else if (channel == 4) {
            // Brand share: a 30dp square avatar with a 0.5dp light gray border holds the brand
            // logo, and the name is 12sp and black.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = DeviceUtil.dp2px(mContext, 30);
            layoutParams.width = DeviceUtil.dp2px(mContext, 30);
            mHeadImg.setLayoutParams(layoutParams);
            mHeadImg.setBorderColor(Color.parseColor("#ebebeb"));
            mHeadImg.setBorderWidth(DeviceUtil.dp2px(mContext, 0.5f));

            // The 4dp top padding goes on the description here, while the other channels pad the
            // name instead.
            mDescView.setPadding(0, DeviceUtil.dp2px(mContext, 4), 0, 0);

            mNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mNameView.setTextColor(mContext.getResources().getColor(R.color.black));
            // Glide loads the logo into the avatar asynchronously and falls back to
            // lib_community_vtn_head if loading fails. With no brand data, only the styling above
            // is applied.
            if (data.getBrandShare() != null) {
                Glide.with(mContext).load(data.getBrandShare().getLogo()).error(R.drawable.lib_community_vtn_head).into(mHeadImg);
                mNameView.setText(data.getBrandShare().getTitle());
                mDescView.setText(data.getBrandShare().getDesc());
                mHotView.setVisibility(VISIBLE);
                String hotText = StringUtils.countFormat(data.getBrandShare().getContentNumber());
                String showHotTv = String.format(mContext.getString(R.string.lib_community_v_discuss), hotText);
                SpannableStringBuilder spannableStringBuilder = StringUtils.getSpannableStringBuilder(showHotTv, 0,
                    hotText.length(), mContext.getResources().getColor(R.color.lib_community_color_a38843));
                mHotView.setText(spannableStringBuilder);
            }
        } else if (channel == 5) {
            // Content share: the avatar is sized like channels 1 to 3 but filled with the author's
            // head image instead of a fixed icon.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = DeviceUtil.dp2px(mContext, 24);
            layoutParams.width = DeviceUtil.dp2px(mContext, 20);
            mHeadImg.setLayoutParams(layoutParams);
            mHeadImg.setPadding(0, DeviceUtil.dp2px(mContext, 4), 0, 0);

            mNameView.setPadding(DeviceUtil.dp2px(mContext, 4), DeviceUtil.dp2px(mContext, 4), 0, 0);
            if (data.getContentShareDTO() != null) {
                Glide.with(mContext).load(data.getContentShareDTO().getHeadImage()).error(R.drawable.lib_community_vtn_head).into(mHeadImg);
                mNameView.setText(data.getContentShareDTO().getNickname());
                // This fallback description is built from the nickname and is used only when the
                // content has no title.
                String indexShareTitle = "@" + data.getContentShareDTO().getNickname() + " 发布了一篇超赞的V笔记，一起来围观吧！";
                mDescView.setText(TextUtils.isEmpty(data.getContentShareDTO().getContentTitle()) ? indexShareTitle : data.getContentShareDTO().getContentTitle());

                // Only the first user tag counts. The label shows only when the tag list is
                // non-empty and that tag has a non-empty icon URL; otherwise it is hidden.
                if (data.getContentShareDTO().getUserTags() != null && !data.getContentShareDTO().getUserTags().isEmpty()) {
                        String logoUrl = ((UserLabelsDTO) data.getContentShareDTO().getUserTags().get(0)).getTagIcon();
                        if (!TextUtils.isEmpty(logoUrl)) {
                            mLabelView.setVisibility(VISIBLE);
                            AccessWebImage.with(mContext).load(logoUrl).into(mLabelView);
                        } else {
                            mLabelView.setVisibility(GONE);
                        }

                } else {
                    mLabelView.setVisibility(GONE);
                }

            } else {
                mNameView.setText("");
                mDescView.setText("");
                mLabelView.setVisibility(GONE);
            }
        } else if (channel == 6) {
            // With no goods data, the product views keep what the layout or an earlier call put
            // there. The image loads only when both the file and its preview URL are present.
            if (data.getGoodsShareDTO() != null) {
                if (data.getGoodsShareDTO().getTopicFile() != null && !TextUtils.isEmpty(data.getGoodsShareDTO().getTopicFile().getPreViewUrl())) {
                    Glide.with(mContext).load(data.getGoodsShareDTO().getTopicFile().getPreViewUrl())
                            .error(R.drawable.lib_community_vtn_logo_white).into(skuIv);
                }
                if (!TextUtils.isEmpty(data.getGoodsShareDTO().getTitle()))
                    skuDescTv.setText(data.getGoodsShareDTO().getTitle());
                // Both prices are put after the ¥ sign exactly as the getters return them, with no
                // rounding or decimal formatting.
                skuPriceTv.setText("¥" + data.getGoodsShareDTO().getPresentAmountPrice());
                skuMarketPriceTv.setText("¥" +  data.getGoodsShareDTO().getMarketPrice());
                // The discussion count uses the same template and leading-number color as channels
                // 3 and 4, shown in the product group's own count view.
                String hotText = StringUtils.countFormat(data.getGoodsShareDTO().getDiscussCount());
                String showHotTv = String.format(mContext.getString(R.string.lib_community_v_discuss), hotText);
                SpannableStringBuilder spannableStringBuilder = StringUtils.getSpannableStringBuilder(showHotTv, 0,
                        hotText.length(), mContext.getResources().getColor(R.color.lib_community_color_a38843));
                skuHotTv.setText(spannableStringBuilder);
            }
        }
    }
}
