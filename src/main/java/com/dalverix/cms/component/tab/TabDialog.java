/*
 * Shows a centered dialog with extra tab images laid out in a grid over a background image, and
 * reports which one the user taps. Callers set the tab bean with setTabComponentBean, then call
 * bindDataAndShow with the more-config bean, the selected index and a click callback. onCreate
 * inflates the layout the first time the dialog is shown. Each show() then rebuilds the grid from
 * the stored fields. A tap passes the item index to the callback, dismisses the dialog and sends a
 * tracking event built from both beans.
 */
package com.dalverix.cms.component.tab;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalverix.cms.R;
import com.dalverix.cms.component.tab.bean.TabComponentBean;
import com.dalverix.cms.component.tab.bean.TabNavConfigBean;
import com.dalverix.cms.utils.BuryUtils;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.view.WebImageView;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

public class TabDialog extends Dialog {
    public TabDialog(Context context) {
        this(context, R.style.lib_cms_tab_dialog);
    }

    public TabDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Read only inside the click handler, for the tracking fields; it must be set before the user
     * taps an item, because it is dereferenced there without a check.
     */
    private TabComponentBean tabComponentBean;
    private TabComponentBean.MoreConfigBean moreConfigBean;

    private FrameLayout mainFrame;
    private WebImageView bgImage;
    private LinearLayout container;
    private ImageView closeImage;
    /**
     * Index into moreTabList whose item shows its active image instead of its default image.
     */
    private int currentIndex;
    private ITabClick tabClick;

    public void setTabComponentBean(TabComponentBean tabComponentBean) {
        this.tabComponentBean = tabComponentBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog(getContext());
    }

