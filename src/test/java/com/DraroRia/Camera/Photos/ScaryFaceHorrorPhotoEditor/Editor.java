package com.DraroRia.Camera.Photos.ScaryFaceHorrorPhotoEditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Starts the editor as the launcher does and drives it as a user would. */
final class Editor {

    /** The test photo's quadrants: top left, top right, bottom left, bottom right. */
    static final int[] QUADRANTS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    private Editor() {
    }

    /** A 200x100 photo of four solid quadrants, as a PNG file. */
    static File photo() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 200; x++) {
                // Top half 0, bottom half 2, plus 1 on the right: pixel (150, 70) is index 3,
                // yellow.
                bitmap.setPixel(x, y, QUADRANTS[(y < 50 ? 0 : 2) + (x < 100 ? 0 : 1)]);
            }
        }
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static EditorActivity start(Intent intent) {
        // Background work runs in order on the calling thread, its results on the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The editor is the target whatever component the intent named.
        intent.setClass(RuntimeEnvironment.getApplication(), EditorActivity.class);
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        waitForAssets();
        return activity;
    }

    /** The editor with the test photo handed over by a caller. */
    static EditorActivity withPhoto() throws IOException {
        return start(new Intent().putExtra("imagepath", Uri.fromFile(photo()).toString()));
    }

    /** Runs the main looper, delayed work included, until the loading dialog is gone. */
    static void waitForAssets() {
        // 500 rounds with a 10 ms sleep: about 5 seconds of real time before failing.
        for (int i = 0; i < 500; i++) {
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that has shown and then closed ends the wait; none yet means loading
            // has not begun.
            if (dialog != null && !dialog.isShowing()) {
                return;
            }
            SystemClock.sleep(10);
        }
        throw new AssertionError("the asset lists did not load");
    }

    static void settle() {
        // Moves the paused looper's clock a second on, running what falls due in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void tap(View view) {
        // Calls the click listener directly; no touch events reach the view.
        view.performClick();
        settle();
    }

    /** A one-finger stroke through the given points, in the view's coordinates. */
    static void stroke(View view, float... xy) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // First pair DOWN, last pair UP, the rest MOVE; a single pair sends only DOWN.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(time, time + i * 10L, action, xy[i], xy[i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    /** The shown photo's colour at a fraction of its width and height. */
    static int shownAt(EditorActivity activity, float fx, float fy) {
        Bitmap shown = activity.getBitmapFromView(activity.ivEditorMain);
        // Scaled by size minus 1, so a fraction of 1 is the last pixel.
        return shown.getPixel((int) (fx * (shown.getWidth() - 1)), (int) (fy * (shown.getHeight() - 1)));
    }
}
