package com.ads.mediation.lifecycle;

import android.content.Context;

/**
 * Contract for a single ad source; show acts only when isReady.
 */
public interface AdLifecycle {
	boolean isReady();
	void show();
	void onStart();
	void onAttach(Context context);
	void onPause(Context context);
	void onDetach(Context context);
}
