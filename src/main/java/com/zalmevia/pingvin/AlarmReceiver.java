/*
 * When the alarm fires, sets the static budjenje flag and opens the news list in a new task;
 * mothership.turnRadioOnFromAlarmService later reads and clears that flag.
 */
package com.zalmevia.pingvin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Wake-up alarm: opens the news list, and the next screen to resume turns the radio on.
 */
public class AlarmReceiver extends BroadcastReceiver {
	
	public static boolean budjenje;

	@Override
	public void onReceive(Context context, Intent intent) {
		budjenje = true;
		Intent i = new Intent(context, PrikaziObavestenja2.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
