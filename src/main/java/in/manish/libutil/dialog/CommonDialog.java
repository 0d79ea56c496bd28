/*
 * Builds and shows AlertDialogs whose buttons run IAlertBuilderCommand callbacks. Each button is
 * backed by a CommandWrapper that dismisses the dialog before running its command. The show
 * overloads fill in yes and no labels from string resources, and a No_Operation negative command
 * where none is given, then all go through createDialog.
 */
package in.manish.libutil.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import in.manish.libutil.R;

public class CommonDialog {

	private static final CommandWrapper DISMISS = new CommandWrapper(IAlertBuilderCommand.No_Operation);

	public static AlertDialog createDialog(Context context, String headerMsg, String responseMsg, String positiveBtnTxt, String negativeBtnTxt,
	        IAlertBuilderCommand positiveBtnCmd, IAlertBuilderCommand negativeBtnCmd) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setCancelable(true);
		alertDialogBuilder.setTitle(headerMsg);
		alertDialogBuilder.setMessage(responseMsg);
		alertDialogBuilder.setInverseBackgroundForced(true);
		// The positive command is wrapped without a null check, so it must not be null or the
		// click will throw.
		alertDialogBuilder.setPositiveButton(positiveBtnTxt, new CommandWrapper(positiveBtnCmd));
		// A null negative command leaves out the negative button entirely, which is how a
		// one-button dialog is made; negativeBtnTxt is then ignored.
		if (negativeBtnCmd != null)
			alertDialogBuilder.setNegativeButton(negativeBtnTxt, new CommandWrapper(negativeBtnCmd));
		return alertDialogBuilder.create();
	}

	public static void show(Context context, String headerMsg, String responseMsg, IAlertBuilderCommand positiveBtnCmd) {
		// The negative command defaults to No_Operation, so the No button still appears and only
		// closes the dialog.
		show(context, headerMsg, responseMsg, context.getString(R.string.yes), context.getString(R.string.no), positiveBtnCmd, IAlertBuilderCommand.No_Operation);
	}

	public static void show(Context context, String headerMsg, String responseMsg, IAlertBuilderCommand positiveBtnCmd, IAlertBuilderCommand negativeBtnCmd) {
		show(context, headerMsg, responseMsg, context.getString(R.string.yes), context.getString(R.string.no), positiveBtnCmd, negativeBtnCmd);
	}

	public static void show(Context context, String headerMsg, String responseMsg, String positiveBtnTxt, String negativeBtnTxt,
	        IAlertBuilderCommand positiveBtnCmd, IAlertBuilderCommand negativeBtnCmd) {
		createDialog(context, headerMsg, responseMsg, positiveBtnTxt, negativeBtnTxt, positiveBtnCmd, negativeBtnCmd).show();
	}

	public static class CommandWrapper implements DialogInterface.OnClickListener {
		private IAlertBuilderCommand iAlertBuilderCommand;

		public CommandWrapper(IAlertBuilderCommand iAlertBuilderCommand) {
			this.iAlertBuilderCommand = iAlertBuilderCommand;
		}

		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			// Dismissing first means the dialog is closed even if the command throws or opens
			// another dialog.
			dialogInterface.dismiss();
			iAlertBuilderCommand.execute();
		}
	}
}
