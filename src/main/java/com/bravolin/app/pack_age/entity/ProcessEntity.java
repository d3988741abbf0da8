/*
 * Observable holder for one position's request state: setData stores a payload and at once
 * notifies every observer, passing this entity as the argument.
 */
package com.bravolin.app.pack_age.entity;

import java.util.Observable;

public class ProcessEntity<T> extends Observable {

    //是否请求当前坐标
    public boolean isRequest;
    public boolean isShow;
    //是否拦截并处理请求
    public boolean isIntercept;
    //坐标
    public int position;
    //请求状态
    public int action;
    //请求数据
    private T data;

    public ProcessEntity(int position, int action, boolean isShow) {
        this(position, action, isShow, false);
    }

    public ProcessEntity(int position, int action, boolean isShow, boolean isIntercept) {
        this.isShow = isShow;
        this.action = action;
        this.position = position;
        this.isIntercept = isIntercept;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        // notifyObservers only fires while the changed flag is set, so without setChanged no
        // observer would hear of the new data.
        setChanged();
        notifyObservers(this);
    }

    /**
     * Clears the payload and isRequest without notifying observers; the other fields keep their
     * values.
     */
    public void resetData() {
        this.data = null;
        this.isRequest = false;
    }
}
