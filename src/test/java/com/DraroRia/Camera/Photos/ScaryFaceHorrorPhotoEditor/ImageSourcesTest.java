/*
 * Starts the editor through the Editor helper with a photo from each source (an intent extra, a
 * gallery pick result and a camera capture result) and checks the picture shown in ivEditorMain.
 * Each test asserts the fitted size and samples quadrant colours of the 200x100 four-colour test
 * photo at fractions of the shown bitmap.
 */
package com.DraroRia.Camera.Photos.ScaryFaceHorrorPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Jobs 2 to 4: a caller's photo, the gallery and the camera. */
@RunWith(RobolectricTestRunner.class)
public class ImageSourcesTest {

    /** The shown photo has the test photo's 2:1 shape and fills the editor's width or height. */
    private static void assertFitted(EditorActivity activity, int width, int height) {
        // Cross-multiplied ratio check: 200x100 shown at 720x360 gives 200*360 = 100*720; the
        // tolerance of max(width, height) allows one pixel of rounding in either shown dimension.
        assertEquals(width * activity.imageHeight, height * activity.imageWidth, Math.max(width, height));
        assertTrue(activity.imageWidth == activity.mainLayout.getWidth() || activity.imageHeight == activity.mainLayout.getHeight());
        assertEquals(activity.imageWidth, activity.ivEditorMain.getWidth());
    }

    @Test
    public void callersPhotoIsFittedAndCameraPhotoIsTheThumbnail() throws Exception {
        File photo = Editor.photo();
        EditorActivity activity = Editor.start(new Intent()
                .putExtra("imagepath", Uri.fromFile(photo).toString()).putExtra("Camera", "yes"));
        assertFitted(activity, 200, 100);
        assertEquals(Editor.QUADRANTS[0], Editor.shownAt(activity, 0.1f, 0.1f));
        assertEquals(Editor.QUADRANTS[3], Editor.shownAt(activity, 0.9f, 0.9f));
        // With the Camera extra the thumbnail keeps the photo at its 200-pixel width and unturned,
        // so (190, 10) is still in the green top-right quadrant.
        Bitmap thumbnail = ((BitmapDrawable) activity.ivPhotoCaptured.getDrawable()).getBitmap();
        assertEquals(200, thumbnail.getWidth());
        assertEquals(Editor.QUADRANTS[1], thumbnail.getPixel(190, 10));
    }

    @Test
    public void galleryPickIsShownAndDroppedFromTheLoaderCaches() throws Exception {
        EditorActivity activity = Editor.start(new Intent());
        Editor.tap(activity.ivPhotoCaptured);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1456, pick.requestCode);
        String uri = Uri.fromFile(Editor.photo()).toString();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        Editor.settle();
        assertFitted(activity, 200, 100);
        assertEquals(Editor.QUADRANTS[2], Editor.shownAt(activity, 0.1f, 0.9f));
        ImageLoader loader = ImageLoader.getInstance();
        // Memory cache keys may carry more text after the URI, so any key that merely starts with
        // it counts as a leftover entry.
        for (String key : loader.getMemoryCache().keys()) {
            assertFalse(key, key.startsWith(uri));
        }
        File cached = loader.getDiskCache().get(uri);
        // The disk cache may either have no entry or name a file that no longer exists.
        assertTrue(cached == null || !cached.exists());
    }

    @Test
    public void cameraPhotoComesBackTurnedClockwise() throws Exception {
        EditorActivity activity = Editor.start(new Intent());
        Editor.tap(activity.ivCameraCapture);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(111, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes its photo where it was told to.
        try (InputStream in = new FileInputStream(Editor.photo());
             OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            BitmapFactory.decodeStream(in).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // No result data comes back; the photo must be read from the output URI the capture intent
        // named.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Editor.settle();
        // Fitted at 100x200: the 2:1 photo is now portrait.
        assertFitted(activity, 100, 200);
        // A quarter turn clockwise: the bottom-left quadrant comes to the top left.
        assertEquals(Editor.QUADRANTS[2], Editor.shownAt(activity, 0.1f, 0.1f));
        // Clockwise, the top-right quadrant moves to the bottom right, so green shows there.
        assertEquals(Editor.QUADRANTS[1], Editor.shownAt(activity, 0.9f, 0.9f));
    }
}
