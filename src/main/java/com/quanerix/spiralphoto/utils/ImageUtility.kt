/*
 * Loads images from content URIs into bitmaps, turning them upright from their EXIF orientation
 * and, on one path, shrinking them by a power of two. It also writes bitmaps out as JPEG or PNG,
 * flips or rotates them, and asks the media scanner to index saved files. The work goes through
 * one lazily created ImageUtility reached via instance; scaleDimens in the companion is a pure
 * helper. Scaled loading runs loadScaledBitmap, then decodeSampledRotated, then
 * calculateInSampleSize, with a bounds-only decode before the real one, while loadRotatedBitmap
 * uses decodeRotated at full size. The save methods recycle the bitmap they are given after a
 * successful write, so callers must not draw it afterwards.
 */
package com.quanerix.spiralphoto.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import com.quanerix.spiralphoto.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.ceil

/**
 * The private constructor leaves the companion's instance getter as the only way to obtain an
 * object.
 */
class ImageUtility private constructor(){
    val fileExtension = ".jpg"

    companion object {
        /**
         * Subfolder name that getImagePath passes to createImageFile when it has to write a copy
         * of an image.
         */
        private const val FOLDER_NAME = "Images"

        private var created: ImageUtility? = null

        /**
         * Builds the instance on the first read and returns that same object on every later read.
         */
        val instance: ImageUtility
            get() {
                if (created == null) {
                    created = ImageUtility()
                }
                return created as ImageUtility
            }

        /**
         * Returns the largest size with width/height equal to scale that fits inside
         * previousDimens, rounding up. For 1600x800 and scale 1.5, width is ceil(800*1.5)=1200,
         * which fits, giving 1200x800. For 1000x800, width 1200 is too wide, so the branch below
         * gives 1000 x ceil(1000/1.5)=1000x667.
         */
        fun scaleDimens(scale: Float, previousDimens: Point): Point {
            var width: Int
            var height: Int

            // scale by height
            height = previousDimens.y
            width = ceil((previousDimens.y * scale).toDouble()).toInt()

            // scale by width
            if (width > previousDimens.x) {
                // When height-based sizing overflows the width, width is pinned to the old width
                // and height is derived from it.
                height = ceil((previousDimens.x / scale).toDouble()).toInt()

                width = previousDimens.x
            }

            return Point(width, height)
        }
    }
    /**
     * Decodes at full resolution (inSampleSize 1), rotates by the given degrees, then returns a
     * mutable ARGB_8888 copy. Every intermediate bitmap is recycled, so only the returned one
     * stays alive.
     */
    private fun decodeRotated(context: Context, uri: Uri, rotation: Int): Bitmap? {
        var bmp: Bitmap?
        val stream = context.contentResolver.openInputStream(uri)
        val options = BitmapFactory.Options()
        options.inSampleSize = 1
        options.inPurgeable = true
        bmp = BitmapFactory.decodeStream(stream, null, options)
        try {
            stream!!.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (bmp != null) {
            val w = bmp.width
            val h = bmp.height
            val mtx = Matrix()
            mtx.postRotate(rotation.toFloat())
            val temp = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, false)
            // createBitmap can hand back the source itself when nothing changes, as with rotation
            // 0; recycling it then would destroy the result.
            if (temp != bmp) bmp.recycle()
            // copy produces a mutable bitmap, after which the rotated intermediate is released.
            bmp = temp.copy(Bitmap.Config.ARGB_8888, true)
            temp.recycle()
        }

        return bmp
    }

