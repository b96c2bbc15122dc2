/*
 * A ViewFlipper that only adds the two-argument constructor that layout inflation calls, with no
 * added behaviour.
 */
package com.velrodex.peisu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class GabrielleViewFlipper extends ViewFlipper {

    public GabrielleViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
