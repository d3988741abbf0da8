/*
 * Base response whose data payload is a single StepEntity.
 */
package com.dalverix.login.entity;

import com.dalverix.library.network.base.entity.BaseRespEntity;

public class StepResponse extends BaseRespEntity {

    public StepEntity data;
}
