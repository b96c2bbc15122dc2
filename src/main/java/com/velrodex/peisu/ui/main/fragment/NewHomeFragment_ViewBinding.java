/*
 * ButterKnife binding for NewHomeFragment. The constructor looks up each required view in source
 * by id, stores it in the fragment's field, and hooks iv_peoy's clicks to target.doClick. unbind
 * reverses all of this and may be called only once.
 */
package com.velrodex.peisu.ui.main.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;
import com.velrodex.peisu.R;
import com.velrodex.peisu.widget.GabrielleViewFlipper;
import com.velrodex.peisu.widget.XRecyclerView;
import com.wihaohao.PageGridView;

public class NewHomeFragment_ViewBinding implements Unbinder {
  private NewHomeFragment target;

  private View ivPeoy;

  public NewHomeFragment_ViewBinding(final NewHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the quoted text,
    // when the id is missing or the view is of another type.
    target.vfNews = Utils.findRequiredViewAsType(source, R.id.vf_news, "field 'vfNews'", GabrielleViewFlipper.class);
    target.nsvView = Utils.findRequiredViewAsType(source, R.id.nsv_view, "field 'nsvView'", NestedScrollView.class);
    target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerView_recommend, "field 'recyclerViewRecommend'", XRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'mtoolbar'", Toolbar.class);
    target.vpGridView = Utils.findRequiredViewAsType(source, R.id.vp_grid_view, "field 'vpGridView'", PageGridView.class);
    target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
    view = Utils.findRequiredView(source, R.id.iv_peoy, "method 'doClick'");
    // Kept so unbind can remove the listener.
    ivPeoy = view;
    // The debouncing listener drops further clicks until a re-enable, posted on the first click,
    // has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails the check above with
    // IllegalStateException.
    this.target = null;

    target.vfNews = null;
    target.nsvView = null;
    target.recyclerViewRecommend = null;
    target.refreshLayout = null;
    target.mtoolbar = null;
    target.vpGridView = null;
    target.xbanner = null;

    ivPeoy.setOnClickListener(null);
    ivPeoy = null;
  }
}
