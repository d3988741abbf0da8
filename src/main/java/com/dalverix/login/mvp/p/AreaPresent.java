/*
 * Fetches area data through AreaModel and hands the view the "data" member of the JSON response as
 * a raw string. Parse errors and request failures are both shown as toasts.
 */
package com.dalverix.login.mvp.p;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.login.mvp.m.AreaModel;
import com.dalverix.login.mvp.v.AreaView;

import org.json.JSONException;
import org.json.JSONObject;

public class AreaPresent extends BasePresenter<AreaView> {

    private AreaModel areaModel = new AreaModel();

    public AreaPresent(AreaView baseView) {
        super(baseView);
    }
    /**
     * onSuccess parses the whole result as a JSON object. If "data" is absent, getString throws
     * JSONException and the exception message is shown as a toast instead.
     */
    public void requestAReaData() {
        loadNetData(areaModel.AreaDataRequest(), new INetCallBack<String>() {
            @Override public void onSuccess(String result) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    String  data = jObject.getString("data");
                    getView().areaRequest(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getView()!=null){
                        getView().showToast(e.getMessage());
                    }
                }
            }
            @Override public void onFailed(String errMessage, String data) {
                if (getView()!=null){
                    getView().showToast(errMessage);
                }

            }
        });
    }

}
