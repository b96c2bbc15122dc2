// Stand-in for the Meishe media engine (not rebuilt): a timeline of tracks. Its duration is the end
// of its last clip, in microseconds.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsTimeline extends NvsObject {
    final NvsVideoResolution videoRes;
    final NvsRational videoFps;
    final NvsAudioResolution audioRes;
    final List<NvsAudioTrack> audioTracks = new ArrayList<>();
    /**
     * Nothing here adds to videoTracks, so getVideoTrackByIndex always gives null, unlike a Meishe
     * timeline, which can hold video tracks.
     */
    final List<NvsVideoTrack> videoTracks = new ArrayList<>();

    NvsTimeline(NvsVideoResolution videoRes, NvsRational videoFps, NvsAudioResolution audioRes) {
        this.videoRes = videoRes;
        this.videoFps = videoFps;
        this.audioRes = audioRes;
    }

    public NvsAudioTrack appendAudioTrack() {
        NvsAudioTrack track = new NvsAudioTrack();
        audioTracks.add(track);
        return track;
    }

    public NvsAudioTrack getAudioTrackByIndex(int index) {
        return index >= 0 && index < audioTracks.size() ? audioTracks.get(index) : null;
    }

    public NvsVideoTrack getVideoTrackByIndex(int index) {
        return index >= 0 && index < videoTracks.size() ? videoTracks.get(index) : null;
    }

    public NvsVideoResolution getVideoRes() {
        return videoRes;
    }

    public long getDuration() {
        long end = 0;
        for (NvsTrack<?> track : audioTracks) {
            end = Math.max(end, track.getDuration());
        }
        for (NvsTrack<?> track : videoTracks) {
            end = Math.max(end, track.getDuration());
        }
        return end;
    }
}
