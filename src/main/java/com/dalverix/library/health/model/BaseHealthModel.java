package com.dalverix.library.health.model;

import com.dalverix.library.network.base.BaseModel;

/**
 * Base of the health models: request bodies as JSON, from BaseModel.
 */
public class BaseHealthModel extends BaseModel {
}
