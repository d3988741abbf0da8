package com.bravolin.app.pack_age.listener;

import com.bravolin.app.pack_age.entity.CDNWeexConfigEntity;

import io.reactivex.disposables.Disposable;

/**
 * The steps of a Weex config request to the CDN (CDNHelper.getCDNJson).
 */
public interface OnCDNListener {
    void onStart(Disposable disposable);

    void onResult(CDNWeexConfigEntity entity);

    void onErr(String errMsg);
}
