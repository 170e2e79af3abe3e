package cl.lfi.cmo.ui.modules.notices.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cl.lfi.cmo.R;

// Class name is looked up by ButterKnife from the ViewHolder's binary name.
public final class NoticesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticesAdapter.ViewHolder target;

  @UiThread
  public NoticesAdapter$ViewHolder_ViewBinding(NoticesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks a view with this id or it is not the expected type.
    target.tvNotices = Utils.findRequiredViewAsType(source, R.id.tvNotices, "field 'tvNotices'", TextView.class);
    target.ivNotices = Utils.findRequiredViewAsType(source, R.id.ivNotices, "field 'ivNotices'", ImageView.class);
  }

  @Override
  public void unbind() {
    NoticesAdapter.ViewHolder target = this.target;
    // A second unbind call fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotices = null;
    target.ivNotices = null;
  }
}
