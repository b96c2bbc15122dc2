// Stand-in for the Meishe media engine (not rebuilt): a video clip (no pictures are made).
package com.meicam.sdk;

public class NvsVideoClip extends NvsClip {
    NvsVideoClip(NvsTrack<?> track, String filePath, long inPoint, long trimIn, long trimOut) {
        super(track, filePath, inPoint, trimIn, trimOut);
    }
}
