/*
 * Callback run on a user spinner pick; No_Operation is a shared do-nothing instance.
 */
package in.manish.libutil.dialog;

public interface ISpinnerBuilderCommand {
	void execute();

	public static ISpinnerBuilderCommand No_Operation = new ISpinnerBuilderCommand() {
		@Override
		public final void execute() {
		}
	};

}
