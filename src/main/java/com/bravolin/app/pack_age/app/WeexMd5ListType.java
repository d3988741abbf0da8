/*
 * Gson TypeToken that captures List<WeexMd5Entity>, so deserialization keeps the element type
 * despite erasure.
 */
package com.bravolin.app.pack_age.app;

import com.bravolin.app.pack_age.entity.WeexMd5Entity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WeexMd5ListType extends TypeToken<List<WeexMd5Entity>> {
    WeexMd5ListType(ZXApplication application) {}}
