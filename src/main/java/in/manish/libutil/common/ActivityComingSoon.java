/*
 * Shows a fixed under-development layout and nothing else, with no input or state of its own.
 */
package in.manish.libutil.common;

import android.app.Activity;
import android.os.Bundle;

import in.manish.libutil.R;

public class ActivityComingSoon extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_underdevelopment);
		
	}
}
