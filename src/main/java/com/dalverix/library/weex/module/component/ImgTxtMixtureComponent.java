/*
 * Weex component that lays out images and text together in an ImgTxtMixtureView. setProperty
 * parses the "images", "text" and "imagePadding" attributes. It scales their sizes from front-end
 * units to device pixels using the instance's viewport width, and stores them in one shared
 * ImgTxtEntity. Each handled key is recorded. Once all three have arrived, the entity is bound to
 * the view with the component's layout size, and every later property set while the view exists
 * rebinds it. The view's runnable can report a computed height back through a "getHeight" event.
 */
package com.dalverix.library.weex.module.component;

import android.content.Context;

import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.weex.entity.ImgTxtEntity;
import com.dalverix.library.weex.module.widget.ImgTxtMixtureView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXResourceUtils;
import com.taobao.weex.utils.WXViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：图文混排自定义组件
 */
@Component(lazyload = false)
public class ImgTxtMixtureComponent extends WXComponent<ImgTxtMixtureView> {

    private static final String TAG = "ImgTxtMixtureComponent";

    private Context mContext;

    private WXSDKInstance mWXSDKInstance;

    private Gson mGson;

    /**
     * Single entity filled piece by piece by setProperty and passed whole to the view on each
     * bind; it is created empty in the constructor so partial updates always have a target.
     */
    private ImgTxtEntity mEntity;

    private ImgTxtMixtureView mMixtureView;

    /**
     * Comma-separated keys seen since the last bind, e.g. "images,text,"; it is cleared after each
     * bind.
     */
    private StringBuffer mBuffer;

    /**
     * Becomes true on the first bind with all three keys and is never reset, so from then on any
     * single key rebinds at once.
     */
    private boolean mIsOk;

