package com.bravolin.app.pack_age.app;

import com.bravolin.app.pack_age.entity.WeexMd5Entity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Carries List<WeexMd5Entity> as a runtime type so Gson can deserialize the generic list.
 */
class ZXApplication$1 extends TypeToken<List<WeexMd5Entity>> {
    ZXApplication$1(ZXApplication application) {}}
