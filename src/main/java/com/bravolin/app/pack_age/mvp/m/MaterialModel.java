/*
 * Declares a model with no members beyond those inherited from BaseModel.
 */
package com.bravolin.app.pack_age.mvp.m;

import com.dalverix.library.network.base.BaseModel;

public class MaterialModel extends BaseModel {
}
