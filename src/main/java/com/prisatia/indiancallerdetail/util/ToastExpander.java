package com.prisatia.indiancallerdetail.util;

import android.util.Log;
import android.widget.Toast;

/**
 * <code>ToastExpander</code> was built in order to allow Android developers to display a toast for any desired length of
 * time.
 * 
 */
public class ToastExpander
{

	public static final String	TAG	= "ToastExpander";

	/**
	 * Show the view or text notification for a custom duration as specified by the durationInMilliseconds parameter.
	 * 
	 * @param aToast
	 *            this is the <code>Toast</code>
	 * @param durationInMilliseconds
	 *            this is the desired time to display the <code>Toast</code>
	 */
	public static void showFor( final Toast aToast, final long durationInMilliseconds )
	{
		// Each show() is the short length and is repeated every 1750 ms, just under a short
		// toast's time on screen, so each new show() comes before the last one ends.
		aToast.setDuration( Toast.LENGTH_SHORT );

		// Sleeping happens on this background thread, so the caller's thread is never blocked.
		new Thread()
		{
			long	timeElapsed	= 0L;

			@Override
			public final void run()
			{
				try
				{
					// The loop runs at least once, so a duration of 0 still shows the toast once.
					// For 5000 ms it shows at about 0, 1750 and 3500 ms, then stops once elapsed
					// reaches about 5250.
					while ( timeElapsed <= durationInMilliseconds )
					{
						long timeStarted = System.currentTimeMillis();
						aToast.show();
						sleep( 1750 );
						// Elapsed time is measured, not assumed, so slow show() calls or late
						// wakeups count toward the duration.
						timeElapsed += ( System.currentTimeMillis() - timeStarted );
					}
				}
				catch ( InterruptedException ie )
				{
					// An interrupt ends the repeats; the toast already on screen runs out on its
					// own.
					Log.e( TAG, ie.toString() );
				}
			}
		}.start();
	}
}
