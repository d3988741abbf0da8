// Stand-in for CameraX (androidx.camera): the served builds need newer androidx/Kotlin and a device camera, so a plain stand-in. Binds use cases to the camera (package access for ProcessCameraProvider).
package androidx.camera.core;

public final class CameraBinder {
    private CameraBinder() {
    }

    public static void bind(UseCase useCase) {
        useCase.setBound(true);
        if (useCase instanceof Preview) {
            ((Preview) useCase).deliver(CameraDevice.currentFrame());
        }
    }

    public static void unbind(UseCase useCase) {
        useCase.setBound(false);
    }
}
