/*
 * Item for a PageGridView page: getItemName supplies the label, and setIcon fills the cell's
 * ImageView from the stored resource id.
 */
package com.velrodex.peisu.model.bean.local;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.wihaohao.PageGridView;

/**
 * One home category cell: its name and icon.
 */
public class CustomModel implements PageGridView.ItemModel {
    private final Context context;
    private final String itemName;
    private final int iconRes;

    public CustomModel(Context context, String itemName, int iconRes) {
        this.context = context;
        this.itemName = itemName;
        this.iconRes = iconRes;
    }

    @Override
    public String getItemName() {
        return itemName;
    }

    @Override
    public void setIcon(ImageView icon) {
        icon.setImageDrawable(ContextCompat.getDrawable(context, iconRes));
    }
}
