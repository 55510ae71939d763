/*
 * Queries Android's MediaStore for images and videos on external storage and turns the rows into
 * model objects. getImageBuckets and getVideoBuckets scan every row, newest first. They pass each
 * row with a non-empty MIME type to addBucket, which works out the parent folder from the file
 * path and adds a Bucket only the first time that folder appears. getImagesInBucket and
 * getVideosInBucket fetch one bucket id's rows, newest first, filter them, and build MediaItems
 * flagged as selected when GalleryNew.selectedPaths holds their path. Each public method closes
 * its cursor, prints and swallows any Exception or Error, and returns whatever it had collected by
 * then.
 */
package com.lorveno.multiple_media_picker;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorveno.multiple_media_picker.model.Bucket;
import com.lorveno.multiple_media_picker.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

/// This class reads image and video buckets and their media from the MediaStore

public class MediaStoreReader {
    /// This method adds a bucket to the buckets list if its folder is not listed yet
    private static void addBucket( String media, String bucket, ArrayList<String>Folders, int bucketid, Uri muri, Date date, ArrayList<Bucket> Buckets, String mime  )
    {
        /// Получаем папку откуда взялось изображение
        String sub = "No_Name";
        // The folder is everything before the last slash, so
        // "/storage/emulated/0/DCIM/Camera/a.jpg" gives "/storage/emulated/0/DCIM/Camera". A path
        // with no slash keeps "No_Name". A null media path throws here, and the caller's catch
        // then ends its whole scan.
        if ( media . contains ( "/" )) // if mediapath contains '/'
            sub = media . substring ( 0 , media . lastIndexOf ( "/" ) ); // Get the root folder

        // With no slash in the path and a null bucket name, the bucket is simply called "No_Name".
        if( sub.equals( "No_Name" ) ) // if images come from unknown sources
        {
            /// If the bucket name is missing,
            /// we name it after the folder
            if( bucket == null)
                bucket = sub;
        }
        else
        {
            // A missing display name falls back to the last folder segment:
            // "/storage/emulated/0/DCIM/Camera" gives "Camera", while a folder without a slash,
            // such as "Camera", is used whole.
            if(bucket == null)
            {
                if(sub.contains("/"))
                {
                    bucket = sub.substring(sub.lastIndexOf("/")+1);
                }
                else
                {
                    bucket = sub;
                }
            }
        }

        sub += "/";  /// Add a '/' to differentiate subsets
        /// The bucket is not present in the list ?
        if( !Folders . contains ( sub ) )
        {
            // Folders is created fresh by each caller and shared across every call in one scan. It
            // dedupes on folder path, not bucket id, so two ids in one folder yield one Bucket,
            // and one id spread over two folders yields two.
            Folders . add ( sub );   /// Add the subset to the list
            Bucket bck = new Bucket();
            /// Set the different fields
            bck .setId ( bucketid );
            bck .setName ( bucket );
            // The path stored is the media file's own path, not the folder. Callers scan newest
            // first, so it is the newest file with a MIME type in that folder.
            bck .setPath ( media );
            Buckets . add ( bck ); /// Add the Buckets to the Buckets List
        }
    }

    /**
     * Returns the images of one bucket, newest first. An empty list means no match, every row was
     * filtered out, or the query failed.
     */
    public static ArrayList<MediaItem> getImagesInBucket(Context context, int bucketId) {
        ArrayList<MediaItem> images = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.WIDTH, MediaStore.Images.ImageColumns.HEIGHT, MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.ImageColumns.DATE_ADDED};

