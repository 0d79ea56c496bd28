/*
 * Displays help text from a string resource as HTML in a WebView, with an OK button that closes
 * the screen. Links in the page load inside the same WebView, except mailto links, which become a
 * send intent shown through a chooser. An empty or null title is replaced by the app name plus a
 * fixed suffix.
 */
package in.manish.libutil.common;

import android.content.Intent;
import android.net.MailTo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import in.manish.libutil.R;

public class ActivityHelp extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		final WebView mWebView = (WebView) findViewById(R.id.helpView);

		final Button dialogButton = (Button) findViewById(R.id.btn_dialog_ok);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only the recipient is taken from the link; any subject in it is replaced by the
				// help_mail_subject resource.
				if (url.startsWith("mailto:")) {

					MailTo mt = MailTo.parse(url);
					Intent email = new Intent(Intent.ACTION_SEND);
					email.setType("message/rfc822");
					email.putExtra(Intent.EXTRA_EMAIL, new String[] { mt.getTo() });
					email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.help_mail_subject));

					startActivity(Intent.createChooser(email, getString(R.string.cricket_schedule_support)));
					return true;
				} else {
					// Returning true after loading it here keeps navigation inside this WebView.
					view.loadUrl(url);
				}
				return true;
			}
		});

		mWebView.loadData(getString(R.string.help), "text/html; charset=utf-8", "utf-8");

	}

	@Override
	public void setTitle(CharSequence title) {
		if (null == title || "".equals(title)) {
			title = getString(R.string.app_name) + " Help !";
		}
		super.setTitle(title);
	}
}
