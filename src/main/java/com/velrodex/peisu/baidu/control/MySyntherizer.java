/*
 * Builds the engine in the constructor from one InitConfig, in a fixed order that ends with
 * initTts, and then forwards each later call to it unchanged.
 */
package com.velrodex.peisu.baidu.control;

import android.content.Context;

import com.baidu.tts.client.SpeechSynthesizer;

import java.util.Map;

/**
 * 合成引擎的封装：按 InitConfig 初始化，再转发合成、暂停、继续、停止和释放。
 */
public class MySyntherizer {

    protected SpeechSynthesizer mSpeechSynthesizer;

    public MySyntherizer(Context context, InitConfig config) {
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(context);
        mSpeechSynthesizer.setSpeechSynthesizerListener(config.getListener());
        mSpeechSynthesizer.setAppId(config.getAppId());
        mSpeechSynthesizer.setApiKey(config.getAppKey(), config.getSecretKey());
        // Parameters are applied before initTts so the engine starts with them; setParams can also
        // be called afterwards to change settings.
        setParams(config.getParams());
        mSpeechSynthesizer.initTts(config.getTtsMode());
    }

    public void setParams(Map<String, String> params) {
        // A null map sets nothing and leaves the engine's current settings as they are.
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                mSpeechSynthesizer.setParam(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * The engine's status code: 0 when the text is queued; the audio arrives later through the
     * listener.
     */
    public int synthesize(String text) {
        return mSpeechSynthesizer.synthesize(text);
    }

    public void pause() {
        mSpeechSynthesizer.pause();
    }

    public void resume() {
        mSpeechSynthesizer.resume();
    }

    public void stop() {
        mSpeechSynthesizer.stop();
    }

    public void release() {
        mSpeechSynthesizer.release();
    }
}
