/*
 * Dialog preference that sets the "messageloadlimit" integer with a circular slider.
 * onBindDialogView reads the stored value into countdown and the text view. Slider moves then step
 * countdown and show it, and a positive close parses the shown text and saves it under the same
 * key. The text view is the state shared by binding, sliding and closing, so onDialogClosed relies
 * on onBindDialogView having run.
 */
package com.prisatia.indiancallerdetail.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.util.StringUtils;
import com.prisatia.indiancallerdetail.view.CircularSlider;

public class MessageLoadLimitDialogPreference extends DialogPreference implements CircularSlider.OnSliderMovedListener {

	private int count = 0;
	private Context context;
	private double changedPos;
	private TextView tvDuration;
	private int countdown;

	public MessageLoadLimitDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDialogLayoutResource(R.layout.circular_slider_dialog);
		this.context = context;
	}

	@Override
	protected void onBindDialogView(View view) {
		View circularLayout = view.findViewById(R.id.circular_layout);
		CircularSlider circularSlider = (CircularSlider) circularLayout.findViewById(R.id.circular);
		tvDuration = (TextView) circularLayout.findViewById(R.id.textview);
		circularSlider.setOnSliderMovedListener(this);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Falls back to 12 when "messageloadlimit" was never stored; onDialogClosed uses the same
		// default. The slider counts on from the value shown.
		countdown = prefs.getInt("messageloadlimit", 12);
		String duration = String.valueOf(countdown);
		tvDuration.setText(duration);

		super.onBindDialogView(view);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

		if (positiveResult) {
			String duration = tvDuration.getText().toString();
			duration = (StringUtils.isEmpty(duration)) ? "12" : duration;
			prefs.edit().putInt("messageloadlimit", Integer.valueOf(duration)).commit();
		}

		// Writes positiveResult under this preference's own key, apart from the int saved above.
		persistBoolean(positiveResult);
	}


	@Override
	public void onSliderMoved(double position) {
		// Throttles the slider: calls with count 0, 1 and 2 return early, and the fourth call
		// passes and resets count, so only every fourth move changes the value.
		if(count++ < 3) return;
		count = 0;
		double diff = position - changedPos;
		// A move to a lower position raises the value by one; an equal or higher position lowers
		// it. Lowering from 0 wraps to 60, and rising past 60 wraps to 0, e.g. 60 then a lower
		// position gives 61, reset to 0.
		countdown = (diff < 0) ? countdown+1 : (countdown > 0) ? countdown-1 : 60;
		if(countdown > 60) countdown = 0;
		changedPos = position;
		tvDuration.setText(countdown+"");
	}
}
