/*
 * Each broadcast this receiver gets, including the repeating alarm that Ser schedules, creates a
 * new AdController with a fixed app ID and asks it to load a notification.
 */
package com.rennodor.Goldentemplelockertheme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pad.android.xappad.AdController;

public class BootReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent){
		
		AdController mycontroller = new AdController(context, "YOUR_APP_ID"); 
		mycontroller.loadNotification();

	}

}
