// Stand-in for the Baidu speech engine (not rebuilt; no sign-in is checked). synthesize queues the
// text and answers later, in order, on the main thread with 16 kHz mono 16-bit little-endian PCM:
// one tone per letter or digit (pitch from the character, speaker and pitch param; 400 - 20 * speed
// ms long; amplitude 1000 * volume), the same length of silence for any other character.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final int SAMPLE_RATE = 16000;

    private static SpeechSynthesizer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<String[]> queue = new ArrayDeque<>();// {utteranceId, text, speaker, speed, volume, pitch}
    private final Map<String, String> params = new HashMap<>();
    private SpeechSynthesizerListener listener;
    private Context context;
    private String appId;
    private String apiKey;
    private String secretKey;
    private TtsMode mode;
    private boolean paused;
    private int nextId;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        return 0;
    }

    public synchronized int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public int initTts(TtsMode mode) {
        this.mode = mode;
        LoggerProxy.d("initTts " + mode + " appId " + appId);
        return 0;
    }

    public synchronized int synthesize(String text) {
        String id = String.valueOf(nextId++);
        queue.add(new String[]{id, text, params.get(PARAM_SPEAKER), params.get(PARAM_SPEED),
                params.get(PARAM_VOLUME), params.get(PARAM_PITCH)});
        if (!paused && queue.size() == 1) {
            handler.post(this::next);
        }
        return 0;
    }

    public synchronized int pause() {
        paused = true;
        return 0;
    }

    public synchronized int resume() {
        if (paused) {
            paused = false;
            handler.post(this::next);
        }
        return 0;
    }

    public synchronized int stop() {
        queue.clear();
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    public synchronized void release() {
        stop();
        listener = null;
        if (instance == this) {
            instance = null;
        }
    }

    /** Answers the first queued utterance, then posts the next one. */
    private void next() {
        String[] u;
        SpeechSynthesizerListener l;
        synchronized (this) {
            if (paused || queue.isEmpty()) {
                return;
            }
            u = queue.poll();
            l = listener;
            if (!queue.isEmpty()) {
                handler.post(this::next);
            }
        }
        if (l == null) {
            return;
        }
        String id = u[0];
        String text = u[1];
        LoggerProxy.d("synthesize " + id + " " + text);
        // Text of any length is queued and answered here, whereas the Baidu engine refuses text
        // longer than its per-call limit.
        if (text == null || text.isEmpty()) {
            l.onError(id, new SpeechError(-1, "empty text"));
            return;
        }
        int speaker = toInt(u[2], 0);
        int speed = Math.max(0, Math.min(15, toInt(u[3], 5)));
        int volume = Math.max(0, Math.min(15, toInt(u[4], 5)));
        int pitch = Math.max(0, Math.min(15, toInt(u[5], 5)));
        int samples = SAMPLE_RATE * (400 - 20 * speed) / 1000;
        l.onSynthesizeStart(id);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            double freq = 150 + 10 * pitch + 25 * Math.floorMod(speaker, 8) + 10 * (c % 24);
            int amp = Character.isLetterOrDigit(c) ? 1000 * volume : 0;
            byte[] pcm = new byte[samples * 2];
            for (int s = 0; s < samples; s++) {
                int v = (int) Math.round(amp * Math.sin(2 * Math.PI * freq * s / SAMPLE_RATE));
                pcm[2 * s] = (byte) v;
                pcm[2 * s + 1] = (byte) (v >> 8);
            }
            l.onSynthesizeDataArrived(id, pcm, i + 1, 0);
        }
        l.onSynthesizeFinish(id);
    }

    private static int toInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