    private void initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.lib_cms_image_dialog, null, false);
        mainFrame = view.findViewById(R.id.lib_cms_dialog_frame);
        bgImage = view.findViewById(R.id.lib_cms_dialog_bg_img);
        container = view.findViewById(R.id.lib_cms_dialog_linear);
        closeImage = view.findViewById(R.id.lib_cms_dialog_close);
        setContentView(view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void bindDataAndShow(TabComponentBean.MoreConfigBean moreConfigBean, int currentIndex, ITabClick iTabClick) {
        this.moreConfigBean = moreConfigBean;
        this.currentIndex = currentIndex;
        this.tabClick = iTabClick;
        // If the dialog is already visible, the new data is only stored: processUiWithData runs
        // only from show(), so the grid on screen is not rebuilt.
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void show() {
        // super.show() comes first because the first show triggers onCreate, which inflates the
        // views that processUiWithData uses.
        super.show();
        processUiWithData();
    }

    private void processUiWithData() {
        if (moreConfigBean == null) {
            return;
        }
        imageClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the Integer index set while building the grid; it is turned back
                // into an int through its string form.
                int position = Integer.parseInt(view.getTag(R.id.lib_cms_image_key).toString());
                if (tabClick != null) {
                    tabClick.onTabClick(position);
                }
                dismiss();
                String navType = "";
                String navStyle = "";
                String componentId = "";
                String contentId = "";
                String contentType = "";
                String title = "";
                navType = tabComponentBean.getTabConfig() == null
                        ? "" : tabComponentBean.getTabConfig().navType;
                navStyle = tabComponentBean.layoutType;
                componentId = tabComponentBean.remark == null ? "" : tabComponentBean.remark;
                //二级tab的为二级位置
                contentId = String.valueOf(position);
                if (moreConfigBean != null && moreConfigBean.moreTabList != null) {
                    // position is the flat index into moreTabList, so the tracked image and title
                    // belong to the tapped item.
                    TabNavConfigBean.TabInfo item = moreConfigBean.moreTabList.get(position);
                    contentType = item.defaultImage;
                    title = item.text;
                }

                BuryUtils.buryTabLevel2Component(navType, navStyle, contentId, componentId, contentType, title);
            }
        };
        // The same padding goes on the left, right and bottom of the grid container; the top
        // margin stays as the layout sets it.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        int padding = SizeUtils.dp2px(moreConfigBean.padding);
        marginLayoutParams.leftMargin = padding;
        marginLayoutParams.rightMargin = padding;
        marginLayoutParams.bottomMargin = padding;
        // The background spans the screen width minus 32dp; for example, a 1080px screen at 3x
        // density gives 1080 - 96 = 984px.
        int bgWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32);
        if (moreConfigBean.toastImageData != null && moreConfigBean.toastImageData.width > 0 && moreConfigBean.toastImageData.height > 0) {
            // The height keeps the configured aspect ratio: a 750x400 image on a 984px width gives
            // 984*400/750 = 524px after truncation.
            int bgHeight = (int) (bgWidth * 1.0f * moreConfigBean.toastImageData.height / moreConfigBean.toastImageData.width);
            ViewGroup.LayoutParams imageParams = bgImage.getLayoutParams();
            imageParams.height = bgHeight;
        }
        bgImage.loadWithDestWidth(moreConfigBean.toastBackgroundImage, 0, 0, null, bgWidth);
        // Clearing the old rows lets show() run again without doubling the grid.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        if (moreConfigBean.moreTabList != null && moreConfigBean.moreTabList.size() > 0) {
            int row = moreConfigBean.rowNum;
            //限制了每行个数不能小于2
            if (row < 2) row = 2;
            int space = SizeUtils.dp2px(moreConfigBean.space);
            // The inner width, minus the gaps, is shared among the items of a row: 984px wide,
            // 16px padding, 4 per row and 8px space give (984-32-24)/4 = 232px.
            int itemWidth = (bgWidth - padding * 2 - (row - 1) * space) / row;
            int itemHeight = itemWidth;
            TabNavConfigBean.TabInfo tabInfo = moreConfigBean.moreTabList.get(0);
            // Only the first item's image size sets the height of every cell, so all rows share
            // one height; without a size, cells are square.
            if (tabInfo.getImgWidth() > 0 && tabInfo.getImgHeight() > 0) {
                itemHeight = (int) (itemWidth * 1.0f * tabInfo.getImgHeight() / tabInfo.getImgWidth());
            }
            // The row count rounds up; for example, 10 items at 4 per row give 3 rows, and the
            // last row holds 2 items.
            int totalRow = (int) Math.ceil(moreConfigBean.moreTabList.size() * 1.0 / row);
            for (int i = 0; i < totalRow; i++) {
                //这里用线性横向布局
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
                if (i > 0) {
                    linearLayoutParams.topMargin = space;
                }
                //本行需要展示的列数
                int columnNum = row;
                if (i == totalRow - 1) {
                    //最后一行
                    columnNum = moreConfigBean.moreTabList.size() - (i * row);
                }
                //当前item还要根据partsRule实际确定
                int finalItemWidth = itemWidth;
                // With partsRule 2, a short row widens its cells: 2 items in 984px with 16px
                // padding and 8px space get (984-32-8)/2 = 472px each. Other values keep the
                // normal width, which leaves a gap at the end of the row.
                if(moreConfigBean.partsRule == 2){
                    //每行的item必须铺满整个宽度,此时需要按列数分配大小
                   finalItemWidth = (bgWidth - padding * 2 - (columnNum  - 1) * space)/ columnNum   ;
                }
                for (int j = 0; j < columnNum; j++) {
                    ImageView imageView = new ImageView(getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(finalItemWidth, itemHeight);
                    if (j > 0) {
                        layoutParams.leftMargin = space;
                    }
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(layoutParams);
                    // Rows fill left to right, so the flat index is the row number times the
                    // per-row count, plus the column.
                    int index = i * row + j;
                    TabNavConfigBean.TabInfo item = moreConfigBean.moreTabList.get(index);
                    imageView.setTag(R.id.lib_cms_image_key, index);
                    String url = item.defaultImage;
                    //处理选中效果
                    //当前tab被选中
                    if (index == currentIndex) {
                        url = item.activeImage;
                    }
                    AccessWebImage.with(getContext())
                            .load(url)
                            .expectWidth(finalItemWidth)
                            .into(imageView);
                    linearLayout.addView(imageView);
                    imageView.setOnClickListener(imageClick);
                }
                container.addView(linearLayout,linearLayoutParams);
            }
        }
    }

    /**
     * Built anew on every processUiWithData call and shared by every cell; it reads the tabClick
     * and moreConfigBean fields at tap time.
     */
    private View.OnClickListener imageClick;

}
