/*
 * Public entry points for creating, filling, refreshing and exporting music timelines. Creation
 * and music loading go through TimelineMusicHelper, removal goes to the shared streaming context,
 * and export goes to VideoCompileUtil with type 8. refreshFxTimelineTime re-applies cut points and
 * fades only to clips that carry a MusicInfo attachment: "music_key" on the first video track, and
 * "audio_order" (set by the helper) on the first audio track.
 */
package com.velrodex.peisu.peiy.music;

import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoTrack;

import java.util.ArrayList;

public class TimelineMusicUtil {

    /**
     * 新建一个时间线
     * Initialize the timeline and return a NvsTimeline object.
     *
     * @return The NvsTimeline object corresponding to the timeline.
     */
    public static NvsTimeline createTimeline() {
        return TimelineMusicHelper.createTimeline();
    }

    /**
     * Remove the binding of the timeline and the NvsStreamingContext object and live window.
     *
     * @return True if the removal is successful, otherwise false.
     */
    public static boolean removeTimeline(NvsTimeline mTimeline) {
        if (mTimeline == null)
            return false;

        NvsStreamingContext streamingContext = NvsStreamingContext.getInstance();
        // Returns false when the context is missing or when its removal reports failure.
        return streamingContext != null && streamingContext.removeTimeline(mTimeline);
    }


    /**
     * 根据 MusicInfo 的裁剪点重新设置视频和音频片段的入出点及淡入淡出。
     */
    public static void refreshFxTimelineTime(NvsTimeline timeline) {
        if (timeline != null) {
            // Both the first video track and the first audio track must exist; if either is
            // missing, neither track is changed.
            NvsVideoTrack video = timeline.getVideoTrackByIndex(0);
            if (video == null)
                return;
            NvsAudioTrack audio = timeline.getAudioTrackByIndex(0);
            if (audio == null)
                return;
            int audioCount = audio.getClipCount();
            int videoCount = video.getClipCount();

            for (int i = 0; i < videoCount; i++) {
                NvsVideoClip clip = video.getClipByIndex(i);
                if (clip == null)
                    continue;

                MusicInfo info = (MusicInfo) clip.getAttachment("music_key");
                if (info != null) {
                    // The trim out point is set to the cut length and trim in is left alone. For
                    // example, a cut from 2s to 7s gives 5s.
                    clip.changeTrimOutPoint(info.getCutTrimout() - info.getCutTrimin(), true);
                }
            }

            for (int j = 0; j < audioCount; j++) {

                NvsAudioClip item = audio.getClipByIndex(j);
                if (item == null)
                    continue;

                // Repeat clips carry "extra" but not "audio_order", so they are skipped.
                MusicInfo typeItem = getMusicInfoToAudioClip(item);
                if (typeItem == null)
                    continue;

                // Trim in is set before trim out, using the cut points directly.
                item.changeTrimInPoint(typeItem.getCutTrimin(), true);
                item.changeTrimOutPoint(typeItem.getCutTrimout(), true);

                // Fades are re-applied after the new trim.
                if (typeItem.isHasFadeOut()) {

                    item.setFadeOutDuration(typeItem.getFadeOutDuration());

                }
                if (typeItem.isHasFadeIn()) {

                    item.setFadeInDuration(typeItem.getFadeInDuration());
                }
            }

        }
    }

    static MusicInfo getMusicInfoToAudioClip(NvsAudioClip item) {
        if (item == null)
            return null;

        // Returns null when the attachment is missing or is not a MusicInfo.
        Object attachment = item.getAttachment("audio_order");
        if (attachment == null || !(attachment instanceof MusicInfo))
            return null;
        return (MusicInfo) attachment;
    }

    /**
     * 给timeline添加音乐
     */
    public static void addMusicFix(NvsTimeline mNvsTimeline, ArrayList<MusicInfo> mMusicInfos) {
        TimelineMusicHelper.addMusicFix(mNvsTimeline,mMusicInfos);
    }

    public static void saveMusicToTimeline(NvsStreamingContext mNvsStreamingContext, NvsTimeline mNvsTimeline,String outputPath, long startTime, long endTime) {
        VideoCompileUtil.compileVideo(mNvsStreamingContext,mNvsTimeline,outputPath,startTime,endTime,8);
    }
}
