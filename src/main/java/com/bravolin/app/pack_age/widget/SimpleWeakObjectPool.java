/*
 * Stacks up to a fixed number of objects behind weak references, so pooled objects can still be
 * garbage-collected; put pushes onto the top slot and get pops it.
 */
package com.bravolin.app.pack_age.widget;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

/**
 * 简单的对象池
 * 采用弱引用的方式
 */
public final class SimpleWeakObjectPool<T> {

    private WeakReference<T>[] objsPool;

    private int size;

    /**
     * Index of the top filled slot; -1 means empty. With the default size 5, put succeeds until it
     * reaches 4.
     */
    private int curPointer = -1;

    public SimpleWeakObjectPool(int size) {
        this.size = size;
        objsPool = (WeakReference<T>[]) Array.newInstance(WeakReference.class, size);
    }

    public SimpleWeakObjectPool() {
        this(5);
    }

    public synchronized T get() {
        if (curPointer == -1 || curPointer > objsPool.length) {
            return null;
        }
        // The referent may already be collected, so this can return null even though a slot was
        // filled.
        T obj = objsPool[curPointer].get();
        objsPool[curPointer] = null;
        curPointer--;
        return obj;
    }

    public synchronized boolean put(T obj) {
        if (curPointer !=-1 && curPointer >= objsPool.length-1) {
            return false;
        }
        curPointer++;
        objsPool[curPointer] = new WeakReference<T>(obj);
        return true;
    }

    public void clearPool() {
        for (int i = 0; i < objsPool.length; i++) {
            // slots that were never filled or already taken are null
            if (objsPool[i] != null) {
                objsPool[i].clear();
            }
            objsPool[i] = null;
        }
        curPointer = -1;
    }

    /**
     * Reports capacity, not how many objects are held.
     */
    public int size() {
        return objsPool == null ? 0 : objsPool.length;
    }
}
