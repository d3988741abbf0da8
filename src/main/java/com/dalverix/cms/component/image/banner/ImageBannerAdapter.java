/*
 * Binds each ImageComponentInfo of a banner to a page inflated from lib_cms_image_banner_item,
 * sizing its ImageComponentLayout to the screen width minus padding and side spaces. The owner
 * supplies the shared page height through setGroupH and the page-wide ImageComponentBean through
 * setImageComponentBean. Both are read on every bind, so set them before pages bind, or rebind the
 * pages after changing them.
 */
package com.dalverix.cms.component.image.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;

import com.dalverix.cms.R;
import com.dalverix.cms.component.image.ImageComponentLayout;
import com.dalverix.cms.component.image.ImageComponentUtils;
import com.dalverix.cms.model.ComponentBaseConfigBean;
import com.dalverix.cms.model.ImageComponentBean;
import com.dalverix.cms.model.info.ImageComponentInfo;
import com.dalverix.library.framework.utils.ScreenUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageBannerAdapter extends BannerAdapter<ImageComponentInfo, ImageBannerItemHolder> {

    private Context context;
    /**
     * Height in px given to every page's image view; it stays 0 until setGroupH is called.
     */
    private int groupH = 0;

    public void setGroupH(int groupH) {
        this.groupH = groupH;
    }

    private ImageComponentBean imageComponentBean;

    public ImageBannerAdapter(List<ImageComponentInfo> list, Context context) {

        super(list);
        this.context = context;
    }

    public void setImageComponentBean(ImageComponentBean imageComponentBean) {

        this.imageComponentBean = imageComponentBean;
    }

    @Override
    public ImageBannerItemHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.lib_cms_image_banner_item, parent, false);
        return new ImageBannerItemHolder(itemView);
    }

    @Override
    public void onBindView(ImageBannerItemHolder holder, ImageComponentInfo data, int position, int size) {
        // The item is looked up again by position; if the utility check rejects it, binding stops
        // and a recycled page keeps its previous layout.
        ImageComponentInfo info = getData(position);
        if (ImageComponentUtils.isImageComponentBeanIsNul(info)) {
            return;
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) holder.findView(R.id.container);
        ImageComponentLayout icv = (ImageComponentLayout) holder.findView(R.id.icv);
        ComponentBaseConfigBean componentBaseConfigBean = info.getComponentBaseConfigBean();
        // Each spacing stays 0 px when there is no base config or no component entry; otherwise
        // SizeUtils converts its dp value to px.
        float componentPadding = 0;
        float leftSpace = 0;
        float rightSpace = 0;
        if (componentBaseConfigBean != null) {
            componentPadding = SizeUtils.dp2px(componentBaseConfigBean.getComponent() == null ? 0 : componentBaseConfigBean.getComponent().getPadding());
            leftSpace = SizeUtils.dp2px(info.getComponentBaseConfigBean().getComponent() == null ? 0 : info.getComponentBaseConfigBean().getComponent().getLeftSpace());
            rightSpace = SizeUtils.dp2px(info.getComponentBaseConfigBean().getComponent() == null ? 0 : info.getComponentBaseConfigBean().getComponent().getRightSpace());
        }

        int screenWidth = ScreenUtil.getScreenWidth();
        ConstraintLayout.LayoutParams params = new Constraints.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Example: a 1080 px screen at density 3, with 12 dp padding and 10 dp on each side, gives
        // 1080 - 72 - 30 - 30 = 948; ceil keeps 948 and the +1 makes 949 px.
        params.width = (int) Math.ceil(screenWidth - componentPadding * 2 - leftSpace - rightSpace) + 1;// 向上取整并加 1，抵消 px/dp 换算误差
        params.height = groupH;
        params.leftMargin = (int) leftSpace;
        params.rightMargin = (int) rightSpace;
        // Constraining start and end to the container, with the side spaces as margins, centres
        // the view horizontally; vertically only the top is pinned.
        params.startToStart = constraintLayout.getId();
        params.endToEnd = constraintLayout.getId();
        params.topToTop = constraintLayout.getId();
        icv.setLayoutParams(params);
        icv.setImageComponentInfo(context, imageComponentBean, data, params, position);
    }
}
