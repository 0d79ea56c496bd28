/*
 * Shows the app's help text, an HTML string resource, in a WebView inside a dialog with a close
 * button. onCreate builds the view. Tapping a mailto link opens a send-email chooser, and any
 * other link loads in the same WebView. setTitle does nothing when the title is turned off.
 */
package com.prisatia.indiancallerdetail.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.prisatia.indiancallerdetail.R;

public class HelpDialog extends Dialog{

	private Context mContext = null;
	private boolean isTitleRequired = true;
	private int webViewColor = 0;
	
	public HelpDialog( Context _context, boolean _isTitleRequired ) {

		super( _context );
		mContext =  _context;
		isTitleRequired = _isTitleRequired;
		// Without a theme the WebView background is white_75. The themed constructor uses white
		// instead.
		webViewColor = mContext.getResources().getColor(R.color.white_75);
	}
	
	public HelpDialog( Context _context ) {

		this( _context, true );
	}
	
	public HelpDialog(Context context, boolean _isTitleRequired, int theme) {
		super(context, theme);
		mContext =  context;
		isTitleRequired = _isTitleRequired;
		webViewColor = mContext.getResources().getColor(R.color.white);
	}

	public HelpDialog(Context _context, int theme) {
		this(_context, true, theme);
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		
		// requestWindowFeature must run before setContentView, or the platform throws once content
		// has been added.
		if( ! isTitleRequired ) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		
		setContentView( R.layout.help );
		final WebView webView = (WebView) findViewById( R.id.helpView );
		final Button btnClose = (Button) findViewById( R.id.btn_dialog_ok );
		
		webView.setBackgroundColor(webViewColor);
		btnClose.setBackgroundColor( mContext.getResources().getColor(R.color.white_75) );
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick( View v ) {
				dismiss();
			}
		});	
				
		webView.setWebViewClient(new WebViewClient() {		
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Both branches return true, so the WebView never hands a link to another app
				// itself. Mailto addresses go to an ACTION_SEND chooser, and every other link
				// loads in this dialog's WebView.
				if (url.startsWith("mailto:")) {
					MailTo mt = MailTo.parse(url);
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("message/rfc822");
					i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
					i.putExtra(Intent.EXTRA_SUBJECT, "Indian Caller Detail Feedback/Support");
					mContext.startActivity(Intent.createChooser(i, "Indian Caller Detail Support"));
					return true;
				} else {
					view.loadUrl(url);
					return true;
				}
			}
		});			
		// The charset is given in the MIME type so that non-ASCII help text is decoded as UTF-8.
		webView.loadData( mContext.getString(R.string.help), "text/html; charset=utf-8", "utf-8" );
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#setTitle(java.lang.CharSequence)
	 */
	@Override
	public void setTitle(CharSequence _title) {

		if( ! isTitleRequired ) {
			return;
		}
		
		// A null or empty title is replaced by the app name followed by " Help !".
		if( _title == null || "".equals(_title) ) {
			_title = mContext.getString( R.string.app_name ) + " Help !";
		}

		super.setTitle(_title);
	}
}