            // The id is passed as a bound selection argument for the "?" placeholder rather than
            // pasted into the selection text.
            String[] args = {bucketId+""};

            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.BUCKET_ID + " = ? ", args, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            // If the resolver returns a null cursor, this call throws, the catch prints it, and an
            // empty list comes back.
            if (cursor.getCount() > 0)
            {
                // Remembers paths already added, so a path repeated across rows produces only one
                // MediaItem.
                HashSet<String> urls = new HashSet<>();
                while (cursor.moveToNext()) {
                    // Projection indices 4 to 7 are DATA, WIDTH, HEIGHT and SIZE, so reordering
                    // the projection array changes which column each of these reads.
                    String url = cursor.getString(cursor.getColumnIndex(projection[4]));
                    int width = cursor.getInt(cursor.getColumnIndex(projection[5]));
                    int height = cursor.getInt(cursor.getColumnIndex(projection[6]));
                    long size = cursor.getLong(cursor.getColumnIndex(projection[7]));

                    // Skips rows whose size, width or height reads as 0, which includes null
                    // columns, and paths ending in lowercase "gif". The match is case-sensitive,
                    // so "x.GIF" is kept. A null path with non-zero numbers throws here and ends
                    // the scan.
                    if (size == 0 || width == 0 || height == 0 || url.endsWith("gif")) continue;

                    File f = new File(url);
                    // Rows whose file no longer exists on disk are dropped. The size is formatted
                    // by FileSizeFormatter, so 1,572,864 bytes becomes "1.50 MB".
                    if (f.exists() && !urls.contains(url)) {
                        images.add(new MediaItem(
                                url,
                                width,
                                height,
                                0,
                                false,
                                FileSizeFormatter.getInstance().formatSize(size),
                                   GalleryNew.selectedPaths.contains(url)
                        ));
                        urls.add(url);
                    }
                }
            }
        } catch (Exception | Error e) {
            // Any failure mid-scan keeps the items gathered so far and returns them as a partial
            // list.
            e.printStackTrace();
        } finally {
            // Runs on both the normal and the failing path, so the cursor is released even when
            // the query or a row throws.
            if (cursor != null) cursor.close();
        }
        return images;
    }

    /**
     * Same steps as getImagesInBucket against the video table, including the same filters. A video
     * whose path ends in "gif" or whose width or height reads as 0 is therefore skipped too.
     */
    public static ArrayList<MediaItem> getVideosInBucket(Context context, int bucketId) {
        ArrayList<MediaItem> videos = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.WIDTH, MediaStore.Video.VideoColumns.HEIGHT, MediaStore.Video.VideoColumns.SIZE, MediaStore.Video.VideoColumns.DATE_ADDED};

            String[] args = {bucketId+""};

            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media.BUCKET_ID + " = ? ", args, MediaStore.Video.VideoColumns.DATE_ADDED + " DESC");
            // A null cursor fails here and yields an empty list through the catch.
            if (cursor.getCount() > 0)
            {
                HashSet<String> urls = new HashSet<>();
                while (cursor.moveToNext()) {
                    String url = cursor.getString(cursor.getColumnIndex(projection[4]));
                    int width = cursor.getInt(cursor.getColumnIndex(projection[5]));
                    int height = cursor.getInt(cursor.getColumnIndex(projection[6]));
                    long size = cursor.getLong(cursor.getColumnIndex(projection[7]));

                    // The same zero-size, zero-dimension and "gif" filters as for images apply to
                    // video rows.
                    if (size == 0 || width == 0 || height == 0 || url.endsWith("gif")) continue;

                    File f = new File(url);
                    if (f.exists() && !urls.contains(url)) {
                        videos.add(new MediaItem(
                                url,
                                width,
                                height,
                                0,
                                false,
                                FileSizeFormatter.getInstance().formatSize(size),
                                GalleryNew.selectedPaths.contains(url)
                        ));
                        urls.add(url);
                    }
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return videos;
    }

    /**
     * Builds one Bucket per distinct image folder, ordered by each folder's newest image, because
     * rows arrive sorted by DATE_ADDED descending.
     */
    public static ArrayList<Bucket> getImageBuckets(Context context) {
        ArrayList<Bucket> buckets = new ArrayList<>();
        Cursor c = null;
        try {
            // Create a subset list
            ArrayList<String> Folders = new ArrayList<String>();
            // List of the Columns
            String[] projection = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.TITLE
            };
            /// Get the cursor
            c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            // Get columns
            int columnIndexID = c.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            // getColumnIndexOrThrow throws IllegalArgumentException for a column missing from the
            // cursor. The catch turns that into an empty result.
            int columnIndexDateAjout = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);
            int columnIndexBucket = c.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int columnIndexBucketID = c.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int columnIndexMime = c.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE);
            int columnIndexData = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int columnIndexTitle = c.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
            int Count;
            // The count check guards moveToFirst and the do-while, which reads a row before
            // testing moveToNext and so needs at least one row.
            if ((Count = c.getCount()) > 0)
            {
                c.moveToFirst();
                do
                {
                    /// Get the informations of the media
                    long id = c.getLong(columnIndexID);
                    // DATE_ADDED holds seconds, so 1,600,000,000 becomes 1,600,000,000,000 ms for
                    // Date.
                    Date date = new Date ( TimeUnit . SECONDS . toMillis ( c . getLong ( columnIndexDateAjout ) ) );
                    String bck = c.getString(columnIndexBucket);
                    int bucketID = c.getInt(columnIndexBucketID);
                    String mime = c.getString(columnIndexMime);
                    String mediapath = c.getString(columnIndexData);
                    String title = c.getString(columnIndexTitle);
                    /// Get the Uri of the media (for Thumbnail)
                    Uri muri = ContentUris.withAppendedId ( MediaStore.Images.Media.EXTERNAL_CONTENT_URI , id );

                    /**
                     * These if for skipping media where there is not any mime type
                     */
                    if(mime != null)
                    {
                        // Rows with a null or empty MIME type never reach addBucket, so their
                        // folders get no Bucket unless another row in the same folder has a MIME
                        // type.
                        if(!mime.equals(""))
                        {
                            /// We add it the Buckets list
                            addBucket(mediapath , bck , Folders , bucketID  , muri , date ,  buckets , mime ) ;
                        }
                    }
                }
                while(c.moveToNext());
            }
        } catch (Exception | Error e) {
            // A failure partway through keeps the buckets built before it.
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return buckets;
    }

    /**
     * Same scan as getImageBuckets against the video table, giving one Bucket per distinct video
     * folder, ordered by newest video.
     */
    public static ArrayList<Bucket> getVideoBuckets(Context context) {
        ArrayList<Bucket> buckets = new ArrayList<>();
        Cursor c = null;
        try {
            // Create a subset list
            ArrayList<String> Folders = new ArrayList<String>();
            // List of the Columns
            String[] projection = {
                    MediaStore.Video.VideoColumns._ID,
                    MediaStore.Video.VideoColumns.DATE_ADDED,
                    MediaStore.Video.VideoColumns.SIZE,
                    MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.VideoColumns.BUCKET_ID,
                    MediaStore.Video.VideoColumns.MIME_TYPE,
                    MediaStore.Video.VideoColumns.DATA,
                    MediaStore.Video.VideoColumns.TITLE
            };
            /// Get the cursor
            c = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.VideoColumns.DATE_ADDED + " DESC");
            // Get columns
            int columnIndexID = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID);
            int columnIndexDateAjout = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_ADDED);
            int columnIndexBucket = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
            int columnIndexBucketID = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_ID);
            int columnIndexMime = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.MIME_TYPE);
            int columnIndexData = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
            int columnIndexTitle = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE);
            int Count;
            // Zero rows skip the loop and return an empty list. A null cursor has already thrown
            // above and been caught.
            if ((Count = c.getCount()) > 0)
            {
                c.moveToFirst();
                do
                {
                    /// Get the informations of the media
                    long id = c.getLong(columnIndexID);
                    // Converts stored seconds to milliseconds, for example 60 to 60,000.
                    Date date = new Date ( TimeUnit . SECONDS . toMillis ( c . getLong ( columnIndexDateAjout ) ) );
                    String bck = c.getString(columnIndexBucket);
                    int bucketID = c.getInt(columnIndexBucketID);
                    String mime = c.getString(columnIndexMime);
                    String mediapath = c.getString(columnIndexData);
                    String title = c.getString(columnIndexTitle);
                    /// Get the Uri of the media (for Thumbnail)
                    Uri muri = ContentUris.withAppendedId ( MediaStore.Video.Media.EXTERNAL_CONTENT_URI , id );

                    /**
                     * These if for skipping media where there is not any mime type
                     */
                    if(mime != null)
                    {
                        // Only rows with a non-null, non-empty MIME type feed addBucket.
                        if(!mime.equals(""))
                        {
                            /// We add it the Buckets list
                            addBucket(mediapath , bck , Folders , bucketID  , muri , date ,  buckets , mime ) ;
                        }
                    }
                }
                while(c.moveToNext());
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor whether or not the scan threw.
            if (c != null) c.close();
        }
        return buckets;
    }
}
