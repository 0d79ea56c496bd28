package com.prisatia.indiancallerdetail.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.prisatia.indiancallerdetail.R;

/**
 * Static helpers that build AlertDialogs whose buttons run IAlertBuilderCommand callbacks.
 */
public class DialogResult {

	private static final CommandWrapper DISMISS = new CommandWrapper(
			IAlertBuilderCommand.No_Operation);

	public static AlertDialog createDialog( Context _context, String _title,
			String _message, String _yesLabel, String _noLabel,
			IAlertBuilderCommand _yesCommand, IAlertBuilderCommand _noCommand ) {

		AlertDialog.Builder alert = new AlertDialog.Builder( _context );
		alert.getContext().setTheme(R.style.MyAlertDialogStyle);
		alert.setCancelable(true);
		
		alert.setTitle(_title);
		// The positive button is always added. A null _yesCommand would make a click throw
		// NullPointerException in CommandWrapper.
		alert.setMessage(_message).
				setPositiveButton(_yesLabel, new CommandWrapper(_yesCommand));

		// With a null no command the dialog has only the positive button, and _noLabel is ignored.
		if (_noCommand != null) {
			alert.setNegativeButton(_noLabel, new CommandWrapper(_noCommand));
		}

		return alert.create();
	}
    
    /**
     * Create and show dialog with the given parameters with yes and no options.
     * 
     * @param _context
     * @param _title
     * @param _message
     * @param _yesCommand
     * @param _noCommand
     */
    public static void show( Context _context, String _title, String _message,
                             IAlertBuilderCommand _yesCommand, IAlertBuilderCommand _noCommand )
    {
        DialogResult.createDialog( _context, _title, _message, "Yes", "No", 
                                   _yesCommand, _noCommand ).show();
    }

	/**
	 * Create and show dialog with the given parameters.
	 * 
	 * @param _context
	 * @param _title
	 * @param _message
	 * @param _yesLabel
	 * @param _noLabel
	 * @param _yesCommand
	 * @param _noCommand
	 */
	public static void show( Context _context, String _title, String _message,
			String _yesLabel, String _noLabel,
			IAlertBuilderCommand _yesCommand, IAlertBuilderCommand _noCommand ) {

		DialogResult.createDialog( _context, _title, _message, _yesLabel,
				_noLabel, _yesCommand, _noCommand ).show();

	}

	/**
	 * Create and show dialog with yes and no options, where no does nothing.
	 * 
	 * @param _context
	 * @param _title
	 * @param _message
	 * @param _yesCommand
	 */
	public static void show( Context _context, String _title, String _message,
			IAlertBuilderCommand _yesCommand ) {

		// Passing No_Operation rather than null keeps a No button that only closes the dialog.
		DialogResult.createDialog( _context, _title, _message, "Yes", "No",
				_yesCommand, IAlertBuilderCommand.No_Operation ).show();
		
	}

	/**
	 * Adapts an IAlertBuilderCommand to a button listener. The command must not be null.
	 */
	public static class CommandWrapper implements DialogInterface.OnClickListener {

		public CommandWrapper( IAlertBuilderCommand _command ) {

			this.command = _command;
		}

		private final IAlertBuilderCommand command;

		@Override
		public void onClick( DialogInterface dialog, int which ) {

			// Dismisses first, so the dialog is already closing when the command runs.
			dialog.dismiss();
			this.command.execute();
		}
	}
}
