// Stand-in for the Baidu speech engine's logger (the engine is not rebuilt).
package com.baidu.tts.chainofresponsibility.logger;

import android.util.Log;

public class LoggerProxy {
    private static boolean printable;

    public static void printable(boolean on) {
        printable = on;
    }

    public static void d(String msg) {
        if (printable) {
            Log.d("BaiduTts", msg);
        }
    }
}
