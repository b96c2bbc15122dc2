/*
 * A fixed screen that shows the activity_rule layout under a constant title, with a transparent
 * status bar and dark status-bar icons.
 */
package com.velrodex.peisu.ui.main.activity;

import com.gyf.immersionbar.ImmersionBar;
import com.velrodex.peisu.R;
import com.velrodex.peisu.base.SimpleActivity;

public class MyRuleActivity extends SimpleActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_rule;
    }


    /**
     * There is nothing to load or wire up, because all the content comes from the layout.
     */
    @Override
    protected void initEventAndData() {

    }

    @Override
    protected String getTitleStrText() {
        return "消息";
    }

    /**
     * 加载沉浸式
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(mToolbar, true).statusBarDarkFont(true).transparentBar().init();

    }


}
