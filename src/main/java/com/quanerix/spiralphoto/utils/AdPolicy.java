/*
 * Provides two helpers through a lazily created singleton. One checks connectivity before ads are
 * retried or shown. The other sends a file through the system chooser using a FileProvider content
 * URI. For non-premium users, the share also carries a subject and text with the app name and a
 * store link built from this package name.
 */
package com.quanerix.spiralphoto.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.quanerix.spiralphoto.R;

import java.io.File;
import java.util.List;

public class AdPolicy {

    private static AdPolicy instance;

    private AdPolicy() {
    }

    public static AdPolicy getInstance() {
        if (instance == null)
            instance = new AdPolicy();
        return instance;
    }

    /**
     * A null context gives false. Any exception, such as a missing service, is printed and also
     * reported as offline.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                return activeNetworkInfo != null && activeNetworkInfo.isConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void shareFile(Context context, String filePath, String type) {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            File file = new File(filePath);
            intent.setType(type);
            // Premium users send only the file, with no subject or promotional text.
            if (!PremiumChecker.isPremium(context)) {
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                String href = context.getResources().getString(R.string.sharetext) + " " + context.getResources().getString(R.string.app_name) + ". " + context.getResources().getString(R.string.sharetext1) + "\n\n";
                // The link always points to the running package, so builds with another
                // application id share their own store page.
                intent.putExtra(android.content.Intent.EXTRA_TEXT, href + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
            }
            // The authority must match a provider declared as the package name plus ".provider". A
            // file outside that provider's configured paths makes this call throw, and the catch
            // below then skips the share entirely.
            Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            // Grants read access to every activity that can handle the send intent, so whichever
            // target is picked in the chooser can open the content URI.
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);
            // Any failure in the steps above is printed, and no chooser appears.
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_using).toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
