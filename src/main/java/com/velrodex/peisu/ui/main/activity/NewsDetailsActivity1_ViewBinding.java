/*
 * Connects the save view tv_lllx of NewsDetailsActivity1 to its doClick method through a
 * DebouncingOnClickListener; unbind removes that listener and drops both references.
 */
package com.velrodex.peisu.ui.main.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.peisu.R;

public class NewsDetailsActivity1_ViewBinding implements Unbinder {
  private NewsDetailsActivity1 target;

  private View tvLllx;

  public NewsDetailsActivity1_ViewBinding(NewsDetailsActivity1 target) {
    // When no view is given, the window decor view is searched for tv_lllx.
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailsActivity1_ViewBinding(final NewsDetailsActivity1 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_lllx, "method 'doClick'");
    tvLllx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailsActivity1 target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvLllx.setOnClickListener(null);
    tvLllx = null;
  }
}
