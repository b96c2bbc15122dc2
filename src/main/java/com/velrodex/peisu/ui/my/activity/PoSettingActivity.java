/*
 * Shows the settings screen: the app's version, the size of the audio cache, a button that clears
 * that cache, and two confirm dialogs that sign the user out. initEventAndData fills the version
 * and calls showCacheSize. doClick deletes the cache files and then calls showCacheSize again, so
 * the label shows what is left. Logging out and cancelling the account both go through
 * askAndClearLogin. It removes the stored token and user info only when the user confirms, and
 * then closes the screen.
 */
package com.velrodex.peisu.ui.my.activity;

import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrodex.peisu.R;
import com.velrodex.peisu.app.Constants;
import com.velrodex.peisu.base.SimpleActivity;
import com.velrodex.peisu.peiy.File10Util;
import com.velrodex.peisu.ui.my.adapter.LkCommonAdapter;
import com.velrodex.peisu.widget.dialog.CustomBasePopup;

import java.io.File;

/**
 * Settings: version, audio cache size and clearing, log out and cancel account. The profile,
 * nickname and WeChat rows have no screen in this program.
 */
public class PoSettingActivity extends SimpleActivity {
    /**
     * These folder names go to File10Util.createFolder both for measuring and for clearing. The
     * "audio" folder is not in the list, so saved recordings survive a cache clear, as MyAudioTest
     * checks.
     */
    private static final String[] CACHE_FOLDERS = {"audioCache", "bgAudio"};

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head_center)
    ImageView ivHeadCenter;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.riv_user_head)
    RoundedImageView rivUserHead;
    @BindView(R.id.layout_grzl)
    LinearLayout layoutGrzl;
    @BindView(R.id.tv_nickname_lab)
    TextView tvNicknameLab;
    @BindView(R.id.layout_nickname)
    LinearLayout layoutNickname;
    @BindView(R.id.tv_settingwx_lab)
    TextView tvSettingwxLab;
    @BindView(R.id.layout_setting_wx)
    LinearLayout layoutSettingWx;
    @BindView(R.id.tv_cache_text)
    TextView tvCacheText;
    @BindView(R.id.layout_clear_cache)
    LinearLayout layoutClearCache;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.layout_vesion)
    LinearLayout layoutVesion;
    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayout() {
        return R.layout.activity_po_setting;
    }

    @Override
    protected String getTitleStrText() {
        return "设置";
    }

    @Override
    protected void initEventAndData() {
        // Both gestures are turned off, so the SmartRefreshLayout only wraps the content and never
        // shows a refresh or load-more state.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        // If the package lookup fails, the stack trace is printed and the version label keeps its
        // layout text. The cache size is still shown.
        try {
            tvVersion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showCacheSize();
    }

    /**
     * Adds up the lengths of the files listed directly in each cache folder. Megabytes are bytes
     * divided by 1024 twice. For example, 2 MiB plus 1 MiB is 3145728 bytes, which gives 3.0, and
     * MyAudioTest expects the label to read "3.0M".
     */
    private void showCacheSize() {
        long size = 0;
        for (String folder : CACHE_FOLDERS) {
            File[] files = File10Util.createFolder(folder).listFiles();
            // listFiles returns null when the folder cannot be listed, so that case counts as an
            // empty folder instead of throwing.
            for (File file : files == null ? new File[0] : files) {
                size += file.length();
            }
        }
        tvCacheText.setText(LkCommonAdapter.roundDouble(size / 1024.0 / 1024.0) + "M");
    }

    /**
     * The profile, nickname, WeChat and version rows are bound but fall through to default, so
     * tapping them does nothing.
     */
    @OnClick({R.id.layout_grzl, R.id.layout_nickname, R.id.layout_setting_wx, R.id.layout_clear_cache, R.id.layout_vesion, R.id.tv_login_out, R.id.layout_zhuxiao})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.layout_clear_cache:
                // Deletes the same entries that showCacheSize counts. The result of each delete is
                // ignored, and the recount that follows shows any file that was not removed.
                for (String folder : CACHE_FOLDERS) {
                    File[] files = File10Util.createFolder(folder).listFiles();
                    for (File file : files == null ? new File[0] : files) {
                        file.delete();
                    }
                }
                showCacheSize();
                break;
            case R.id.tv_login_out:
                askAndClearLogin("确定退出登录么?");
                break;
            case R.id.layout_zhuxiao:
                askAndClearLogin("确定注销账号么?");
                break;
            default:
                break;
        }
    }

    /**
     * Logging out and cancelling the account differ only in the question asked. The empty strings
     * keep the popup's default button labels.
     */
    private void askAndClearLogin(String message) {
        CustomBasePopup popup = new CustomBasePopup(mContext, message, "", "", new CustomBasePopup.PopupWindowCallback() {
            @Override
            public void sureClickCallback() {
                // apply writes to disk in the background, but the in-memory preferences change at
                // once, so any later read in this process no longer sees the token.
                PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                        .remove(Constants.SP_TOKEN)
                        .remove(Constants.SP_USER_INFO)
                        .apply();
                // The popup has already dismissed itself before this callback runs, so finishing
                // here leaves no dialog attached to a closing activity.
                finish();
            }

            @Override
            public void cancelClickCallback() {
            }
        });
        popup.setPopupGravity(Gravity.CENTER);
        popup.showPopupWindow();
    }
}
