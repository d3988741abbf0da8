/*
 * Reads an InputStream to its end in 1 KB chunks and returns all the bytes as one array. The
 * stream is not closed here, so the caller has to close it.
 */
package com.dalverix.library.x5webview.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    public static byte[] consumeInputStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024];
        int readSize;
        while ((readSize = inputStream.read(bytes)) != -1) {
            outputStream.write(bytes, 0, readSize);
        }
        return outputStream.toByteArray();
    }
}
