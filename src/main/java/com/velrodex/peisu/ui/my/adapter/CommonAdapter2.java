/*
 * Fills each list row from an IconType: its name goes into tv_title, and its icon, passed through
 * Integer.valueOf, is handed to ImageLoader to draw into the fiv_good view. Rows take their layout
 * from the id given to the constructor.
 */
package com.velrodex.peisu.ui.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrodex.peisu.R;
import com.velrodex.peisu.component.ImageLoader;
import com.velrodex.peisu.peiy.IconType;
import com.velrodex.peisu.widget.FixImageview;

public class CommonAdapter2 extends BaseQuickAdapter<IconType, BaseViewHolder> {

    public CommonAdapter2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, IconType item) {
        helper.setText(R.id.tv_title,item.name);
        ImageLoader.load(mContext, Integer.valueOf(item.icon), (FixImageview) helper.getView(R.id.fiv_good));
    }

}
