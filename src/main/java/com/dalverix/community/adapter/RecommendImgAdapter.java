/*
 * Shows one cover image per content item of a feed card, taken from the item's first attachment.
 * Video attachments use their preview URL and show a play icon. Tapping a cover logs an event with
 * the content id, owner id and the card's feed index, then opens that content's detail page.
 */
package com.dalverix.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.community.R;
import com.dalverix.community.module.TopicCardListModule;
import com.dalverix.community.module.dto.FileDTO;
import com.dalverix.community.ui.activity.CommunityDetailActivity;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.library.webimage.AccessWebImage;

import java.util.HashMap;
import java.util.Map;
import com.dalverix.community.constants.CommunityConstants;

public class RecommendImgAdapter extends BaseAdapter<TopicCardListModule.DataDTO.RecordsDTO.ContentDTO> {
    private Context context;

    /**
     * Index of the parent card in the feed, sent as the event's index; it is not the cell
     * position.
     */
    private int feedPosition;
    private String uid;
    /**
     * Route the adapter is used from; it picks the page the click event is logged under.
     */
    private int from;

    public RecommendImgAdapter(Context context,int from, int position, String idCode) {
        this.context = context;
        this.from = from;
        this.feedPosition = position;
        this.uid = idCode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lib_community_item_img, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {
        ImageView iv_cover = holder.itemView.findViewById(R.id.iv_cover);
        ImageView iv_video_icon = holder.itemView.findViewById(R.id.iv_video_icon);
        //设置图片
        if (data != null && data.get(position) != null && data.get(position).getAttachmentList() != null && !data.get(position).getAttachmentList().isEmpty()) {
            FileDTO fileDTO = data.get(position).getAttachmentList().get(0);
            String fileUrl = fileDTO.getFileUrl();
            // Videos load their preview URL instead of the file URL.
            if (fileDTO.getFileType() == CommunityConstants.FileType.FILE_TYPE_VIDEO) {
                iv_video_icon.setVisibility(View.VISIBLE);
                fileUrl = fileDTO.getFilePreviewUrl();
            } else {
                iv_video_icon.setVisibility(View.GONE);
            }
            // An empty URL skips loading and leaves the previous image on a recycled cell.
            if (!TextUtils.isEmpty(fileUrl)) {
                // Requests about one third of the screen width.
                AccessWebImage.with(context).load(fileUrl).expectWidth((int) (DeviceUtil.deviceWidth(context) / 3f)).error(R.drawable.lib_community_icon_default_placeholder).into(iv_cover);
            }
        }

        iv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点
                Map<String,String> dcProperty=new HashMap<>();
                // The record is read at click time using the position captured at bind time.
                dcProperty.put("contentid",String.valueOf(data.get(position).getContentId()));
                dcProperty.put("content_owner_id", uid);
                dcProperty.put("index", String.valueOf(feedPosition));
                dcProperty.put("tab_type", "follow");
                // ACTIVITY_RECOMMEND_LIST logs under the recommend page, and every other route
                // logs under the community page; tab_type is always "follow".
                BuriedPointAgent.onEvent(EventEnum.DC_content_2_12,(from==CommunityConstants.Route.ACTIVITY_RECOMMEND_LIST? PageEnum.V_COMMUNITY_COMMEND:PageEnum.V_COMMUNITY),dcProperty);
                CommunityDetailActivity.startActivity(context, String.valueOf(data.get(position).getContentId()), -1);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (getData() == null) {
            return 0;
        }
        return getData().size();
    }
}
