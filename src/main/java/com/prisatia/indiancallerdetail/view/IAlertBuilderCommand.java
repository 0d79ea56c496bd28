/*
 * Action run by a dialog button. No_Operation does nothing.
 */
package com.prisatia.indiancallerdetail.view;

public interface IAlertBuilderCommand {

	void execute();

	IAlertBuilderCommand No_Operation = new IAlertBuilderCommand() {
		
		@Override
		public final void execute() {}
	};
}
