/*
 * Returns the empty string for null and passes any other string through unchanged.
 */
package com.velrodex.peisu.utils;

public class StringUtil {

    public static String getNoNullString(String str) {
        return str == null ? "" : str;
    }
}
