/*
 * Callback for a dialog button; No_Operation does nothing when run.
 */
package in.manish.libutil.dialog;

public interface IAlertBuilderCommand {
	void execute();

	public static IAlertBuilderCommand No_Operation = new IAlertBuilderCommand() {
		@Override
		public final void execute() {
		}
	};
}
