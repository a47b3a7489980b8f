/*
 * Each logo's position in logoi is its station index. A tap stores the index in radioStanica and
 * radioAct.izabranaStanica, restarts RadioServis so it plays that station, and opens the news list
 * for a result. Result code 1000 coming back closes this screen too.
 */
package com.zalmevia.pingvin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;

/**
 * Start screen: a tap on a station's logo turns that station on and opens the news.
 */
public class SplashActivity extends Activity {
	
	static int radioStanica;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screens fetch their feeds on the main thread.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		setContentView(R.layout.splash);
		
		int[] logoi = {R.id.logoS, R.id.logoP, R.id.logoM};
		for (int i = 0; i < logoi.length; i++) {
			// A final copy per pass gives each listener its own index.
			final int stanica = i;
			findViewById(logoi[i]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					radioStanica = radioAct.izabranaStanica = stanica;
					// Stopping first ends any running service, so the start below begins anew.
					stopService(radioAct.serviceIntent);
					startService(radioAct.serviceIntent);
					startActivityForResult(new Intent(SplashActivity.this, PrikaziObavestenja2.class), 0);
				}
			});
		}
		
		findViewById(R.id.pomoc).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(SplashActivity.this, PrikaziPomoc.class));
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 1000) {
			finish();
		}
	}
}
