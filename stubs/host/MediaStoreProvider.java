package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Locale;

/**
 * Stand-in for the device's media provider, which Robolectric does not have: it answers image
 * queries from the picture files under the device's Pictures folder, each folder a bucket, and
 * has no videos. The start and the tests register it under the "media" authority.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any other Uri, such as one item's Uri or the video table, gets an empty cursor here,
        // where the platform provider answers it.
        if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            return new MatrixCursor(projection);
        }
        // The table is rebuilt from the files on each query, so an _id is only the row's place in
        // that scan, unlike the platform's lasting ids, and a projection naming a column outside
        // these ten fails.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, mime_type TEXT,"
                + " _size INTEGER, width INTEGER, height INTEGER, date_added INTEGER, bucket_id INTEGER,"
                + " bucket_display_name TEXT)");
        addPictures(db, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        // The cursor holds its rows in memory, so the database can go once they are copied.
        Cursor rows = db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
        MatrixCursor result = new MatrixCursor(rows.getColumnNames());
        while (rows.moveToNext()) {
            Object[] row = new Object[rows.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = rows.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) rows.getLong(i) : rows.getString(i);
            }
            result.addRow(row);
        }
        rows.close();
        db.close();
        return result;
    }

    private static void addPictures(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addPictures(db, file);
                continue;
            }
            String name = file.getName().toLowerCase(Locale.US);
            // Only PNG and JPEG names are listed; the platform provider indexes other image types
            // too.
            String mime = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : null;
            if (mime == null) {
                continue;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), bounds);
            ContentValues values = new ContentValues();
            values.put(COLUMNS[1], file.getPath());
            values.put(COLUMNS[2], file.getName());
            values.put(COLUMNS[3], mime);
            values.put(COLUMNS[4], file.length());
            values.put(COLUMNS[5], bounds.outWidth);
            values.put(COLUMNS[6], bounds.outHeight);
            values.put(COLUMNS[7], file.lastModified() / 1000);
            values.put(COLUMNS[8], dir.getPath().hashCode());
            values.put(COLUMNS[9], dir.getName());
            db.insert("images", null, values);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts, deletes and updates change nothing here, unlike the platform provider.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
