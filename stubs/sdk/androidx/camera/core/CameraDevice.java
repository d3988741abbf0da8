// Stand-in for CameraX (androidx.camera): the served builds need newer androidx/Kotlin and a device camera, so a plain stand-in. The "camera": the frame its lens sees (by default a plain 480x640 image; a test
// or the start command may set another) and whether a camera is there at all.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class CameraDevice {
    private static Bitmap frame;
    private static boolean available = true;

    private CameraDevice() {
    }

    public static synchronized Bitmap currentFrame() {
        if (frame == null) {
            frame = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.rgb(200, 170, 150));
        }
        return frame;
    }

    public static synchronized void setFrame(Bitmap bitmap) {
        frame = bitmap;
    }

    public static boolean isAvailable() {
        return available;
    }

    public static void setAvailable(boolean isAvailable) {
        available = isAvailable;
    }
}
