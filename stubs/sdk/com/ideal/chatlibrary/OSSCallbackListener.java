package com.ideal.chatlibrary;

import com.ideal.chatlibrary.bean.OSSFileBean;

import java.util.ArrayList;

/**
 * STAND-IN for the customer-service chat SDK com.ideal.chatlibrary (a private IM library, not served).
 * Progress and result of one upload through IOSSTransmission.
 */
public interface OSSCallbackListener {
    void onProgress(int percent);

    void onFinish(ArrayList<OSSFileBean> successList, ArrayList<OSSFileBean> failList);

    void onError(ArrayList<OSSFileBean> failList);
}
