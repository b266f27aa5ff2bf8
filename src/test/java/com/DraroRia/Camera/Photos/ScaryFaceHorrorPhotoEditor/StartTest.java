/*
 * Checks what the app does on launch. The launcher intent resolves to EditorActivity, the font
 * list mirrors the fonts asset folder, and one view sits in the ad container. The gallery button
 * shows the newest MediaStore image as a 200 by 200 thumbnail. Images are added through the
 * content resolver before a second start reads them.
 */
package com.DraroRia.Camera.Photos.ScaryFaceHorrorPhotoEditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;

/** Job 1: the launcher opens the editor; the asset lists load; the gallery button's thumbnail. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The launcher intent the package manager reports for this app.
     */
    private Intent launchIntent() {
        return this.context.getPackageManager().getLaunchIntentForPackage(this.context.getPackageName());
    }

    @Test
    public void launcherOpensEditorAndFillsFontList() throws Exception {
        Intent launch = launchIntent();
        assertEquals(EditorActivity.class.getName(), launch.getComponent().getClassName());
        EditorActivity activity = Editor.start(launch);
        // The font names match the asset folder's names, in the same order.
        assertArrayEquals(this.context.getAssets().list("fonts"), activity.fontNames);
        assertEquals(activity.fontNames.length, activity.fontListView.getAdapter().getCount());
        assertEquals(1, activity.adContainer.getChildCount());
    }

    @Test
    public void galleryButtonShowsMostRecentImage() throws Exception {
        EditorActivity empty = Editor.start(launchIntent());
        // No images: the button keeps its icon.
        assertFalse(empty.ivPhotoCaptured.getDrawable() instanceof BitmapDrawable);
        insertImage(Color.RED);
        // Blue goes in last, so it is the most recent image.
        insertImage(Color.BLUE);
        EditorActivity activity = Editor.start(launchIntent());
        Bitmap thumbnail = ((BitmapDrawable) activity.ivPhotoCaptured.getDrawable()).getBitmap();
        // The 300 px source comes back as a 200 by 200 thumbnail.
        assertEquals(200, thumbnail.getWidth());
        assertEquals(200, thumbnail.getHeight());
        assertEquals(Color.BLUE, thumbnail.getPixel(100, 100));
    }

    private void insertImage(int color) throws Exception {
        ContentValues values = new ContentValues();
        // The name includes the colour's int value, so the two images get different names.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "image" + color + ".png");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        Uri uri = this.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = this.context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
