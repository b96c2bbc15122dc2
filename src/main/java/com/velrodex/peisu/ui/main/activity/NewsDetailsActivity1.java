/*
 * Turns typed text into speech, plays it back and shares it, optionally mixed with a chosen
 * background track. A play tap or the save button leads to saveAudio, which sends the text to
 * speak in chunks of up to 50 characters. onSaveFinish then takes the synthesized file, converts
 * it to WAV, and either loads it into player or passes it to setMixAudio, which builds a two-track
 * timeline and compiles a mixed WAV. The fields path, content, bgPath, musciSavePath, isPlay and
 * isShare carry state between these steps and decide whether a tap reuses earlier audio or
 * resynthesizes. A repeating Handler refreshes the seek bar and time label each second.
 */
package com.velrodex.peisu.ui.main.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.muddzdev.styleabletoast.StyleableToast;
import com.velrodex.peisu.R;
import com.velrodex.peisu.app.LNApp;
import com.velrodex.peisu.model.bean.newloc.OneData;
import com.velrodex.peisu.peiy.AudioUtil;
import com.velrodex.peisu.peiy.File10Util;
import com.velrodex.peisu.peiy.FileUtilOld;
import com.velrodex.peisu.peiy.IconType;
import com.velrodex.peisu.peiy.SystemShareUtils;
import com.velrodex.peisu.peiy.TtsBasisActivity;
import com.velrodex.peisu.peiy.music.MusicInfo;
import com.velrodex.peisu.peiy.music.TimelineMusicUtil;
import com.velrodex.peisu.utils.LoadingDialogUtils;
import com.velrodex.peisu.utils.nodoubleclick.AntiShake;
import com.velrodex.peisu.widget.dialog.CustomBasePopup;

import java.io.IOException;
import java.util.ArrayList;

