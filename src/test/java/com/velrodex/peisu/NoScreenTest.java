/*
 * Checks helpers that have no screen of their own. The checks cover which HTTP codes Toaster
 * shows, how the BaseInfo sorts order their items, the MediaPlayerUtils state values and time
 * format, and that the Dagger factory builds and injects a new presenter on every get.
 */
package com.velrodex.peisu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.velrodex.peisu.model.DataManager;
import com.velrodex.peisu.peiy.MediaPlayerUtils;
import com.velrodex.peisu.peiy.Toaster;
import com.velrodex.peisu.peiy.music.BaseInfo;
import com.velrodex.peisu.presenter.login.PhoneLoginPresenter;
import com.velrodex.peisu.presenter.login.PhoneLoginPresenter_Factory;

import dagger.internal.Factory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoScreenTest {

    @Test
    public void toasterShowsTheMessageOfAKnownCodeOnly() {
        // Code 2 with the flag true shows "服务器错误".
        Toaster.showHttp(2, true);
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Neither code 5 with the flag true nor code 0 with the flag false leaves a toast.
        Toaster.showHttp(5, true);
        Toaster.showHttp(0, false);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void baseInfoSortsBothWays() {
        List<BaseInfo> list = new ArrayList<>();
        for (long time : new long[]{100, 300, 200}) {
            BaseInfo info = new BaseInfo();
            info.setBaseTime(time);
            list.add(info);
        }
        // By the code, the "ascend" sort puts the latest time first (300, 200, 100) and the
        // "descend" sort puts the earliest first.
        BaseInfo.sortByTimeRepoListAscend(list);
        assertEquals(300, list.get(0).getBaseTime());
        assertEquals(100, list.get(2).getBaseTime());
        BaseInfo.sortByTimeRepoListDescend(list);
        assertEquals(100, list.get(0).getBaseTime());
        assertEquals(300, list.get(2).getBaseTime());
    }

    @Test
    public void mediaPlayerTogglesAndFormatsTime() {
        // Every source reports 5000 ms and prepares without delay, so initUrl can reach the
        // playing state once the looper runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaPlayerUtils player = new MediaPlayerUtils();
        // The states go like this. The first initUrl plays (1). initUrl on the same URL again
        // pauses (2). play resumes (1). close resets to 0.
        player.initUrl("/tmp/a.wav");
        ShadowLooper.idleMainLooper();
        assertEquals(1, player.getType());
        player.initUrl("/tmp/a.wav");
        assertEquals(2, player.getType());
        player.play();
        assertEquals(1, player.getType());
        player.close();
        assertEquals(0, player.getType());

        // Seconds become mm:ss, and minutes do not roll over into hours. For example, 3725 s is 62
        // × 60 + 5, which gives "62:05".
        assertEquals("00:07", player.calculateTime(7));
        assertEquals("02:05", player.calculateTime(125));
        assertEquals("62:05", player.calculateTime(3725));
    }

    @Test
    public void factoryBuildsAnInjectedPresenterEachTime() {
        List<PhoneLoginPresenter> injected = new ArrayList<>();
        // injected::add records every instance the factory injects. DataManager::new gives each
        // presenter its own DataManager.
        Factory<PhoneLoginPresenter> factory = PhoneLoginPresenter_Factory.create(injected::add, DataManager::new);
        PhoneLoginPresenter first = factory.get();
        // Every get builds a new presenter and injects it, so two calls give two distinct
        // instances and two injections, the first matching the first presenter returned.
        assertNotSame(first, factory.get());
        assertEquals(2, injected.size());
        assertEquals(first, injected.get(0));
    }
}
