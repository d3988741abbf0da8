/*
 * Binds one row of the material library list: tags, nickname, description with a long-press copy
 * popup, relative time, head thumbnail, a nested image or video grid, and share, save and collect
 * buttons. The nested grid is built by MatterImgAdapter, and its taps and video-save requests are
 * passed on, with the save button's requests, to the single SDOnClickSaveListener given through
 * setmListener. Tapping collect stores the row in mPosition and opens ABM_AddCollectionsActivity.
 * A later call to bindPayloads(is_collect) sends that value as a payload for the stored row. The
 * payload overload of onBindItemHolder then updates only the collect label and the entity's
 * is_collect.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_AddCollectionsActivity;
import com.bravolin.app.pack_age.activitys.ABM_MatterTagActivity;
import com.bravolin.app.pack_age.activitys.BaseActivity;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.ImageList;
import com.bravolin.app.pack_age.entity.MatterEntity;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.manager.WXShareManager;
import com.bravolin.app.pack_age.netstate.TANetWorkUtil;
import com.bravolin.app.pack_age.utils.CopytextUtil;
import com.bravolin.app.pack_age.utils.SDCollectionUtil;
import com.bravolin.app.pack_age.utils.SDDateUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.RoundImageView;
import com.bravolin.app.pack_age.views.SDCopyPopWindow;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.views.TagCloudView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：素材库列表adapter
 */
public class MatterAdapter extends BaseQuickAdapter<MatterEntity> {

    /**
     * Receives grid taps, video saves and save-to-album requests; while it is null those actions
     * do nothing.
     */
    private SDOnClickSaveListener mListener;
    /**
     * Row of the last collect tap, or -1 before any tap; bindPayloads does nothing while it is -1,
     * and it is never reset after a refresh.
     */
    private int mPosition=-1;
    /**
     * Kept only so bindPayloads can check the scroll state and layout pass before it notifies.
     */
    private LRecyclerView mRecyclerView;

    public MatterAdapter(Context context, LRecyclerView mRecyclerView) {
        super(context);
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.abm_item_matter;
    }


    @Override
    public void onBindItemHolder(BaseViewHolder helper, final int position) {
        final MatterEntity item = mDataList.get(position);
        TextView matter_title = helper.getView(R.id.matter_title);
        RoundImageView matter_img = helper.getView(R.id.matter_img);
        TextView matter_des = helper.getView(R.id.matter_des);
        RecyclerView matter_imgRv = helper.getView(R.id.matter_imgRv);
        TextView matter_time = helper.getView(R.id.matter_time);
        TextView matter_save = helper.getView(R.id.matter_save);
        TextView matter_share = helper.getView(R.id.matter_share);
        TagCloudView matter_tag = helper.getView(R.id.matter_tag);
        TextView matter_collection = helper.getView(R.id.matter_collection);

        // Fonts are applied on every bind, so recycled holders always get them.
        helper.setTypeface(ZXApplication.getInstance().getTFRegular(), R.id.matter_des,R.id.matter_collection,R.id.matter_time,R.id.matter_save,R.id.matter_share);
        helper.setTypeface(ZXApplication.getInstance().getTFMedium(), R.id.matter_title);

        // When the item is null none of the row's views are set or cleared.
        if (item != null) {

            //标签
            if (!SDCollectionUtil.isEmpty(item.getTag_list())) {

                SDViewUtil.show(matter_tag);
                matter_tag.setTags(item.getTag_list());
                // The listener is replaced on every bind; the clicked tag's id and name become the
                // "tag_id" and "tag_name" extras.
                matter_tag.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                    @Override
                    public void onTagClick(int id, String name) {
                        Intent intent = new Intent(mContext, ABM_MatterTagActivity.class);
                        intent.putExtra("tag_id", id);
                        intent.putExtra("tag_name", name);
                        mContext.startActivity(intent);
                    }
                });
            }else{
                // An empty tag list hides the cloud so a recycled row shows no old tags.
                SDViewUtil.hide(matter_tag);
            }

            //昵称
            SDViewBinder.setTextView(matter_title, item.getNickname(), "单创小助手");
            //描述
            SDViewBinder.setTextView(matter_des, item.getDesc());

