// STAND-IN for xUtils 2 (com.lidroid.xutils.HttpUtils), not on any registry: only download(url, target,
// autoResume, callback), done with HttpURLConnection on a background thread, callbacks on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing in this stub, so a download cannot be cancelled, unlike xUtils 2, whose
     * download returns an HttpHandler that can cancel it.
     */
    public void download(final String url, final String target, final boolean autoResume,
                         final RequestCallBack<File> callBack) {
        MAIN.post(callBack::onStart);
        new Thread(() -> {
            File file = new File(target);
            try {
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                long have = autoResume && file.exists() ? file.length() : 0;
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                if (have > 0) {
                    conn.setRequestProperty("Range", "bytes=" + have + "-");
                }
                int code = conn.getResponseCode();
                if (code >= 300) {
                    HttpException e = new HttpException(code, conn.getResponseMessage());
                    MAIN.post(() -> callBack.onFailure(e, e.getMessage()));
                    return;
                }
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                long total = conn.getContentLengthLong() + (append ? have : 0);
                long current = append ? have : 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        current += n;
                        final long loaded = current;
                        MAIN.post(() -> callBack.onLoading(total, loaded, false));
                    }
                }
                MAIN.post(() -> callBack.onSuccess(new ResponseInfo<>(file)));
            } catch (Exception e) {
                HttpException error = new HttpException(0, e.toString());
                MAIN.post(() -> callBack.onFailure(error, error.getMessage()));
            }
        }, "xutils-download").start();
    }
}
