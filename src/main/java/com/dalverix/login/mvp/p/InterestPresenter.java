/*
 * Loads the aggregated interest list, saves the user's birthday and saves interest selections.
 * Each action sends its InterestModel request through loadNetData and reports the result to
 * InterestView. Birthday and interest updates show loading first, and the interest update turns
 * the selected entities into a list of small string maps.
 */
package com.dalverix.login.mvp.p;

import android.text.TextUtils;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.login.entity.InterestEntity;
import com.dalverix.login.entity.InterestResponse;
import com.dalverix.login.mvp.m.InterestModel;
import com.dalverix.login.mvp.v.InterestView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterestPresenter extends BasePresenter<InterestView> {

    private InterestModel model;

    public InterestPresenter(InterestView view) {
        super(view);
        model = new InterestModel();
    }

    public void requestInterestData() {
        loadNetData(model.getAggInterestList(), new INetCallBack<InterestResponse>() {
            @Override
            public void onSuccess(InterestResponse data) {
                if (getView() != null) {
                    // Only the inner data field of the response reaches the view.
                    getView().getInterestData(data.data);
                }
            }

            @Override
            public void onFailed(String msg, InterestResponse data) {
                if (getView() != null) {
                    getView().showToast(msg);
                }
            }
        });
    }

    /**
     * This is the only call here that passes a third argument, false, to loadNetData. On failure
     * it hides loading and shows the message, but on success it only calls updateBirthdaySuccess.
     */
    public void updateBirthday(String birthday){
        getView().showLoading();
        loadNetData(model.updateBirthday(birthday), new INetCallBack<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity data) {
                if (getView() != null) {
                    getView().updateBirthdaySuccess();
                }
            }

            @Override
            public void onFailed(String msg, BaseRespEntity data) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(msg);
                }
            }
        },false);
    }

    public void updateInterest(List<InterestEntity> list) {
        getView().showLoading();
        // One map per entity, in list order; an empty list sends an empty request list.
        List<Map<String,String>> interestReq = new ArrayList<>();
        for (InterestEntity item : list) {
            Map<String,String> map = new HashMap<>();
            // isCancel is "0" only when isSelected equals the string "true". Any other value, such
            // as "false", "TRUE" or null, gives "1", because TextUtils.equals compares exactly and
            // accepts null.
            map.put("isCancel", TextUtils.equals("true", item.isSelected) ? "0" : "1");
            map.put("interestId", item.id);
            interestReq.add(map);
        }
        // Both outcomes collapse to a boolean for the view, so the failure message is not passed
        // on.
        loadNetData(model.updateInterest(interestReq), new INetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                if (getView() != null) {
                    getView().updateInterestResult(true);
                }
            }

            @Override
            public void onFailed(String msg, String data) {
                if (getView() != null) {
                    getView().updateInterestResult(false);
                }
            }
        });
    }
}
