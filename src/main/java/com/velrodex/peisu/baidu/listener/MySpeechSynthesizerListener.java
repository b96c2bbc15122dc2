/*
 * Empty defaults for the speech synthesizer callbacks, so a subclass only has to implement onError
 * and the other callbacks not overridden here.
 */
package com.velrodex.peisu.baidu.listener;

import com.baidu.tts.client.SpeechSynthesizerListener;

public abstract class MySpeechSynthesizerListener implements SpeechSynthesizerListener {


    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i, int i1) {
    }

    @Override
    public void onSynthesizeStart(String s) {
    }


    @Override
    public void onSpeechStart(String s) {
    }

    @Override
    public void onSpeechProgressChanged(String s, int i) {
    }

    @Override
    public void onSpeechFinish(String s) {
    }

}
