/*
 * Turns a filesystem path into a file-scheme Uri.
 */
package com.velrodex.peisu.peiy;

import android.net.Uri;

import java.io.File;

public class FileUtilOld {

    public static Uri fileToUri(String path) {
        return Uri.fromFile(new File(path));
    }
}
