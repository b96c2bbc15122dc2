/*
 * Home screen built on SimpleActivity: it puts NewHomeFragment in fl_home and links three bar
 * entries to the audio list, messages and settings screens through PStartActivityUtil.
 */
package com.velrodex.peisu.ui.main;

import com.velrodex.peisu.R;
import com.velrodex.peisu.base.SimpleActivity;
import com.velrodex.peisu.ui.main.activity.MyRuleActivity;
import com.velrodex.peisu.ui.main.fragment.NewHomeFragment;
import com.velrodex.peisu.ui.my.activity.LkommonActivity;
import com.velrodex.peisu.ui.my.activity.PoSettingActivity;
import com.velrodex.peisu.utils.PStartActivityUtil;

/**
 * Launcher: the home page, with a bar to my audio, messages and settings.
 */
public class MainActivity extends SimpleActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initEventAndData() {
        // Runs last in SimpleActivity.onCreate, after the layout is set, so fl_home and the bar
        // views already exist here.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_home, NewHomeFragment.newInstance()).commit();
        findViewById(R.id.tv_my_audio).setOnClickListener(v -> new PStartActivityUtil(this, LkommonActivity.class).startActivity(true));
        findViewById(R.id.tv_messages).setOnClickListener(v -> new PStartActivityUtil(this, MyRuleActivity.class).startActivity(true));
        findViewById(R.id.tv_settings).setOnClickListener(v -> new PStartActivityUtil(this, PoSettingActivity.class).startActivity(true));
    }
}
