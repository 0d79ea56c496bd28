/*
 * Fills the activity's toolbar, navigation view and drawer fields by id from a given view, and
 * nulls them again on unbind.
 */
package com.prisatia.indiancallerdetail.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisatia.indiancallerdetail.R;

public class BaseAppCompActivity_ViewBinding implements Unbinder {
  private BaseAppCompActivity target;

  @UiThread
  public BaseAppCompActivity_ViewBinding(BaseAppCompActivity target) {
    // The one-argument form searches the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseAppCompActivity_ViewBinding(BaseAppCompActivity target, View source) {
    this.target = target;

    // Optional lookups leave a field null when its id is absent from the layout.
    target.mToolBar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mNavigationView = Utils.findOptionalViewAsType(source, R.id.main_nav_view, "field 'mNavigationView'", NavigationView.class);
    target.mDrawer = Utils.findOptionalViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAppCompActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mNavigationView = null;
    target.mDrawer = null;
  }
}
