/*
 * Takes the part after the last slash; with no slash, lastIndexOf gives -1, so the whole string is
 * returned.
 */
package com.velrodex.peisu.peiy;

public class OkhttpManager {

    /**
     * The last path segment of a URL or path, e.g. "http://h/a/b.wav" gives "b.wav".
     */
    public static String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }
}
