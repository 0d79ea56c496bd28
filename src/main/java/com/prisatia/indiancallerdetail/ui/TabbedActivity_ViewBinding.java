/*
 * Butter Knife view binding for TabbedActivity: it looks up the toolbar, tab strip and pager by id
 * within a source view, assigns them to the activity's fields, and clears those fields on unbind.
 * The one-argument constructor uses the window's decor view as the source.
 */
package com.prisatia.indiancallerdetail.ui;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.ui.common.BaseAppCompActivity_ViewBinding;

import io.karim.MaterialTabs;

public class TabbedActivity_ViewBinding extends BaseAppCompActivity_ViewBinding {
  private TabbedActivity target;

  @UiThread
  public TabbedActivity_ViewBinding(TabbedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabbedActivity_ViewBinding(TabbedActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMaterialTabs = Utils.findRequiredViewAsType(source, R.id.material_tabs, "field 'mMaterialTabs'", MaterialTabs.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TabbedActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mMaterialTabs = null;
    target.mViewPager = null;

    // The subclass clears its own fields before the base binding clears its fields.
    super.unbind();
  }
}
