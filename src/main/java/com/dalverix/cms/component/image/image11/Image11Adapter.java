/*
 * Lays out a vertical stack of single images in a RecyclerView. Each item takes the screen width
 * minus the component's side padding, and its height keeps the picture's configured aspect ratio.
 * The owner sets the bean with setImageComponentBean and the list through the BaseAdapter data
 * before binding. onBind passes both, with the computed layout params, to ImageComponentLayout.
 * The spacing between items is split in half across neighbouring edges, based on the first/last
 * flags in each picture's ViewInfo.
 */
package com.dalverix.cms.component.image.image11;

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
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.ScreenUtil;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

public class Image11Adapter extends BaseAdapter<ImageComponentInfo> {
    /**
     * Whole component bean, passed unchanged to every ImageComponentLayout on bind; it stays null
     * until the setter is called.
     */
    private ImageComponentBean imageComponentBean;
    private Context context;

    public void setImageComponentBean(ImageComponentBean imageComponentBean) {
        this.imageComponentBean = imageComponentBean;
    }

    public Image11Adapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate( //
                R.layout.lib_cms_image_11_item, //
                viewGroup, //
                false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBind(ViewHolder holder, int i) {
        ImageComponentInfo imageComponentInfo = (ImageComponentInfo) data.get(i);
        // Binding stops here when CommonUtil reports the page behind the context as finished, so
        // no view work is done for a closing screen.
        if (CommonUtil.pageIsFinished(context)){
            return;
        }
        if(ImageComponentUtils.isImageComponentBeanIsNul(imageComponentInfo)){
            return;
        }
        ConstraintLayout container = (ConstraintLayout) holder.findView(R.id.container);
        ImageComponentLayout icv = (ImageComponentLayout) holder.findView(R.id.icv);
        ImageComponentBean.DetailsBean item = imageComponentInfo.getDetailsBean();

        ComponentBaseConfigBean componentBaseConfigBean = imageComponentInfo.getComponentBaseConfigBean();
        //距离
        int margins = 0;
        //左右间距
        float leftRightPadding=0;
        if(componentBaseConfigBean != null) {
            // Padding and spacing both fall back to 0 when the config or its sub-object is
            // missing; dp2px turns the configured dp value into pixels.
            leftRightPadding = SizeUtils.dp2px(componentBaseConfigBean.getComponent() ==null?0:componentBaseConfigBean.getComponent().getPadding());
            margins = SizeUtils.dp2px(componentBaseConfigBean.getPicture() !=null? componentBaseConfigBean.getPicture().getSpace():0);
        }
        //屏幕宽
        float screenWidth = ScreenUtil.getScreenWidth();
        //当前view的高度
        ViewInfo pictureImgData = item.getPicture_imgData();
        float jsonWidth = pictureImgData.getWidth();
        float jsonHeight = pictureImgData.getHeight();

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        //可显示区域
        float displayWidth = screenWidth-leftRightPadding*2;
        //根据图片原始尺寸计算出实际渲染尺寸
        layoutParams.width= (int) displayWidth;
        // Height scales with the display width: on a 1080 px screen with 45 px padding per side
        // the width is 990, and a 750x375 picture gets ceil(990*375/750) = 495 px.
        layoutParams.height = (int) Math.ceil((displayWidth * jsonHeight)/jsonWidth);
        // Each inner edge takes half the spacing, so two adjacent items with a 30 px space get 15
        // + 15 px; the outer edges of the first and last item get none.
        layoutParams.topMargin = (pictureImgData.isFirst()?0:margins / 2);
        layoutParams.bottomMargin = (pictureImgData.isLast()?0:margins / 2);
        // Pinning all four sides to the container centres the fixed-size view inside the item row.
        layoutParams.startToStart = container.getId();
        layoutParams.endToEnd = container.getId();
        layoutParams.topToTop = container.getId();
        layoutParams.bottomToBottom = container.getId();
        icv.setLayoutParams(layoutParams);
        icv.setImageComponentInfo(context,imageComponentBean,imageComponentInfo,layoutParams,i);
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
