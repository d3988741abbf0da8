/*
 * Shows a five-star XLHRatingBar in Weex that stays read-only until isClick enables it. grades
 * sets the rating, from picks the star drawing (RatingView for 0, RatingViewEt for any other
 * number), and rating changes fire getGrades with the selected position. destroy clears
 * mRatingBar, so the grades and isClick setters do nothing afterwards.
 */
package com.bravolin.app.pack_age.component;

import android.content.Context;

import com.bravolin.app.pack_age.views.RatingView;
import com.bravolin.app.pack_age.views.RatingViewEt;
import com.bravolin.app.pack_age.views.ratingView.XLHRatingBar;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

public class WeexStarView extends WXComponent<XLHRatingBar> {
    private XLHRatingBar mRatingBar=null;

    public WeexStarView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent, 0, basicComponentData);
    }

    public WeexStarView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    protected XLHRatingBar initComponentHostView(Context context) {
        mRatingBar=new XLHRatingBar(context);
        // Disabled at creation, so stars cannot be tapped until isClick passes true.
        mRatingBar.setEnabled(false);
        mRatingBar.setNumStars(5);
        mRatingBar.setRatingView(new RatingView());
        mRatingBar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int selectPosition, int selectnum) {
                Map<String,Object> params=new HashMap<>();
                // The position is sent as a string, for example "3"; selectnum is not sent.
                params.put("value",""+selectPosition);
                fireEvent("getGrades",params);
            }
        });
        return mRatingBar;
    }

    @WXComponentProp(name = "grades")
    public void setType(float num){
        if(mRatingBar!=null){
            mRatingBar.setRating(num);
        }
    }

    @WXComponentProp(name = "isClick")
    public void isClick(boolean value){
        if(mRatingBar!=null){
            mRatingBar.setEnabled(value);
        }
    }

    @WXComponentProp(name = "from")
    public void setFrom(int from){
        if(from==0){
            // Any from other than 0 selects RatingViewEt, so 1 and -1 give the same drawing.
            mRatingBar.setRatingView(new RatingView());
        }else {
            mRatingBar.setRatingView(new RatingViewEt());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        mRatingBar=null;
    }
}
