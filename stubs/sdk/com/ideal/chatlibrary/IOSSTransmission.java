package com.ideal.chatlibrary;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * STAND-IN for the customer-service chat SDK com.ideal.chatlibrary (a private IM library, not served).
 * The upload bridge the app gives the chat library for pictures and videos sent in a chat.
 */
public interface IOSSTransmission {
    void uploadImage(ArrayList<String> picPathList, OSSCallbackListener ossCallbackListener);

    void uploadVideo(String videoPath, String coverPath, OSSCallbackListener ossCallbackListener);

    default void uploadVideo(String videoPath, Bitmap coverBitmap, OSSCallbackListener ossCallbackListener) {
    }
}
