/*
 * Shows a dialog in which a seek bar sets the vertical position, in percent, of the caller-detail
 * toast for incoming or outgoing calls, with a preview image that moves as the bar moves.
 * createCustomPosition reads the saved percent, attaches this object as the bar's listener and
 * builds the dialog. onProgressChanged keeps mProgressPercent and the preview in step. The Ok
 * button writes mProgressPercent back and stores "3" under the matching position key; Cancel
 * stores nothing.
 */
package com.prisatia.indiancallerdetail.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.util.AppSettings;

public class CustomCallerPositionSetting implements SeekBar.OnSeekBarChangeListener {

	private Context context;
	private int width, height;
	public static final int FOR_OUTGOING_CALL = 0;
	public static final int FOR_INCOMING_CALL = 1; 
	
	private ImageView mToastImagePreview;
	private ImageView mDialerImagePreview;
	private ScrollView mDialerScrollView;

	/**
	 * Shared between onProgressChanged and the Ok handler; it holds the last value shown, and that
	 * value is what gets saved.
	 */
	private String mProgressPercent;

	private TextView mPercentTextView;

	public CustomCallerPositionSetting(Context context) {
		this.context = context;
	}

	public void createCustomPosition(final int positionFor) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.progress_dialog, null);  

		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

		width = view.getMeasuredWidth();
		height = view.getMeasuredHeight();

		mToastImagePreview = (ImageView) view
				.findViewById(R.id.toastpreviewcallerpos);
		mDialerImagePreview = (ImageView) view
				.findViewById(R.id.previewcallerpos);
		mDialerScrollView = (ScrollView) view
				.findViewById(R.id.customdialogcolor);

		SeekBar skbar = (SeekBar) view.findViewById(R.id.slider_callerpos);

		mPercentTextView = (TextView) view.findViewById(R.id.percenttext);

		String storedPercent = null;
		// Any value other than FOR_INCOMING_CALL uses the outgoing-call keys.
		if (positionFor == FOR_INCOMING_CALL) {
			storedPercent =  (String) AppSettings
					.getPrefernce(context, null, "pos_per_in_call", "55");
		}
		else {
			storedPercent =  (String) AppSettings
					.getPrefernce(context, null, "pos_per_out_call", "55");
		}

		
		try {
			// An empty saved string starts the bar at 10, and a missing one at the default 55.
			// Saved text that is not an integer throws, and the empty catch below then leaves no
			// dialog shown.
			int progressPercentage = Integer.parseInt(storedPercent.equalsIgnoreCase("")?"10":storedPercent);
			// Set here as well, since setProgress(0) on a new bar changes nothing and calls no
			// listener; Ok then still saves the shown value.
			mProgressPercent = String.valueOf(progressPercentage);
			// The listener is attached only after the views it updates have been found, because
			// setProgress below can call onProgressChanged straight away.
			skbar.setOnSeekBarChangeListener(this);
			skbar.setMax(100);
			skbar.setProgress(progressPercentage);
			mPercentTextView.setText("" + progressPercentage + "%");
			
			AlertDialog.Builder settings = new AlertDialog.Builder(context);
			
			settings.setView(view);
			if (positionFor == FOR_INCOMING_CALL) {
				settings.setTitle("Drag Bar to set position for Incoming Call");
			} else {
				settings.setTitle("Drag Bar to set position for Outgoing Call");
			}

			// The saved percent is the listener's last value; the bar itself is not read again
			// here.
			settings.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							if (positionFor == FOR_INCOMING_CALL) {
								AppSettings
										.setPreference(context, null,
												"pos_per_in_call",
												mProgressPercent);
								AppSettings.setPreference(context, null, "pos_in_call", "3");
								
								
							} else {
								AppSettings.setPreference(context, null,
												"pos_per_out_call",
												mProgressPercent);
								
								AppSettings.setPreference(context, null, "pos_out_call", "3");
							}
						}
					});

			settings.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});

			settings.create();
			settings.show();
		} catch (Exception e) {

		}

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		mProgressPercent = Integer.toString(progress);

		mPercentTextView.setText(mProgressPercent + "%");

		ViewGroup.LayoutParams previewParams = mToastImagePreview
				.getLayoutParams();
		ViewGroup.LayoutParams dialogPreviewParams = mDialerImagePreview
				.getLayoutParams();

		// This cast requires the toast preview's layout params to be margin params, as its parent
		// layout provides.
		ViewGroup.MarginLayoutParams paramsViewGroup = (ViewGroup.MarginLayoutParams) previewParams;
		ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(mToastImagePreview.getLayoutParams());

		// The margin scales the free height between the two previews. Example: a 400 px dialer
		// preview, a 100 px toast preview and progress 55 give 300/100*55 = 165 px from the top.
		int topMargin = (int) ( (dialogPreviewParams.height - previewParams.height) / 100.0f * progress);
		marginParams.setMargins(paramsViewGroup.leftMargin, topMargin, paramsViewGroup.rightMargin, paramsViewGroup.bottomMargin);

		// Built afresh on each call from the margins only, so rules from the previous params do
		// not carry over.
		RelativeLayout.LayoutParams backgroundparam = new RelativeLayout.LayoutParams(marginParams);
		// The rule keeps the preview centered horizontally while only its top margin changes.
		backgroundparam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		mToastImagePreview.setLayoutParams(backgroundparam);

	}

	/**
	 * Both tracking callbacks are required by the listener interface; the position is saved only
	 * on Ok, so nothing happens when a drag starts or ends.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
