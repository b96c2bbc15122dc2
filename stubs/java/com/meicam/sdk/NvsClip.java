// Stand-in for the Meishe media engine (not rebuilt): a clip of a source file placed on a track.
// Times are in microseconds: the clip plays source [trimIn, trimOut) at timeline [inPoint, outPoint).
package com.meicam.sdk;

public class NvsClip extends NvsObject {
    final NvsTrack<?> track;
    final String filePath;
    long inPoint;
    long outPoint;
    long trimIn;
    long trimOut;

    NvsClip(NvsTrack<?> track, String filePath, long inPoint, long trimIn, long trimOut) {
        this.track = track;
        this.filePath = filePath;
        this.inPoint = inPoint;
        this.outPoint = inPoint + trimOut - trimIn;
        this.trimIn = trimIn;
        this.trimOut = trimOut;
    }

    /** Keeps inPoint; the clip's length changes, and with affectSibling the later clips move with its end. */
    public long changeTrimInPoint(long newTrimIn, boolean affectSibling) {
        resize(trimIn - newTrimIn, affectSibling);
        trimIn = newTrimIn;
        return trimIn;
    }

    public long changeTrimOutPoint(long newTrimOut, boolean affectSibling) {
        resize(newTrimOut - trimOut, affectSibling);
        trimOut = newTrimOut;
        return trimOut;
    }

    private void resize(long delta, boolean affectSibling) {
        if (affectSibling) {
            for (NvsClip clip : track.clips) {
                if (clip != this && clip.inPoint >= outPoint) {
                    clip.inPoint += delta;
                    clip.outPoint += delta;
                }
            }
        }
        outPoint += delta;
    }
}
