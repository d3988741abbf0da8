/*
 * Adapter that binds each ImageComponentInfo to an inflated item holding an ImageComponentLayout.
 * It sizes each item from the picture's aspect ratio and a configured item height. The first and
 * last items get the configured outer spaces, and every gap between neighbours gets half the
 * picture space on each side. setImageComponentBean should be called before binding, because the
 * stored bean is handed to every cell.
 */
package com.dalverix.cms.component.image.scroll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalverix.cms.R;
import com.dalverix.cms.component.image.ImageComponentLayout;
import com.dalverix.cms.component.image.ImageComponentUtils;
import com.dalverix.cms.model.ComponentBaseConfigBean;
import com.dalverix.cms.model.ImageComponentBean;
import com.dalverix.cms.model.info.ImageComponentInfo;
import com.dalverix.cms.model.info.ViewInfo;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.blankj.utilcode.util.SizeUtils;

public class ImageScrollAdapter extends BaseAdapter<ImageComponentInfo> {

    private Context context;


    public void setImageComponentBean(ImageComponentBean imageComponentBean) {
        this.imageComponentBean = imageComponentBean;
    }

    private ImageComponentBean imageComponentBean;
    public ImageScrollAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.lib_cms_image_11_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {
        final ImageComponentInfo imageComponentInfo = data.get(position);
        // When CommonUtil reports the page as finished, binding stops before any view is touched.
        if (CommonUtil.pageIsFinished(context)) {
            return;
        }
        // Infos that the utility reports as null are skipped, leaving the recycled view as it was.
        if (ImageComponentUtils.isImageComponentBeanIsNul(imageComponentInfo)) {
            return;
        }
        final ConstraintLayout cl_item_container = holder.findView(R.id.container);
        ImageComponentLayout component11ICV = holder.findView(R.id.icv);
        ImageComponentBean.DetailsBean detailsBean = imageComponentInfo.getDetailsBean();
        ComponentBaseConfigBean componentBaseConfig = imageComponentInfo.getComponentBaseConfigBean();
        float itemHeight = 0;
        float space = 0;
        float firstLeftSpaceMargin = 0;
        float lastRightSpaceMargin = 0;
        if (componentBaseConfig != null) {
            // Space and the outer margins are converted from dp to pixels, but itemHeight is used
            // as is, without conversion.
            space = SizeUtils.dp2px(componentBaseConfig.getPicture() == null ? 0 : componentBaseConfig.getPicture().getSpace());
            firstLeftSpaceMargin = SizeUtils.dp2px(componentBaseConfig.getComponent() == null ? 0 : componentBaseConfig.getComponent().getLeftSpace());
            lastRightSpaceMargin = SizeUtils.dp2px(componentBaseConfig.getComponent() == null ? 0 : componentBaseConfig.getComponent().getRightSpace());
            itemHeight = componentBaseConfig.getPicture() == null ? 0 : componentBaseConfig.getPicture().getItemHeight();
        }
        ViewInfo imageViewInfo = detailsBean.getPicture_imgData();
        int imageWidth = imageViewInfo.getWidth();
        int imageHeight = imageViewInfo.getHeight();
        // With no configured item height, the picture's own height is used, so a 300x200
        // picture keeps its natural size of 300 wide and 200 high.
        if (itemHeight == 0) {
            itemHeight = imageHeight;
        }


        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Width keeps the picture's aspect ratio at the chosen height, for example a 300x200
        // picture with itemHeight 100 becomes 150 wide.
        params.width = (int) (imageWidth * itemHeight / imageHeight);

        params.height = (int) itemHeight;
        if (detailsBean.getPicture_imgData().isFirst()) {
            params.leftMargin = (int) firstLeftSpaceMargin;
        } else {
            // Each inner side takes half the space, so two neighbours with space 10 px meet with 5
            // + 5 = 10 px between them.
            params.leftMargin = (int) (space / 2);
        }

        if (detailsBean.getPicture_imgData().isLast()) {
            params.rightMargin = (int) lastRightSpaceMargin;
        } else {
            params.rightMargin = (int) (space / 2);
        }

        params.startToStart = cl_item_container.getId();
        params.endToEnd = cl_item_container.getId();
        params.topToTop = cl_item_container.getId();
        params.bottomToBottom = cl_item_container.getId();
        component11ICV.setLayoutParams(params);
        // The position is passed on as the cell's index.
        component11ICV.setImageComponentInfo(context,imageComponentBean,imageComponentInfo,params,position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items instead of throwing.
        if (getData() == null) {
            return 0;
        }
        return getData().size();
    }
}
