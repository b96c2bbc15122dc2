// Stand-in for PageGridView (com.wihaohao): a grid of cells, COLUMNS to a row, each showing its
// item's icon and name; a cell tapped tells the listener its position.
package com.wihaohao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class PageGridView<T extends PageGridView.ItemModel> extends LinearLayout {
    private static final int COLUMNS = 5;
    private OnItemClickListener onItemClickListener;

    public PageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Every item goes into one vertical run of rows, not split into pages that swipe sideways as
     * in the library.
     */
    public void setData(List<T> data) {
        removeAllViews();
        LinearLayout row = null;
        int iconSize = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(COLUMNS);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            data.get(i).setIcon(icon);
            cell.addView(icon, new LayoutParams(iconSize, iconSize));
            TextView name = new TextView(getContext());
            name.setText(data.get(i).getItemName());
            cell.addView(name);
            final int position = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** What a cell shows of its item. */
    public interface ItemModel {
        String getItemName();

        void setIcon(ImageView icon);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
