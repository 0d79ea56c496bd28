/*
 * Connects the views of one ISDAdapter list item to the ViewHolder's fields by id, and later
 * detaches them, in the form ButterKnife's Unbinder expects.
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

public class ISDAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ISDAdapter.ViewHolder target;

  @UiThread
  public ISDAdapter$ViewHolder_ViewBinding(ISDAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the item layout lacks that id, and the typed lookups also check the
    // view's class, so a layout mismatch fails as soon as the holder is created.
    target.mView = Utils.findRequiredView(source, R.id.card_view, "field 'mView'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.moreinfo = Utils.findRequiredViewAsType(source, R.id.more_info, "field 'moreinfo'", TextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ISDAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing; nulling the fields means the holder no
    // longer refers to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
    target.title = null;
    target.subtitle = null;
    target.moreinfo = null;
    target.imgProfile = null;
  }
}
