package com.dalverix.library.logcollect.plate_cloud.interfaces;

/**
 * Supplied by the host at AliLogManager.init: the SLS access key pair of the tech log store.
 */
public interface INetLevel {

    String getUseSLS_AK();

    String getUseSLS_SK();
}
