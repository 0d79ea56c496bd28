/*
 * Fills the six view fields of a CallLogAdapter.ViewHolder from its inflated row and clears them
 * again on unbind. The constructor finds each field by id through ButterKnife's Utils, which
 * throws an error naming the quoted field when the view is missing. unbind drops the target before
 * clearing it, so a second call throws IllegalStateException.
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

public class CallLogAdapter$ViewHolder_ViewBinding implements Unbinder {
	private CallLogAdapter.ViewHolder target;

	@UiThread
	public CallLogAdapter$ViewHolder_ViewBinding(CallLogAdapter.ViewHolder target, View source) {
		this.target = target;

		// mView is looked up as a plain View, so unlike the other fields no type cast is checked.
		target.mView = Utils.findRequiredView(source, R.id.card_view, "field 'mView'");
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
		target.moreinfo = Utils.findRequiredViewAsType(source, R.id.more_info, "field 'moreinfo'", TextView.class);
		target.thumbImage = Utils.findRequiredViewAsType(source, R.id.thumbnail_sim_provider, "field 'thumbImage'", ImageView.class);
		target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CallLogAdapter.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mView = null;
		target.title = null;
		target.subtitle = null;
		target.moreinfo = null;
		target.thumbImage = null;
		target.imgProfile = null;
	}
}
