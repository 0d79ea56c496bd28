/*
 * Turns a Dexter multiple-permission report into calls on an optional AppPermissionListener. When
 * all permissions are granted it makes one allPermissionGranted call; otherwise it reports each
 * granted permission by name. In both cases it then reports each denied permission with its
 * permanent flag. A rationale request passes its token on, and with no listener set every callback
 * does nothing.
 */
package com.prisatia.indiancallerdetail.permission;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.prisatia.indiancallerdetail.ui.common.BaseAppCompActivity;

import java.util.List;

/**
 * Implementation of {@link MultiplePermissionsListener} which forwards the results to an {@link AppPermissionListener}
 */
public class AppMultiplePermissionListener implements MultiplePermissionsListener {

	private final BaseAppCompActivity activity;
	private AppPermissionListener appPermissionListener;

	public AppMultiplePermissionListener(BaseAppCompActivity activity) {
		this.activity = activity;
	}

	public AppMultiplePermissionListener(BaseAppCompActivity activity, AppPermissionListener appPermissionListener) {
		this(activity);
		this.appPermissionListener = appPermissionListener;
	}

	@Override
	public void onPermissionsChecked(MultiplePermissionsReport report) {
		if (report.areAllPermissionsGranted()) {
			if (appPermissionListener != null)
				appPermissionListener.allPermissionGranted();
		}
		else {
			if (!report.getGrantedPermissionResponses().isEmpty()) {
				for (PermissionGrantedResponse response : report.getGrantedPermissionResponses())
					if (appPermissionListener != null)
						appPermissionListener.showPermissionGranted(response.getPermissionName());
			}
		}

		// Denied permissions are reported after either branch, so on a mixed result the listener
		// hears the granted names first and the denied ones second.
		for(PermissionDeniedResponse response : report.getDeniedPermissionResponses()){
			if (appPermissionListener != null)
				appPermissionListener.showPermissionDenied(response.getPermissionName(), response.isPermanentlyDenied());
		}
	}

	@Override
	public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
		// The request list is dropped; only the token reaches the listener, which continues or
		// cancels the request through it.
		if (appPermissionListener != null)
			appPermissionListener.showPermissionRationale(token);
	}
}
