/*
 * Shared default synthesis mode; it is online, so no offline resources load.
 */
package com.velrodex.peisu.baidu.util;

import com.baidu.tts.client.TtsMode;

public interface IOfflineResourceConst {

    // 在线合成，不使用离线资源文件
    TtsMode DEFAULT_SDK_TTS_MODE = TtsMode.ONLINE;
}
