/*
 * Binds the ViewPager and XTabLayout that NewsDetailsActivity2 uses into the activity's fields,
 * and nulls them again on unbind. The one-argument constructor searches the window's decor view.
 * After unbind, the binding no longer refers to the activity. Construction fails if either id is
 * missing from the layout or has another view type.
 */
package com.velrodex.peisu.ui.main.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.velrodex.peisu.R;

public class NewsDetailsActivity2_ViewBinding implements Unbinder {
  private NewsDetailsActivity2 target;

  public NewsDetailsActivity2_ViewBinding(NewsDetailsActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailsActivity2_ViewBinding(NewsDetailsActivity2 target, View source) {
    this.target = target;

    target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", ViewPager.class);
    target.xtabLayout = Utils.findRequiredViewAsType(source, R.id.xtabLayout, "field 'xtabLayout'", XTabLayout.class);
  }

  @Override
  public void unbind() {
    NewsDetailsActivity2 target = this.target;
    // Because target is cleared first, a second unbind call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpage = null;
    target.xtabLayout = null;
  }
}
