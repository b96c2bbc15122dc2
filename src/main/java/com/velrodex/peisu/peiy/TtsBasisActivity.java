/*
 * Base screen for saving synthesized speech: initView sets up a media timeline and streaming
 * context on the UI thread, then builds the speech synthesizer on a worker thread. Subclasses set
 * count, then call speak once per text; each finished utterance raises number, and when number
 * reaches count, onSaveFinish runs. The synthesizer is shared between the worker thread and
 * onDestroy, and both touch it only while holding the activity's monitor. speak, pause, resume and
 * stop use it without a null check, so they must not run before the worker has assigned it.
 */
package com.velrodex.peisu.peiy;

import android.view.View;
import android.widget.Toast;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.muddzdev.styleabletoast.StyleableToast;
import com.velrodex.peisu.R;
import com.velrodex.peisu.app.LNApp;
import com.velrodex.peisu.baidu.control.InitConfig;
import com.velrodex.peisu.baidu.control.MySyntherizer;
import com.velrodex.peisu.baidu.listener.SaveFileListener;
import com.velrodex.peisu.baidu.util.IOfflineResourceConst;
import com.velrodex.peisu.baidu.util.PcmToWavUtil;
import com.velrodex.peisu.base.SimpleActivity;
import com.velrodex.peisu.peiy.music.NvSdk;
import com.velrodex.peisu.peiy.music.TimelineMusicUtil;
import com.velrodex.peisu.utils.LoadingDialogUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class TtsBasisActivity extends SimpleActivity {

    protected String appId = "YOUR_APP_ID";
    protected String appKey = "YOUR_APP_KEY";
    protected String secretKey = "YOUR_SECRET_KEY";
    protected TtsMode ttsMode = IOfflineResourceConst.DEFAULT_SDK_TTS_MODE;
    protected MySyntherizer synthesizer;
    /**
     * Speaker id passed to the synthesizer when iconType is null.
     */
    protected String zbId = "0";// 合成人声
    protected IconType iconType;

    /**
     * How many finished utterances the subclass expects before onSaveFinish should run.
     */
    protected int count = 0;// 多个角色合集
    /**
     * Raised once per finished utterance and never reset here, so a second batch needs the
     * subclass to reset it.
     */
    protected int number = 0;// 合成数量
    protected PcmToWavUtil pcmToWavUtil;//pcm转WAV文件的工具类
    protected NvsTimeline mTimeline;
    protected NvsStreamingContext mStreamingContext;
    protected SaveFileListener saveListener;

    @Override
    protected void initView() {

        mTimeline = TimelineMusicUtil.createTimeline();// 创建一个项目工程
        mStreamingContext = NvsStreamingContext.getInstance();// 获取NvsStreamingContext实例。
        // If no context exists yet, it is created from the licence asset through NvSdk.
        if (mStreamingContext == null) {
            mStreamingContext = NvSdk.initContext(this);
        }
        pcmToWavUtil = new PcmToWavUtil();
        // Runs off the UI thread, so synthesizer stays null for a while after initView returns.
        new Thread() {
            @Override
            public void run() {
                initialTts();
            }
        }.start();
    }

    // 初始化
    protected void initialTts() {
        LoggerProxy.printable(true);
        saveListener = new SaveFileListener() {

            @Override
            public void onSynthesizeFinish(String utteranceId) {
                number++;
                // With count 3, the third finish makes number 3 and triggers the save; later
                // finishes make number 4 and beyond and never match again.
                if(count == number && count != 0) {
                    close();// synthesize() gives no onSpeechFinish, so the file is flushed here
                    onSaveFinish();
                }
            }
            @Override
            public void onError(String utteranceId, SpeechError speechError) {
                super.onError(utteranceId, speechError);
                // On failure the loading dialog is closed and a toast is shown using the
                // application instance; number is not raised here.
                LoadingDialogUtils.dismissDialog_ios();
                StyleableToast.makeText(LNApp.getInstance(), "合成音频失败", Toast.LENGTH_SHORT,R.style.mytoast).show();
            }
        };
        // Under the lock that onDestroy takes, so a synthesizer is made only for a screen that
        // onDestroy will still release.
        synchronized (this) {
            if (!isDestroyed()) {
                synthesizer = new MySyntherizer(this, getInitConfig(saveListener));
            }
        }
    }

    protected abstract void onSaveFinish();

    protected InitConfig getInitConfig(SpeechSynthesizerListener listener) {
        // Combines the credentials, mode, default parameters and listener into the synthesizer's
        // start-up config.
        return new InitConfig(appId,appKey,secretKey,ttsMode,getTtsParams(),listener);
    }

    protected Map<String, String> getTtsParams() {
        // Returns a new map on every call, so the speaker that speak adds never reaches the
        // defaults given to InitConfig.
        Map<String, String> params = new HashMap<>();
        params.put(SpeechSynthesizer.PARAM_VOLUME, "15");// 音量
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");// 语速
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");// 音调
        return params;
    }

    protected int speak(String text) {
        Map<String, String> params = getTtsParams();
        // iconType's id takes precedence; zbId is used only when no icon type is set.
        if(iconType == null) {
            params.put(SpeechSynthesizer.PARAM_SPEAKER, zbId);
        }else {
            params.put(SpeechSynthesizer.PARAM_SPEAKER,iconType.id);
        }

        synthesizer.setParams(params);
        // Returns the synthesizer's result code for this request unchanged.
        return synthesizer.synthesize(text);
    }

    protected void pause() {
        synthesizer.pause();
    }


    protected void resume() {
        synthesizer.resume();
    }

    protected void stop() {
        synthesizer.stop();
    }

    @Override
    protected void onDestroy() {
        // 一定要回收工程
        TimelineMusicUtil.removeTimeline(mTimeline);
        // synthesizer is still null if the activity is destroyed before the worker thread assigns
        // it; the worker then makes none.
        synchronized (this) {
            if (synthesizer != null) {
                synthesizer.release();
            }
        }
        super.onDestroy();
    }

    public void baseClick(View view) {

    }
}
