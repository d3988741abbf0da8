/*
 * Shows an image component's details as a horizontally scrolling list over an optional background
 * image. The constructor inflates the layout and connects the list to an ImageScrollAdapter.
 * setImageComponentBean then clears and rebuilds the item list and flags the first and last
 * detail. It sizes the list to the screen width minus the padding on each side and to the
 * configured item height, and loads the background when the config gives a URL.
 */
package com.dalverix.cms.component.image.scroll;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalverix.cms.R;
import com.dalverix.cms.model.ComponentBaseConfigBean;
import com.dalverix.cms.model.ImageComponentBean;
import com.dalverix.cms.model.info.ImageComponentInfo;
import com.dalverix.library.framework.utils.ScreenUtil;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.data.ImageSuffix;
import com.dalverix.library.webimage.view.WebImageView;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageScrollCL extends ConstraintLayout {

    private Context mContext;
    private View root;
    private CustomRecyclerView rv;
    private LinearLayoutManager llm;
    private ImageScrollAdapter adapter;
    private ImageComponentBean imageComponentBean;
    private WebImageView bgIv;
    /**
     * Side padding in pixels, converted from the config's dp value; it becomes both horizontal
     * margins of the list.
     */
    private float componentPadding = 0;

    /**
     * The same list object is passed to the adapter on every rebuild, so setImageComponentBean
     * clears it first to avoid duplicated items.
     */
    private List<ImageComponentInfo> data = new ArrayList<>();

    public ImageScrollCL(@NonNull Context context) {
        this(context, null);

    }

    public ImageScrollCL(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ImageScrollCL(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        root = LayoutInflater.from(mContext).inflate(R.layout.lib_cms_image_rv_merge, this);
        // With a parent given, inflate returns that parent, so root is this layout itself; the
        // generated id is what the list's constraints point to.
        root.setId(generateViewId());
        bgIv = root.findViewById(R.id.bg_iv);
        bgIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rv = root.findViewById(R.id.rv);
        llm = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(llm);
        adapter = new ImageScrollAdapter(mContext);
        rv.setAdapter(adapter);
    }

    public void setImageComponentBean(ImageComponentBean imageComponentBean) {
        this.imageComponentBean = imageComponentBean;
        data.clear();
        initData();
    }


    private void initData() {
        // With no bean, layout type or details, the method returns before the adapter is touched,
        // so the adapter keeps whatever it was given before even though the local list is now
        // empty.
        if (imageComponentBean == null || imageComponentBean.getLayoutType() == null || imageComponentBean.getDetails() == null) {
            return;
        }
        adapter.setImageComponentBean(imageComponentBean);
        String layoutType = imageComponentBean.getLayoutType();
        ComponentBaseConfigBean componentBaseConfigBean = imageComponentBean.getComponentBaseConfig_scroll();
        List<ImageComponentBean.DetailsBean> details = imageComponentBean.getDetails();
        for (int i = 0; i < details.size(); i++) {
            ImageComponentBean.DetailsBean detailsBean = imageComponentBean.details.get(i);
            // Flags are set only when there are two or more details, so a single detail gets
            // neither; with 3 details, index 0 is marked first and index 2 last. The flags are
            // written on the bean's own picture data and are only ever set to true here.
            if (details.size() > 1) {
                if (i == 0) {
                    detailsBean.getPicture_imgData().setFirst(true);
                }
                if (i == details.size() - 1) {
                    detailsBean.getPicture_imgData().setLast(true);
                }
            }
            ImageComponentInfo componentInfo = new ImageComponentInfo();
            componentInfo.setLayoutType(layoutType);
            componentInfo.setComponentBaseConfigBean(componentBaseConfigBean);
            componentInfo.setDetailsBean(detailsBean);
            data.add(componentInfo);
        }
        if (componentBaseConfigBean != null && componentBaseConfigBean.getComponent() != null) {
            // Padding is 0 when the config or its component block is missing.
            componentPadding = SizeUtils.dp2px(componentBaseConfigBean.getComponent().getPadding());
        } else {
            componentPadding = 0;
        }
        adapter.setData(data);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // For example, a 1080 px screen and a 12 px padding give a width of 1056 with 12 px
        // margins on each side.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth() - componentPadding * 2);
        // This is 0 when the scroll config or its picture block is missing.
        layoutParams.height = getGroupHeight();
        layoutParams.startToStart = root.getId();
        layoutParams.endToEnd = root.getId();
        layoutParams.topToTop = root.getId();
        layoutParams.bottomToBottom = root.getId();
        layoutParams.leftMargin = (int) componentPadding;
        layoutParams.rightMargin = (int) componentPadding;
        // Keeps the fixed width and height within the constraints if they would exceed them.
        layoutParams.constrainedWidth = true;
        layoutParams.constrainedHeight = true;
        rv.setLayoutParams(layoutParams);

        if (imageComponentBean != null && componentBaseConfigBean != null && componentBaseConfigBean.getComponent() != null && !TextUtils.isEmpty(componentBaseConfigBean.getComponent().getBackgroundImage())) {
            String url = componentBaseConfigBean.getComponent().getBackgroundImage();
            // The background gets its own layout params (a copy would share the list's solver
            // widget): the list's size, pinned to the list's top and start, so it covers exactly the
            // same box. Without a background URL its visibility is left as it was.
            LayoutParams bgParams = new LayoutParams(layoutParams.width, layoutParams.height);
            bgParams.startToStart = rv.getId();
            bgParams.topToTop = rv.getId();
            bgIv.setLayoutParams(bgParams);
            bgIv.setVisibility(View.VISIBLE);
            // Loads the background with the WebP suffix option of the image library.
            AccessWebImage.with(mContext).load(url).imageSuffix(ImageSuffix.suffixTypeWebp(100)).into(bgIv);
        }

    }

    public int getGroupHeight() {
        // Takes the item height from the scroll config's picture block and falls back to 0 until a
        // bean with that block is set; initData uses the same value as the list height.
        if (imageComponentBean != null && imageComponentBean.getComponentBaseConfig_scroll() != null && imageComponentBean.getComponentBaseConfig_scroll().getPicture() != null) {
            return imageComponentBean.getComponentBaseConfig_scroll().getPicture().getItemHeight();
        } else {
            return 0;
        }
    }

    public ConstraintLayout getConstraintLayout() {
        // Returns this view itself, typed as ConstraintLayout.
        return this;
    }
}
