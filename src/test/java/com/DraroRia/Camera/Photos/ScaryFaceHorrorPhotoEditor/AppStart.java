package com.DraroRia.Camera.Photos.ScaryFaceHorrorPhotoEditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, not a test (surefire's default run leaves it out): the launcher activity is
 * resolved from the manifest and started as Android would, with -Dimage=PATH handed over as the
 * imagepath extra; the main looper runs until the asset task is done, and the window is written
 * to a PNG. Run: mvn -q test -Dtest=AppStart [-Dimage=/path/to/photo.jpg]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String image = System.getProperty("image");
        if (image != null) {
            // Absolute so the file URI does not depend on the working directory.
            launch.putExtra("imagepath", Uri.fromFile(new File(image).getAbsoluteFile()).toString());
        }
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through resume and makes it visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Blocks until the loading dialog has closed, or fails after its rounds.
        Editor.waitForAssets();
        View window = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // Relative to the working directory, the project root under mvn.
        File out = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Started " + launcher.getName() + "; window written to " + out);
    }
}
