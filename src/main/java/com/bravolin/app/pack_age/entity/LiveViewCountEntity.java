/*
 * Response whose data field holds a view count as an int; it is 0 until set.
 */
package com.bravolin.app.pack_age.entity;

import com.dalverix.library.network.base.entity.BaseRespEntity;

public class LiveViewCountEntity extends BaseRespEntity{

    public int data;

}
