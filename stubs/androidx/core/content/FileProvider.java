// Stand-in for AndroidX's FileProvider, under the shrunk names the app calls: every file is
// shared under the "root" path.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;

public class FileProvider extends ContentProvider {
    public static a_2 a(Context context, String authority) {
        return new a_2(authority);
    }

    // Stand-in for the path strategy: content://<authority>/root<absolute path>.
    public static class a_2 {
        private final String authority;

        public a_2(String authority) {
            this.authority = authority;
        }

        public Uri b(File file) {
            return new Uri.Builder().scheme("content").authority(this.authority).path("/root" + file.getAbsolutePath()).build();
        }
    }

    private static File file(Uri uri) {
        return new File(uri.getPath().substring("/root".length()));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return URLConnection.guessContentTypeFromName(uri.getPath());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    // Deleting a shared URI deletes its file, as FileProvider does.
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return file(uri).delete() ? 1 : 0;
    }
}
