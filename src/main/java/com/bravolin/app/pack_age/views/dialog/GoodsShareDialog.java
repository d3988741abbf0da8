/*
 * Shows a goods share panel and carries out the chosen share action. setData fills the cover and
 * QR images through Glide and the text fields, and keeps the entity that onClick reads later, so
 * it must run before any button other than cancel is tapped. onClick picks a branch by view id:
 * save renders the goods panel to a bitmap for the host activity, copy puts the goods command on
 * the clipboard, and the two WeChat buttons notify the optional listener, set the share content
 * and start the image task when the network is up.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.base.BaseActivity;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.entity.GoodsShareEntity;
import com.bravolin.app.pack_age.listener.OnWeichatShareClickListener;
import com.bravolin.app.pack_age.manager.SDDialogBase;
import com.bravolin.app.pack_age.netstate.TANetWorkUtil;
import com.bravolin.app.pack_age.tcommand.ClipboardHelper;
import com.bravolin.app.pack_age.weex.BaseActionActivity;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.sdk.wechat.sharekit.WXShareManager;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class GoodsShareDialog extends SDDialogBase {

    private TextView vGoodsName;
    private TextView vGoodsPrice;
    private TextView vGoodsTitle;
    private ImageView vGoodsCover;
    private ImageView vGoodsQR;
    private View ll_goods;
    private View ll_save;

    private GoodsShareEntity data;
    private OnWeichatShareClickListener weichatShareListener;

    /**
     * The layout is inflated and wired in the constructor, so every view field is ready before
     * setData or onClick can run.
     */
    public GoodsShareDialog(Activity activity) {
        super(activity);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.abm_dialog_goods_share, null);
        ll_goods = view.findViewById(R.id.ll_goods);
        ll_save = view.findViewById(R.id.ll_goods_save);
        Button btn_copy = view.findViewById(R.id.btn_goods_share_copy);
        Button btn_friend = view.findViewById(R.id.btn_goods_share_friend);
        Button btn_wechat = view.findViewById(R.id.btn_goods_share_wechat);
        Button btn_cancel = view.findViewById(R.id.btn_goods_share_cancel);
        vGoodsCover = view.findViewById(R.id.iv_goods_cover);
        vGoodsQR = view.findViewById(R.id.iv_goods_qr);
        vGoodsName = view.findViewById(R.id.tv_goods_name);
        vGoodsTitle = view.findViewById(R.id.tv_goods_retail_title);
        vGoodsPrice = view.findViewById(R.id.tv_goods_retail_price);

        // setCompoundDrawables draws each drawable at the bounds it already has, so all three
        // icons get the same square size here; without setBounds they would not appear.
        Drawable share = getContext().getResources().getDrawable(R.drawable.icon_share_wechat);
        int dimensionPixelSize = this.getContext().getResources().getDimensionPixelSize(R.dimen.module_salehelp_dp_45);
        share.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
        Drawable frd = getContext().getResources().getDrawable(R.drawable.icon_share_wechat_friend);
        frd.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
        Drawable copy = getContext().getResources().getDrawable(R.drawable.icon_share_copy_command);
        copy.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
        btn_copy.setCompoundDrawables(null, copy, null, null);
        btn_friend.setCompoundDrawables(null, frd, null, null);
        btn_wechat.setCompoundDrawables(null, share, null, null);

        // Only the save area and the four buttons report clicks to this dialog's onClick; the
        // goods panel ll_goods itself does not.
        this.ll_save.setOnClickListener(this);
        btn_copy.setOnClickListener(this);
        btn_friend.setOnClickListener(this);
        btn_wechat.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        setDialogView(view, false);

        paddings(0);
    }


    /**
     * data is used without a null check, so passing null throws at the first getter; the entity is
     * kept for later clicks.
     */
    public void setData(GoodsShareEntity data) {
        this.data = data;

        Glide.with(getContext()).load(data.getImage_url()).into(vGoodsCover);
        Glide.with(getContext()).load(data.getQr_url()).into(vGoodsQR);

        vGoodsName.setText(data.getGoods_name());
        // The title gets a full-width colon appended and the price a yuan sign prepended, so a
        // price of 19.9 shows as ¥19.9.
        vGoodsTitle.setText(data.getGoods_retail_title() +"：");
        vGoodsPrice.setText("¥"+data.getGoods_retail_price());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_goods_save) {
            // If the host activity is not a BaseActionActivity the save tap does nothing.
            if (mActivity instanceof BaseActionActivity) {
                // The save button is hidden while the panel is drawn so it stays out of the image;
                // INVISIBLE keeps its space, so the panel's size does not change between the two
                // calls.
                ll_save.setVisibility(View.INVISIBLE);
                Bitmap bitmap = viewConversionBitmap(ll_goods);
                ll_save.setVisibility(View.VISIBLE);
                ((BaseActionActivity) mActivity).saveBitmap(bitmap);
            }
        } else if (id == R.id.btn_goods_share_copy) {//复制口令
            String command = data.getGoods_tcommand();
            // A null or empty command shows a failure toast and returns early, leaving the dialog
            // open.
            if (TextUtils.isEmpty(command)) {
                Toast.makeText(getContext(), "获取口令失败", Toast.LENGTH_LONG).show();
                return;
            }
            ClipboardHelper.getInstance().copyText("", data.getGoods_tcommand());
            Toast.makeText(getContext(), "口令复制成功", Toast.LENGTH_LONG).show();
            dismiss();
        } else if (id == R.id.btn_goods_share_friend) {

            // The listener is optional and is told before any share work starts.
            if (weichatShareListener != null) {
                weichatShareListener.onWeichatShare();
            }
            // A new IWXAPI is built on each tap from the configured app id; this branch passes 1
            // to setShareContent and the WeChat branch passes 0, and otherwise the two branches
            // match.
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(mActivity, DataCenterManager.getInstance().getWeiXinAppId(), false);
            WXShareManager.getInstance().setShareContent(iwxapi, 1, data.getShare_title(), data.getShare_desc(), data.getShare_url());

            // The network check only gates the image task; the share content is already set, and
            // dismissClick runs in both cases.
            if (TANetWorkUtil.isNetworkAvailable(VtnApplicationLike.getAppInstance())) {
                WXShareManager.getInstance().new Task().execute(data.getShare_img());
            } else {
                ((BaseActivity) mActivity).showPromptToast("您的网络好像不太给力，请稍后再试");
            }

            dismissClick();
        } else if (id == R.id.btn_goods_share_wechat) {
            if (weichatShareListener != null) {
                weichatShareListener.onWeichatShare();
            }

            IWXAPI iwxapi = WXAPIFactory.createWXAPI(mActivity, DataCenterManager.getInstance().getWeiXinAppId(), false);
            WXShareManager.getInstance().setShareContent(iwxapi, 0, data.getShare_title(), data.getShare_desc(), data.getShare_url());

            if (TANetWorkUtil.isNetworkAvailable(VtnApplicationLike.getAppInstance())) {
                WXShareManager.getInstance().new Task().execute(data.getShare_img());
            } else {
                ((BaseActivity) mActivity).showPromptToast("您的网络好像不太给力，请稍后再试");
            }

            dismissClick();
        } else if(id == R.id.btn_goods_share_cancel){
            dismiss();
        }
    }


    /**
     * Uses the view's current laid-out size, so the view must have been measured; a zero width or
     * height makes createBitmap throw. For a 600 by 800 view, ARGB_8888 needs 4 bytes per pixel,
     * 1,920,000 bytes.
     */
    public Bitmap viewConversionBitmap(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        v.draw(c);
        return bmp;
    }

    /**
     * May be null, since both share branches check for it before calling it.
     */
    public void setOnWeichatShareClickListener(OnWeichatShareClickListener weichatShareListener) {
        this.weichatShareListener = weichatShareListener;
    }
}
