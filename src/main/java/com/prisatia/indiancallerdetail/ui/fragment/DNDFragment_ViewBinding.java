/*
 * ButterKnife binder for DNDFragment. The constructor finds the search button, the number field
 * and the result view by id in the inflated view and stores them in the fragment's fields, and
 * unbind sets those fields back to null.
 */
package com.prisatia.indiancallerdetail.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisatia.indiancallerdetail.R;

public class DNDFragment_ViewBinding implements Unbinder {
  private DNDFragment target;

  @UiThread
  public DNDFragment_ViewBinding(DNDFragment target, View source) {
    this.target = target;

    target.srchButton = Utils.findRequiredViewAsType(source, R.id.searchbtn, "field 'srchButton'", Button.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.searchdnd, "field 'mEditText'", EditText.class);
    target.mDndResultTV = Utils.findRequiredViewAsType(source, R.id.dnd_result, "field 'mDndResultTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DNDFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srchButton = null;
    target.mEditText = null;
    target.mDndResultTV = null;
  }
}
