/*
 * Custom ConstraintLayout that shows one image component as a horizontal, non-scrolling
 * RecyclerView backed by Image1nAdapter. setImageComponentBean clears the previous list and
 * rebuilds it. It picks the spacing config that matches the bean's layout type, wraps each detail
 * in an ImageComponentInfo and marks the first and last picture. It then hands the list and a
 * group height to the adapter. Finally the RecyclerView is sized to the screen width minus the
 * side padding and to that group height, so the adapter's equal-width items fill the row.
 */
package com.dalverix.cms.component.image.image1n;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.cms.R;
import com.dalverix.cms.component.image.ImageComponentUtils;
import com.dalverix.cms.model.ComponentBaseConfigBean;
import com.dalverix.cms.model.ImageComponentBean;
import com.dalverix.cms.model.info.ImageComponentInfo;
import com.dalverix.library.framework.utils.ScreenUtil;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单图 图片组合的时候
 */
public class Image1nCL extends ConstraintLayout {
    //每一张图片的渲染尺寸
    private List<ImageComponentInfo> data = new ArrayList<>();
    /**
     * Created once in initView and reused for every bean; only the data list is cleared and
     * refilled each time.
     */
    private Image1nAdapter adapter;
    private String layoutType;
    private ImageComponentBean imageComponentBean;
    private RecyclerView rv;
    private View root;
    private Context mContext;
    private LinearLayoutManager llm;


    public Image1nCL(Context context) {
        this(context, null);
    }

    public Image1nCL(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public Image1nCL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        root = LayoutInflater.from(mContext).inflate(R.layout.lib_cms_image_rv_merge, this);
        // The inflated root gets a generated id so the RecyclerView's constraints below can refer
        // to it.
        root.setId(View.generateViewId());
        rv = root.findViewById(R.id.rv);
        // Horizontal scrolling is switched off; the items are sized so the row fits the available
        // width.
        llm = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        rv.setLayoutManager(llm);
        adapter = new Image1nAdapter(mContext);
        rv.setAdapter(adapter);
    }

    public void setImageComponentBean(ImageComponentBean imageComponentBean) {
        this.imageComponentBean = imageComponentBean;
        data.clear();
        initData();
    }

    private void initData() {
        // With no bean, layout type or details nothing is built, and the list cleared by the
        // setter stays empty.
        if (null == imageComponentBean || null == imageComponentBean.getLayoutType() || null == imageComponentBean.getDetails()) {
            return;
        }
        adapter.setImageComponentBean(imageComponentBean);
        ComponentBaseConfigBean componentBaseConfigBean = null;
        layoutType = imageComponentBean.getLayoutType();
        // Only types "2", "3" and "4" have a config; any other type leaves it null, so padding and
        // spacing fall back to 0.
        if (layoutType.equals("2")) {
            componentBaseConfigBean = imageComponentBean.getComponentBaseConfig_2();
        } else if (layoutType.equals("3")) {
            componentBaseConfigBean = imageComponentBean.getComponentBaseConfig_3();
        } else if (layoutType.equals("4")) {
            componentBaseConfigBean = imageComponentBean.getComponentBaseConfig_4();
        }
        List<ImageComponentBean.DetailsBean> details = imageComponentBean.getDetails();
        for (int index = 0; index < details.size(); index++) {
            ImageComponentBean.DetailsBean detailsBean = imageComponentBean.details.get(index);
            // Flags are set only when there is more than one picture. They are written onto the
            // bean's own ViewInfo objects, which the adapter later reads to drop the outer
            // margins.
            if (details.size() > 1) {
                if (index == 0) {
                    detailsBean.getPicture_imgData().setFirst(true);
                }
                if (index == details.size() - 1) {
                    detailsBean.getPicture_imgData().setLast(true);
                }
            }
            ImageComponentInfo imageComponentInfo = new ImageComponentInfo();
            imageComponentInfo.setLayoutType(layoutType);
            imageComponentInfo.setComponentBaseConfigBean(componentBaseConfigBean);
            imageComponentInfo.setDetailsBean(detailsBean);
            data.add(imageComponentInfo);
        }
        // Also covers an empty details list.
        if (data.isEmpty()) {
            return;
        }
        //边距
        float margins = 0;
        //左右间距
        float leftRightPadding = 0;
        if (componentBaseConfigBean != null) {
            leftRightPadding = SizeUtils.dp2px(componentBaseConfigBean.getComponent() == null ? 0 : componentBaseConfigBean.getComponent().getPadding());
            margins = SizeUtils.dp2px(componentBaseConfigBean.getPicture() != null ? componentBaseConfigBean.getPicture().getSpace() : 0);
        }
        adapter.setData(data);
        // ImageComponentUtils computes the height from the finished list and the layout type, so
        // this must come after the loop; every image in the row is bound with it.
        adapter.setGroupH((int) Math.ceil(getGroupHeight()));
        int size = data.size();

        //更新组布局参数
        ConstraintLayout.LayoutParams layoutParams0 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The row takes the screen width minus padding on both sides, e.g. 1080 - 2*45 = 990 px,
        // matching the width the adapter divides between images.
        layoutParams0.width = ScreenUtil.getScreenWidth() - (int) leftRightPadding * 2;
        layoutParams0.height = (int) Math.ceil(getGroupHeight());
        // 设置 ConstraintLayout 的约束条件，四边约束到父容器，居中对齐
        layoutParams0.startToStart = root.getId();
        layoutParams0.endToEnd = root.getId();
        layoutParams0.topToTop = root.getId();
        layoutParams0.bottomToBottom = root.getId();
        // The margins equal the padding, which centres the row within the screen width.
        layoutParams0.leftMargin = (int) leftRightPadding;
        layoutParams0.rightMargin = (int) leftRightPadding;
        layoutParams0.constrainedWidth = true;
        layoutParams0.constrainedHeight = true;
        rv.setLayoutParams(layoutParams0);
    }


    public int getGroupHeight() {
        // An empty list yields 0 without calling ImageComponentUtils.
        if (data == null || data.isEmpty()) {
            return 0;
        }
        int imageComponentHeight = ImageComponentUtils.getImageComponentHeight(data, layoutType);
        return imageComponentHeight;
    }

    /**
     * Returns this view itself, typed as a ConstraintLayout.
     */
    public ConstraintLayout getConstraintLayout() {
        return this;
    }
}
