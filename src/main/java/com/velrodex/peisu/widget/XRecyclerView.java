/*
 * A RecyclerView that only adds the two-argument constructor that layout inflation calls, with no
 * added behaviour.
 */
package com.velrodex.peisu.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
