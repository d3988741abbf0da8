// Stand-in for CameraX (androidx.camera): the served builds need newer androidx/Kotlin and a device camera, so a plain stand-in.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
