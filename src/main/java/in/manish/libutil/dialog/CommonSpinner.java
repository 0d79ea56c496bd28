/*
 * Fills a Spinner from a string array, selects a starting index and attaches a listener that runs
 * a command when the user picks an item. createSpinner builds only the adapter, using the stock
 * spinner item and dropdown layouts. show sets the adapter, then the selection, then the listener,
 * in that order.
 */
package in.manish.libutil.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class CommonSpinner {

	private static final CommandWrapper DISMISS = new CommandWrapper(ISpinnerBuilderCommand.No_Operation);

	public static ArrayAdapter createSpinner(Context context, int spnr, String[] mapTypes, int selectedIndex, ISpinnerBuilderCommand positiveBtnCmd,
	        ISpinnerBuilderCommand negativeBtnCmd) {
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, mapTypes);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return dataAdapter;
	}

	public static void show(Context context, Spinner spnr, int spnrId, String[] mapTypes, int selectedIndex, ISpinnerBuilderCommand positiveBtnCmd) {
		show(context, spnr, spnrId, mapTypes, selectedIndex, positiveBtnCmd, ISpinnerBuilderCommand.No_Operation);
	}

	public static void show(Context context, Spinner spnr, int spnrId, String[] mapTypes, int selectedIndex, ISpinnerBuilderCommand positiveBtnCmd,
	        ISpinnerBuilderCommand negativeBtnCmd) {
		spnr.setAdapter(createSpinner(context, spnrId, mapTypes, selectedIndex, positiveBtnCmd, negativeBtnCmd));
		// The listener is attached after this, and the first callback it then receives comes from
		// this setup rather than from the user, which CommandWrapper skips.
		spnr.setSelection(selectedIndex);
		spnr.setOnItemSelectedListener(new CommandWrapper(positiveBtnCmd));
	}

	private static void setCommandWrapper() {

	}

	public static class CommandWrapper implements AdapterView.OnItemSelectedListener {
		/**
		 * False until the first onItemSelected call; every later call runs the command.
		 */
		private boolean isSelectionMadeByUser = false;
		private ISpinnerBuilderCommand iSpinnerBuilderCommand;

		public CommandWrapper(ISpinnerBuilderCommand iSpinnerBuilderCommand) {
			this.iSpinnerBuilderCommand = iSpinnerBuilderCommand;
		}

		// The first selection comes from setting the adapter, not from the user.
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			// Example: index 2 is selected at setup and the user then picks 0, so the command runs
			// once, for the pick of 0.
			if (isSelectionMadeByUser)
				iSpinnerBuilderCommand.execute();
			else
				isSelectionMadeByUser = true;
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}
}
