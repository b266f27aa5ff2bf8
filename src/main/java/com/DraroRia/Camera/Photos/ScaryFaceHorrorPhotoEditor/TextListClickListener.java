package com.DraroRia.Camera.Photos.ScaryFaceHorrorPhotoEditor;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import app.editor.components.TextStickerView;

/**
 * Font list taps: the chosen font goes to the selected text sticker, or to a new one.
 */
public class TextListClickListener implements AdapterView.OnItemClickListener {
    public EditorActivity activity;

    public TextListClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        final EditorActivity activity = this.activity;
        activity.fontIndex = position;
        // The font is loaded again on each tap; the adapter's cached typefaces are not used here.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/" + activity.fontNames[position]);
        // If the selected id names no view, or a view that is not a text sticker, a new sticker is
        // created.
        if (activity.findViewById(activity.selectedViewId) instanceof TextStickerView) {
            ((TextStickerView) activity.findViewById(activity.selectedViewId)).textView.setTypeface(typeface);
        } else {
            // As with the crop cut-out: the next counter value is the new overlay's id, and it
            // becomes the selection.
            activity.viewIdCounter++;
            TextStickerView textStickerView = new TextStickerView(activity);
            textStickerView.setId(activity.viewIdCounter);
            textStickerView.textView.setTypeface(typeface);
            textStickerView.setTextColor(activity.textColor);
            activity.selectedViewId = activity.viewIdCounter;
            activity.hideSelectionControls();
            activity.clipartLayout.addView(textStickerView);
            // A tap on the sticker reaches this through OverlayView's performClick, which runs
            // before it shows its own handles.
            textStickerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.selectedViewId = v.getId();
                    activity.hideSelectionControls();
                }
            });
        }
        // Marked after hideSelectionControls, which clears the font list's selection.
        activity.fontAdapter.selectedPosition = position;
        activity.fontAdapter.notifyDataSetChanged();
        // The colour and adjust tools are enabled once a text sticker has the font.
        activity.ivColorText.setEnabled(true);
        activity.ivAdjustText.setEnabled(true);
    }
}
