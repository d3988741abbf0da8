/*
 * Builds a share poster for a material post and its product, then turns it into an image that is
 * shared to WeChat or saved to the album. setMaterialData fills the poster's text, images and
 * product block, and starts a network request for a mini-program QR code that Glide loads into the
 * poster. A click on a share button renders the poster layout into a bitmap, asks for storage
 * permission, writes a file, and passes the path to a FileCompoundListener installed for that
 * click. Views are looked up only in onCreate, so the dialog must be created before
 * setMaterialData runs. mQrDisposable lets a QR request that was cut off by detaching be restarted
 * on reattach.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.api.APPApiService;
import com.bravolin.app.pack_age.entity.GoodInfoBean;
import com.bravolin.app.pack_age.entity.MaterialBean;
import com.bravolin.app.pack_age.entity.MaterialImgBean;
import com.bravolin.app.pack_age.widget.NineGridView;
import com.bravolin.app.pack_age.widget.NineImageAdapter;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.library.filemanager.utils.FileOperateUtil;
import com.dalverix.library.framework.utils.DensityUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.SaveMediaUtils;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.permission.DCPermissionUtil;
import com.dalverix.library.permission.listener.PermissionListener;
import com.dalverix.sdk.wechat.sharekit.reconstruction.WXManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dc.cache.SPFactory;
import com.elbevik.widget.toast.VTNToast;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterialShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Set only by the public constructor; callbacks check it for null before showing toasts or
     * loading images.
     */
    private Context context;

    private NineGridView mGrid_title_img;
    private TextView mTv_share_content, mTv_goods_name, mTv_goods_price;
    private ImageView mIv_single, mIv_goods_icon, mIv_qrScan;
    private RelativeLayout mRl_invite_share;
    /**
     * Replaced on every share click by saveInviteBitmap, so it always holds the action of the most
     * recent click.
     */
    private FileCompoundListener mFileCompoundListener;
    private String mMaterialId;
    private RequestOptions requestOptions;
    /**
     * Non-null while a QR request is subscribed; set back to null when the request errors or
     * completes, and disposed but kept on detach.
     */
    private Disposable mQrDisposable;

    /**
     * Reused across calls: cleared and refilled each time setMaterialData shows a grid.
     */
    private List<MaterialImgBean> containList = new ArrayList<>();
    private GoodInfoBean goodInfoBean;

    /**
     * One formatter per dialog, used only on the main thread to build the image file name.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    private MaterialShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public MaterialShareDialog(Context context) {
        this(context, R.style.lib_community_musicFolderDialogstyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_dialog_material_share);
        initView();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A disposable that is still set but already disposed can only come from
        // onDetachedFromWindow cutting a request short, so only such a request is restarted; one
        // that finished has been nulled.
        if (mQrDisposable != null && mQrDisposable.isDisposed()) {
            loadQrcode(goodInfoBean);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing stops a pending QR response from loading into the views after the window is
        // gone.
        if (mQrDisposable != null) {
            mQrDisposable.dispose();
        }
    }

    /**
     * The scene string is built from the goods id, the current user's id and a source code that is
     * 5 when fromType is "2" and 3 otherwise. Without a logged-in user, both the user id and the
     * token are sent as empty strings.
     */
    private void loadQrcode(GoodInfoBean goodInfoBean) {
        if (goodInfoBean == null) {
            return;
        }

        String userId = "";
        String token = "";
        UserInfoBean userInfoBean = SPFactory.createUserSP().getCurrentUser();
        if (userInfoBean != null) {
            userId = String.valueOf(userInfoBean.getIdCode());
            token = userInfoBean.getToken();
        }

        APPApiService service = ApiClient.getInstance().create(APPApiService.class);
        try {

            StringBuilder sb = new StringBuilder();
            String fromType = goodInfoBean.getFromType();
            if ("1".equals(fromType)) {
                sb.append("id=" + goodInfoBean.getGoods_id() + "ANDc=" + userId + "ANDs=3");
            } else if ("2".equals(fromType)) {
                sb.append("id=" + goodInfoBean.getGoods_id() + "ANDc=" + userId + "ANDs=5");
            } else {

                sb.append("id=" + goodInfoBean.getGoods_id() + "ANDc=" + userId + "ANDs=3");
            }


            // The request runs on the io scheduler and its result is handled on the main thread,
            // so the Glide call in onNext may touch the view.
            service.getMiniProgramQrUrl(
                    sb.toString(),
                    "packageGoods/pages/goods/detail",
                    token,
                    "android",
                    "7.0.4",
                    "ABM",
                    "goodsDetail")
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            mQrDisposable = d;
                        }

                        @Override
                        public void onNext(String body) {
                            if (body != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(body);

                                    // The QR URL is read only when "code" is present and equals 0;
                                    // any other body is ignored and the placeholder stays.
                                    if (jsonObject.has("code") && jsonObject.optInt("code", -1) == 0) {
                                        if (jsonObject.has("data")) {
                                            String url = (String) jsonObject.get("data");
                                            if (url == null) {
                                                return;
                                            }
                                            if (context != null) {
                                                Glide.with(context).load(url).apply(loadImgView()).into(mIv_qrScan);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Nulling here means onAttachedToWindow will not restart a request
                            // that already ended.
                            mQrDisposable = null;
                        }

                        @Override
                        public void onComplete() {
                            mQrDisposable = null;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The three share rows and the close icon all route to onClick on this dialog.
     */
    private void initView() {
        LinearLayout llInviteWechatMoments = findViewById(R.id.ll_invite_wechatmoments);
        LinearLayout llInviteSavePic = findViewById(R.id.ll_invite_savepic);
        LinearLayout llInviteFriend = findViewById(R.id.ll_invite_wechat);
        llInviteWechatMoments.setOnClickListener(this);
        llInviteSavePic.setOnClickListener(this);
        llInviteFriend.setOnClickListener(this);

        mRl_invite_share = findViewById(R.id.rl_invite_share);

        mGrid_title_img = findViewById(R.id.grid_title_img);
        mTv_share_content = findViewById(R.id.tv_share_content);
        mTv_goods_name = findViewById(R.id.tv_goods_name);
        mTv_goods_price = findViewById(R.id.tv_goods_price);
        mIv_single = findViewById(R.id.iv_single);
        mIv_goods_icon = findViewById(R.id.iv_goods_icon);
        mIv_qrScan = findViewById(R.id.iv_qrscan);

        ImageView mIvClose = findViewById(R.id.iv_invite_close);
        mIvClose.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Every share button calls saveInviteBitmap with its own view id, which later selects both
        // the analytics event and the share action.
        int i = v.getId();
        if (i == R.id.ll_invite_wechatmoments) {
            saveInviteBitmap(R.id.ll_invite_wechatmoments);

        } else if (i == R.id.ll_invite_savepic) {
            saveInviteBitmap(R.id.ll_invite_savepic);

        } else if (i == R.id.ll_invite_wechat) {
            saveInviteBitmap(R.id.ll_invite_wechat);

        } else if (i == R.id.iv_invite_close) {
            dismiss();

        }
    }

    /**
     * goodInfoBean is read without a null check, so setMaterialData must have supplied product
     * data before any share button is clicked.
     */
    private void sendBuriedPointEvent(int type) {
        // Capacity 2 matches the two entries put into the map.
        Map<String, String> paramsMap = new HashMap<>(2);
        paramsMap.put("spu_id", String.valueOf(goodInfoBean.getGoods_id()));
        paramsMap.put("id", mMaterialId);

        //dc埋点
        if (type == R.id.ll_invite_wechatmoments) {//朋友圈
            BuriedPointAgent.onEvent(EventEnum.DC_11, PageEnum.SHIPPING_GOODS_KOUBEI, paramsMap);

        } else if (type == R.id.ll_invite_wechat) {//微信好友
            BuriedPointAgent.onEvent(EventEnum.DC_12, PageEnum.SHIPPING_GOODS_KOUBEI, paramsMap);

        } else if (type == R.id.ll_invite_savepic) {//保存相册
            BuriedPointAgent.onEvent(EventEnum.DC_13, PageEnum.SHIPPING_GOODS_KOUBEI, paramsMap);

        }

    }

    /**
     * Logs the click, installs a listener that performs the chosen action once the file is
     * written, then renders and saves the poster. The poster layout must already be laid out with
     * a nonzero size, because createBitmap rejects a zero width or height.
     */
    private void saveInviteBitmap(final int type) {
        sendBuriedPointEvent(type);

        final WXManager.Builder builder = WXManager.getInstance().builder();
        setFileCompoundListener(new FileCompoundListener() {
            @Override
            public void onSuccessFileCompound(String path) {
                if (type == R.id.ll_invite_wechatmoments) {
                    // The two WeChat branches differ only in the WX type value, 4353 here and 4352
                    // for the friend button.
                    builder.setImagePath(path).setShareType(4099);
                    builder.setWXType(4353);
                    builder.share();

                } else if (type == R.id.ll_invite_savepic) {
                    // The toast is shown before savePicToAlbum is called on the written file.
                    String msg = "已保存至相册";
                    if (null != context) {
                        VTNToast.showToast(msg);
                        SaveMediaUtils.savePicToAlbum(path);

                    }

                } else if (type == R.id.ll_invite_wechat) {
                    // Only the friend share checks the path for emptiness; the moments branch
                    // shares whatever path it receives.
                    if (EmptyUtil.isNotEmpty(path)) {
                        builder.setImagePath(path)
                                .setShareType(4099);
                        builder.setWXType(4352);
                        builder.share();

                    }
                }
            }

            @Override
            public void onError() {
                // Called when the bitmap is null or writing the file fails.
                String msg = "邀请海报生成失败";
                if (null != context) {
                    VTNToast.showToast(msg);
                }
            }
        });

        Bitmap bitmap = loadBitmapFromView(mRl_invite_share, mRl_invite_share.getWidth(),
                mRl_invite_share.getHeight());
        saveBitmap( bitmap);
    }


    /**
     * The failure branch reports and dismisses only when a listener is set. Without an Activity
     * context no permission can be requested, so the method returns without calling the listener
     * or dismissing.
     */
    private void saveBitmap(final Bitmap finalBitmap) {
        if (finalBitmap == null) {
            if (mFileCompoundListener != null) {
                mFileCompoundListener.onError();
                dismiss();
            }
            return;
        }
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        DCPermissionUtil.request((Activity) context, permissions, new PermissionListener() {
            @Override
            public void granted() {
                saveImg(finalBitmap);

            }

            // On denial nothing happens: the dialog stays open and no listener method runs.
            @Override
            public void denied() {
            }
        });
    }

    private void saveImg(Bitmap finalBitmap) {
        try {
            // The file name uses a time 10 seconds before now; a click at 12:00:10 produces a name
            // ending in _120000.jpg.
            long timePlus = System.currentTimeMillis() - 10 * 1000;
            String picFilePath = FileOperateUtil.createPublicFilePath("material_images",
                    "IMG_" + simpleDateFormat.format(new Date(timePlus)) + ".jpg");
            File file = new File(picFilePath);
            FileOutputStream out = new FileOutputStream(file);
            try {
                // The bytes are written as PNG whatever the .jpg extension says, and PNG ignores
                // the quality argument of 80. The finally block closes the stream even when
                // compress or flush throws.
                finalBitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
                out.flush();
            } finally {
                out.close();
            }
            // Success and failure each notify the listener and then dismiss, but only if a
            // listener was installed.
            if (mFileCompoundListener != null) {
                mFileCompoundListener.onSuccessFileCompound(picFilePath);
                dismiss();
            }
        } catch (Exception e) {
            // Any exception, including one from the file path helper or the stream, ends up on
            // this onError path.
            e.printStackTrace();
            if (mFileCompoundListener != null) {
                mFileCompoundListener.onError();
                dismiss();
            }
        }
    }

    private Bitmap loadBitmapFromView(View v, int w, int h) {
        // RGB_565 uses two bytes per pixel and has no alpha channel, so any area the view leaves
        // undrawn stays black in the poster.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        // Draws the view at its current size and state, so images still loading appear as their
        // placeholders.
        v.draw(c);
        return bitmap;
    }

    /**
     * 缩放图片
     */

    public static Bitmap imageScale(Bitmap resource, int newWidth, int newHeight) {
        // Scales by the separate width and height ratios, so the aspect ratio is not kept: 200x100
        // scaled to 100x100 uses factors 0.5 and 1.0.
        int width = resource.getWidth();
        int height = resource.getHeight();

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // The filter flag true gives bilinear filtering while resizing.
        Bitmap resizedBitmap = Bitmap.createBitmap(resource, 0, 0, width,
                height, matrix, true);
        return resizedBitmap;
    }

    public void setMaterialData(GoodInfoBean data, MaterialBean materialBean) {
        this.goodInfoBean = data;
        // Loading an empty URL makes Glide show the placeholder/error drawable, clearing any QR
        // code left from earlier data before the new request arrives.
        Glide.with(context).load("").apply(loadImgView()).into(mIv_qrScan);
        loadQrcode(data);

        if (materialBean != null) {
            mMaterialId = String.valueOf(materialBean.getMaterialId());
            String nickName = materialBean.getNickName();
            String intro = "";
            if (!TextUtils.isEmpty(nickName)) {
                // Names longer than two characters are masked to first and last letters: "Alice"
                // becomes "@A***e：", while "Al" stays "@Al：".
                if (nickName.length() > 2) {
                    char[] chars = nickName.toCharArray();
                    intro = "@" + chars[0] + "***" + chars[chars.length - 1] + "：";
                } else {
                    intro = "@" + nickName + "：";
                }
            }

            String mShareContent;
            if (!TextUtils.isEmpty(intro)) {
                mShareContent = intro + materialBean.getContentIntro();
            } else {
                mShareContent = materialBean.getContentIntro();
            }

            if (mShareContent != null) {
                SpannableStringBuilder builder = new SpannableStringBuilder(mShareContent);
                ForegroundColorSpan inviteSpan = new ForegroundColorSpan(Color.parseColor("#A38A34"));
                ForegroundColorSpan contentSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
                // The gold span covers exactly the intro prefix; when there is no nickname the
                // intro is empty and this span has zero length, leaving the whole text black.
                builder.setSpan(inviteSpan, 0, intro.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(contentSpan, intro.length(), mShareContent.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mTv_share_content.setText(builder);
            }

            // Content types 4 and 1 show one large image; every other type shows the grid.
            if (materialBean.getContentType() == 4 || materialBean.getContentType() == 1) {
                mIv_single.setVisibility(View.VISIBLE);
                mGrid_title_img.setVisibility(View.GONE);
                initSingleImg(materialBean);
            } else {
                mIv_single.setVisibility(View.GONE);
                mGrid_title_img.setVisibility(View.VISIBLE);
                mGrid_title_img.setHasGridView(false);
                List<MaterialImgBean> imageUrls = materialBean.getImageUrls();
                containList.clear();
                if (imageUrls != null) {
                    containList.addAll(imageUrls);
                    // An odd number of images is padded with the product cover, so 3 images become
                    // 4; a null image list leaves the grid empty.
                    if (containList.size() % 2 == 1) {
                        MaterialImgBean mvp = new MaterialImgBean(data == null ? "" : data.getCoverUrl());
                        containList.add(mvp);
                    }
                }
                mGrid_title_img.setAdapter(new NineImageAdapter(context, loadImgView(), containList));
            }
        }

        // goodInfoBean was set to data at the start of this method, so checking one guards the
        // reads from the other.
        if (goodInfoBean != null) {
            Glide.with(context).load(data.getCoverUrl() == null ? "" : data.getCoverUrl())
                    .apply(loadImgView())
                    .into(mIv_goods_icon);
            mTv_goods_name.setText(data.getTitle() == null ? "" : data.getTitle());
            mTv_goods_price.setText(data.getPrice() == null ? "" : data.getPrice());
        }
    }

    /**
     * Type 4 shows the preview of the first attachment, if there is one; any other type shows the
     * product cover, and only when product data is present.
     */
    private void initSingleImg(MaterialBean materialBean) {
        if (materialBean.getContentType() == 4) {
            List<MaterialBean.AttachmentVoListBean> attachmentVoList = materialBean.getAttachmentVoList();
            if (EmptyUtil.isNotEmpty(attachmentVoList)) {
                MaterialBean.AttachmentVoListBean attachmentVoListBean = attachmentVoList.get(0);
                String url = attachmentVoListBean.getFilePreviewUrl();
                Glide.with(context).load(url)
                        .apply(loadImgView()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Portrait images get a fixed 246dp width and a 4:3 height, using integer
                        // division: a width of 738px gives 738/3*4 = 984px. Landscape and square
                        // images keep the view's existing layout params.
                        int width = DensityUtil.dipToPx(246);
                        int mWidth = resource.getIntrinsicWidth();
                        int mHeight = resource.getIntrinsicHeight();
                        if (mWidth < mHeight) {
                            int height = width / 3 * 4;
                            ViewGroup.LayoutParams layoutParams = mIv_single.getLayoutParams();
                            layoutParams.height = height;
                            layoutParams.width = width;
                            mIv_single.setLayoutParams(layoutParams);
                            mIv_single.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            mIv_single.setImageDrawable(resource);
                        } else {
                            mIv_single.setImageDrawable(resource);
                        }
                    }
                });

            }
        } else {
            if (goodInfoBean != null) {
                Glide.with(context).load(goodInfoBean.getCoverUrl() == null ? "" : goodInfoBean.getCoverUrl())
                        .apply(loadImgView()).into(mIv_single);
            }
        }
    }

    /**
     * Built on first use and then shared by every Glide load in this dialog: placeholder and error
     * use the same drawable, and all variants are disk-cached.
     */
    private RequestOptions loadImgView() {
        if (requestOptions == null) {
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.lib_community_icon_default_placeholder)
                    .placeholder(R.drawable.lib_community_icon_default_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            requestOptions = options;
        }
        return requestOptions;
    }


    public void setFileCompoundListener(FileCompoundListener fileCompoundListener) {
        mFileCompoundListener = fileCompoundListener;
    }

    /**
     * Called back from saveImg and saveBitmap after the poster file is written or fails; the
     * dialog dismisses itself after either call.
     */
    public interface FileCompoundListener {

        /**
         * 文件合成监听
         *
         * @param fileAbsolutePath 文件的绝对路径
         */
        void onSuccessFileCompound(String fileAbsolutePath);

        /**
         * 文件合成失败
         */
        void onError();
    }

}
