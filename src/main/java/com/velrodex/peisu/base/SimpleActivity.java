/*
 * Activity base that runs a fixed setup in onCreate: layout, ButterKnife binding, the optional
 * toolbar and title, then initImmersionBar, intSmartRefreshLayout and initEventAndData. Back
 * presses and the toolbar's arrow both end in onBackPressedSupport, so overriding it changes both.
 */
package com.velrodex.peisu.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velrodex.peisu.R;

/**
 * Base of the app's screens: sets the layout, binds it, picks up the shared toolbar (mtoolbar,
 * tv_title) and calls the hooks in order.
 */
public abstract class SimpleActivity extends AppCompatActivity {
    protected Activity mContext;
    protected TextView tvTitle;
    protected Toolbar mToolbar;
    private Unbinder mUnBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding and before the findViewById calls, which search
        // it.
        setContentView(getLayout());
        mContext = this;
        mUnBinder = ButterKnife.bind(this);
        mToolbar = findViewById(R.id.mtoolbar);
        tvTitle = findViewById(R.id.tv_title);
        // A layout without mtoolbar or tv_title is allowed; those steps are skipped and the fields
        // stay null.
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            mToolbar.setNavigationOnClickListener(v -> onBackPressedSupport());
        }
        // The title is set only when a subclass returns non-null text from getTitleStrText.
        if (tvTitle != null && getTitleStrText() != null) {
            tvTitle.setText(getTitleStrText());
        }
        initImmersionBar();
        intSmartRefreshLayout();
        initEventAndData();
    }

    protected void initImmersionBar() {
    }

    protected void intSmartRefreshLayout() {
    }

    protected String getTitleStrText() {
        return null;
    }

    protected void initView() {
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound fields, so subclasses that override onDestroy must not use
        // them after calling super.
        mUnBinder.unbind();
    }

    protected abstract int getLayout();

    protected abstract void initEventAndData();
}
