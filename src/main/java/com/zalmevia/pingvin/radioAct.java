/*
 * Static state the screens share: the station index that RadioServis plays and the explicit intent
 * that starts and stops it, plus a clock-time difference.
 */
package com.zalmevia.pingvin;

import android.content.Intent;

import java.util.Date;

/**
 * What the screens share about the radio: the chosen station and the intent of the radio service.
 */
public class radioAct {
	
	public static int izabranaStanica = 0;
	public static Intent serviceIntent = new Intent().setClassName("com.zalmevia.pingvin", RadioServis.class.getName());
	
	/**Vreme od date1 do date2 kao "HH:mm"; ako je date2 ranije, racuna se do sledeceg dana
	 */
	public static String getDifference(Date date1, Date date2) {
		long minuta = (date2.getTime() - date1.getTime()) / 60000;
		if (minuta < 0) {
			// For example, 23:50 to 0:20 is -1410 minutes; adding 1440 gives 30, printed as 00:30.
			minuta += 24 * 60;
		}
		return String.format("%02d:%02d", minuta / 60, minuta % 60);
	}
}
