/*
 * Drives NewsDetailsActivity1 under Robolectric: the tests type into the message box, tap play,
 * save, clear, the music and voice pickers and back, and check the WAV files the activity writes
 * under the app's files folder, the MediaPlayer it holds and the share intent it sends. The
 * activity's private synthesizer, saveListener and player fields are read by reflection up its
 * class chain. Files are judged by their 44-byte RIFF header, read little-endian: channel count at
 * 22, sample rate at 24, byte rate at 28, data size at 40. open() builds a fresh activity for each
 * test and teaches the shadow player each WAV's length.
 */
package com.velrodex.peisu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.velrodex.peisu.peiy.IconType;
import com.velrodex.peisu.ui.main.activity.NewsDetailsActivity1;
import com.velrodex.peisu.ui.main.activity.NewsDetailsActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

/** The voice-over maker (NewsDetailsActivity1) with the speech and media engine stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class VoiceOverTest {
    /** 10 characters, the third silent: 10 x 300 ms of voice at the default speed. */
    private static final String TEXT = "AB CD EFGH";

    private NewsDetailsActivity1 activity;
    private File files;

    @Before
    public void open() throws Exception {
        // Runs before the activity is built, so taps in this test are not blocked by guards a
        // previous test left set.
        TestSupport.enableBoundTaps();
        files = RuntimeEnvironment.getApplication().getFilesDir();
        // FileProvider keeps the roots it read in a static map, and each test has its own files.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The player learns each WAV's length from its header, as a device's decoder would.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            for (File f : wavs(files)) {
                // A source set as a plain path and one set as a file URI both match the same WAV.
                if (ds.equals(DataSource.toDataSource(f.getPath())) || ds.equals(DataSource.toDataSource(Uri.fromFile(f).toString()))) {
                    ByteBuffer h = header(f);
                    // Duration in ms is data bytes times 1000 over the byte rate at offset 28; the
                    // TEXT voice has 96000 data bytes at 32000 bytes/s, so 3000 ms.
                    return new ShadowMediaPlayer.MediaInfo((int) ((f.length() - 44) * 1000 / h.getInt(28)), 0);
                }
            }
            return null;
        });
        activity = Robolectric.buildActivity(NewsDetailsActivity1.class).setup().get();
        // Every test begins only after the activity's synthesizer and saveListener fields are both
        // non-null.
        TestSupport.waitFor(() -> field("synthesizer") != null && field("saveListener") != null);
    }

    @Test
    public void playSpeaksTextIntoWavAndPlaysItInLoop() throws Exception {
        type(TEXT);
        activity.findViewById(R.id.iv_make_bf).performClick();
        waitForPlaying();

        // Only names ending in .wav are counted, so the .pcm beside it, checked below, is left
        // out.
        File[] voice = new File(files, "audioCache").listFiles((d, n) -> n.endsWith(".wav"));
        assertEquals(1, voice.length);
        ByteBuffer h = header(voice[0]);
        assertEquals(1, h.getShort(22));
        assertEquals(16000, h.getInt(24));
        // Data size: 10 characters × 9600 bytes = 96000; 9600 bytes is 300 ms at 16000 Hz mono,
        // that is 4800 samples of 2 bytes.
        assertEquals(TEXT.length() * 9600, h.getInt(40));
        assertEquals(voice(TEXT), voice[0].length());
        assertEquals(DataSource.toDataSource(voice[0].getPath()), shadowOf(player()).getDataSource());
        assertTrue(player().isLooping());
        // 96000 bytes at 32000 bytes/s gives 3 s, so the total time reads 00:03.
        assertTrue(text(R.id.tv_make_time).endsWith("/00:03"));

        // A second tap pauses, a third resumes, with no new synthesis.
        activity.findViewById(R.id.iv_make_bf).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player()).getState());
        activity.findViewById(R.id.iv_make_bf).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player()).getState());
        // Still one .pcm after pause and resume shows the text was not synthesised again.
        assertEquals(1, new File(files, "audioCache").listFiles((d, n) -> n.endsWith(".pcm")).length);
    }

    @Test
    public void playWithMusicPlaysMixUnderAudio() throws Exception {
        pickMusic();
        // The name shown comes from the picker's result extra, not from the file.
        assertEquals("新年好", text(R.id.tv_make_xyy));

        type(TEXT);
        activity.findViewById(R.id.iv_make_bf).performClick();
        waitForPlaying();

        // The mix goes to the audio folder, apart from the voice in audioCache.
        File[] mixes = new File(files, "audio").listFiles();
        assertEquals(1, mixes.length);
        assertEquals(DataSource.toDataSource(mixes[0].getPath()), shadowOf(player()).getDataSource());
        ByteBuffer h = header(mixes[0]);
        assertEquals(2, h.getShort(22));
        assertEquals(44100, h.getInt(24));
        // 3 s of 44100 Hz stereo 16-bit is 3 × 44100 × 2 channels × 2 bytes = 529200 bytes, so the
        // mix lasts exactly as long as the 3 s voice.
        assertEquals(3 * 44100 * 4, h.getInt(40));
        assertTrue(text(R.id.tv_make_time).endsWith("/00:03"));
        // The music fills the voice's silent third character; the voice is heard over it elsewhere.
        ByteBuffer pcm = ByteBuffer.wrap(Files.readAllBytes(mixes[0].toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // 0.6 to 0.9 s is the third character's 300 ms slot, the space in TEXT, so only music
        // sounds there.
        int gap = peak(pcm, 0.6, 0.9);
        assertTrue(gap > 0);
        // The first character's slot, 0 to 0.3 s, holds voice over music and must peak higher.
        assertTrue(peak(pcm, 0, 0.3) > gap);
    }

    @Test
    public void saveSharesWavFromAudioFolder() throws Exception {
        type(TEXT);
        File shared = save();
        // The shared file is a plain voice WAV in the audio folder, not the cached one in
        // audioCache.
        assertTrue(shared.getParentFile().getName().equals("audio") && shared.getName().endsWith(".wav"));
        assertEquals(voice(TEXT), shared.length());
        assertEquals(16000, header(shared).getInt(24));
    }

    @Test
    public void shareAndPlayFollowTheTextInTheBox() throws Exception {
        // EMULATE makes a call that the player's current state forbids fail as it would on a
        // device, so later checks see a wrong call order.
        shadowOf(player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        type(TEXT);
        play(TEXT);
        // Saving after play shares a file of exactly this text's length.
        assertEquals(voice(TEXT), save().length());
        // A new text, played and then saved, is shared, not the file shared before.
        type("XYZ");
        play("XYZ");
        assertEquals(voice("XYZ"), save().length());
        // A new text saved while another plays: the same file again, then the next tap plays it.
        type("Hello");
        File shared = save();
        // Saved while XYZ still plays, the share already holds the new text's voice.
        assertEquals(voice("Hello"), shared.length());
        // Saving again with the text unchanged gives the same file.
        assertEquals(shared, save());
        play("Hello");
        // Picking the voice in use stops the player; the next tap plays again.
        activity.findViewById(R.id.tv_make_xzb).performClick();
        // The voice picker's request is answered with an IconType, and receiving it is what stops
        // the player.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("IconType", new IconType("普通女生", R.mipmap.co_zb1, "0")));
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player()).getState());
        play("Hello");
        // The play after that stop must not end in the 播放失败 toast.
        assertNotEquals("播放失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWithMusicSharesTheMixEachTime() throws Exception {
        pickMusic();
        type(TEXT);
        File mix = save();
        assertEquals(2, header(mix).getShort(22));
        assertEquals(44100, header(mix).getInt(24));
        assertEquals(mix, save());
    }

    @Test
    public void clearedTextIsNotPlayed() throws Exception {
        type(TEXT);
        activity.findViewById(R.id.iv_make_close).performClick();
        assertEquals("", text(R.id.et_make_msg));
        activity.findViewById(R.id.iv_make_bf).performClick();
        assertEquals("请输入需要转换的文字", ShadowToast.getTextOfLatestToast());
        // The empty-text toast comes before any synthesis, so no file lands in audioCache.
        assertEquals(0, new File(files, "audioCache").listFiles().length);
    }

    @Test
    public void backAsksAndOnlyConfirmCloses() {
        activity.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("当前正在制作音频，确定退出么?", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        ask.findViewById(R.id.tv_cancel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The second back press shows the same dialog object again rather than a new one.
        assertSame(ask, ShadowDialog.getLatestDialog());
        ask.findViewById(R.id.tv_sure).performClick();
        assertTrue(activity.isFinishing());
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.et_make_msg)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void pickMusic() throws Exception {
        File music = new File(files, "bgAudio/music1.wav");
        music.getParentFile().mkdirs();
        Files.copy(new File("stubs/backend/audio/music1.wav").toPath(), music.toPath(), StandardCopyOption.REPLACE_EXISTING);
        activity.findViewById(R.id.tv_make_xyy).performClick();
        // The music tap starts NewsDetailsActivity2 for a result, which the test answers itself
        // with the file path and a display name.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(NewsDetailsActivity2.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("music", music.getPath()).putExtra("name", "新年好"));
    }

    /** The length of the voice WAV spoken from text. */
    private static long voice(String text) {
        // 44 header bytes plus 9600 per character; "XYZ" gives 44 + 28800 = 28844.
        return 44 + text.length() * 9600;
    }

    /** Taps play and waits until the player plays the voice of text. */
    private void play(String text) throws InterruptedException {
        activity.findViewById(R.id.iv_make_bf).performClick();
        // Requiring both STARTED and a source WAV of exactly this text's length keeps a file from
        // an earlier text from passing.
        TestSupport.waitFor(() -> shadowOf(player()).getState() == ShadowMediaPlayer.State.STARTED
                && wavs(files).stream().anyMatch(f -> f.length() == voice(text)
                        && DataSource.toDataSource(f.getPath()).equals(shadowOf(player()).getDataSource())));
    }

    /** Taps 保存并分享 a second after the last tap and returns the file offered to share. */
    private File save() throws InterruptedException {
        // Moving the looper clock a second on keeps this tap from being taken as a repeat of the
        // last one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Drains the started-activity queue, so the next one seen is the chooser this tap starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // skip the pickers started before
        }
        activity.findViewById(R.id.tv_lllx).performClick();
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.velrodex.peisu.fileprovider", uri.getAuthority());
        // The provider's URI path starts with /files/, the root for the files folder, so
        // /files/audio/a.wav maps back to files/audio/a.wav.
        return new File(files, uri.getPath().substring("/files/".length()));
    }

    private void waitForPlaying() throws InterruptedException {
        TestSupport.waitFor(() -> player() != null && shadowOf(player()).getState() == ShadowMediaPlayer.State.STARTED);
    }

    private MediaPlayer player() {
        return (MediaPlayer) field("player");
    }

    private Object field(String name) {
        // Walks up from the runtime class, so a field declared in a superclass is found; the first
        // match wins.
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(activity);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // No class in the chain declares the field.
        throw new AssertionError(name);
    }

    /** The largest sample of a 44-byte-header WAV between the two times (seconds). */
    private static int peak(ByteBuffer wav, double from, double to) {
        int rate = wav.getInt(24);
        int channels = wav.getShort(22);
        int peak = 0;
        // Frames run from from × rate to to × rate; each frame holds one 2-byte sample per channel
        // after the 44-byte header. At 44100 Hz stereo, 0.6 s starts at frame 26460, byte 44 +
        // 26460 × 4.
        for (int f = (int) (from * rate); f < (int) (to * rate); f++) {
            for (int c = 0; c < channels; c++) {
                peak = Math.max(peak, Math.abs(wav.getShort(44 + (f * channels + c) * 2)));
            }
        }
        return peak;
    }

    private static ByteBuffer header(File wav) {
        try {
            byte[] b = Files.readAllBytes(wav.toPath());
            assertEquals("RIFF", new String(b, 0, 4));
            // Only the first 44 bytes are wrapped, little-endian as WAV stores them; callers read
            // at absolute offsets, so the buffer's position never matters.
            return ByteBuffer.wrap(b, 0, 44).order(ByteOrder.LITTLE_ENDIAN);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static java.util.List<File> wavs(File dir) {
        java.util.List<File> all = new java.util.ArrayList<>();
        File[] list = dir.listFiles();
        // A folder that cannot be listed, such as one not yet made, counts as empty.
        for (File f : list == null ? new File[0] : list) {
            if (f.isDirectory()) {
                // Subfolders are searched too, so WAVs in audio, audioCache and bgAudio are all
                // found.
                all.addAll(wavs(f));
            } else if (f.getName().endsWith(".wav")) {
                all.add(f);
            }
        }
        return all;
    }
}
