/*
 * Runs a started service that, on each start command, schedules a repeating wakeup broadcast to
 * BootReceiver and may launch a helper thread that posts a rate-this-app notification after ten
 * seconds. The volatile check flag is shared between the service and the thread. It is cleared
 * only once a notification is posted, so later starts of the same instance post none.
 */
package com.rennodor.Goldentemplelockertheme;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.Calendar;

public class Ser extends Service{

	NotificationManager mNotificationManager;
	/**
	 * This is never assigned here, so it keeps its default of 0 and serves as the notification ID.
	 */
	private int SIMPLE_NOTFICATION_ID;

	public BootReceiver receiver;


	@Override
	public void onCreate() {
		super.onCreate();


	}


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	private void scheduleBootReceiverAlarm() {

		AlarmManager alarmMgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

		// Create a PendingIntent which when triggered broadcasts to BootReceiver
		Intent intent = new Intent(Ser.this, BootReceiver.class);
		// Repeated starts pass the same request code and intent, so they get a matching
		// PendingIntent, and setRepeating then replaces the earlier alarm instead of adding
		// another.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(Ser.this, 0, intent, 0);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());

		calendar.add(Calendar.SECOND, 30);

		// Fire the broadcast now and then repeatedly every 1000000 ms
		alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 1000000, pendingIntent);

	}

	/**
	 * The helper thread writes this flag and onStartCommand reads it on the main thread, hence
	 * volatile.
	 */
	volatile Boolean check=true;
	LittleHelper helper;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);



		scheduleBootReceiverAlarm();




		// check is cleared only after a helper posts; starts during the 10-second wait launch
		// no second helper.
		if(check && (helper == null || !helper.isAlive())){
			helper=new LittleHelper();
			helper.start();
		}


		Intent startIntent = new Intent(Ser.this, BootReceiver.class);
		startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent.getActivity(this, 0 , startIntent, 0);


		// START_STICKY asks the system to recreate the service after it is killed, calling
		// onStartCommand again, possibly with a null intent.
		return START_STICKY;


	}





	public class LittleHelper extends Thread{
		public void run(){
			try {
				// Waits 10000 ms, that is ten seconds; an interruption or any failure below lands
				// in the empty catch and leaves check true, so a later start can try again.
				sleep(10000);

				mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

				Notification notifyDetails = new Notification(R.drawable.icon,"Rate Golden temple locker theme!",System.currentTimeMillis());
				long[] pattern = {100,100,200,300};
				notifyDetails.vibrate=pattern;

				notifyDetails.flags = Notification.FLAG_AUTO_CANCEL; 


				Context context= getApplicationContext();

				CharSequence contentTitle="Rate Golden temple locker theme";
				CharSequence contentText="Kindly rate this application for increase rating";

				// Tapping the notification opens the store details page for this app's package.
				Intent notifyIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.rennodor.Goldentemplelockertheme")); 

				PendingIntent intent=PendingIntent.getActivity(Ser.this, 0,notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) , 0);

				notifyDetails.setLatestEventInfo(context,contentTitle, contentText, intent);
				mNotificationManager.notify(SIMPLE_NOTFICATION_ID, notifyDetails);


				check=false;

			}catch(Exception e)
			{




			}
		}
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// Unregisters only when a receiver object has been set.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}

	}


}
