package cl.lfi.cmo.ui.modules.scientific.video.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cl.lfi.cmo.R;

public final class VideoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private VideoAdapter.ViewHolder target;

    @UiThread
    public VideoAdapter$ViewHolder_ViewBinding(VideoAdapter.ViewHolder target, View source) {
        this.target = target;
        // Throws if the layout lacks the id or the view has another type; the string names the
        // field in that error.
        target.tvNameVideo = Utils.findRequiredViewAsType(source, R.id.tvNameVideo,
            "field 'tvNameVideo'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView,
            "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        VideoAdapter.ViewHolder target = this.target;
        // A second unbind fails here, since the target is cleared below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvNameVideo = null;
        target.imageView = null;
    }
}
