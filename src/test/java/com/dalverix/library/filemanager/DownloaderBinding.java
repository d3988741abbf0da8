package com.dalverix.library.filemanager;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * What the system does when FileDownloader binds its download service: hands over the service's binder.
 * One service per process, as on a device (FileDownloader keeps its connection in static state).
 */
public final class DownloaderBinding {
    private static IBinder sBinder;

    private DownloaderBinding() {
    }

    public static synchronized void bind(Application app) {
        if (sBinder == null) {
            sBinder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get()
                    .onBind(new Intent());
        }
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), sBinder);
    }
}
