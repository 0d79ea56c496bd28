/*
 * Fills MainActivity's view fields from its layout and clears them again. The one-argument
 * constructor uses the window's decor view as the root. The superclass binds its own fields first,
 * then each MainActivity field is looked up by id, and the typed lookups also check the view's
 * class. unbind() nulls these fields before calling the superclass's unbind().
 */
package com.prisatia.indiancallerdetail.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.ui.common.BaseAppCompActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseAppCompActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view holds the whole window, so every id in the content layout,
    // android.R.id.content included, can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.editphone, "field 'editText'", EditText.class);
    target.srchButton = Utils.findRequiredViewAsType(source, R.id.searchbtn, "field 'srchButton'", ImageButton.class);
    target.phoneTypeText = Utils.findRequiredViewAsType(source, R.id.phonetype, "field 'phoneTypeText'", TextView.class);
    target.stateText = Utils.findRequiredViewAsType(source, R.id.state, "field 'stateText'", TextView.class);
    target.cityText = Utils.findRequiredViewAsType(source, R.id.city, "field 'cityText'", TextView.class);
    target.districtText = Utils.findRequiredViewAsType(source, R.id.district, "field 'districtText'", TextView.class);
    target.operatorText = Utils.findRequiredViewAsType(source, R.id.operator, "field 'operatorText'", TextView.class);
    target.districtTvText = Utils.findRequiredViewAsType(source, R.id.districttv, "field 'districtTvText'", TextView.class);
    target.cityTvText = Utils.findRequiredViewAsType(source, R.id.citytv, "field 'cityTvText'", TextView.class);
    target.phoneTypeTextTV = Utils.findRequiredViewAsType(source, R.id.phonetypetv, "field 'phoneTypeTextTV'", TextView.class);
    target.stateTextTV = Utils.findRequiredViewAsType(source, R.id.statetv, "field 'stateTextTV'", TextView.class);
    target.operatorTextTV = Utils.findRequiredViewAsType(source, R.id.operatortv, "field 'operatorTextTV'", TextView.class);
    // These three are bound as plain View, so no cast is needed, only a view with the id.
    target.mSearchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mSearchEntireLayout = Utils.findRequiredView(source, R.id.search_number_layout, "field 'mSearchEntireLayout'");
    target.contentView = Utils.findRequiredView(source, android.R.id.content, "field 'contentView'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind() throws here, before any field or the superclass is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.srchButton = null;
    target.phoneTypeText = null;
    target.stateText = null;
    target.cityText = null;
    target.districtText = null;
    target.operatorText = null;
    target.districtTvText = null;
    target.cityTvText = null;
    target.phoneTypeTextTV = null;
    target.stateTextTV = null;
    target.operatorTextTV = null;
    target.mSearchLayout = null;
    target.mSearchEntireLayout = null;
    target.contentView = null;

    // Runs last so the superclass clears its own bindings after this class's.
    super.unbind();
  }
}
