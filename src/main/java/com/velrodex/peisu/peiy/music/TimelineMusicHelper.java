/*
 * Builds a timeline on the shared streaming context at a size taken from the stored compile
 * settings, and loads music entries onto it as audio tracks. createTimeline asks
 * getVideoEditResolution for ratio code 16, which also writes the compile resolution and bitrate
 * back into ParameterSettingValues. addMusicFix gives each MusicInfo its own new audio track and
 * fills it through addMusicinfoToNvsAudioTrack. That method lays down the trimmed clip, then
 * back-to-back repeats of the original range plus an optional partial remainder, and tags the
 * first clip with its MusicInfo under "audio_order" so other code can find it.
 */
package com.velrodex.peisu.peiy.music;

import android.graphics.Point;

import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;

import java.util.ArrayList;
import java.util.Iterator;

class TimelineMusicHelper {

    /**
     * Returns null when no streaming context instance exists; otherwise returns whatever
     * createTimeline on the context returns.
     */
    static NvsTimeline createTimeline() {
        NvsStreamingContext streamingContext = NvsStreamingContext.getInstance();
        if (streamingContext == null)
            return null;

        // Code 16 picks the 4:3 branch, so height is the compile resolution and width is height *
        // 4 / 3; for example, 720 gives 960x720.
        int aspectRatio = 16;

        NvsVideoResolution videoEditRes = getVideoEditResolution(aspectRatio);
        if (videoEditRes == null)
            videoEditRes = new NvsVideoResolution();

        // Any zero dimension is replaced by the 480x720 fallback.
        if (videoEditRes.imageWidth == 0 || videoEditRes.imageHeight == 0) {

            videoEditRes.imageWidth = 480;
            videoEditRes.imageHeight = 720;
        }

        videoEditRes.imagePAR = new NvsRational(1, 1);

        // The timeline runs at 25 fps, with 44100 Hz stereo audio set just below.
        NvsRational videoFps = new NvsRational(25, 1);

        NvsAudioResolution audioEditRes = new NvsAudioResolution();
        audioEditRes.sampleRate = 44100;
        audioEditRes.channelCount = 2;

        return streamingContext.createTimeline(videoEditRes, videoFps, audioEditRes);
    }

    /**
     * A null timeline, or a null or empty list, changes nothing. Otherwise N items append N new
     * tracks after any existing ones, in list order.
     */
    public static void addMusicFix(NvsTimeline mNvsTimeline, ArrayList<MusicInfo> mMusicInfos) {
        if (mNvsTimeline == null)
            return;

        if (mMusicInfos != null && !mMusicInfos.isEmpty()) {

            Iterator<MusicInfo> iterator = mMusicInfos.iterator();

            while (iterator.hasNext()) {
                MusicInfo item = iterator.next();
                NvsAudioTrack mNvsAudioTrack = mNvsTimeline.appendAudioTrack();
                // Append mode places the clip at the end of the fresh track, so the item's in
                // point is not used here.
                addMusicinfoToNvsAudioTrack(mNvsAudioTrack, item, true);
            }
        }
    }


    /**
     * 将音乐信息添加到音频轨道，并按需补充循环片段
     */
    static void addMusicinfoToNvsAudioTrack(NvsAudioTrack audioTrack, MusicInfo typeItem, boolean isAppendAD) {
        if (typeItem == null || audioTrack == null)
            return;

        // In non-append mode the track is emptied first, and the clip is placed at getInPoint
        // instead of after the last clip.
        if (!isAppendAD)
            audioTrack.removeAllClips();

        audioTrack.setAttachment("key_audiotrack", "value_audiotrack_music");
        NvsAudioClip audioClip;
        if (isAppendAD) {
            audioClip = audioTrack.appendClip(typeItem.getFilePath(), typeItem.getTrimIn(), typeItem.getTrimOut());

        } else {
            audioClip = audioTrack.addClip(typeItem.getFilePath(), typeItem.getInPoint(), typeItem.getTrimIn(), typeItem.getTrimOut());
        }
        if (audioClip != null) {
            // TimelineMusicUtil.getMusicInfoToAudioClip reads this attachment. The repeat clips
            // below do not get it.
            audioClip.setAttachment("audio_order",typeItem);
            // The gain applies to the whole track, with the same value on both channels.
            audioTrack.setVolumeGain(typeItem.getVolume(), typeItem.getVolume());
            if (typeItem.isHasFadeIn()) {
                audioClip.setFadeInDuration(typeItem.getFadeInDuration());

            }
            // Fade-out is set here only when no repeat clips follow; else the last repeat takes it.
            if (typeItem.getExtraMusic() <= 0 && typeItem.getExtraMusicLeft() <= 0 && typeItem.isHasFadeOut()) {
                audioClip.setFadeOutDuration(typeItem.getFadeOutDuration());

            }
            if (typeItem.getExtraMusic() > 0) {
                for (int i = 0; i < typeItem.getExtraMusic(); i++) {
                    // Repeat i starts at originalOutPoint + i * (originalOutPoint -
                    // originalInPoint), so repeats sit back to back. For example, original in 0
                    // and out 10s put repeats at 10s, 20s and 30s, each using the original trim
                    // range.
                    NvsAudioClip audioClip1 = audioTrack.addClip(typeItem.getFilePath(), typeItem.getOriginalOutPoint() + i * (typeItem.getOriginalOutPoint() - typeItem.getOriginalInPoint()), typeItem.getOriginalTrimIn(), typeItem.getOriginalTrimOut());
                    if (audioClip1 != null) {
                        // Stores the first clip's in point to link each repeat to its item.
                        audioClip1.setAttachment("extra",typeItem.getInPoint());
                        // The last full repeat is marked and faded out only when no partial
                        // remainder follows it.
                        if (i == typeItem.getExtraMusic() - 1 && typeItem.getExtraMusicLeft() <= 0) {
                            audioClip1.setAttachment("extra_last",typeItem.getInPoint());
                            if (typeItem.isHasFadeIn()) {
                                audioClip.setFadeInDuration(typeItem.getFadeInDuration());
                            }
                            if (typeItem.isHasFadeOut()) {
                                audioClip1.setFadeOutDuration(typeItem.getFadeOutDuration());
                            }
                        }
                    }
                }
            }
            if (typeItem.getExtraMusicLeft() > 0) {
                // The remainder starts after all full repeats and plays getExtraMusicLeft of audio
                // from originalTrimIn. For example, 2 repeats of a 0–10s range put it at 30s.
                NvsAudioClip audioClip1 = audioTrack.addClip(typeItem.getFilePath(), typeItem.getOriginalOutPoint() + typeItem.getExtraMusic() * (typeItem.getOriginalOutPoint() - typeItem.getOriginalInPoint()), typeItem.getOriginalTrimIn(), typeItem.getOriginalTrimIn() + typeItem.getExtraMusicLeft());
                if (audioClip1 != null) {
                    audioClip1.setAttachment("extra",typeItem.getInPoint());
                    audioClip1.setAttachment("extra_last",typeItem.getInPoint());
                    if (typeItem.isHasFadeIn()) {
                        audioClip.setFadeInDuration(typeItem.getFadeInDuration());
                    }
                    if (typeItem.isHasFadeOut()) {
                        audioClip1.setFadeOutDuration(typeItem.getFadeOutDuration());
                    }
                }
            }

            // The effect goes on the first clip only; "None" means no effect.
            if (typeItem.getFxID() != null && !typeItem.getFxID().equals("None")) {
                audioClip.appendFx(typeItem.getFxID());

            }
        }
    }

