package com.dalverix.library.network.base.entity;

/**
 * An answer whose data is a yes/no.
 */
public class BaseBooleanResp extends WrapperRespEntity<Boolean> {

    public boolean isTrue() {
        return getCode() == 0 && Boolean.TRUE.equals(data);
    }
}
