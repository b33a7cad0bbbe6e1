// Stand-in for the ad network's SDK, which no registry serves: it reaches no network and
// only logs each request, so that the receiver's job can be seen to run.
package com.pad.android.xappad;

import android.content.Context;
import android.util.Log;

public class AdController {
	private final String appId;

	public AdController(Context context, String appId) {
		this.appId = appId;
	}

	public void loadNotification() {
		Log.i("AdController", "loadNotification for app id " + appId);
	}
}
