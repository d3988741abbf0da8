// Stand-in for CameraX (androidx.camera): the served builds need newer androidx/Kotlin and a device camera, so a plain stand-in. Shows the last frame of the preview; getBitmap returns it.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.camera.core.Preview;

public class PreviewView extends ImageView {
    private Bitmap frame;

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return bitmap -> {
            frame = bitmap;
            setImageBitmap(bitmap);
        };
    }

    public Bitmap getBitmap() {
        return frame;
    }
}
