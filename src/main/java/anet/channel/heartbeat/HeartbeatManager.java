/*
 * Schedules a one-shot heartbeat alarm and turns its firing into a ping on the channel layer. A
 * single instance, created by the first getInstance call with its context, owns the AlarmManager
 * and one reusable PendingIntent. scheduleHeartbeat arms the alarm; when it fires, the nested
 * Receiver clears the shared static scheduled flag and calls ChannelManager.onPing. Each call arms
 * one alarm, so the next beat needs another scheduleHeartbeat call.
 */
package anet.channel.heartbeat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import anet.channel.ChannelManager;
import anet.channel.util.ALog;

import java.util.Calendar;

public final class HeartbeatManager {
	/**
	 * Read only by getInterval through intervalIndex, which this code only sets to 0, so
	 * getInterval returns 20.
	 */
	private final static int INTERVALS[] = { 20, 65, 70 };
	private int[] failCounts = { 0, 0, 0 };
	//flag is scheduled
	private static boolean scheduled = false;

	private Context context;

	private PendingIntent pendingIntent;
	private AlarmManager alarmManager;

	private boolean enabled = false;
	private int intervalIndex;

	private long lastHeartbeatTime;

	private static HeartbeatManager instance = null;

	private HeartbeatManager(Context context) {
		try {
			this.context = context;
			this.intervalIndex = 0;
			this.lastHeartbeatTime = System.currentTimeMillis();
			// If this lookup throws, the error is logged and alarmManager stays null, and
			// scheduleHeartbeat then does nothing.
			alarmManager = (AlarmManager) this.context
					.getSystemService(Context.ALARM_SERVICE);
		} catch (Throwable e) {
			ALog.b("HeartbeatManager", null, e);
		}
	}

	public synchronized static HeartbeatManager getInstance(Context context) {
		if (instance == null) {
			instance = new HeartbeatManager(context);
		}
		return instance;
	}

	public int getInterval() {
		return INTERVALS[intervalIndex];
	}

	public synchronized void scheduleHeartbeat(final int interval) {
		if(alarmManager != null){
			if(lastHeartbeatTime < 0) {
				lastHeartbeatTime = System.currentTimeMillis();
			}
			// Built once and reused, so later calls hand AlarmManager the same PendingIntent and
			// replace the pending alarm instead of adding another.
			if (pendingIntent == null) {
				Intent intent = new Intent(context, Receiver.class);
				intent.setAction("anetwork.channel.intent.action.COMMAND"); 
				intent.putExtra("command", 1);
				pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
			}
			if(ALog.a(ALog.Level.D)){
				ALog.a("heartbeat interval:"+interval+" ms",null);
			}
			Calendar cal = Calendar.getInstance();
			// Calendar only does arithmetic on the boot-relative clock: elapsedRealtime 100000
			// plus interval 20000 gives a trigger time of 120000.
			cal.setTimeInMillis(SystemClock.elapsedRealtime());
			cal.add(Calendar.MILLISECOND, interval);
			//for android 4.4
			final int SET_EXACT = 3;
			if (Build.VERSION.SDK_INT >= 19) {
				// fall back to an inexact alarm whenever setExact does not succeed
				boolean exactSet = false;
				try{
					alarmManager.setExact(SET_EXACT, cal.getTimeInMillis(),
							pendingIntent);
					exactSet = true;
				}catch(Exception e){
					ALog.c(e.toString(),null);
					e.printStackTrace();
				}finally{
					if (!exactSet) {
						alarmManager.set(SET_EXACT, cal.getTimeInMillis(),
								pendingIntent);
					}
				}

			} else {
				alarmManager.set(SET_EXACT, cal.getTimeInMillis(),
				                 pendingIntent);
			}

			scheduled = true;
		}
	}


	public static class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			ALog.a("[onReceive]",null);
			scheduled =false;
			if("anetwork.channel.intent.action.COMMAND".equals(intent.getAction())) { 
				if(intent.getIntExtra("command", -1) == 1) { 
					ChannelManager.getInstance().onPing();
				}
			}
		}
	}

}
