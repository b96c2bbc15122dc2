/*
 * Fragment base that inflates getLayoutId, binds views with ButterKnife, and then runs
 * initImmersionBar and initEventAndData once the view exists. It turns four signals (resume,
 * pause, the user-visible hint, and show or hide) into single onSupportVisible and
 * onSupportInvisible calls, and these fire only while the fragment is resumed, visible and not
 * hidden.
 */
package com.velrodex.peisu.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates and binds the layout, then calls the hooks.
 * onSupportVisible and onSupportInvisible follow whether the user sees the fragment.
 */
public abstract class BaseImmersionFragment extends Fragment {
    protected Context context;
    protected Activity activity;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // The host context is taken as the Activity; a context that is not an Activity would throw
        // ClassCastException here.
        this.activity = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens before the two hooks so their code can already use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initImmersionBar();
        initEventAndData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause only count when the visible hint is set and the fragment is not hidden,
        // so a resumed but hidden fragment gets no visible callback.
        if (getUserVisibleHint() && !isHidden()) {
            onSupportVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && !isHidden()) {
            onSupportInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The change is measured against the old hint before super stores the new one; before
        // resume nothing fires here, since onResume reports the state itself.
        boolean changed = isResumed() && isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (changed) {
            if (isVisibleToUser) {
                onSupportVisible();
            } else {
                onSupportInvisible();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show before resume are ignored, because onResume checks isHidden on its own.
        if (isResumed()) {
            if (hidden) {
                onSupportInvisible();
            } else {
                onSupportVisible();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so they must not be used after the view is
        // destroyed.
        unbinder.unbind();
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    protected abstract int getLayoutId();

    protected abstract void initEventAndData();

    public abstract void initImmersionBar();
}
