package app.ui.dialog.action.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The exit dialog's cancel: closes the dialog and leaves the editor open.
 */
public class ExitCancelClickListener implements View.OnClickListener {
    /**
     * The dialog is the only state kept; the activity passed in is dropped.
     */
    private final Dialog dialog;

    // The activity is not needed to dismiss; the editor passes it all the same.
    public ExitCancelClickListener(Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog closes; the activity is not touched.
        this.dialog.dismiss();
    }
}
