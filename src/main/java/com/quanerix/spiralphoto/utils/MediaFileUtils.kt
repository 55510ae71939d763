package com.quanerix.spiralphoto.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Environment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Where the app keeps its pictures: finished ones under Pictures/PicsSpiral, the folder
 * FolderActivity lists, and temporary ones in the app's own storage.
 */
class MediaFileUtils private constructor() {

    enum class MediaType { Image }

    companion object {
        private const val FOLDER_NAME = "PicsSpiral"

        /** The same helper, under the name the collage screen reaches it by. */
        @JvmField
        val helper = this

        /** Makes the pictures folder once the storage permissions are granted. */
        fun initNO(activity: Activity) {
            // Only the folder's creation matters; the returned File is dropped.
            getMediaDirectory(MediaType.Image, activity)
        }

        /** The file a Uri stands for: a file Uri's own path, else the one the media provider gives. */
        fun getPath(context: Context, uri: Uri): String? =
            if (uri.scheme == "file") uri.path?.takeIf { File(it).exists() }
            else ImageUtility.instance.getImagePath(context, uri, ImageUtility.instance.fileExtension)

        /**
         * Under the public Pictures folder, so saved pictures stay after the app is removed.
         */
        fun getMediaDirectory(type: MediaType, context: Context): File {
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER_NAME)
            // The File comes back whether or not the folder could be made.
            dir.mkdirs()
            return dir
        }

        fun getTempDirectory(context: Context): String {
            // In the app's cache, which the system may clear when space runs low.
            val dir = File(context.cacheDir, "temp")
            dir.mkdirs()
            return dir.absolutePath
        }

        fun createJpegFileName(): String = "IMG_" + timeStamp() + ".jpg"

        fun createPngFileName(): String = "IMG_" + timeStamp() + ".png"

        /** A new JPEG file: a temporary one, or a finished picture in the pictures folder. */
        fun getTempFile(context: Context, temp: Boolean): File =
            if (temp) File(getTempDirectory(context), createJpegFileName())
            else File(getMediaDirectory(MediaType.Image, context), createJpegFileName())

        /**
         * Locale.US keeps the digits ASCII. The stamp runs to milliseconds, so two names made in
         * the same millisecond are equal.
         */
        private fun timeStamp() = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
    }
}
