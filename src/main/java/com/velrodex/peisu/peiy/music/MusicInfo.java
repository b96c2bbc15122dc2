/*
 * Plain holder that AudioUtil.getMusicInfo fills for one music clip: file path, trim end, repeat
 * count and remainder. Fields without setters keep their Java defaults, so inPoint, trimIn, the
 * cut points and the fades stay 0 or false, fxID stays null, and volume stays 1.0. For 10 s of
 * music over 25 s, trimOut is 10,000,000, extraMusic is 1 and extraMusicLeft is 5,000,000, giving
 * 10 + 10 + 5 s.
 */
package com.velrodex.peisu.peiy.music;

/**
 * 一段音乐在时间线上的位置和裁剪，时间单位为微秒。Repeats: extraMusic full copies of
 * [originalTrimIn, originalTrimOut) follow originalOutPoint, then extraMusicLeft more of it.
 */
public class MusicInfo {

    private String filePath;
    private long inPoint;
    private long trimIn;
    /**
     * End of the part of the clip that is used; AudioUtil sets it to the shorter of the clip and
     * the target length.
     */
    private long trimOut;
    private long originalInPoint;
    private long originalOutPoint;
    private long originalTrimIn;
    private long originalTrimOut;
    /**
     * Full repeats after the first play, not counting that play; 0 when the clip already covers
     * the length.
     */
    private int extraMusic;
    /**
     * Microseconds of one further, partial play after the full repeats.
     */
    private long extraMusicLeft;
    private long cutTrimin;
    private long cutTrimout;
    /**
     * 1.0 is the clip's own level.
     */
    private float volume = 1.0f;
    private boolean hasFadeIn;
    private long fadeInDuration;
    private boolean hasFadeOut;
    private long fadeOutDuration;
    private String fxID;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public void setTrimOut(long trimOut) {
        this.trimOut = trimOut;
    }

    public long getOriginalInPoint() {
        return originalInPoint;
    }

    public long getOriginalOutPoint() {
        return originalOutPoint;
    }

    public void setOriginalOutPoint(long originalOutPoint) {
        this.originalOutPoint = originalOutPoint;
    }

    public long getOriginalTrimIn() {
        return originalTrimIn;
    }

    public long getOriginalTrimOut() {
        return originalTrimOut;
    }

    public void setOriginalTrimOut(long originalTrimOut) {
        this.originalTrimOut = originalTrimOut;
    }

    public int getExtraMusic() {
        return extraMusic;
    }

    public void setExtraMusic(int extraMusic) {
        this.extraMusic = extraMusic;
    }

    public long getExtraMusicLeft() {
        return extraMusicLeft;
    }

    public void setExtraMusicLeft(long extraMusicLeft) {
        this.extraMusicLeft = extraMusicLeft;
    }

    public long getCutTrimin() {
        return cutTrimin;
    }

    public long getCutTrimout() {
        return cutTrimout;
    }

    public float getVolume() {
        return volume;
    }

    public boolean isHasFadeIn() {
        return hasFadeIn;
    }

    public long getFadeInDuration() {
        return fadeInDuration;
    }

    public boolean isHasFadeOut() {
        return hasFadeOut;
    }

    public long getFadeOutDuration() {
        return fadeOutDuration;
    }

    public String getFxID() {
        return fxID;
    }
}
