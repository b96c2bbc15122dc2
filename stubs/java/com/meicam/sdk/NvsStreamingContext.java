// Stand-in for the Meishe media engine (not rebuilt; no licence file is made or checked).
// compileTimeline is posted to the main looper; when it runs it writes a 16-bit PCM WAV in the
// timeline's audio format that mixes every audio track's clips at their timeline positions, each
// source WAV (16-bit PCM) taken by nearest sample and channel, scaled by the track's gains and the
// clip's fades. It then calls onCompileFinished, or onCompileFailed when a source can't be read.
package com.meicam.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class NvsStreamingContext {

    public interface CompileCallback {
        void onCompileProgress(NvsTimeline timeline, int progress);

        void onCompileFinished(NvsTimeline timeline);

        void onCompileFailed(NvsTimeline timeline);
    }

    private static NvsStreamingContext instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<NvsTimeline> timelines = new ArrayList<>();
    private CompileCallback compileCallback;
    private Hashtable<String, Object> compileConfigurations;
    private int customCompileVideoHeight;
    private Runnable pendingCompile;

    /** Null until init. */
    public static NvsStreamingContext getInstance() {
        return instance;
    }

    public static synchronized NvsStreamingContext init(Context context, String licensePath, int flags) {
        if (instance == null) {
            instance = new NvsStreamingContext();
        }
        return instance;
    }

    public NvsTimeline createTimeline(NvsVideoResolution videoEditRes, NvsRational videoFps, NvsAudioResolution audioEditRes) {
        NvsTimeline timeline = new NvsTimeline(videoEditRes, videoFps, audioEditRes);
        timelines.add(timeline);
        return timeline;
    }

    public boolean removeTimeline(NvsTimeline timeline) {
        return timelines.remove(timeline);
    }

    public void setCompileCallback(CompileCallback callback) {
        compileCallback = callback;
    }

    /**
     * These configurations are stored but compile never reads them, whereas Meishe applies them to
     * the output.
     */
    public void setCompileConfigurations(Hashtable<String, Object> configurations) {
        compileConfigurations = configurations;
    }

    /**
     * The height is stored but never read, so the output ignores it, unlike Meishe, which compiles
     * video at this height.
     */
    public void setCustomCompileVideoHeight(int height) {
        customCompileVideoHeight = height;
    }

    /** Cancels a compile that has not run yet. */
    public void stop() {
        if (pendingCompile != null) {
            handler.removeCallbacks(pendingCompile);
            pendingCompile = null;
        }
    }

    /**
     * videoResolutionGrade, videoBitrateGrade and flags are ignored and no video is made, whereas
     * Meishe's engine uses them to encode the timeline's video.
     */
    public boolean compileTimeline(final NvsTimeline timeline, final long startTime, final long endTime,
                                   final String outputFilePath, int videoResolutionGrade, int videoBitrateGrade, int flags) {
        if (timeline == null || !timelines.contains(timeline) || endTime <= startTime) {
            return false;
        }
        stop();
        pendingCompile = new Runnable() {
            @Override
            public void run() {
                pendingCompile = null;
                // The whole mix and the file write run here on the main thread, while Meishe
                // compiles in the background and only reports to the callback.
                compile(timeline, startTime, endTime, outputFilePath);
            }
        };
        handler.post(pendingCompile);
        return true;
    }

    private void compile(NvsTimeline timeline, long startTime, long endTime, String outputFilePath) {
        CompileCallback callback = compileCallback;
        int rate = timeline.audioRes.sampleRate;
        int channels = timeline.audioRes.channelCount;
        int frames = (int) ((endTime - startTime) * rate / 1000000L);
        float[] mix = new float[frames * channels];
        Map<String, Source> sources = new HashMap<>();
        try {
            for (NvsAudioTrack track : timeline.audioTracks) {
                for (NvsAudioClip clip : track.clips) {
                    Source src = sources.get(clip.filePath);
                    if (src == null) {
                        src = Source.read(clip.filePath);
                        sources.put(clip.filePath, src);
                    }
                    long from = (Math.max(clip.inPoint, startTime) - startTime) * rate / 1000000L;
                    long to = (Math.min(clip.outPoint, endTime) - startTime) * rate / 1000000L;
                    for (int f = (int) from; f < to; f++) {
                        long t = startTime + f * 1000000L / rate;
                        long srcFrame = (clip.trimIn + t - clip.inPoint) * src.rate / 1000000L;
                        if (srcFrame < 0 || srcFrame >= src.frames()) {
                            continue;
                        }
                        float gain = 1;
                        if (clip.fadeInDuration > 0) {
                            gain = Math.min(gain, (float) (t - clip.inPoint) / clip.fadeInDuration);
                        }
                        if (clip.fadeOutDuration > 0) {
                            gain = Math.min(gain, (float) (clip.outPoint - t) / clip.fadeOutDuration);
                        }
                        for (int c = 0; c < channels; c++) {
                            short s = src.data[(int) srcFrame * src.channels + Math.min(c, src.channels - 1)];
                            mix[f * channels + c] += s * gain * (c == 0 ? track.leftGain : track.rightGain);
                        }
                    }
                }
            }
            writeWav(outputFilePath, mix, rate, channels);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            new File(outputFilePath).delete();
            if (callback != null) {
                callback.onCompileFailed(timeline);
            }
            return;
        }
        if (callback != null) {
            // Progress is reported once, at 100, after the file is written, whereas Meishe reports
            // it step by step while compiling.
            callback.onCompileProgress(timeline, 100);
            callback.onCompileFinished(timeline);
        }
    }

    private static void writeWav(String path, float[] mix, int rate, int channels) throws IOException {
        int dataSize = mix.length * 2;
        ByteBuffer out = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        out.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataSize)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(rate).putInt(rate * channels * 2)
                .putShort((short) (channels * 2)).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
        for (float v : mix) {
            out.putShort((short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(v))));
        }
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(path))) {
            os.write(out.array());
        }
    }

    /** A 16-bit PCM WAV file read whole. */
    private static class Source {
        int rate;
        int channels;
        short[] data;

        int frames() {
            return data.length / channels;
        }

        static Source read(String path) throws IOException {
            byte[] b = Files.readAllBytes(new File(path).toPath());
            ByteBuffer buf = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
            if (b.length < 12 || !chunkId(b, 0).equals("RIFF") || !chunkId(b, 8).equals("WAVE")) {
                throw new IOException("not a WAV file: " + path);
            }
            Source src = new Source();
            for (int pos = 12; pos + 8 <= b.length; ) {
                int size = buf.getInt(pos + 4);
                if (size < 0 || size > b.length - pos - 8) {
                    size = b.length - pos - 8;
                }
                if (chunkId(b, pos).equals("fmt ")) {
                    if (buf.getShort(pos + 8) != 1 || buf.getShort(pos + 22) != 16) {
                        throw new IOException("not 16-bit PCM: " + path);
                    }
                    src.channels = buf.getShort(pos + 10);
                    src.rate = buf.getInt(pos + 12);
                } else if (chunkId(b, pos).equals("data") && src.channels > 0 && src.rate > 0) {
                    src.data = new short[size / 2];
                    buf.position(pos + 8).asShortBuffer().get(src.data);
                    return src;
                }
                pos += 8 + size + (size & 1);
            }
            throw new IOException("no PCM data: " + path);
        }

        private static String chunkId(byte[] b, int pos) {
            return new String(b, pos, 4, StandardCharsets.US_ASCII);
        }
    }
}
