// Stand-in for the Baidu speech engine (not rebuilt): its modes.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, OFFLINE, MIX
}
