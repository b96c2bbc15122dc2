/*
 * Writes real files into File10Util folders and drives the my-audio list and the settings screen
 * against them. The my-audio list shows each file with its size, deletes files after confirmation
 * and renames files. A rename onto an existing file is refused and the popup stays open. The
 * settings screen clears only the cache folders and asks before logging out or cancelling the
 * account. The helpers tap a view by id and then run the main looper, so each dialog or list
 * change is in place before the next check.
 */
package com.velrodex.peisu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velrodex.peisu.app.Constants;
import com.velrodex.peisu.peiy.File10Util;
import com.velrodex.peisu.ui.my.activity.LkommonActivity;
import com.velrodex.peisu.ui.my.activity.PoSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyAudioTest {

    /**
     * Creates or overwrites a file of size zero bytes at the path that File10Util builds for the
     * folder and name.
     */
    private static File write(String folder, String name, int size) throws IOException {
        File file = new File(File10Util.getFilePath(folder, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static RecyclerView open() {
        LkommonActivity activity = Robolectric.buildActivity(LkommonActivity.class).setup().get();
        return activity.findViewById(R.id.view_main);
    }

    /**
     * Searches only the rows laid out now and fails with the file name when no row shows it.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name);
    }

    private static void tap(View view, int id) {
        view.findViewById(id).performClick();
        // Runs the queued main-looper work, so dialogs and list updates from the click are in
        // place when the next line looks for them.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsFilesWithSizesAndDeletesUntilEmpty() throws Exception {
        File empty = write("audio", "a.wav", 0);
        File small = write("audio", "b.wav", 1024);
        write("audio", "c.wav", 1536);
        write("audio", "d.wav", 3 * 1024 * 1024);
        RecyclerView list = open();
        List<String> texts = TestSupport.texts(list);
        // The sizes show the formatting rules. 0 bytes shows as "0B". 1024 bytes still shows in
        // bytes. 1536 bytes shows as "1.5KB", since 1536 / 1024 = 1.5. 3 MiB shows as "3.0M".
        assertTrue(texts.containsAll(List.of("a.wav", "0B", "1024B", "1.5KB", "3.0M")));

        tap(row(list, "a.wav"), R.id.iv_file_item_delete);
        // Cancelling the delete dialog leaves the file on disk.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_cancel);
        assertTrue(empty.exists());
        // Each file is deleted through its own confirm dialog until the list is empty.
        for (String name : new String[]{"a.wav", "b.wav", "c.wav", "d.wav"}) {
            tap(row(list, name), R.id.iv_file_item_delete);
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_sure);
        }
        assertFalse(empty.exists() || small.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        // With no rows left, the list is hidden and the empty-state text next to it is shown.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.tv_no_message).getVisibility());
    }

    @Test
    public void renameMovesTheFileButNotOntoAnother() throws Exception {
        File old = write("audio", "old.wav", 10);
        File other = write("audio", "other.wav", 20);
        RecyclerView list = open();
        tap(row(list, "old.wav"), R.id.iv_file_item_edit);
        Dialog popup = ShadowDialog.getLatestDialog();
        EditText name = popup.findViewById(R.id.et_name);
        assertEquals("old.wav", name.getText().toString());
        // Renaming onto a name that already exists is refused. Both files keep their sizes, the
        // popup stays open and the row keeps its old name.
        name.setText("other.wav");
        tap(popup.getWindow().getDecorView(), R.id.tv_sure);
        assertEquals(20, other.length());
        assertEquals(10, old.length());
        assertTrue(popup.isShowing());
        assertTrue(TestSupport.texts(list).contains("old.wav"));

        // A free name moves the file with its contents, 10 bytes, closes the popup and relabels
        // the row.
        name.setText("new.wav");
        tap(popup.getWindow().getDecorView(), R.id.tv_sure);

        assertFalse(old.exists());
        assertEquals(10, new File(File10Util.getFilePath("audio", "new.wav")).length());
        assertFalse(popup.isShowing());
        assertTrue(TestSupport.texts(list).contains("new.wav"));

        tap(row(list, "new.wav"), R.id.iv_file_item_edit);
        popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_name)).setText("New.wav");
        tap(popup.getWindow().getDecorView(), R.id.tv_sure);
        assertEquals(10, new File(File10Util.getFilePath("audio", "New.wav")).length());
    }

    @Test
    public void settingsClearTheCacheAndAskBeforeLoggingOut() throws Exception {
        TestSupport.enableBoundTaps();
        File voice = write("audioCache", "1.pcm", 2 * 1024 * 1024);
        File music = write("bgAudio", "m.wav", 1024 * 1024);
        // This file sits in "audio", which is not a cache folder, so it must survive clearing.
        File saved = write("audio", "keep.wav", 10);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString(Constants.SP_TOKEN, "t").commit();
        PoSettingActivity activity = Robolectric.buildActivity(PoSettingActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        List<String> texts = TestSupport.texts(root);
        // "3.0M" is 2 MiB in audioCache plus 1 MiB in bgAudio.
        assertTrue(texts.containsAll(List.of("设置", "1.0.0", "3.0M")));

        tap(root, R.id.layout_clear_cache);
        assertFalse(voice.exists() || music.exists());
        assertTrue(saved.exists());
        // After clearing, the recount finds nothing and the label shows "0.0M".
        assertTrue(TestSupport.texts(root).contains("0.0M"));

        tap(root, R.id.tv_login_out);
        // Cancelling the logout question keeps the screen open.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_cancel);
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(root, R.id.layout_zhuxiao);
        // Confirming the account cancellation removes the token and finishes the screen.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_sure);
        assertTrue(activity.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
                .contains(Constants.SP_TOKEN));
    }
}
