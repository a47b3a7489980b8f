/*
 * Each start command releases any earlier player, takes the stream URL at index
 * radioAct.izabranaStanica of the stanice array and prepares it asynchronously, so playback begins
 * in onPrepared; onDestroy releases the player.
 */
package com.zalmevia.pingvin;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

/**
 * Plays the stream of the station chosen in radioAct until the service is stopped.
 */
public class RadioServis extends Service {
	
	private MediaPlayer player;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Releasing first lets a repeated start switch stations instead of playing two streams.
		oslobodi();
		String stanica = getResources().getStringArray(R.array.stanice)[radioAct.izabranaStanica];
		player = new MediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.e("RadioServis", "Greska " + what + " na stanici");
				return false;
			}
		});
		try {
			player.setDataSource(stanica);
			player.prepareAsync();
		} catch (Exception e) {
			// A refused URL is only logged; the service stays started without sound.
			Log.e("RadioServis", "Stanica " + stanica + " nije dostupna", e);
		}
		// START_STICKY asks for a restart after the process is killed, and that restart reruns
		// this method with the station chosen at that time.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		oslobodi();
		super.onDestroy();
	}

	private void oslobodi() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
