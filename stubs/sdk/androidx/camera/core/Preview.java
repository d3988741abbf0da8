// Stand-in for CameraX (androidx.camera): the served builds need newer androidx/Kotlin and a device camera, so a plain stand-in. Shows the camera's frames on a surface (a PreviewView).
package androidx.camera.core;

public final class Preview extends UseCase {

    /** Where the frames go. */
    public interface SurfaceProvider {
        void onFrame(android.graphics.Bitmap frame);
    }

    private SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    void deliver(android.graphics.Bitmap frame) {
        if (surfaceProvider != null) {
            surfaceProvider.onFrame(frame);
        }
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
