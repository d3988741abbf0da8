/*
 * Shows the details of an image component as rows of a vertical RecyclerView whose own scrolling
 * is turned off. setImageComponentBean clears the row list and rebuilds it: each detail is wrapped
 * with the first base config, and the first and last details are flagged. The adapter then gets
 * the list, and the RecyclerView is resized to the screen width minus padding on both sides and to
 * the height ImageComponentUtils computes from the rows. getGroupHeight reads the same list, so it
 * reports 0 until valid data has been set.
 */
package com.dalverix.cms.component.image.image11;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * @describe 图片组件单图——布局层
 */
public class Image11CL extends ConstraintLayout {
    private Context mContext;
    private Image11Adapter adapter;
    private RecyclerView rv;
    private LinearLayoutManager llm;
    private View root;
    private ImageComponentBean imageComponentBean;
    private String layoutType;
    private int componentPadding = 0;
    /**
     * Rows handed to the adapter; cleared on each new bean and refilled by initData.
     */
    private List<ImageComponentInfo> data = new ArrayList<>();
    public Image11CL(@NonNull Context context) {
        this(context,null);
    }

    public Image11CL(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public Image11CL(Context c, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(c, attrs,defStyleAttr);
        mContext = c;
        initView();
    }

    private void initView() {
        // Inflating with this as parent attaches the layout to this view, so root is this layout
        // itself and the id set next belongs to it.
        root = LayoutInflater.from(mContext).inflate(R.layout.lib_cms_image_rv_merge,this);
        root.setId(View.generateViewId());
        rv = root.findViewById(R.id.rv);
        // Vertical scrolling is disabled, so the list does not scroll and shows its rows within
        // the height set in initData.
        llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv.setLayoutManager(llm);
        adapter = new Image11Adapter(mContext);
        rv.setAdapter(adapter);
    }

    public void setImageComponentBean(ImageComponentBean imageComponentBean) {
        this.imageComponentBean = imageComponentBean;
        data.clear();
        initData();
    }

    private void initData() {
        // Returns before touching the adapter or the layout; since data was already cleared,
        // getGroupHeight then returns 0.
        if (imageComponentBean == null || imageComponentBean.getLayoutType()==null || imageComponentBean.getDetails()==null){
            return;
        }
        adapter.setImageComponentBean(imageComponentBean);
        layoutType = imageComponentBean.layoutType;
        ComponentBaseConfigBean componentBaseConfigBean = imageComponentBean.getComponentBaseConfig_1();
        if (componentBaseConfigBean != null){
            // Only the first base config supplies padding here. Without it, padding is 0.
            float cp = componentBaseConfigBean.getComponent()== null?0:componentBaseConfigBean.getComponent().getPadding();
            // Padding arrives in dp; for example 12 dp at density 3 becomes 36 px.
            componentPadding = SizeUtils.dp2px(cp);
        } else {
            componentPadding = 0;
        }
        for (int i = 0; i < imageComponentBean.getDetails().size(); i++) {
            ImageComponentBean.DetailsBean detailsBean = imageComponentBean.details.get(i);
            if (imageComponentBean.getDetails().size()>0){
                // With a single detail, index 0 is also the last, so both flags are set on it; the
                // flags are set on the detail objects themselves and never reset to false here.
                if (i==0){
                    detailsBean.getPicture_imgData().setFirst(true);
                }
                if (i == imageComponentBean.getDetails().size()-1){
                    detailsBean.getPicture_imgData().setLast(true);
                }
            }
            ImageComponentInfo info = new ImageComponentInfo();
            info.setComponentBaseConfigBean(componentBaseConfigBean);
            info.setDetailsBean(detailsBean);
            data.add(info);
        }
        adapter.setData(data);
        ConstraintLayout.LayoutParams rvLayoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // For a 1080 px screen and 36 px padding the width is 1008 px, centred by the 36 px
        // margins on each side.
        rvLayoutParams.width = ScreenUtil.getScreenWidth() - 2*componentPadding;
        rvLayoutParams.height = getGroupHeight();
        // The constraints point at this layout's generated id, that is, at the RecyclerView's
        // parent.
        rvLayoutParams.startToStart = root.getId();
        rvLayoutParams.endToEnd = root.getId();
        rvLayoutParams.topToTop = root.getId();
        rvLayoutParams.bottomToBottom = root.getId();
        rvLayoutParams.leftMargin = componentPadding;
        rvLayoutParams.rightMargin = componentPadding;
        rvLayoutParams.constrainedWidth = true;
        rvLayoutParams.constrainedHeight = true;
        rv.setLayoutParams(rvLayoutParams);
    }

    /**
     * Delegates to ImageComponentUtils with the current rows and layout type; an empty list
     * short-circuits to 0.
     */
    public int getGroupHeight() {
        int groupHeight = 0;
        if (data == null || data.isEmpty()){
            return groupHeight;
        }
        groupHeight = ImageComponentUtils.getImageComponentHeight(data,layoutType);
        return groupHeight;
    }

    public ConstraintLayout getConstraintLayout(){
        return this;
    }
}
