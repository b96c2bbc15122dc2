/*
 * Opens the system share sheet for one local audio file and hands other apps a content Uri from
 * FileProvider rather than a file path.
 */
package com.velrodex.peisu.peiy;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.velrodex.peisu.app.LNApp;

import java.io.File;

public class SystemShareUtils {

    /**
     * Offers the file to other apps through the app's FileProvider.
     */
    public static void shareFile(String path) {
        LNApp app = LNApp.getInstance();
        // The authority must match a FileProvider declared for this app; a path outside its
        // configured roots makes getUriForFile throw IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享");
        // Needed because the chooser is started from the Application context, which has no task of
        // its own.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(chooser);
    }
}
