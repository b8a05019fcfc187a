/*
 * Contract for an ad unit: readiness check, show, load, destroy, and activity resume and pause
 * hooks.
 */
package com.ads.mediation.lifecycle;

import android.content.Context;

public interface AdLifecycle {
	boolean isReady();
	void show();
	void load();
	void destroy(Context context);
	void onActivityResume(Context context);
	void onActivityPause(Context context);
}
