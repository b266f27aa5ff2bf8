package app.ui.dialog.action.listeners;

import android.widget.Toast;

import com.DraroRia.Camera.Photos.ScaryFaceHorrorPhotoEditor.EditorActivity;

/**
 * Run on the UI thread when writing the image failed: ends the progress dialog and says so.
 */
public class ShowSaveErrorRunnable implements Runnable {
    private final EditorActivity.SaveImageTask task;

    public ShowSaveErrorRunnable(EditorActivity.SaveImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Dismissing touches views, so this must run on the UI thread.
        this.task.progressDialog.dismiss();
        // The task is an inner class, so the activity is reached through its dialog's context.
        Toast.makeText(this.task.progressDialog.getContext(), "Image not saved", Toast.LENGTH_SHORT).show();
    }
}