            //长按复制文本
            if (!StringUtils.isEmpty(item.getDesc()))
                matter_des.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        SDCopyPopWindow sdCopyPopWindow = new SDCopyPopWindow();
                        sdCopyPopWindow.setmListener(new SDCopyPopWindow.SDCopyListener() {
                            @Override
                            public void clickCopy(View v) {
                                // The description is read from the item when copy is tapped, not
                                // when the popup was built.
                                CopytextUtil.copy(item.getDesc(), mContext);
                                if (mContext instanceof BaseActivity) {
                                    ((BaseActivity) mContext).showSuccessToast("复制成功");
                                }
                            }
                        });
                        sdCopyPopWindow.setGravity(SDViewUtil.getScreenWidth() / 2);
                        SDViewUtil.showPopTop(sdCopyPopWindow, matter_des, 75);
                        // Returning false leaves the long press unconsumed, so the view's own
                        // long-click handling still runs after the popup shows.
                        return false;
                    }
                });
            else
                matter_des.setOnLongClickListener(null);

            //时间处理
            SDViewBinder.setTextView(matter_time, SDDateUtil.getTranslateTime(item.getDate()));

            //头部图片
            if (item.getHead_image()!=null&&!SDCollectionUtil.isEmpty(item.getHead_image())) {
                // Only the first head image is used, and only its thumbnail URL.
                SDGlideManager.setImageView(
                        item.getHead_image().get(0).getImg_url_thumb(),
                        matter_img,
                        R.drawable.ic_empty,
                        R.drawable.ic_empty);
            } else {
                matter_img.setImageResource(R.drawable.ic_empty);
            }
            //视频
            if(!StringUtils.isEmpty(item.getVideo_url())){
                // A video item's image list is cleared and replaced by one video entry, changing
                // the entity in place. A rebind repeats this, so the list stays at one entry: [a,
                // b] becomes [video], and [video] stays [video].
                if(item.getImg_list()!=null&&!SDCollectionUtil.isEmpty(item.getImg_list())){
                    item.getImg_list().clear();
                }
                // The video entry takes its URL, size and thumbnail from the first video_image;
                // with no video_image those fields keep ImageList's defaults.
                ImageList imageList = new ImageList();
                imageList.setVideo_url(item.getVideo_url());
                if(item.getVideo_image()!=null&&!SDCollectionUtil.isEmpty(item.getVideo_image())){
                    imageList.setImg_url(item.getVideo_image().get(0).getImg_url_thumb());
                    imageList.setWidth(item.getVideo_image().get(0).getWidth());
                    imageList.setHeight(item.getVideo_image().get(0).getHeight());
                }
                // Type 1 makes MatterImgAdapter use its video holder for this entry.
                imageList.setType(1);
                if (item.getImg_list() == null)
                    item.setImg_list(new ArrayList<>());
                item.getImg_list().add(imageList);
            }
            if (item.getImg_list() != null && !SDCollectionUtil.isEmpty(item.getImg_list())) {

                GridLayoutManager gridLayoutManager;
                // Exactly four entries get two columns, a 2x2 grid; any other count uses three, so
                // five entries lay out as rows of 3 and 2.
                if (item.getImg_list().size() == 4) {
                    gridLayoutManager = new GridLayoutManager(mContext, 2);
                } else {
                    gridLayoutManager = new GridLayoutManager(mContext, 3);
                }
                matter_imgRv.setLayoutManager(gridLayoutManager);

                // A lone plain image (type 0) is changed to type 2, the holder sized by aspect
                // ratio; the change is kept in the entity.
                if (item.getImg_list().size() == 1 && item.getImg_list().get(0).getType() == 0) {
                    item.getImg_list().get(0).setType(2);
                }

                // A new inner adapter is made on every bind, backed by the entity's own list.
                MatterImgAdapter matterImgAdapter = new MatterImgAdapter(mContext, item.getImg_list());
                //图片点击与视频保存回调
                matterImgAdapter.setmListener(new MatterImgAdapter.OnClickSaveVideoListener() {
                    @Override
                    public void setSave(String videoUrl) {
                        if (mListener != null)
                            mListener.setSave(videoUrl);
                    }

                    @Override
                    public void callBack(ImageView view, int position, List<ImageList> list) {
                        // The tapped ImageView is dropped; only the position and list reach the
                        // outer listener.
                        if (mListener != null) {
                            mListener.callBack(position, list);
                        }
                    }
                });
                matter_imgRv.setAdapter(matterImgAdapter);

            } else {
                // No entries clears the inner adapter so a recycled row shows no old grid.
                matter_imgRv.setAdapter(null);
            }

            //展示分享 文章除外
            if (!StringUtils.isEmpty(item.getSpread_url()) && !SDCollectionUtil.isEmpty(item.getImg_list())) {
                SDViewUtil.show(matter_share);
                matter_share.setTextColor(mContext.getResources().getColor(R.color.text_7d7d7d));
                matter_share.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_matter_share, 0, 0, 0);
            } else {
                SDViewUtil.hide(matter_share);
                // The grey colour and icon are set even though the button is hidden.
                matter_share.setTextColor(mContext.getResources().getColor(R.color.text_e1e1e1));
                matter_share.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_matter_no_share, 0, 0, 0);
            }

            //点击分享
            if (!StringUtils.isEmpty(item.getSpread_url()) && !SDCollectionUtil.isEmpty(item.getImg_list()))
                matter_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Share content (kind 0, title, desc, spread_url) is set on the manager
                        // before the Task runs. The Task is given the first entry's img_url, which
                        // for a video item is the video thumbnail.
                        IWXAPI mWXApi = WXAPIFactory.createWXAPI(mContext, SharedPreferencesUtil.getWXAppID(), false);
                        WXShareManager.getInstance().setShareContent(mWXApi, 0, item.getTitle(), item.getDesc(), item.getSpread_url());

                        //判断网络是否连接
                        if (TANetWorkUtil.isNetworkAvailable(ZXApplication.getInstance()))
                            WXShareManager.getInstance().new Task().execute(item.getImg_list().get(0).getImg_url());
                        else if (mContext instanceof BaseActivity) {
                            ((BaseActivity) mContext).showPromptToast("网络不可用");
                        }
                    }
                });

            //点击保存
            matter_save.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // A video item sends a one-entry list holding only video_url, with type 2; any
                    // other item sends its whole image list with type 1.
                    if (!StringUtils.isEmpty(item.getVideo_url())){
                        //type  1 图片   2视频
                        ImageList imageList = new ImageList();
                        imageList.setVideo_url(item.getVideo_url());
                        List<ImageList> imageLists = new ArrayList<>();
                        imageLists.add(imageList);

                        if (mListener != null)
                            mListener.saveImg(imageLists,2);

                    }else {
                        if (mListener != null)
                            mListener.saveImg(item.getImg_list(),1);
                    }
                }
            });

            //收藏状态
            if (item.getIs_collect() == 1) {
                SDViewBinder.setTextView(matter_collection, "已收藏");
            } else {
                SDViewBinder.setTextView(matter_collection, "收藏");
            }
            // The selected state follows is_collect, so any selector styling matches the label.
            matter_collection.setSelected(item.getIs_collect() == 1);

            //点击 添加收藏
            matter_collection.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {

                    // The position is captured at bind time, so a later bindPayloads refreshes
                    // this row.
                    mPosition=position;

                    Intent intent = new Intent(mContext, ABM_AddCollectionsActivity.class);
                    intent.putExtra("matter_id", item.getId());
                    intent.putExtra("is_collect",item.getIs_collect());
                    mContext.startActivity(intent);

                }
            });
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind; otherwise only the collect state is refreshed.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder,position);
        } else {
            onBindItemHolder(holder,position,payloads);
        }
    }
    /**
     * 状态刷新 payloads
     *
     */
    public void bindPayloads(int is_collect) {
        // Refresh happens only when the list is idle and not laying out, since RecyclerView throws
        // IllegalStateException on a notify during layout. In any other state the new value is
        // dropped without retry.
        if (mPosition!=-1&&mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE&&!mRecyclerView.isComputingLayout()) {
            //携带payload局部刷新，进而触发onBindViewHolder(holder, position, payloads)方法
            notifyItemChanged(mPosition,is_collect);
        }
    }

    @Override
    public void onBindItemHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        final MatterEntity item = mDataList.get(position);
        TextView matter_collection = holder.getView(R.id.matter_collection);
        // Only the first payload is read, so when several are merged the earlier-queued value
        // wins.
        int is_collect = StringUtils.toInt(payloads.get(0));
        if (is_collect == 1) {
            SDViewBinder.setTextView(matter_collection, "已收藏");
        } else {
            SDViewBinder.setTextView(matter_collection, "收藏");
        }
        // Stored on the entity so later full binds and the click below use the new state.
        item.setIs_collect(is_collect);
        matter_collection.setSelected(is_collect == 1);
        //点击 添加收藏
        matter_collection.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // The click listener is set again with the same behaviour as in the full bind.
                mPosition=position;

                Intent intent = new Intent(mContext, ABM_AddCollectionsActivity.class);
                intent.putExtra("matter_id", item.getId());
                intent.putExtra("is_collect",item.getIs_collect());
                mContext.startActivity(intent);

            }
        });
    }

    /**
     * Implemented by the screen that owns the list; type in saveImg is 1 for images, 2 for a
     * video.
     */
    public interface SDOnClickSaveListener {
        //图片
        void callBack(int currentPosition, List<ImageList> dataList);
        //保存视频
        void setSave(String videoUrl);
        //视频和图片保存相册
        void saveImg(List<ImageList> dataList,int type);

    }

    public void setmListener(SDOnClickSaveListener listener) {
        this.mListener = listener;
    }
}
