/*
 * Binds the views of one STDAdapter row to the ViewHolder fields, and clears them again on unbind,
 * in Butter Knife's binding form.
 */
package com.prisatia.indiancallerdetail.receivers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisatia.indiancallerdetail.R;

public class STDAdapter$ViewHolder_ViewBinding implements Unbinder {
  private STDAdapter.ViewHolder target;

  @UiThread
  public STDAdapter$ViewHolder_ViewBinding(STDAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup names its field, so a missing view id is reported by field name; all five views
    // are required.
    target.mView = Utils.findRequiredView(source, R.id.card_view, "field 'mView'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.moreinfo = Utils.findRequiredViewAsType(source, R.id.more_info, "field 'moreinfo'", TextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    STDAdapter.ViewHolder target = this.target;
    // unbind may run only once. target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder no longer refers to the row views.
    target.mView = null;
    target.title = null;
    target.subtitle = null;
    target.moreinfo = null;
    target.imgProfile = null;
  }
}
