/*
 * Shows a title-less about dialog whose texts come from string resources and whose background
 * colour comes from the saved settings.
 */
package com.prisatia.indiancallerdetail.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.util.AppSettings;

public class AboutDialog extends Dialog {

	private Context mContext;

	public AboutDialog(Context context) {
		super(context, android.R.style.Theme_Material_Dialog_NoActionBar_MinWidth);

		mContext = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Must come before setContentView, because a window feature cannot be requested once
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.about);

        LinearLayout layout = (LinearLayout) findViewById(R.id.id_about);

		TextView legalTxt = (TextView) findViewById(R.id.legal_text);
		legalTxt.setText(R.string.legal);

		TextView infoTxt = (TextView) findViewById(R.id.info_text);

        // The info string is filled with the version text and parsed as HTML; Linkify then turns
        // addresses and numbers in it into white links.
        infoTxt.setText(Html.fromHtml(mContext.getString(R.string.info, "3.5.3")));
		infoTxt.setLinkTextColor(Color.WHITE);
		Linkify.addLinks(infoTxt, Linkify.ALL);

        String defaultColor = String.valueOf(mContext.getResources().getColor(R.color.background_color_default));

        // The colour is saved as the decimal text of an ARGB int, with the resource colour as the
        // default; saved text that is not such a number makes parseInt throw.
        layout.setBackgroundColor(Integer.parseInt((String) AppSettings.getPrefernce(mContext, null, "change_color_theme", defaultColor)));

	}

}
