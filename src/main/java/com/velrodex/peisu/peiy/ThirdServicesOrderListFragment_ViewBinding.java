package com.velrodex.peisu.peiy;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrodex.peisu.R;

public class ThirdServicesOrderListFragment_ViewBinding implements Unbinder {
    private ThirdServicesOrderListFragment target;

    @UiThread
    public ThirdServicesOrderListFragment_ViewBinding(ThirdServicesOrderListFragment target, View source) {
        this.target = target;

        // Both lookups throw if the layout lacks the id or the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ThirdServicesOrderListFragment target = this.target;
        // A second unbind() throws. The fields are cleared so the fragment keeps no view
        // references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
