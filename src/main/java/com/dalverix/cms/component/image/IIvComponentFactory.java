/*
 * Contract for building an image component from a Context and a numeric type code.
 */
package com.dalverix.cms.component.image;

import android.content.Context;

public interface IIvComponentFactory {
    IIvComponent create(Context context, int type);
}
