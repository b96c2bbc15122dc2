// Stand-in for the Meishe media engine (not rebuilt): an audio track with a left/right volume gain.
package com.meicam.sdk;

public class NvsAudioTrack extends NvsTrack<NvsAudioClip> {
    float leftGain = 1;
    float rightGain = 1;

    /** Places the clip at the end of the track; null for an empty trim range. */
    public NvsAudioClip appendClip(String filePath, long trimIn, long trimOut) {
        return addClip(filePath, getDuration(), trimIn, trimOut);
    }

    public NvsAudioClip addClip(String filePath, long inPoint, long trimIn, long trimOut) {
        if (filePath == null || trimOut <= trimIn) {
            return null;
        }
        return insert(new NvsAudioClip(this, filePath, inPoint, trimIn, trimOut));
    }

    public boolean removeAllClips() {
        clips.clear();
        return true;
    }

    public void setVolumeGain(float leftVolumeGain, float rightVolumeGain) {
        leftGain = leftVolumeGain;
        rightGain = rightVolumeGain;
    }
}
