// Stand-in for the app's repackaged Luban image compressor (com.bravolin.luban, a fork of Curzibn/Luban).
package com.bravolin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
