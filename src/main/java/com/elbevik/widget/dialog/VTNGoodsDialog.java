/*
 * Shows a product dialog with a cover image, a name and a description on top of the shared
 * VTNDialog layout. The Builder stores the three strings, and create hands them to the dialog's
 * setters. bindHorizontalView looks up the views, and onCreate then loads the image with Glide and
 * fills in the texts. The setters must therefore run before onCreate reads the fields.
 */
package com.elbevik.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elbevik.widget.R;

/**
 * 商品信息弹窗
 */
public class VTNGoodsDialog extends VTNDialog {

    /**
     * Assigned only in bindHorizontalView and read in onCreate.
     */
    private ImageView iv_goods_cover;
    private TextView tv_goods_name;
    private TextView tv_goods_desc;
    /**
     * Read only in onCreate, so changing these after the dialog is created does not update it.
     */
    private String goodsUrl;
    private String goodsName;
    private String goodsDesc;

    VTNGoodsDialog(Params params) {
        super(params);
    }

    @Override
    protected int getHorizontalLayout() {
        return R.layout.lib_widget_dialog_goods_bottom;
    }

    @Override
    protected void bindHorizontalView(View contentView) {
        super.bindHorizontalView(contentView);
        // The cast fails if the parent supplies plain layout params; the exception is only logged,
        // and binding continues with the existing margin.
        try {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            if (mlp != null) {
                // The dimension resource is converted to pixels for the current screen density.
                mlp.topMargin = contentView.getResources().getDimensionPixelSize(R.dimen.lib_widget_dp_32);
                contentView.setLayoutParams(mlp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_goods_name = contentView.findViewById(R.id.tv_goods_name);
        tv_goods_desc = contentView.findViewById(R.id.tv_goods_desc);
        iv_goods_cover = contentView.findViewById(R.id.iv_goods_cover);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Glide ties the request to the image view's lifecycle and loads goodsUrl as a drawable
        // into the cover.
        Glide.with(iv_goods_cover).asDrawable().load(goodsUrl).into(iv_goods_cover);
        tv_goods_name.setText(goodsName);
        tv_goods_desc.setText(goodsDesc);
        // Clears the top margin of the scroll_content view in the dialog window.
        View scrollView = findViewById(R.id.scroll_content);
        ViewGroup.MarginLayoutParams linearLayoutParams = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
        linearLayoutParams.topMargin = 0;
        scrollView.setLayoutParams(linearLayoutParams);
        // The content text is always drawn in a fixed grey, whatever colour the base dialog uses.
        mTvContent.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * The setters only store values; they take effect when onCreate runs.
     */
    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    /**
     * Keeps the goods values in its own fields beside the shared params P and passes them to the
     * dialog in create.
     */
    public static class Builder extends VTNDialog.Builder {
        private String goodsUrl;
        private String goodsName;
        private String goodsDesc;

        public Builder setGoodsUrl(String goodsUrl) {
            this.goodsUrl = goodsUrl;
            return this;
        }

        public Builder setGoodsName(String goodsName) {
            this.goodsName = goodsName;
            return this;
        }

        public Builder setGoodsDesc(String goodsDesc) {
            this.goodsDesc = goodsDesc;
            return this;
        }

        public Builder(Context context) {
            super(context);
        }

        @Override
        public VTNGoodsDialog create() {
            VTNGoodsDialog dialog = new VTNGoodsDialog(P);
            // One cancelable flag controls both outside-touch and back-key cancelling.
            dialog.setCanceledOnTouchOutside(P.cancelable);
            dialog.setCancelable(P.cancelable);
            dialog.setOnCancelListener(P.onCancelListener);
            dialog.setOnDismissListener(P.onDismissListener);
            dialog.setGoodsDesc(goodsDesc);
            dialog.setGoodsName(goodsName);
            dialog.setGoodsUrl(goodsUrl);
            return dialog;
        }

        @Override
        public VTNGoodsDialog show() {
            VTNGoodsDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
