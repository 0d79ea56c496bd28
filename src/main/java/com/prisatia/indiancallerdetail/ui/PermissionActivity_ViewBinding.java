/*
 * Binds the permission screen's views. The constructors first let the base class bind its own
 * views, then look up the window's content view and store it in the activity's contentView field.
 * unbind clears that field and then hands off to the base class.
 */
package com.prisatia.indiancallerdetail.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.prisatia.indiancallerdetail.ui.common.BaseAppCompActivity_ViewBinding;

public class PermissionActivity_ViewBinding extends BaseAppCompActivity_ViewBinding {
  private PermissionActivity target;

  @UiThread
  public PermissionActivity_ViewBinding(PermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws if no view with android.R.id.content exists under source, and the
    // message names contentView.
    target.contentView = Utils.findRequiredView(source, android.R.id.content, "field 'contentView'");
  }

  @Override
  public void unbind() {
    PermissionActivity target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;

    super.unbind();
  }
}