    /**
     * Picks a power-of-two sample size from the bounds in options. For 4000x3000 and a 1000x1000
     * request, the halves are 2000 and 1500. At size 1 both exceed 1000, so it doubles to 2. There
     * 1000 and 750 no longer exceed 1000, so it returns 2 and the decode comes out at 2000x1500.
     */
    fun calculateInSampleSize(options: BitmapFactory.Options,
                              reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // An image already within the requested size in both dimensions keeps sample size 1.
        if (height > reqHeight || width > reqWidth) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            // Double inSampleSize until both halved dimensions fit within the requested size.
            while (halfHeight / inSampleSize > reqHeight || halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * Returns null for a null uri, for a uri with no resolvable file path, or for EXIF
     * orientations other than normal, undefined, 90, 180 and 270, such as mirrored ones, which map
     * to -1.
     */
    fun loadRotatedBitmap(context: Context, uri: Uri?): Bitmap? {


        if (uri == null) {
            return null
        }

        val path = MediaFileUtils.getPath(context, uri) ?: return null
        var bitmap: Bitmap? = null

        try {
            val imageFile = File(path)

            val ei = ExifInterface(path)
            val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

            // The return inside this block leaves loadRotatedBitmap itself, not just the lambda.
            let {
                var degree = 0

                when (orientation) {
                    ExifInterface.ORIENTATION_UNDEFINED -> degree = 0
                    ExifInterface.ORIENTATION_NORMAL -> degree = 0
                    ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                    ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                    ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
                    else -> degree = -1
                }

                Log.i("Exif", "Exif:rotation $degree")


                if (degree != -1) {
                    bitmap = decodeRotated(context, uri, degree)
                    return bitmap
                }
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }

        return bitmap
    }

    //load bitmap with pre scaling
    fun loadScaledBitmap(context: Context, path: Uri, reqWidth: Int, reqHeight: Int): Bitmap? {

        val uriPath = MediaFileUtils.getPath(context, path) ?: return null
        var bmp: Bitmap? = null

        try {
            val imageFile = File(uriPath)

            // decode image size
            var ei: ExifInterface? = null
            var inputStream: InputStream? = null
            // ExifInterface(InputStream) exists only from API 24, so older devices read the tags
            // through the resolved file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                inputStream = context.contentResolver.openInputStream(path)
                ei = ExifInterface(inputStream!!)
            } else {
                ei = ExifInterface(uriPath)
            }

            val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

            var degree = 0
            when (orientation) {
                ExifInterface.ORIENTATION_UNDEFINED -> degree = 0
                ExifInterface.ORIENTATION_NORMAL -> degree = 0
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
                else -> degree = -1
            }
            // This stream is closed here because decodeSampledRotated opens its own streams on the
            // same uri.
            inputStream?.close()

            // Orientations mapped to -1 skip decoding entirely, leaving the result null.
            if (degree != -1) {
                bmp = decodeSampledRotated(context, path, reqWidth, reqHeight, degree)
            }

        } catch (ioe: IOException) {
            ioe.printStackTrace()
        } catch (ome: OutOfMemoryError) {
            System.gc()
            ome.printStackTrace()
        }

        return bmp
    }

    /**
     * Works in two passes: a bounds-only decode fills outWidth and outHeight, then a sampled
     * decode reads pixels. The stream is reopened between them because the first pass consumes it.
     */
    @Throws(IOException::class)
    fun decodeSampledRotated(context: Context, uri: Uri, reqWidth: Int, reqHeight: Int, rotation: Int): Bitmap? {

        var inputStream = context.contentResolver.openInputStream(uri)

        // First decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        options.inDither = true//optional
        options.inPreferredConfig = Bitmap.Config.ARGB_8888//optional
        BitmapFactory.decodeStream(inputStream, null, options)
        inputStream!!.close()

        // BitmapFactory leaves the bounds at -1 when it cannot read the image header; that case
        // returns null.
        if (options.outWidth != -1 && options.outHeight != -1) {
            // Calculate inSampleSize
            val scalingFactor = calculateInSampleSize(options, reqWidth, reqHeight)

            // Decode bitmap with inSampleSize set
            val decodeOptions = BitmapFactory.Options()
            decodeOptions.inSampleSize = scalingFactor
            decodeOptions.inDither = true//optional
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888//optional

            inputStream = context.contentResolver.openInputStream(uri)
            var resBmp: Bitmap? = null

            try {
                if (rotation != 0) {
                    val original = BitmapFactory.decodeStream(inputStream, null, decodeOptions)

                    val matrix = Matrix()
                    matrix.preRotate(rotation.toFloat())
                    // The filter flag set to true smooths the pixels while they are resampled
                    // under rotation.
                    resBmp = Bitmap.createBitmap(original!!, 0, 0, original.width, original.height, matrix, true)

                    if (original != resBmp) {
                        original.recycle()//release if new bitmap created and old one
                    }
                } else {
                    resBmp = BitmapFactory.decodeStream(inputStream, null, decodeOptions)
                }
            } finally {
                // Closing in finally releases the second stream even if decoding or rotation
                // throws.
                inputStream!!.close()
            }

            return resBmp
        } else {
            return null
        }
    }

    /**
     * Returns a File under public Pictures/<app_name>, optionally with a directory subfolder. The
     * folder is created if it is missing, and null is returned when mkdirs fails. The file itself
     * is not created here.
     */
    @SuppressLint("SimpleDateFormat")
    fun createImageFile(context: Context, imageName: String?, directory: String?, mediaType: String): File? {
        // Create the storage directory if it does not exist
        val rootFolder: File

        if (directory != null) {
            rootFolder = File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), context.resources.getString(R.string.app_name) + File.separator + directory)
        } else {
            rootFolder = File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), context.resources.getString(R.string.app_name))
        }

        if (!rootFolder.exists()) {
            if (!rootFolder.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory")
                return null
            }
        }

        // Create an image file name
        var imageFileName: String? = null

        // The name is imageName plus mediaType; without imageName it is "img_" followed by a
        // yyyyMMdd_HHmmss timestamp and mediaType.
        if (imageName != null) {
            imageFileName = imageName + mediaType
        } else {
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            imageFileName = "img_$timeStamp$mediaType"
        }

        return File(rootFolder.path + File.separator + imageFileName)

    }

    //flip horizontally - y axis
    fun flipHorizontal(bitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        matrix.postScale(-1f, 1f)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    //flip vertically  - x axis
    fun flipVertical(bitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        matrix.postScale(1f, -1f)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * The view must already be laid out, because Bitmap.createBitmap throws for a zero width or
     * height.
     */
    fun captureView(v : View) : Bitmap{
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        v.draw(c)
        return b
    }

    /**
     * For angles that are not multiples of 90, the output grows to the bounding box of the rotated
     * rectangle.
     */
    fun rotateBitmap(bitmap : Bitmap, degrees : Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Writes at JPEG quality 100 and returns the path, or null on any exception, in which case the
     * bitmap is not recycled.
     */
    fun saveJpeg(bitmap: Bitmap, path: String): String? {
        try {
            val f = File(path)
            val fos = FileOutputStream(f)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            bitmap.recycle()
            return f.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    fun saveBitmapToFile(file: File, bmp: Bitmap?): File? {

        if (bmp != null) {
            try {
                // The stream is closed whether or not the write succeeds
                FileOutputStream(file).use { os ->
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, os)
                    os.flush()
                }
                // Recycling happens only after the stream has been closed by use.
                bmp.recycle()
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }

        } else {
            // A null bitmap throws, while a write failure is logged and returns null.
            throw IllegalArgumentException("bmp should not be null")
        }


        return file
    }

    /**
     * Same as saveJpeg except for quality 95, trading some fidelity for a smaller file.
     */
    fun saveCompressedJpeg(bitmap: Bitmap, path: String): String? {
        try {
            val f = File(path)
            val fos = FileOutputStream(f)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos)
            fos.flush()
            fos.close()
            bitmap.recycle()
            return f.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    /**
     * PNG is lossless, so the quality argument of 100 does not change the output.
     */
    fun savePng(bitmap: Bitmap, path: String): String? {

        try {
            val f = File(path)
            val fos = FileOutputStream(f)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
            bitmap.recycle()
            return f.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    /**
     * Resolves a content uri to an existing file path through the MediaStore DATA column. When the
     * row has no path, the image is decoded from its descriptor and written to a new file in
     * FOLDER_NAME. Any failure is caught and falls back to the uri's own path.
     */
    fun getImagePath(context: Context, imgUri: Uri?, fileType: String): String? {

        var uriPath: String? = null
        var cursor: Cursor? = null

        try {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            cursor = context.contentResolver.
                    query(imgUri!!, projection, null, null, null)
            // An empty cursor makes getString throw; the catch turns that into the fallback below.
            cursor!!.moveToFirst()
            uriPath = cursor.getString(
                    cursor.getColumnIndex(projection[0]))

            if (uriPath == null) {
                // bitmap exists but no path, get bitmap and save in external
                val path = createImageFile(context, null, FOLDER_NAME, fileType)
                if (path != null) {
                    uriPath = path.absolutePath

                    val parcelFileDescriptor = context.contentResolver
                            .openFileDescriptor(imgUri, "r")
                    val image = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor!!.fileDescriptor)
                    parcelFileDescriptor.close()

                    saveJpeg(image, uriPath)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

        // Covers file-scheme uris, whose path component already names the file.
        if (uriPath == null) {
            //file path instead of uri
            uriPath = imgUri?.path
        }

        if (uriPath != null) {

            val file = File(uriPath)

            // Only a path to a file that exists is returned; anything else gives null.
            if (file.exists()) {
                return uriPath
            } else {
                return null // no file
            }
        } else {
            return null // no file
        }
    }

    /**
     * Asks the media scanner to index the uri by broadcast. Failures to send are swallowed.
     */
    fun scanMediaFile(context: Context, contentUri: Uri) {
        try {
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scanIntent.data = contentUri
            context.sendBroadcast(scanIntent)
        } catch (e: Exception) {

        }

    }

    fun scanFile(context: Context, path: String) {

        try {
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)

            // The scanner broadcast takes a file-scheme uri, so the path is wrapped with
            // Uri.fromFile.
            val fileUrl = Uri.fromFile(File(path))

            scanIntent.data = fileUrl

            context.sendBroadcast(scanIntent)
        } catch (e: Exception) {

        }

    }
}
