// Stand-in for CameraX (androidx.camera): the served builds need newer androidx/Kotlin and a device camera, so a plain stand-in. Base of Preview and ImageCapture.
package androidx.camera.core;

public abstract class UseCase {
    private boolean bound;

    void setBound(boolean bound) {
        this.bound = bound;
    }

    boolean isBound() {
        return bound;
    }
}
