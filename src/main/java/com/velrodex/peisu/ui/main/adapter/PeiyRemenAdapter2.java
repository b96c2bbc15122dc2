/*
 * Works like the other preview-list adapter, with the co_zz icon pair in place of co_yy. Each
 * OneData row shows its title and content, and its play icon drives one player shared by all rows.
 * The url field and the per-item play flags decide which row shows the pause icon. stop resets
 * playback state across the list, and close also shuts the player down.
 */
package com.velrodex.peisu.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrodex.peisu.R;
import com.velrodex.peisu.model.bean.newloc.OneData;
import com.velrodex.peisu.peiy.MediaPlayerUtils;
import com.velrodex.peisu.utils.StringUtil;

public class PeiyRemenAdapter2 extends BaseQuickAdapter<OneData, BaseViewHolder> {
    /**
     * Holds the URL most recently started, or is empty after a pause, stop or close. It is the
     * only record of which item is playing.
     */
    public String url = "";
    public MediaPlayerUtils utils = new MediaPlayerUtils();

    public PeiyRemenAdapter2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OneData item) {
        helper.setText(R.id.tv_title, StringUtil.getNoNullString(item.getTitle()));
        helper.setText(R.id.tv_content, StringUtil.getNoNullString(item.getContent()));
        ImageView iv_play = helper.getView(R.id.iv_play);
        iv_play.setImageResource(item.isPlay() ? R.mipmap.co_zz_zt : R.mipmap.co_zz_bf);
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A repeated tap on the active item pauses it. A tap on a different item
                    // starts that item and moves the single play flag to it. If getUrl returns
                    // null, the call throws and the catch only logs it.
                    if (item.getUrl().equals(url)) {
                        utils.pause();
                        url = "";
                        iv_play.setImageResource(R.mipmap.co_zz_bf);
                        item.setPlay(false);
                    } else {
                        url = item.getUrl();
                        utils.initUrl(item.getUrl());
                        iv_play.setImageResource(R.mipmap.co_zz_zt);
                        for (OneData data : getData()) {
                            data.setPlay(false);
                        }
                        item.setPlay(true);
                    }
                    // A full rebind is needed because the flags of other rows may have changed
                    // too.
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void stop() {
        utils.pause();
        url = "";
        for (OneData data : getData()) {
            data.setPlay(false);
        }
        notifyDataSetChanged();
    }

    public void close() {
        url = "";
        utils.close();
    }
}
