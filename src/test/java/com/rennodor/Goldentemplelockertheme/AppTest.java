/*
 * Robolectric tests covering two behaviours. The Ser service schedules a repeating wakeup alarm
 * aimed at BootReceiver and posts a rating notification. Boot broadcasts and alarm firings each
 * lead to one ad notification load. Ad loads are counted from log lines tagged AdController, and
 * both tests share the application context and its alarm manager.
 */
package com.rennodor.Goldentemplelockertheme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

	/**
	 * Counts only log entries whose message matches this exact text, and the count accumulates
	 * within a test, so the second test expects totals of 1 and then 2.
	 */
	private long adRequests() {
		return ShadowLog.getLogsForTag("AdController").stream()
				.filter(log -> log.msg.equals("loadNotification for app id YOUR_APP_ID")).count();
	}

	@Test
	public void serSchedulesAlarmAndPostsRatingOnce() throws Exception {
		ServiceController<Ser> controller = Robolectric.buildService(Ser.class).create().startCommand(0, 1);
		Ser ser = controller.get();
		// Joining the helper thread before reading the shadows lets the assertions see whatever
		// that thread scheduled or posted.
		ser.helper.join();

		ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
		assertEquals(1000000, alarm.getIntervalMs());
		assertEquals(BootReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// The rating notification is looked up under id 0 in the shadow notification manager.
		Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("icon", context.getResources().getResourceEntryName(n.icon));
		assertEquals("Golden temple locker theme", context.getString(R.string.app_name));
		assertEquals("Rate Golden temple locker theme!", n.tickerText);
		assertEquals("Rate Golden temple locker theme", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Kindly rate this application for increase rating", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertArrayEquals(new long[] {100, 100, 200, 300}, n.vibrate);
		assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);
		Intent market = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.rennodor.Goldentemplelockertheme", market.getDataString());

		// A second start command must keep the same helper thread and leave exactly one scheduled
		// alarm, so repeated starts neither replace the helper nor stack alarms.
		Thread firstHelper = ser.helper;
		controller.startCommand(0, 2);
		assertEquals(firstHelper, ser.helper);
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		controller.destroy();
	}

	@Test
	public void bootAndAlarmEachLoadOneAdNotification() throws Exception {
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper delivers the boot broadcast to its receiver before the count is
		// taken.
		ShadowLooper.idleMainLooper();
		assertEquals(1, adRequests());

		// The helper is interrupted rather than joined, then the next alarm's PendingIntent is
		// sent by hand to mimic the alarm firing.
		Robolectric.buildService(Ser.class).create().startCommand(0, 1).get().helper.interrupt();
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		ShadowLooper.idleMainLooper();
		assertEquals(2, adRequests());
	}
}
