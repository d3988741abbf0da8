/*
 * Builds a share preview card by inflating a layout with a background image, a QR code image, an
 * image module and a description module, then filling them from a share data bean. setData loads
 * the background with Glide and passes the data and load listener to the two child views.
 * setMiniQR loads the QR code and, once it arrives, sets ShareDialog.isQRReady and notifies the
 * stored listener. Both setData and setImgLoadListener replace that listener, so the one set last
 * is the one the QR callback calls.
 */
package com.dalverix.community.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalverix.community.R;
import com.dalverix.community.module.CommunityShareInfoModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import de.hdodenhof.circleimageview.CircleImageView;

public class SharePreView extends FrameLayout {

    private Context mContext;
    //底部背景图
    private ImageView mBgImg;
    //二维码图
    private CircleImageView mQrImg;
    //分享图片内容
    private ShareImgModuleView mImgModuleView;
    //分享描述内容
    private ShareInfoModuleView mShareDescView;
    private OnWatchImgLoadListener imgLoadListener;

    public SharePreView(Context context) {
        this(context, null);
    }

    public void setImgLoadListener(OnWatchImgLoadListener imgLoadListener) {
        this.imgLoadListener = imgLoadListener;
    }

    public SharePreView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SharePreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's views as children, so the lookups
        // below search this view's own tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lib_community_share_pre_view, this);
        mBgImg = view.findViewById(R.id.bg_img);
        mQrImg = view.findViewById(R.id.qr_code_view);
        mImgModuleView = view.findViewById(R.id.img_view);
        mShareDescView = view.findViewById(R.id.share_desc_view);
    }

    /**
     * 设置背景图和底部分享描述
     *
     * @param data
     * @param imgLoadListener
     */
    public void setData(CommunityShareInfoModule.DataBean data, OnWatchImgLoadListener imgLoadListener) {
        Glide.with(mContext).load(data.getBackground()).into(mBgImg);
        this.imgLoadListener = imgLoadListener;
        // findViewById returns null if the inflated layout lacks the id, so each child is fed only
        // when it was found.
        if (mImgModuleView != null) {
            mImgModuleView.setData(data);
            mImgModuleView.setImgLoadListener(imgLoadListener);
        }
        if (mShareDescView != null) {
            mShareDescView.setData(data);
        }
    }

    /**
     * 设置小程序二维码
     * @param url
     */
    public void setMiniQR(String url) {
        Glide.with(mContext).asDrawable().load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide handle the failure itself; the ready flag stays
                // unchanged and the listener is not called.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ShareDialog.isQRReady = true;
                // The field is read when the image arrives, not when the request starts, so a
                // listener set after this call still gets notified.
                if (imgLoadListener != null) {
                    imgLoadListener.onImgLoadSuccess();
                }
                // Returning false lets Glide put the drawable into mQrImg.
                return false;
            }
        }).into(mQrImg);

    }
}
