/*
 * Progress dialog built only in code. The shorter show overloads pass their arguments on to the
 * six-argument one, defaulting to not cancelable and no cancel listener. That overload builds the
 * dialog with the NewDialog style, adds a spinner, shows it and returns it. Callers keep the
 * returned reference to dismiss the dialog later.
 */
package com.prisatia.indiancallerdetail.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.prisatia.indiancallerdetail.R;

public class MyProgressDialog extends Dialog {

	/** 
	 * Show a progress dialog, which is not cancelable. 
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @return
	 */
	public static MyProgressDialog show( Context context, CharSequence title, CharSequence message ) {
		return show( context, title, message, false );
	}
	
	/** 
	 * Show a progress dialog, which is not cancelable. 
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @param indeterminate
	 * @return
	 */
	public static MyProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
		return show(context, title, message, indeterminate, false, null);
	}
	
	public static MyProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
		return show(context, title, message, indeterminate, cancelable, null);
	}
		
	public static MyProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
	{
	    MyProgressDialog dialog = new MyProgressDialog(context);
	    dialog.setTitle(title);
	    // When cancelable is false, back presses and outside touches leave the dialog open. When
	    // it is true, the listener, which is null from the shorter overloads, runs on cancel.
	    dialog.setCancelable(cancelable);
	    dialog.setOnCancelListener(cancelListener);
	    // addContentView adds the bar to an otherwise empty window, sized to wrap its content.
	    dialog.addContentView(new ProgressBar(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	    dialog.show();
	    return dialog;
	}

	public MyProgressDialog(Context context) {
		super(context, R.style.NewDialog );
	}	
}