public class NewsDetailsActivity1 extends TtsBasisActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    /**
     * Plays the synthesized voice file or the compiled mix; it is reset and reloaded each time a
     * new file is ready.
     */
    private MediaPlayer player;
    /**
     * Used by setMixAudio only to read the durations of the voice and music files; it is released
     * before each reuse and in onDestroy.
     */
    private MediaPlayer bgPlay;

    private ImageView zbIcon, bf;
    private TextView zbName, zbName2, bgName, time;
    private EditText msg;
    private SeekBar bar;

    /**
     * Voice file of the last synthesis, a WAV after onSaveFinish. It is set to empty when another
     * anchor or music is picked, so the next tap resynthesizes.
     */
    private String path;
    /**
     * Background music file chosen on the music screen; setMixAudio may replace it with a
     * lengthened file.
     */
    private String bgPath;
    /**
     * Duration of the loaded audio in milliseconds, with endTime as its formatted form; both are
     * refreshed whenever the player reports a different duration.
     */
    private int totalTime;

    private String content;
    /**
     * File last shared or compiled as the mix. It is null after each new synthesis, so initSave
     * reuses it only for the current text.
     */
    private String musciSavePath;
    private String endTime;

    /**
     * True while the player holds audio of the last synthesis; onClick and the progress handler
     * both test it.
     */
    private boolean isPlay = false;
    private int state = 0;//0未播放 1正在播放 3播放结束
    /**
     * Set by initSave so that onSaveFinish shares the result instead of playing it.
     */
    private boolean isShare = false;
    private OneData oneData;

    @Override
    protected void initEventAndData() {
        tvTitle.setText("配音制作");
        try {
            initView();
            // Optional extra; when present, its content prefills the text box.
            oneData = (OneData) getIntent().getSerializableExtra("data_details");
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);

            zbIcon = findViewById(R.id.iv_make_zbIcon);
            zbName = findViewById(R.id.tv_make_zbName);
            zbName2 = findViewById(R.id.tv_make_zb);
            bgName = findViewById(R.id.tv_make_xyy);
            time = findViewById(R.id.tv_make_time);
            bf = findViewById(R.id.iv_make_bf);
            bar = findViewById(R.id.sb_make_bar);

            msg = findViewById(R.id.et_make_msg);

            findViewById(R.id.tv_make_xzb).setOnClickListener(this);
            findViewById(R.id.tv_make_xyy).setOnClickListener(this);
            findViewById(R.id.tv_make_yp).setOnClickListener(this);
            findViewById(R.id.tv_make_zb).setOnClickListener(this);
            findViewById(R.id.iv_make_close).setOnClickListener(this);
            bf.setOnClickListener(this);
            if (oneData != null) {
                msg.setText(oneData.getContent());
            }
            // A type extra of 2 swaps in another default anchor icon. The whole setup sits in one
            // try, so a failure skips the later steps and is only logged.
            if (getIntent().getIntExtra("type", 0) == 2) {
                zbIcon.setImageResource(R.mipmap.co_user_default2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request codes that onActivityResult uses to tell the anchor picker result from the music
     * picker result.
     */
    private static final int zbCode = 2001;
    private static final int yyCode = 2002;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_make_xzb://选主播
            case R.id.tv_make_zb:
                startActivityForResult(new Intent(getApplicationContext(), MyHuocheListActivity.class), zbCode);
                break;
            case R.id.tv_make_xyy://选音乐
                startActivityForResult(new Intent(getApplicationContext(), NewsDetailsActivity2.class), yyCode);
                break;
            case R.id.tv_make_yp://选音频
                break;
            case R.id.iv_make_close:
                msg.setText("");
                break;
            case R.id.iv_make_bf://播放
                if (!TextUtils.isEmpty(msg.getText())) {
                    // Audio is resynthesized when the player holds no audio of the last synthesis
                    // (nothing played yet, stopped, or a save synthesized since), when path was
                    // cleared, or when the text differs from the last synthesized content.
                    // Otherwise the tap only toggles pause and resume on the prepared player.
                    if (!isPlay || TextUtils.isEmpty(path) || TextUtils.isEmpty(content) || !content.equals(msg.getText().toString())) {
                        saveListener.initFile();
                        saveAudio();
                    } else {
                        bf.setSelected(!bf.isSelected());
                        if (bf.isSelected()) {
                            player.start();
                        } else {
                            player.pause();
                        }
                    }
                } else {
                    StyleableToast.makeText(LNApp.getInstance(), "请输入需要转换的文字", Toast.LENGTH_SHORT, R.style.mytoast).show();
                }
                break;
        }
    }

    /**
     * Shows the loading dialog, records the text as content, and resets the counters number and
     * count before speaking.
     */
    private void saveAudio() {
        LoadingDialogUtils.show(mContext);
        content = msg.getText().toString();
        int index = 1;
        number = 0;
        count = 0;
        String speakStr = content;
        Integer available = index;
        // 按每段最多 50 个字符分段合成
        while (available != null) {
            count++;
            // available is non-null only while more than 50 characters remain. Tracing 120
            // characters: chunks 0-50 and 50-100 are spoken, then the last 20 end the loop with
            // count 3. Text of exactly 50 characters gives one chunk and count 1.
            available = speakStr.length() > 50 ? index : null;
            if (available != null) {
                speak(speakStr.substring(0, 50));
                speakStr = speakStr.substring(50);
            } else {
                speak(speakStr);
            }
        }
    }

    private CustomBasePopup customBasePopup;

    /**
     * The exit confirmation is built on the first back press and reused afterwards. Only its
     * confirm button finishes the activity; cancel keeps the screen open.
     */
    @Override
    public void onBackPressedSupport() {
        try {
            if (customBasePopup != null) {
                customBasePopup.showPopupWindow();
            } else {
                customBasePopup = new CustomBasePopup(mContext, "当前正在制作音频，确定退出么?", "", "", new CustomBasePopup.PopupWindowCallback() {
                    @Override
                    public void sureClickCallback() {
                        try {
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void cancelClickCallback() {

                    }
                });
                customBasePopup.setPopupGravity(Gravity.CENTER);
                customBasePopup.showPopupWindow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_lllx})
    public void doClick(View view) {
        // A true result from AntiShake.check drops the tap.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_lllx://保存
                try {
                    initSave();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .titleBar(mToolbar, true)
                .transparentBar()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        bf.setSelected(false);
        state = 3;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        StyleableToast.makeText(LNApp.getInstance(), "播放失败", Toast.LENGTH_SHORT, R.style.mytoast).show();
        LoadingDialogUtils.dismissDialog_ios();
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Reached after prepareAsync; the label starts at 00:00 against the new total.
        if (totalTime != player.getDuration()) {
            totalTime = player.getDuration();
            endTime = getTime(totalTime);
        }
        time.setText("00:00/" + endTime);
        state = 1;
        player.start();
        // Playback loops, so the seek bar keeps cycling until the player is paused, stopped or
        // reset.
        player.setLooping(true);
        bf.setSelected(true);
        initHandler();
        LoadingDialogUtils.dismissDialog_ios();
    }

    protected Handler handler;

    /**
     * Creates the ticker once. Later calls do nothing because handler stays set until onDestroy.
     */
    private void initHandler() {
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (totalTime != player.getDuration()) {
                        totalTime = player.getDuration();
                        endTime = getTime(totalTime);
                    }
                    // While isPlay is false, for example after stopAudio, the bar and label show
                    // the start.
                    if (isPlay) {
                        if (totalTime <= 0) {
                            bar.setProgress(0);
                        } else {
                            // Percent played: at 30000 of 120000 ms the bar shows 30000*100/120000
                            // = 25.
                            bar.setProgress(player.getCurrentPosition() * 100 / totalTime);
                        }
                        String currentTime = getTime(player.getCurrentPosition());
                        time.setText(currentTime + "/" + endTime);
                    } else {
                        bar.setProgress(0);
                        time.setText("00:00/" + endTime);
                    }
                    // Each tick schedules the next one a second later. onDestroy sets handler to
                    // null and removes pending messages, which ends the loop.
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
            };
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Handles the save button. With unchanged text and a voice file it shares the existing audio,
     * mixing first when music is chosen and no mix exists; otherwise it resynthesizes and shares
     * when done.
     */
    public void initSave() {
        if (TextUtils.isEmpty(msg.getText().toString())) {
            StyleableToast.makeText(LNApp.getInstance(), "请输入需要转换的文字", Toast.LENGTH_SHORT, R.style.mytoast).show();
        } else {
            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(content) && content.equals(msg.getText().toString())) {
                LoadingDialogUtils.show(mContext);
                // A mix made from this text is shared as is. Without background music the voice
                // file itself becomes the shared file.
                if (!TextUtils.isEmpty(musciSavePath)) {
                    SystemShareUtils.shareFile(musciSavePath);
                    LoadingDialogUtils.dismissDialog_ios();
                } else {
                    if (TextUtils.isEmpty(bgPath)) {
                        musciSavePath = path;
                        SystemShareUtils.shareFile(musciSavePath);
                        LoadingDialogUtils.dismissDialog_ios();
                    } else {
                        setMixAudio(true);
                    }
                }
            } else {
                saveListener.initFile();
                saveAudio();
                isShare = true;
            }
        }
    }

    @Override
    protected void onSaveFinish() {
        // Takes the new voice file from saveListener.
        path = saveListener.getSavePath();
        musciSavePath = null;// a file shared before was made from an earlier text
        if (isShare) {
            File10Util.createFolder("audio");
            // Sharing moves the file into the audio folder, for example .../audioCache/x.pcm
            // becomes .../audio/x.wav. With background music chosen, the mix is shared instead.
            String newPath = path.replaceAll("audioCache", "audio").replaceAll(".pcm", ".wav");
            pcmToWavUtil.pcmToWav(path, newPath);
            path = newPath;
            isShare = false;
            isPlay = false;// the player still holds the earlier audio
            if (TextUtils.isEmpty(bgPath)) {
                SystemShareUtils.shareFile(path);
                LoadingDialogUtils.dismissDialog_ios();
            } else {
                setMixAudio(true);
            }
        } else {
            // For playback the WAV stays next to the PCM file. It is played alone, or mixed first
            // when music is chosen.
            String newPath = path.replaceAll(".pcm", ".wav");
            pcmToWavUtil.pcmToWav(path, newPath);
            path = newPath;
            if (TextUtils.isEmpty(bgPath)) {
                try {
                    isPlay = true;
                    // reset is needed before setDataSource because the player may still hold
                    // earlier audio; prepareAsync ends in onPrepared or onError.
                    player.reset();
                    player.setDataSource(path);
                    player.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                setMixAudio(false);
            }
        }
    }

    /**
     * share decides what happens after compiling: true shares musciSavePath, false plays it. The
     * compile itself is posted to run later on the message queue of msg.
     */
    protected void setMixAudio(final boolean share) {
        mStreamingContext.setCompileCallback(new NvsStreamingContext.CompileCallback() {
            @Override
            public void onCompileProgress(NvsTimeline timeline, int progress) {
            }

            @Override
            public void onCompileFinished(NvsTimeline timeline) {
                // Clears the compile settings once the mix has been written.
                mStreamingContext.setCompileConfigurations(null);
                if (share) {
                    SystemShareUtils.shareFile(musciSavePath);
                    LoadingDialogUtils.dismissDialog_ios();
                } else {
                    try {
                        isPlay = true;
                        player.reset();
                        player.setDataSource(musciSavePath);
                        player.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCompileFailed(NvsTimeline timeline) {
                StyleableToast.makeText(LNApp.getInstance(), "保存失败", Toast.LENGTH_SHORT, R.style.mytoast).show();
                LoadingDialogUtils.dismissDialog_ios();
            }
        });
        mTimeline = TimelineMusicUtil.createTimeline();
        // The voice duration in milliseconds sets the timeline length for both tracks. bgPlay only
        // reads durations, so the one of an earlier mix is released first.
        if (bgPlay != null) {
            bgPlay.release();
        }
        int voiceLength = (bgPlay = MediaPlayer.create(this, FileUtilOld.fileToUri(path))).getDuration();
        ArrayList<MusicInfo> list = new ArrayList<>();
        MusicInfo musicInfo = AudioUtil.getMusicInfo(path, voiceLength);
        // When the voice file yields no music data, the mix stops with an error toast.
        if (musicInfo == null) {
            LoadingDialogUtils.dismissDialog_ios();
            StyleableToast.makeText(LNApp.getInstance(), "获取音频数据错误", Toast.LENGTH_SHORT, R.style.mytoast).show();
        } else {
            list.add(musicInfo);
            MusicInfo musicInfo2 = AudioUtil.getMusicInfo(bgPath, voiceLength);
            // Without music data for the background track, the voice is shared alone when sharing;
            // when playing, nothing is loaded.
            if (musicInfo2 == null) {
                if (share) {
                    SystemShareUtils.shareFile(path);
                }
                LoadingDialogUtils.dismissDialog_ios();
            } else {
                bgPlay.release();
                bgPlay = MediaPlayer.create(this, FileUtilOld.fileToUri(bgPath));
                // 背景音乐比配音短时，循环拼接背景音乐
                if (voiceLength > bgPlay.getDuration()) {
                    // add is how many times the music is repeated: a 25000 ms voice over 10000 ms
                    // music gives 25000/10000+1 = 3.
                    int add = voiceLength / bgPlay.getDuration() + 1;
                    // The joined file replaces bgPath, so later mixes start from it; an empty
                    // result aborts the mix.
                    bgPath = AudioUtil.uniteAMRFile(bgPath, add);
                    if (TextUtils.isEmpty(bgPath)) {
                        StyleableToast.makeText(LNApp.getInstance(), "混音失败了", Toast.LENGTH_SHORT, R.style.mytoast).show();
                        LoadingDialogUtils.dismissDialog_ios();
                        return;
                    }
                }
                list.add(musicInfo2);
                TimelineMusicUtil.addMusicFix(mTimeline, list);
                // Each mix gets a new timestamped WAV in the audio folder, and musciSavePath holds
                // it for the callback and for later shares.
                musciSavePath = File10Util.getFilePath("audio", System.currentTimeMillis() + ".wav");
                // The compile starts only after the current message has been handled.
                msg.post(new Runnable() {
                    @Override
                    public void run() {
                        TimelineMusicUtil.saveMusicToTimeline(mStreamingContext, mTimeline, musciSavePath, 0, mTimeline.getDuration());
                    }
                });
            }
        }
    }

    /**
     * Formats milliseconds as mm:ss with no hour part: 125000 gives 02:05, 650000 gives 10:50, and
     * zero or less gives 00:00.
     */
    private String getTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        int m = time / (60 * 1000);
        int s = ((time) - (m * 60 * 1000)) / 1000;
        if (m >= 0 && m < 10) {
            if (s >= 0 && s < 10) {
                return "0" + m + ":0" + s;
            } else {
                return "0" + m + ":" + s;
            }
        } else {
            if (s >= 0 && s < 10) {
                return m + ":0" + s;
            } else {
                return m + ":" + s;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers clear path only when the choice differs, so picking the same item keeps the
        // existing audio.
        if (resultCode == RESULT_OK) {
            if (requestCode == zbCode) {
                try {
                    iconType = (IconType) data.getSerializableExtra("IconType");
                    if (iconType != null) {
                        zbIcon.setImageResource(iconType.icon);
                        zbName.setText(iconType.name);
                        zbName2.setText(iconType.name);
                        if (!iconType.id.equals(zbId)) {
                            zbId = iconType.id;
                            path = "";
                            bar.setProgress(0);
                            time.setText("00:00/00:00");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == yyCode) {
                try {
                    bgName.setText(data.getStringExtra("name"));
                    String str = data.getStringExtra("music");
                    if (str != null) {
                        if (!str.equals(bgPath)) {
                            bgPath = str;
                            path = "";
                            bar.setProgress(0);
                            time.setText("00:00/00:00");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Any OK result stops playback and shows the play button as idle.
            try {
                stopAudio();
                bf.setSelected(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a playing player is stopped; a paused one is left as it is. A stopped player has to be
     * loaded again, so the next play tap resynthesizes.
     */
    private void stopAudio() {
        if (player.isPlaying()) {
            state = 0;
            isPlay = false;
            player.stop();
        }
    }


    /**
     * Removing the messages and nulling handler ends the ticking before both players are released.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler = null;
        }
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (bgPlay != null) {
            bgPlay.stop();
            bgPlay.release();
            bgPlay = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_news_details1;
    }

}
