/*
 * Lays out a single row of images side by side, all with one shared height, splitting the
 * available width equally. Image1nCL sets the data list, the bean and the group height through
 * setGroupH. Each onBind then derives the item width from the item count and the configured side
 * padding and spacing. The computed params go onto the ImageComponentLayout and into its
 * setImageComponentInfo call.
 */
package com.dalverix.cms.component.image.image1n;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalverix.cms.R;
import com.dalverix.cms.component.image.ImageComponentLayout;
import com.dalverix.cms.component.image.ImageComponentUtils;
import com.dalverix.cms.model.ComponentBaseConfigBean;
import com.dalverix.cms.model.ImageComponentBean;
import com.dalverix.cms.model.info.ImageComponentInfo;
import com.dalverix.cms.model.info.ViewInfo;
import com.dalverix.library.framework.utils.ScreenUtil;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

public class Image1nAdapter extends BaseAdapter<ImageComponentInfo> {
    //每组图片的高度
    private int groupH = 0;
    private Context context;

    public Image1nAdapter(Context context) {
        this.context = context;
    }

    public void setGroupH(int groupH) {
        this.groupH = groupH;
    }

    private ImageComponentBean imageComponentBean;

    public void setImageComponentBean(ImageComponentBean imageComponentBean) {
        this.imageComponentBean = imageComponentBean;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate( //
                R.layout.lib_cms_image_11_item,//
                viewGroup, //
                false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBind(ViewHolder holder, int i) {
        ImageComponentInfo imageComponentInfo = (ImageComponentInfo) data.get(i);
        if (ImageComponentUtils.isImageComponentBeanIsNul(imageComponentInfo)) {
            return;
        }
        ConstraintLayout container = (ConstraintLayout) holder.findView(R.id.container);
        ImageComponentLayout icv = (ImageComponentLayout) holder.findView(R.id.icv);
        //图片个数
        int size = data.size();
        ImageComponentBean.DetailsBean item = (ImageComponentBean.DetailsBean) imageComponentInfo.getDetailsBean();
        ComponentBaseConfigBean componentBaseConfigBean = imageComponentInfo.getComponentBaseConfigBean();
        //距离
        float margins = 0;
        //左右间距
        float leftRightPadding = 0;
        if (componentBaseConfigBean != null) {
            leftRightPadding = SizeUtils.dp2px(componentBaseConfigBean.getComponent() == null ? 0 : componentBaseConfigBean.getComponent().getPadding());
            margins = SizeUtils.dp2px(componentBaseConfigBean.getPicture() != null ? componentBaseConfigBean.getPicture().getSpace() : 0);
        }
        //屏幕宽
        int screenWidth = ScreenUtil.getScreenWidth();
        ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //当前view的宽度
        ViewInfo pictureImgData = item.getPicture_imgData();
        //可显示区域
        float displayWidth = screenWidth - leftRightPadding * 2 - (size - 1) * margins;
        //根据图片原始尺寸计算出实际渲染尺寸
        layoutParams1.width = (int) Math.ceil((displayWidth / (float) size));
        layoutParams1.height = groupH;
        //(isFirst(),isLast())  当有多张图片的时候才会在第一张和最后一张图片 加上左右间距
        layoutParams1.leftMargin = pictureImgData.isFirst() ? 0 : (int) (margins / 2);
        // In that example the first image gets 0/15, the middle one 15/15 and the last one 15/0,
        // so the two gaps add up to the 60 px taken off the display width.
        layoutParams1.rightMargin = pictureImgData.isLast() ? 0 : (int) (margins / 2);
        layoutParams1.startToStart = container.getId();
        layoutParams1.endToEnd = container.getId();
        layoutParams1.topToTop = container.getId();
        layoutParams1.bottomToBottom = container.getId();
        icv.setLayoutParams(layoutParams1);
        icv.setImageComponentInfo(context, imageComponentBean, imageComponentInfo, layoutParams1, i);
    }

    @Override
    public int getItemCount() {
        List<ImageComponentInfo> dataCopy = getData();
        // An unset list counts as zero items.
        if (dataCopy == null) {
            return 0;
        }
        return getData().size();
    }


}