    /**
     * A stored compile resolution of 0 becomes 720 and is saved back, so later calls read 720.
     */
    public static NvsVideoResolution getVideoEditResolution( int mScreenAspectRatio) {
        int compileVideoRes = ParameterSettingValues.instance().getCompileVideoRes();
        if (compileVideoRes == 0) {
            compileVideoRes = 720;
        }
        ParameterSettingValues.instance().setCompileVideoRes(compileVideoRes);

        int widthAspect = 0;
        int heightAspect = 0;
        if (mScreenAspectRatio == 1) {
            // 16:9
            heightAspect = compileVideoRes;
            widthAspect = heightAspect * 16 / 9;
        } else if (mScreenAspectRatio == 2) {
            // 1:1
            heightAspect = compileVideoRes;
            widthAspect = compileVideoRes;
        } else if (mScreenAspectRatio == 4) {
            // 9:16
            widthAspect = compileVideoRes;
            heightAspect = widthAspect * 16 / 9;
        } else if (mScreenAspectRatio == 8) {
            // 3:4
            widthAspect = compileVideoRes;
            heightAspect = widthAspect * 4 / 3;
        } else if (mScreenAspectRatio == 16) {
            // 4:3
            heightAspect = compileVideoRes;
            widthAspect = heightAspect * 4 / 3;
        } else if (mScreenAspectRatio == 32) {
            // 2:3
            widthAspect = compileVideoRes;
            heightAspect = widthAspect * 3 / 2;
        } else if (mScreenAspectRatio == 100) {
            // 按素材默认宽高比
            int width = ParameterSettingValues.instance().getDefultWidth();
            int height = ParameterSettingValues.instance().getDefultHeight();;
            if (width >= height) {
                heightAspect = compileVideoRes;
                widthAspect = compileVideoRes * width / height;
            } else {
                widthAspect = compileVideoRes;
                heightAspect = compileVideoRes * height / width;
            }
        } else {
            // An unknown code gives 1280x720 whatever the compile resolution is.
            widthAspect  = 1280;
            heightAspect = 720;
        }
        Point editorResolution = new Point();
        editorResolution.set(widthAspect, heightAspect);

        NvsVideoResolution videoResolution = new NvsVideoResolution();
        videoResolution.imageWidth = editorResolution.x;
        videoResolution.imageHeight = editorResolution.y;
        // Width is rounded down to a multiple of 4 and height to a multiple of 2. For example, a
        // width of 1278 becomes 1276.
        videoResolution.imageWidth = videoResolution.imageWidth - videoResolution.imageWidth % 4;
        videoResolution.imageHeight = videoResolution.imageHeight - videoResolution.imageHeight % 2;
        // Integer division truncates. 1920x1080 gives 2073600 / 921600 = 2, so 20, while 960x720
        // gives 0, which falls back to 4.
        int compileVideoBitrate = videoResolution.imageWidth * videoResolution.imageHeight / 921600 * 10;
        if (compileVideoBitrate == 0)
            compileVideoBitrate = 4;
        // VideoCompileUtil reads this value and scales it by a million.
        ParameterSettingValues.instance().setCompileBitrate(compileVideoBitrate);
        return videoResolution;
    }
}
