/*
 * Ends the activity it was built with when the exit dialog's confirm button is tapped; it does not
 * dismiss the dialog itself.
 */
package app.ui.dialog.action.listeners;

import android.app.Activity;
import android.view.View;

/**
 * The exit dialog's ok: closes the editor.
 */
public class ExitConfirmClickListener implements View.OnClickListener {
    private final Activity activity;

    public ExitConfirmClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
