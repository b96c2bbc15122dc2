// Stand-in for the Meishe media engine (not rebuilt): an audio clip; fades are linear, effects are
// only recorded.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsAudioClip extends NvsClip {
    long fadeInDuration;
    long fadeOutDuration;
    final List<String> fxIds = new ArrayList<>();

    NvsAudioClip(NvsTrack<?> track, String filePath, long inPoint, long trimIn, long trimOut) {
        super(track, filePath, inPoint, trimIn, trimOut);
    }

    public void setFadeInDuration(long duration) {
        fadeInDuration = duration;
    }

    public void setFadeOutDuration(long duration) {
        fadeOutDuration = duration;
    }

    public void appendFx(String fxId) {
        fxIds.add(fxId);
    }
}
