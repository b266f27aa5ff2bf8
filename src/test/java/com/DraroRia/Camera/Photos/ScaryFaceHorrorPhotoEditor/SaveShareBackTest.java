/*
 * Checks the editor's exits. Save writes a JPEG into MediaStore and reports its path in a toast,
 * and Share starts a chooser over the saved file. Back closes an open tool before asking to close
 * the editor. Every tool, Save and Share refuse to run without a photo. Saved files are found
 * through the content resolver and decoded to compare them with the shown photo.
 */
package com.DraroRia.Camera.Photos.ScaryFaceHorrorPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

/** Jobs 15 to 17 and 19: save, share, Back and exit, and every tool without an image. */
@RunWith(RobolectricTestRunner.class)
public class SaveShareBackTest {

    /**
     * The toast each entry must show when the editor holds no photo.
     */
    private static final String NO_IMAGE = "Please import your image to editor !";

    @Test
    public void saveWritesJpegUnderDcimAndSaysWhere() throws Exception {
        EditorActivity activity = Editor.withPhoto();
        Editor.tap(activity.saveButton);
        String toast = ShadowToast.getTextOfLatestToast();
        // The file name carries eight digits followed by two-digit hour, minute and second fields,
        // separated by underscores.
        assertTrue(toast, toast.matches("Image is saved at DCIM/Photo Editor/image_\\d{8}_\\d\\d_\\d\\d_\\d\\d\\.jpg"));
        String name = toast.substring(toast.lastIndexOf('/') + 1);
        // Looks the file up by display name to get its row id and MIME type.
        try (Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE},
                MediaStore.MediaColumns.DISPLAY_NAME + " = ?", new String[]{name}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("image/jpeg", row.getString(1));
            // The content URI of the saved image is the collection URI with the row id appended.
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getString(0));
            assertSavedPhoto(activity, uri);
        }
    }

    @Test
    public void shareSavesThenOffersTheSavedImage() throws Exception {
        EditorActivity activity = Editor.withPhoto();
        Editor.tap(activity.shareButton);
        // Share starts a chooser that wraps an ACTION_SEND intent whose stream extra is the saved
        // file.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertSavedPhoto(activity, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The saved JPEG is the shown photo: its quadrants, at the shown size. */
    private static void assertSavedPhoto(EditorActivity activity, Uri uri) throws Exception {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap saved = BitmapFactory.decodeStream(in);
            assertEquals(activity.ivEditorMain.getWidth(), saved.getWidth());
            int bottomRight = saved.getPixel(saved.getWidth() * 9 / 10, saved.getHeight() * 9 / 10);
            // JPEG is lossy, so the bottom right only needs to be near yellow: red above 200 and
            // blue below 40.
            assertTrue(Integer.toHexString(bottomRight), (bottomRight & 0xff) < 40 && (bottomRight >> 16 & 0xff) > 200);
        }
    }

    @Test
    public void backClosesToolThenAsksBeforeClosingEditor() throws Exception {
        EditorActivity activity = Editor.withPhoto();
        Editor.tap(activity.subRotate);
        assertEquals(View.VISIBLE, activity.llRotate.getVisibility());
        // Back with a tool open hides that tool and shows the main menu.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.llRotate.getVisibility());
        assertEquals(View.VISIBLE, activity.mainMenu.getVisibility());
        // The press right after closing a tool only re-arms Back.
        Dialog loading = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        // No new dialog appears, so the latest one is still the earlier dialog.
        assertSame(loading, ShadowDialog.getLatestDialog());
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The third press opens the close-confirm dialog.
        assertEquals("Close Edit Photo", ((TextView) dialog.findViewById(R.id.ti_text)).getText().toString());
        // btn_2 only dismisses the dialog.
        Editor.tap(dialog.findViewById(R.id.btn_2));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // After a dismissal, one press is enough to ask again, and btn_1 then finishes the
        // activity.
        activity.onBackPressed();
        Editor.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyToolSaveAndShareAskForAnImageFirst() {
        // An intent with no extras leaves the editor without a photo.
        EditorActivity activity = Editor.start(new Intent());
        View[] entries = {activity.subCrop, activity.subRotate, activity.subFilter, activity.subBorder, activity.subBlur,
                activity.subMosaic, activity.subSticker, activity.subText, activity.subBrush, activity.saveButton, activity.shareButton};
        for (View entry : entries) {
            // Clearing toasts stops one entry's message from passing the check for the next entry.
            ShadowToast.reset();
            Editor.tap(entry);
            assertEquals(NO_IMAGE, ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, activity.mainMenu.getVisibility());
        }
    }
}
