/*
 * Binds the views of PoSettingActivity's settings screen to its fields by looking each one up by
 * resource id in a source view, and sends clicks from seven of those views to target.doClick. Both
 * constructors end in the two-argument one; the one-argument form searches the window's decor
 * view. Each clickable view is also kept in a field of this binding so that unbind can detach its
 * listener. unbind may run only once: it clears the target's fields and removes every listener,
 * and a second call throws.
 */
package com.velrodex.peisu.ui.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrodex.peisu.R;

public class PoSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared, which is how a second
   * unbind is detected.
   */
  private PoSettingActivity target;

  /**
   * These seven View fields keep each clickable view so unbind can remove its listener; for
   * layout_zhuxiao this is the only reference, since the target has no field for it.
   */
  private View view7f0900ec;

  private View view7f0900f5;

  private View view7f0900fd;

  private View view7f0900f8;

  private View view7f0900f7;

  private View view7f0902b0;

  private View view7f090279;

  public PoSettingActivity_ViewBinding(PoSettingActivity target) {
    // The lookups search the whole window, so the activity's layout must already be in its view
    // hierarchy when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public PoSettingActivity_ViewBinding(final PoSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHeadCenter = Utils.findRequiredViewAsType(source, R.id.iv_head_center, "field 'ivHeadCenter'", ImageView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'mtoolbar'", Toolbar.class);
    target.rivUserHead = Utils.findRequiredViewAsType(source, R.id.riv_user_head, "field 'rivUserHead'", RoundedImageView.class);
    // The view is fetched once, cast into the target's field and given the click listener, so
    // field and handler refer to the same instance.
    view = Utils.findRequiredView(source, R.id.layout_grzl, "field 'layoutGrzl' and method 'doClick'");
    target.layoutGrzl = Utils.castView(view, R.id.layout_grzl, "field 'layoutGrzl'", LinearLayout.class);
    view7f0900ec = view;
    // The debouncing listener suppresses repeat clicks in quick succession, and it passes the
    // tapped view on so doClick can tell the seven views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.tvNicknameLab = Utils.findRequiredViewAsType(source, R.id.tv_nickname_lab, "field 'tvNicknameLab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_nickname, "field 'layoutNickname' and method 'doClick'");
    target.layoutNickname = Utils.castView(view, R.id.layout_nickname, "field 'layoutNickname'", LinearLayout.class);
    view7f0900f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.tvSettingwxLab = Utils.findRequiredViewAsType(source, R.id.tv_settingwx_lab, "field 'tvSettingwxLab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_setting_wx, "field 'layoutSettingWx' and method 'doClick'");
    target.layoutSettingWx = Utils.castView(view, R.id.layout_setting_wx, "field 'layoutSettingWx'", LinearLayout.class);
    view7f0900fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.tvCacheText = Utils.findRequiredViewAsType(source, R.id.tv_cache_text, "field 'tvCacheText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_clear_cache, "field 'layoutClearCache' and method 'doClick'");
    target.layoutClearCache = Utils.castView(view, R.id.layout_clear_cache, "field 'layoutClearCache'", LinearLayout.class);
    view7f0900f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_vesion, "field 'layoutVesion' and method 'doClick'");
    target.layoutVesion = Utils.castView(view, R.id.layout_vesion, "field 'layoutVesion'", LinearLayout.class);
    view7f0900f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'doClick'");
    target.tvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    view7f0902b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Only a click handler is bound here; no field of the target receives this view, so unbind has
    // no field to clear for it.
    view = Utils.findRequiredView(source, R.id.layout_zhuxiao, "method 'doClick'");
    view7f090279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PoSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is dropped before the fields are cleared, so any later unbind fails
    // at the check above.
    this.target = null;

    target.tvTitle = null;
    target.ivHeadCenter = null;
    target.tvTitleRight = null;
    target.mtoolbar = null;
    target.rivUserHead = null;
    target.layoutGrzl = null;
    target.tvNicknameLab = null;
    target.layoutNickname = null;
    target.tvSettingwxLab = null;
    target.layoutSettingWx = null;
    target.tvCacheText = null;
    target.layoutClearCache = null;
    target.tvVersion = null;
    target.layoutVesion = null;
    target.tvLoginOut = null;
    target.refreshLayout = null;

    // Each anonymous listener captures target, and the views outlive this call, so removing the
    // listeners drops the last references from the views back to the activity.
    view7f0900ec.setOnClickListener(null);
    view7f0900ec = null;
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
    view7f0900fd.setOnClickListener(null);
    view7f0900fd = null;
    view7f0900f8.setOnClickListener(null);
    view7f0900f8 = null;
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
    view7f0902b0.setOnClickListener(null);
    view7f0902b0 = null;
    view7f090279.setOnClickListener(null);
    view7f090279 = null;
  }
}
