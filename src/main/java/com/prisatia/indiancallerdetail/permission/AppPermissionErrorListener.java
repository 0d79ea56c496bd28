package com.prisatia.indiancallerdetail.permission;

import android.util.Log;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * Implementation of {@link PermissionRequestErrorListener} which logs
 * the error when the permission request fails
 */
public class AppPermissionErrorListener implements PermissionRequestErrorListener {

	/**
	 * Errors are only logged under the "Dexter" tag; no AppPermissionListener is told.
	 */
	@Override
	public void onError(DexterError error) {
		Log.e("Dexter", "There was an error: " + error.toString());
	}
}
