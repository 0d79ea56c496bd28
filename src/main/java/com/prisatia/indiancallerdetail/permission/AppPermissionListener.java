/*
 * Callbacks through which AppMultiplePermissionListener reports the outcome of a multi-permission
 * request, one permission or the whole set at a time.
 */
package com.prisatia.indiancallerdetail.permission;

import com.karumi.dexter.PermissionToken;

public interface AppPermissionListener {
	void allPermissionGranted();
	void showPermissionRationale(PermissionToken token);
	void showPermissionDenied(String permissionName, boolean isPermanentlyDenied);
	void showPermissionGranted(String permissionName);
}
