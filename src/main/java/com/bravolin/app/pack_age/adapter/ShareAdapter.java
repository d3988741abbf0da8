/*
 * Fills a recycler list of share options, each row showing a label and an icon from its
 * ShareActModel, and passes a tapped row's share fields to one registered listener. The listener
 * is read when the click happens, so it may be set with setmListener after rows are bound; while
 * none is set, clicks do nothing.
 */
package com.bravolin.app.pack_age.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.ShareActModel;
import com.dalverix.library.recycleview.base.BaseQuickAdapter;
import com.dalverix.library.recycleview.base.BaseViewHolder;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<ShareActModel, BaseViewHolder> {
    private OnClickItemListener mListener;


    public ShareAdapter(List<ShareActModel> mList, Activity mActivity) {
        super(R.layout.item_share, mList);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ShareActModel item, int position) {

        viewHolder.setText(R.id.value, item.getValue());
        final ImageView ivImage = (ImageView) viewHolder.getView(R.id.image);

        ivImage.setImageResource(item.getResId());

        // Each bind replaces the recycled row's click handler, so a tap reports the item now shown
        // in that row.
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // A positive share type wins; otherwise the row position is sent, e.g. share
                    // type 0 at position 2 gives 2, while share type 5 gives 5.
                    int type = item.getShareType() > 0 ? item.getShareType() : position;
                    mListener.setPosition(type,
                            item.getShareUrl(),
                            item.getShareImg(),
                            item.getShareTitle(),
                            item.getShareDes(),
                            item.getCopyValue(),
                            item.getInviteLink(),
                            item.getImgUrlUsePicAndText(),
                            item.getShareDescUsePicAndText());
                }
            }
        });
    }

    public void setmListener(OnClickItemListener mListener) {
        this.mListener = mListener;
    }

    public interface OnClickItemListener {
        /**
         * 点击回调接口
         *
         * @param position      分享类型，未设置时为点击的位置
         * @param inviteLink    邀请链接
         * @param picSharePath  图文分享图片地址
         * @param shareDescText 图文分享描述
         */
        void setPosition(int position,
                         String shareUrl,
                         String shareImg,
                         String shareTitle,
                         String shareDes,
                         String copyValue,
                         String inviteLink,
                         String picSharePath,
                         String shareDescText);
    }
}
