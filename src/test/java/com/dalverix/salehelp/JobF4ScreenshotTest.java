package com.dalverix.salehelp;

import com.bravolin.app.Room;
import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.dalverix.salehelp.ui.activity.ComplaintsActivity;
import com.dalverix.salehelp.ui.activity.SaleHelpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * F4: once listening (as the app starts it after the privacy consent), a new screenshot in the media store pops up over the
 * top screen; its feedback button opens the feedback form with that picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobF4ScreenshotTest {
    /**
     * The path the provider returns, and the one the form must receive.
     */
    static final String SHOT = "/sdcard/Pictures/Screenshots/Screenshot_20261215.png";

    /** The device's media store, holding one screenshot taken just now. */
    public static class MediaStoreWithShot extends ContentProvider {
        /**
         * Nothing to set up, so creation always reports success.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query returns this single row, whatever its projection, selection or sort.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.DATE_ADDED});
            // DATE_ADDED is in seconds since the epoch and set to now, so the row counts as just
            // added.
            c.addRow(new Object[] {SHOT, System.currentTimeMillis() / 1000});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports the PNG type.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts are not stored and return no uri.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is ever deleted or updated, so both return a count of 0.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Set by start() before each test.
     */
    private Application app;

    @Before
    public void start() {
        app = HelpTestSupport.start();
        // Grants both the newer and the older image-read permission, so whichever one the app
        // checks is held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registering under MediaStore.AUTHORITY makes the content resolver's media queries reach
        // MediaStoreWithShot.
        Robolectric.setupContentProvider(MediaStoreWithShot.class, MediaStore.AUTHORITY);
    }

    @Test
    public void jobF4ScreenshotPopupOpensFeedbackWithThePicture() {
        // A screen must be open for the popup to appear over.
        HelpTestSupport.open(app, "/helpCenter/main", SaleHelpActivity.class);
        // the user agrees to the privacy policy (as on the splash): the app starts what reads media
        VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();

        // Stands in for the media store reporting a new image.
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        HelpTestSupport.until("the screenshot popup", () -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        Room.check("the popup's feedback", popup.getContentView().findViewById(R.id.rl_screenshot_feedback));
        popup.getContentView().findViewById(R.id.rl_screenshot_feedback).performClick();

        ComplaintsActivity form = HelpTestSupport.next(app, ComplaintsActivity.class);
        // The form gets the path under "imagePath" in the "bundle" extra, the same keys
        // fillInWithAPicture uses.
        Bundle bundle = form.getIntent().getBundleExtra("bundle");
        assertEquals(SHOT, bundle.getString("imagePath"));
    }
}
