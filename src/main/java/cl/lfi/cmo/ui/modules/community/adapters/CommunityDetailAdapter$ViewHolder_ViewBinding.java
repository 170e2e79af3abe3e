package cl.lfi.cmo.ui.modules.community.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cl.lfi.cmo.R;

// Class name is looked up by ButterKnife at runtime
public final class CommunityDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind call is rejected below.
     */
    private CommunityDetailAdapter.ViewHolder target;

    @UiThread
    public CommunityDetailAdapter$ViewHolder_ViewBinding(CommunityDetailAdapter.ViewHolder target, View source) {
        this.target = target;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'",
            TextView.class);
        target.tvOccupancies = Utils.findRequiredViewAsType(source, R.id.tvOccupancies,
            "field 'tvOccupancies'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'",
            ImageView.class);
        target.flGeneral = Utils.findRequiredViewAsType(source, R.id.flGeneral, "field 'flGeneral'",
            FrameLayout.class);
    }

    @Override
    public void unbind() {
        CommunityDetailAdapter.ViewHolder target = this.target;
        // Guards against double unbind, which would otherwise silently null fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the holder is released even though its fields are reset afterwards.
        this.target = null;
        target.tvName = null;
        target.tvOccupancies = null;
        target.imageView = null;
        target.flGeneral = null;
    }
}
