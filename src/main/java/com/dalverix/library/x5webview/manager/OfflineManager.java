package com.dalverix.library.x5webview.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.dalverix.library.x5webview.bean.OfflineInfo;
import com.dalverix.library.x5webview.utils.ZipUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * H5 offline packages. The server's offline list (OfflineInfo) names, per project, a version and a zip;
 * a project whose version differs from the one held is downloaded and unpacked into its own folder
 * (files/h5_offline/PROJECT), and its version is kept. A page or resource address whose path starts
 * with a held project (/PROJECT/...) is then answered from that folder; a page path without a file name
 * is answered with its index.html. Anything not held goes to the network (null).
 */
public class OfflineManager {
    private static final String SP_NAME = "h5_offline";
    private static final String KEY_FILE_URL = "h5_file_url";
    private static final String KEY_VERSION = "version_";
    private static volatile OfflineManager sInstance;

    private final Context mContext;
    private final File mRoot;
    private final SharedPreferences mSp;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private OfflineManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mRoot = new File(mContext.getFilesDir(), "h5_offline");
        mSp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static OfflineManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (OfflineManager.class) {
                if (sInstance == null) {
                    sInstance = new OfflineManager(context);
                }
            }
        }
        return sInstance;
    }

    /** The address of the offline list last asked for (with its timestamp). */
    public String getH5FileUrl() {
        return mSp.getString(KEY_FILE_URL, null);
    }

    public void setH5FileUrl(String url) {
        mSp.edit().putString(KEY_FILE_URL, url).apply();
    }

    /** Takes a new offline list: fetches, in the background, each project whose version changed. */
    public void fetchSuccess(OfflineInfo info) {
        if (info == null || info.h5Offlines == null) {
            return;
        }
        for (OfflineInfo.OfflineItem item : info.h5Offlines) {
            if (item == null || TextUtils.isEmpty(item.project) || TextUtils.isEmpty(item.url)) {
                continue;
            }
            if (TextUtils.equals(item.version, getVersion(item.project)) && projectDir(item.project).isDirectory()) {
                continue;
            }
            mExecutor.execute(() -> download(item));
        }
    }

    /** The held version of a project, or null. */
    public String getVersion(String project) {
        return mSp.getString(KEY_VERSION + project, null);
    }

    private void download(OfflineInfo.OfflineItem item) {
        File dir = projectDir(item.project);
        File tmp = new File(mRoot, item.project + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(item.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            deleteAll(tmp);
            try (InputStream in = connection.getInputStream()) {
                ZipUtil.unZip(in, tmp.getAbsolutePath(), true);
            }
            deleteAll(dir);
            if (tmp.renameTo(dir)) {
                mSp.edit().putString(KEY_VERSION + item.project, item.version).apply();
            }
        } catch (IOException e) {
            deleteAll(tmp);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Drops every held package (the server named no offline list). */
    public void clearOfflineCache() {
        deleteAll(mRoot);
        SharedPreferences.Editor editor = mSp.edit();
        for (String key : mSp.getAll().keySet()) {
            if (key.startsWith(KEY_VERSION)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /** A page (main frame) address, without query or fragment: its file, or its folder's index.html. */
    public WebResourceResponse interceptRequestForPage(String pageUrl) {
        File file = fileFor(pageUrl);
        if (file != null && file.isDirectory()) {
            file = new File(file, "index.html");
        }
        if ((file == null || !file.isFile()) && pageUrl != null && !pageUrl.endsWith(".html")) {
            File html = fileFor(pageUrl + ".html");
            file = html != null && html.isFile() ? html : file;
        }
        return response(file);
    }

    /** A resource address (script, style, font, image): its file in a held package, or null. */
    public WebResourceResponse interceptRequest(String url) {
        if (url == null) {
            return null;
        }
        int cut = url.length();
        for (char c : new char[]{'?', '#'}) {
            int i = url.indexOf(c);
            if (i >= 0 && i < cut) {
                cut = i;
            }
        }
        return response(fileFor(url.substring(0, cut)));
    }

    private File fileFor(String url) {
        if (TextUtils.isEmpty(url) || !mRoot.isDirectory()) {
            return null;
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return null;
        }
        String[] segments = path.replaceAll("^/+", "").split("/", 2);
        if (segments.length == 0 || TextUtils.isEmpty(segments[0]) || getVersion(segments[0]) == null) {
            return null;
        }
        File dir = projectDir(segments[0]);
        File file = segments.length > 1 && !TextUtils.isEmpty(segments[1]) ? new File(dir, segments[1]) : dir;
        try {
            // nothing outside the package folder
            return file.getCanonicalPath().startsWith(dir.getCanonicalPath()) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    private WebResourceResponse response(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mime == null) {
                mime = "js".equals(extension) ? "application/javascript" : "css".equals(extension) ? "text/css"
                        : "html".equals(extension) ? "text/html" : "application/octet-stream";
            }
            return new WebResourceResponse(mime, "UTF-8", new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    private File projectDir(String project) {
        return new File(mRoot, project);
    }

    private static void deleteAll(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
