package app.editor.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * File paths of the device's images, oldest first, so the last one is the most recent.
 */
public class RecentPhotoStore {
    private final Context context;

    public RecentPhotoStore(Context context) {
        this.context = context;
    }

    public ArrayList<String> getImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        // date_added is in seconds, so rows added in the same second fall back to insertion order.
        Cursor cursor = this.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " ASC, " + MediaStore.Images.Media._ID + " ASC");
        // Returns an empty list, never null, when no cursor comes back.
        if (cursor == null) {
            return paths;
        }
        while (cursor.moveToNext()) {
            // Column 0 is DATA, the only column requested.
            paths.add(cursor.getString(0));
        }
        cursor.close();
        return paths;
    }
}
