/*
 * Looks up tv_content in a source view, which is the window's decor view when only the target is
 * given, and stores it in the target's tvContent. unbind clears that field and the stored target,
 * and it throws when called a second time.
 */
package com.velrodex.peisu.ui.my.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrodex.peisu.R;

public class PrRuleActivity_ViewBinding implements Unbinder {
  private PrRuleActivity target;

  public PrRuleActivity_ViewBinding(PrRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrRuleActivity_ViewBinding(PrRuleActivity target, View source) {
    this.target = target;

    // Fails if tv_content is missing or is not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    PrRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
