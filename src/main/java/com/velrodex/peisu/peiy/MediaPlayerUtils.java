package com.velrodex.peisu.peiy;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.Toast;

import com.muddzdev.styleabletoast.StyleableToast;
import com.velrodex.peisu.R;
import com.velrodex.peisu.app.LNApp;

/**
 * Wraps one MediaPlayer with a play state kept in type. Volume, duration, seek and position calls
 * dereference the player, so they must come before close(), which sets it to null.
 */
public class MediaPlayerUtils implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private MediaPlayer mediaPlayer;

    private String oldUrl = "";

    //  0: 初始未开始播放  1:播放中   2:暂停播放  3:加载中
    private int type = 0;

    public MediaPlayerUtils(){
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void initUrl(String url){
        // The same non-empty URL toggles play and pause instead of reloading. An empty or
        // different URL resets the player and prepares it again.
        if (!TextUtils.isEmpty(url) && url.equals(oldUrl)){
            play();
        }else {
            oldUrl = url;
            if (type == 1) {
                pause();
            }

            try {
                // type is 3 while preparing, so a play() before onPrepared does nothing; onPrepared
                // sets 0 so that its play() takes the start branch.
                type = 3;
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getType(){
        return type;
    }

    /**
     * Acts as a toggle: playing pauses, paused resumes, 3 does nothing, and any other value starts
     * playback with looping on.
     */
    public void play(){
        if (type == 1) {
            pause();
        } else if (type == 2) {
            resume();
        } else if (type == 3) {

        } else {
            type = 1;
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        }
    }

    public void pause(){
        if (mediaPlayer != null){
            // State moves to 2 only when the player was really playing; otherwise type stays as it
            // is.
            if (mediaPlayer.isPlaying()){
                mediaPlayer.pause();
                type = 2;
            }
        }
    }

    private void resume() {
        if (type == 2 && mediaPlayer != null) {
            mediaPlayer.start();
            type = 1;
        }
    }

    public void stop(){
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // Clearing oldUrl makes the next initUrl reload, even for the same URL.
            oldUrl = "";
            try {
                // MediaPlayer must be prepared again after stop() before start() is allowed.
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void close(){
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            type = 0;
            oldUrl = "";
        }
    }

    /** * 设置音量
     */
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume,volume);
    }

    public int getDuration(){
        return mediaPlayer.getDuration();
    }

    public void setSeekTo(int position){
        mediaPlayer.seekTo(position);
    }

    public int getCurrentPosition(){
        return mediaPlayer.getCurrentPosition();
    }

    /** * 返回 00:00 格式的时间
     * @param time 秒
     */
    public String calculateTime(int time) {
        // Examples: 125 gives "02:05" and 7 gives "00:07". Minutes do not wrap into hours, so 3725
        // gives "62:05".
        int minute;
        int second;
        if (time >= 60) {
            minute = time / 60;
            second = time % 60;
            // 分钟补足两位
            if (minute >= 0 && minute < 10) {
                // 秒补足两位
                if (second >= 0 && second < 10) {
                    return "0" + minute + ":" + "0" + second;
                } else {
                    return "0" + minute + ":" + second;
                }
            } else {
                if (second >= 0 && second < 10) {
                    return minute + ":" + "0" + second;
                } else {
                    return minute + ":" + second;
                }
            }
        } else {
            second = time;
            if (second >= 0 && second < 10) {
                return "00" + ":" + "0" + second;
            } else {
                return "00" + ":" + second;
            }
        }
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        type = 0;
        play();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        type = 0;
        play();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        StyleableToast.makeText(LNApp.getInstance(), "播放失败", Toast.LENGTH_SHORT, R.style.mytoast).show();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }
}
