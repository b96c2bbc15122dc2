/*
 * Resolves named folders under the app's internal files dir and creates them on demand; every
 * method goes through createFolder.
 */
package com.velrodex.peisu.peiy;

import com.velrodex.peisu.app.LNApp;

import java.io.File;

/**
 * Folders under the app's files dir: audioCache (synthesized voice), audio (saved audio), bgAudio
 * (downloaded music).
 */
public class File10Util {

    public static String getBasePath(String folder) {
        return createFolder(folder).getAbsolutePath();
    }

    public static File createFolder(String folder) {
        // Needs LNApp.onCreate to have run, since getInstance is null before it; the folder is
        // returned whether or not mkdirs succeeded, and mkdirs also returns false for a folder
        // that already exists.
        File dir = new File(LNApp.getInstance().getFilesDir(), folder);
        dir.mkdirs();
        return dir;
    }

    public static String getFilePath(String folder, String name) {
        return new File(createFolder(folder), name).getAbsolutePath();
    }
}
