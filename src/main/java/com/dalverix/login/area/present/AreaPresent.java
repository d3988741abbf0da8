/*
 * Fetches area data through AreaModel and passes the string stored under the JSON key data to the
 * view's areaRequest.
 */
package com.dalverix.login.area.present;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.login.area.model.AreaModel;
import com.dalverix.login.area.view.AreaView;

import org.json.JSONException;
import org.json.JSONObject;

public class AreaPresent extends BasePresenter<AreaView> {

    private AreaModel areaModel;

    public AreaPresent(AreaView view) {
        super(view);
        areaModel = new AreaModel();
    }

    public void requestAReaData() {
        loadNetData(areaModel.AreaDataRequest(), new INetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // The body is parsed as JSON. A malformed body or a missing data key throws
                // JSONException, which is printed and shown as a toast, but only while a view is
                // attached.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    getView().areaRequest(jsonObject.getString("data"));
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    if (getView() != null) {
                        getView().showToast(exception.getMessage());
                    }
                }
            }

            @Override
            public void onFailed(String msg, String data) {
            }
        });

    }
}