    public ImgTxtMixtureComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent,0, basicComponentData);
    }

    public ImgTxtMixtureComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
        mWXSDKInstance = instance;
        mContext = instance.getContext();
        mGson = new Gson();
        mBuffer = new StringBuffer();
        mEntity = new ImgTxtEntity();
    }

    @Override
    protected ImgTxtMixtureView initComponentHostView(Context context) {
        LogUtils.d(TAG, "initComponentHostView...");
        mMixtureView = new ImgTxtMixtureView(mContext);
        mMixtureView.setRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // Converts the layout height into front-end units and back into device pixels;
                    // only a result of zero or less leads to the event below.
                    float divW = WXViewUtils.getWebPxByWidth(getLayoutHeight(), mWXSDKInstance.getInstanceViewPortWidth());
                    int targetW = WXViewUtils.getRealPxByWidth2(divW, mWXSDKInstance.getInstanceViewPortWidth());
                    if (targetW <= 0) {
                        LogUtils.d(TAG, "rows-延时 = " + mMixtureView.getRows() + ">>>" + mMixtureView.getContainerH());
                        ImgTxtEntity.Text.Css txt = mEntity.getText().getCss();
                        Map<String, Object> payload = new HashMap<>();
                        // Reported height is row count times the text's line height, e.g. 3 rows
                        // at line height 20 gives 60; lineHeight is not scaled by setProperty. A
                        // missing text entry throws here and is only printed.
                        payload.put("height", mMixtureView.getRows() * txt.getLineHeight());
                        fireEvent("getHeight", payload);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return mMixtureView;
    }

    /**
     * 此处部分属性值具体单位由前端定,使用时【需】换算
     */
    @Override
    protected boolean setProperty(String key, Object param) {
        // Before the host view exists nothing is parsed or recorded, and the property goes only to
        // the Weex base class.
        if(mMixtureView == null) return super.setProperty(key, param);
        LogUtils.d(TAG, "key = " + key + ">>>param = " + param.toString());
        switch (key) {
            case "images":
                try {
                    // Each image's width, height, top and left are converted to device pixels in
                    // place before the list replaces the entity's images; an empty or null list
                    // leaves the previous images.
                    List<ImgTxtEntity.TagImg> imgs = mGson.fromJson(param.toString(), new TypeToken<List<ImgTxtEntity.TagImg>>(){}.getType());
                    if(EmptyUtil.isNotEmpty(imgs)){
                        for (int i = 0; i < imgs.size(); i++){
                            ImgTxtEntity.TagImg im = imgs.get(i);
                            im.setWidth(WXViewUtils.getRealPxByWidth2(im.getWidth(), mWXSDKInstance.getInstanceViewPortWidth()));
                            im.setHeight(WXViewUtils.getRealPxByWidth2(im.getHeight(), mWXSDKInstance.getInstanceViewPortWidth()));
                            im.setTop(WXViewUtils.getRealPxByWidth2(im.getTop(), mWXSDKInstance.getInstanceViewPortWidth()));
                            im.setLeft(WXViewUtils.getRealPxByWidth2(im.getLeft(), mWXSDKInstance.getInstanceViewPortWidth()));
                        }
                        mEntity.setImages(imgs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "text":
                try {
                    // Only lineSpace and fontSize are scaled; the colour string is parsed to a
                    // colour int and stored back as its decimal string. A text without css throws
                    // here and is only printed.
                    ImgTxtEntity.Text text = mGson.fromJson(param.toString(), ImgTxtEntity.Text.class);
                    if(text != null){
                        ImgTxtEntity.Text.Css css = text.getCss();
                        css.setLineSpace(WXViewUtils.getRealPxByWidth2(css.getLineSpace(), mWXSDKInstance.getInstanceViewPortWidth()));
                        css.setFontSize(WXViewUtils.getRealPxByWidth2(css.getFontSize(), mWXSDKInstance.getInstanceViewPortWidth()));
                        css.setFontColor(String.valueOf(WXResourceUtils.getColor(css.getFontColor())));
                        css.setFontWeight(css.getFontWeight());
                        mEntity.setText(text);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "imagePadding":
                try {
                    // Value must parse as an integer, e.g. "10"; "10.5" throws and the padding is
                    // left unchanged.
                    int imgPadding = Integer.parseInt(param.toString());
                    imgPadding = WXViewUtils.getRealPxByWidth2(imgPadding, mWXSDKInstance.getInstanceViewPortWidth());
                    mEntity.setImagePadding(imgPadding);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Runs even when parsing above failed, so a malformed value still counts toward the three
        // required keys.
        bindData(key);
        return super.setProperty(key, param);
    }

    private void bindData(String key) {
        // Matching uses substring checks on the joined keys, so the order in which attributes
        // arrive does not matter.
        if(EmptyUtil.isNotEmpty(key)) mBuffer.append(key).append(",");

        String bindKeys = mBuffer.toString();
        if(mIsOk || (bindKeys.contains("images") && bindKeys.contains("text") && bindKeys.contains("imagePadding"))){
            mIsOk = true;
            // Layout width and height are taken back to front-end units and then to device pixels
            // with the same viewport width before binding.
            float divW = WXViewUtils.getWebPxByWidth(getLayoutWidth(), mWXSDKInstance.getInstanceViewPortWidth());
            float divH = WXViewUtils.getWebPxByWidth(getLayoutHeight(), mWXSDKInstance.getInstanceViewPortWidth());
            int targetW = WXViewUtils.getRealPxByWidth2(divW, mWXSDKInstance.getInstanceViewPortWidth());
            int divHeight = WXViewUtils.getRealPxByWidth2(divH, mWXSDKInstance.getInstanceViewPortWidth());
            LogUtils.d(TAG, "key集合 = " + bindKeys + ">>>layoutW = " + getLayoutWidth() + ">>>layoutH = " + getLayoutHeight()
                    + ">>>divW = " + divW + ">>>divH = " + divH + ">>>targetW = " + targetW + ">>>div-height = " + divHeight);
            mMixtureView.bindData(targetW, divHeight, mEntity);
            // Clearing matters only before the first bind; afterwards mIsOk alone drives
            // rebinding.
            mBuffer.setLength(0);
        }
    }

}
