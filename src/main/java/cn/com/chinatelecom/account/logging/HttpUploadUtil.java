/*
 * Sends one HTTP POST and returns the response body as text. The request uses 5-second connect and
 * read timeouts and no caching. A non-empty message is written as the UTF-8 request body;
 * otherwise the connection is opened with no body. Only an HTTP 200 reply is read. Any other
 * status, or any error, yields an empty string.
 */
package cn.com.chinatelecom.account.logging;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUploadUtil {
    private static final String TAG = "HttpUploadUtil";

    /**
     * Returns the body only for HTTP 200; any other status or any throwable gives "", since
     * response is assigned only after the whole body has been read.
     */
    public static String doPost(Context context, String url, String msg) {
        HttpURLConnection connection = null;
        String response = "";
        InputStream is = null;
        BufferedReader br = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(5000);//设置连接请求超时的时间
            connection.setReadTimeout(5000);//读请求从服务器中读大的数据超时的时间
            connection.setUseCaches(false);
            connection.addRequestProperty("Accept-Charset", "UTF-8");
            // With an empty or null message, connect() opens the connection without writing a
            // body.
            if(!TextUtils.isEmpty(msg)) {
                DataOutputStream out = new DataOutputStream(new BufferedOutputStream(connection.getOutputStream()));
                out.write(msg.getBytes("UTF-8"));
                out.flush();
                out.close();
            }else{
                connection.connect();
            }
            // Calling getResponseCode completes the request, so the body must already be written
            // and closed.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
                StringBuilder sb = new StringBuilder();
                br = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = br.readLine()) != null) {
                    // Every line, including the last, gets a trailing "\n", so "ok" comes back as
                    // "ok\n".
                    sb.append(line).append("\n");
                }
                response = sb.toString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }finally {
            // Readers are closed before disconnect, and close errors are only printed, so they
            // never replace the returned result.
            try {
                if (br != null) br.close();
                if (is != null) is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (connection != null) connection.disconnect();
        }
        return response;
    }
}
