/*
 * Opens HTTPS connections set up for JSON and moves request and response bodies through them as
 * whole byte arrays. createConnection, or its POST and GET shortcuts, comes first. setRequestBody
 * then writes and closes the output stream, and getResponseBody reads the reply. I/O failures are
 * logged or printed and become a null result or a quiet return.
 */
package com.calrovia.android.ble.core.log;

import com.annimon.stream.Optional;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpConnectionHelper {

    public static HttpsURLConnection createPostConnection(String urlString) {
        return createConnection(urlString, "POST");
    }

    public static HttpsURLConnection createGetConnection(String urlString) {
        return createConnection(urlString, "GET");
    }

    public static HttpsURLConnection createConnection(String urlString, String method) {
        try {
            // init ssl context
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Empty key managers offer no client certificate, and null trust managers make JSSE
            // use its default ones.
            sslContext.init(new KeyManager[0], null, new SecureRandom());

            // init ssl socket factory
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            URL url = new URL(urlString);
            // init connection
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setSSLSocketFactory(sslSocketFactory);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestMethod(method);
            connection.setDoInput(true);

            if ("POST".equalsIgnoreCase(method)) {
                connection.setDoOutput(true);
            }
            return connection;
        } catch (Exception e) {
            // When the exception has no message, the log text falls back to NPE.
            BleLog.e(LogCategory.NET, Optional.ofNullable(e.getMessage())
                    .orElse("NPE"));
            return null;
        }
    }

    /**
     * set request body
     */
    public static void setRequestBody(HttpsURLConnection connection, Object data) {
        if (connection == null || data == null) {
            return;
        }
        try {
            // Sends data.toString() in the platform default charset. writeBytes closes the stream,
            // so call this only once per connection.
            writeBytes(connection.getOutputStream(), data.toString().getBytes());
        } catch (IOException e) {
            BleLog.e(LogCategory.NET, Optional.ofNullable(e.getMessage())
                    .orElse("stream error"));
        }
    }

    public static String getResponseBody(HttpsURLConnection connection) {
        if (connection == null) {
            return null;
        }

        InputStream inputStream;
        try {
            // HTTP error statuses make getInputStream throw, so the body is then taken from the
            // error stream.
            inputStream = connection.getInputStream();
        } catch (IOException ioe) {
            inputStream = connection.getErrorStream();
        }
        String response = null;
        try {
            response = new String(readBytes(inputStream));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    private static void writeBytes(OutputStream outputStream, byte[] bytes) throws IOException {
        ByteArrayInputStream readSource = new ByteArrayInputStream(bytes);
        byte[] buffer = new byte[1024];
        int len = 0;
        // Copies in 1024-byte chunks, so a 2500-byte body goes out as 1024, 1024 and 452 bytes
        // before read returns -1.
        while ((len = readSource.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        outputStream.flush();
        outputStream.close();
        readSource.close();
    }

    private static byte[] readBytes(InputStream is) throws IOException {
        ByteArrayOutputStream mem = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = is.read(buffer)) != -1) {
            mem.write(buffer, 0, len);
        }
        byte[] b = mem.toByteArray();
        mem.close();
        // This also closes the caller's stream, so it cannot be read again.
        is.close();
        return b;
    }
}
