// Stand-in for the Meishe media engine (not rebuilt): a timeline's audio format (16-bit PCM).
package com.meicam.sdk;

public class NvsAudioResolution {
    public int sampleRate;
    public int channelCount;
}
