/*
 * Contract for reporting analytics events by category, action and label, and screen views by name.
 */
package com.prisatia.indiancallerdetail.ui.common;

public interface AnalyticsTracker {

	public void trackEvent(String category, String action, String label);

	public void trackScreen(String screenName);

}
