/*
 * Exposes a MarqueeView text carousel to Weex. Lines come from the value prop, or from the
 * getTitleArray and gainMessage JS methods, which map beans to their name or title strings. Each
 * source stores its list in mDatas and starts the carousel on the UI thread. Taps become didSelect
 * events carrying the line at that index in mDatas, so events are only correct while mDatas
 * matches what the carousel shows. destroy stops the flipping.
 */
package com.bravolin.app.pack_age.component;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.bravolin.app.pack_age.entity.Home_IndexBean;
import com.bravolin.app.pack_age.utils.SDHandlerUtil;
import com.bravolin.app.pack_age.views.MarqueeView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文字轮播
 */
@Component(lazyload = false)
public class WeexMarqueeView extends WXComponent<MarqueeView> {
    /**
     * Kept from the constructor because the host view is built from this instance's context rather
     * than from the context passed to initComponentHostView.
     */
    private WXSDKInstance mWXSDKInstance;
    private MarqueeView mMarqueeView = null;
    /**
     * Lines currently shown; the click handler looks tapped positions up here.
     */
    private List<String> mDatas;

    public WeexMarqueeView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent, 0, basicComponentData);
    }

    public WeexMarqueeView(WXSDKInstance instance, WXVContainer parent, int ty, BasicComponentData basicComponentData) {
        super(instance, parent, ty, basicComponentData);
        mWXSDKInstance = instance;
    }

    @Override
    protected MarqueeView initComponentHostView(Context context) {
        mMarqueeView = new MarqueeView(mWXSDKInstance.getContext());
        // Default text size, which fontSize can change later.
        mMarqueeView.setTextSize(13);
        mMarqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                if (mWXSDKInstance == null) {
                    return;
                }
                if (mMarqueeView == null) {
                    return;
                }
                // These guards drop taps that do not map to a line in mDatas, for example position
                // 3 when only three lines are stored.
                if (mDatas == null || mDatas.size() <= 0) {
                    return;
                }
                if(position>=mDatas.size()){
                    return;
                }
                if(position<0){
                    return;
                }
                Map<String, Object> params = new HashMap();
                params.put("name", mDatas.get(position));
                params.put("index", position);
                fireEvent("didSelect", params);
            }
        });
        return mMarqueeView;
    }

    @WXComponentProp(name = "value")
    public void value(List<String> value) {
        if (getHostView() == null) {
            return;
        }
        // mDatas is replaced even by a null or empty list. The carousel then keeps showing its
        // earlier lines while taps on them are ignored.
        mDatas = value;
        if(value==null||value.size()<=0){
            return;
        }
        SDHandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mDatas is read when the runnable runs, not when it is posted, so an assignment
                // made in between is what gets shown.
                getHostView().startWithList(mDatas);
            }
        });
    }

    /**
     * left 左对齐
     *
     * @param value
     */
    @WXComponentProp(name = "gravity")
    public void gravity(String value) {
        if (getHostView() == null) {
            return;
        }
        // left, center and right map to 0, 1 and 2; any other string leaves the alignment
        // unchanged, and a null value throws NullPointerException from the string switch.
        switch (value) {
            case "left":
                getHostView().setGravity(0);
                break;
            case "center":
                getHostView().setGravity(1);
                break;
            case "right":
                getHostView().setGravity(2);
                break;
        }
    }

    @JSMethod(uiThread = false)
    public void getTitleArray(List<Home_IndexBean.DataBean.HomeTitleDataBean> value) {
        // Each bean's name becomes one line, null names included.
        List<String> list = new ArrayList<>();
        for (Home_IndexBean.DataBean.HomeTitleDataBean item : value) {
            String title = item.getName();
            list.add(title);
        }
        final List<String> titles=list;
        mDatas = list;
        // Title lists are centred (gravity 1), while gainMessage aligns messages left (gravity 0).
        getHostView().setGravity(1);
        SDHandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The final titles list is captured here, so this call shows its own list even if
                // mDatas is replaced before the runnable runs.
                getHostView().startWithList(titles);
            }
        });

    }

    @JSMethod(uiThread = false)
    public void gainMessage(List<Home_IndexBean.DataBean.MessageData.MessageItemBean> value) {
        List<String> list = new ArrayList<>();
        for (Home_IndexBean.DataBean.MessageData.MessageItemBean item : value) {
            // Each message's title becomes one line, in the order given.
            String title = item.getTitle();
            list.add(title);
        }
        final List<String> titles=list;
        mDatas = list;
        getHostView().setGravity(0);
        SDHandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getHostView().startWithList(titles);
            }
        });
    }
    //fontColor
    @JSMethod
    public void fontColor(String value){
        if (mMarqueeView == null) {
            return;
        }
        try {
            // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB"; any string it
            // rejects is caught, leaving the colour unchanged.
            mMarqueeView.setTextColor(Color.parseColor(value));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //fontSize
    @JSMethod
    public void fontSize(String value){
        if (mMarqueeView == null) {
            return;
        }
        try {
            // "15" sets size 15, while "15.5" or "15px" fails to parse and the size stays
            // unchanged.
            int size=Integer.parseInt(value);
            mMarqueeView.setTextSize(size);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The animation is cleared after flipping stops, so no pending animation keeps running on
        // the detached view.
        if (getHostView() != null) {
            getHostView().stopFlipping();
        }
        if (getHostView() != null) {
            getHostView().clearAnimation();
        }
    }
}
