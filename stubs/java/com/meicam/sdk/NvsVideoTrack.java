// Stand-in for the Meishe media engine (not rebuilt): a video track.
package com.meicam.sdk;

public class NvsVideoTrack extends NvsTrack<NvsVideoClip> {
}
