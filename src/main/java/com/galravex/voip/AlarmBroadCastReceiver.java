package com.galravex.voip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

/*
Broadcast intent for the alarm is received in this registered reciever.
*/
public class AlarmBroadCastReceiver extends BroadcastReceiver
{

	/**
	 * The receiver is registered only for ACTION_HS_ALARM_IND; any other action is just logged.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(HsSdkAppManager.ACTION_HS_ALARM_IND))	{

			PowerManager pm = (PowerManager)
			context.getSystemService(Context.POWER_SERVICE);
			// To keep the CPU running when screen goes off .
			PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");
			// The partial wake lock keeps the CPU on while the alarm callback runs, and is
			// released right after the log line.
			wl.acquire();
			HsSdkAppManager.getInstance().alarmCallback();
			Log.d("AlarmBroadCastReceiver"," in ALARAMBROADCASTRECEIVER SystemClock.elapsedRealtime() is " + SystemClock.elapsedRealtime());
			// Release the CPU.
			wl.release();
		}	
		else {
			Log.v("AlarmBroadCastReceiver", "action not processed: " + intent.getAction());
		}
	}
}
