/*
 * Shows a title and a text body on a screen inflated from activityrule, under a transparent status
 * bar with dark icons. initEventAndData reads the "title" and "content" extras, and then sets both
 * views a second time: the title falls back to "消息" when it is empty, and the body becomes a
 * welcome line built from app_name. tvTitle and mToolbar are inherited from SimpleActivity.
 */
package com.velrodex.peisu.ui.my.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.velrodex.peisu.R;
import com.velrodex.peisu.base.SimpleActivity;

public class PrRuleActivity extends SimpleActivity {


    @BindView(R.id.tv_content)
    TextView tvContent;

    private String title;
    private String content;

    @Override
    protected void initEventAndData() {
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        tvContent.setText(TextUtils.isEmpty(content) ? "" : content);

        // These two calls replace the text set just above, so the content extra is not what ends
        // up on screen.
        tvTitle.setText((TextUtils.isEmpty(title) ? "消息" : title));
        String appname = getString(R.string.app_name);
        tvContent.setText("欢迎使用" + appname + "App,促销配音的不二选择！");
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // titleBar with true pads mToolbar below the transparent status bar so the bar does not
        // cover it.
        ImmersionBar.with(this)
                .titleBar(mToolbar, true)
                .transparentBar()
                .statusBarDarkFont(true)
                .init();

    }

    @Override
    protected int getLayout() {
        return R.layout.activityrule;
    }
}
