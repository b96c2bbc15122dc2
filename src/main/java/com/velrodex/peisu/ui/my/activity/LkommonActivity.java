/*
 * Lists every file in the audio folder as a FileEntity in one LkCommonAdapter, or shows the empty
 * notice when there are none. The list is built only at creation, so files saved while the screen
 * is open appear on its next launch.
 */
package com.velrodex.peisu.ui.my.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrodex.peisu.R;
import com.velrodex.peisu.base.SimpleActivity;
import com.velrodex.peisu.model.bean.local.FileEntity;
import com.velrodex.peisu.peiy.File10Util;
import com.velrodex.peisu.ui.my.adapter.LkCommonAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * My audio: the files saved in the audio folder.
 */
public class LkommonActivity extends SimpleActivity {

    private RecyclerView recyclerView;
    private LkCommonAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_lkommon;
    }

    @Override
    protected String getTitleStrText() {
        return "我的音频";
    }

    @Override
    protected void initEventAndData() {
        recyclerView = findViewById(R.id.view_main);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new LkCommonAdapter(R.layout.item_lkommon);
        recyclerView.setAdapter(adapter);
        List<FileEntity> list = new ArrayList<>();
        // listFiles returns null when the folder can't be read, which is handled as empty; the
        // file order is whatever the file system gives.
        File[] files = File10Util.createFolder("audio").listFiles();
        if (files != null) {
            for (File file : files) {
                list.add(new FileEntity(file.getName(), file.getAbsolutePath(), file.length()));
            }
        }
        // An empty folder hides the list and shows tv_no_message instead of an empty list.
        if (list.isEmpty()) {
            showNoMessage();
        } else {
            adapter.setNewData(list);
        }
    }

    public void showNoMessage() {
        recyclerView.setVisibility(View.GONE);
        findViewById(R.id.tv_no_message).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The adapter is stopped on every pause, not only when the screen closes.
        adapter.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, which has already unbound the views.
        adapter.close();
    }
}
