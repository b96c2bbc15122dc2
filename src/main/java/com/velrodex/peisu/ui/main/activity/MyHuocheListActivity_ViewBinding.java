/*
 * Finds the activity's two view fields by id under a root view and clears them on unbind. The
 * one-argument constructor uses the window decor view as the root, so it only works once the
 * content view is set. findRequiredViewAsType throws if an id is missing or the view has another
 * type.
 */
package com.velrodex.peisu.ui.main.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrodex.peisu.R;
import com.velrodex.peisu.widget.XRecyclerView;

public class MyHuocheListActivity_ViewBinding implements Unbinder {
    private MyHuocheListActivity target;

    public MyHuocheListActivity_ViewBinding(MyHuocheListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyHuocheListActivity_ViewBinding(MyHuocheListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'recyclerView'", XRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyHuocheListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind fails the null check above.
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
