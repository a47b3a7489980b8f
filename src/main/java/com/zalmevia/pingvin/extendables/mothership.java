/*
 * Attaches the menu's click listeners for one screen. navigacioniMeni must be called once after
 * construction, and pozvao, the host's simple class name, keeps the host's own item from reopening
 * it. Items open screens for a result, and mgasi stops RadioServis and returns 1000. Each screen
 * that was opened for a result and finishes on 1000 therefore closes in turn, back to
 * SplashActivity. turnRadioOnFromAlarmService is a separate hook for resume.
 */
package com.zalmevia.pingvin.extendables;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalmevia.pingvin.AlarmReceiver;
import com.zalmevia.pingvin.PrikaziInfo;
import com.zalmevia.pingvin.PrikaziListu;
import com.zalmevia.pingvin.PrikaziObavestenja2;
import com.zalmevia.pingvin.SplashActivity;
import com.zalmevia.pingvin.cameraAct;
import com.zalmevia.pingvin.radioAct;

/**
 * The menu shared by the screens. The views' context is the screen that holds them.
 */
public class mothership {
	
	private LinearLayout meni1;
	private ImageView mgasi, gasi, home, stanica, showPlay, obavestenja, mslika, minfo, iNazad;
	private String pozvao;
	
	public mothership(LinearLayout meni1, ImageView mgasi, RelativeLayout head,
			ImageView separator1, ImageView separator2, ImageView separator3, ImageView separator4,
			ImageView separator5, ImageView separator6, ImageView separator7, ImageView separator8,
			ImageView separator9, ImageView separator10, ImageView separator11, ImageView separator12,
			ImageView separator13, ImageView separator14, ImageView separator15, ImageView separator16,
			ImageView gasi, ImageView home, ImageView stanica,
			ImageView sendSms, ImageView callMe, ImageView showPlay,
			ImageView obavestenja, ImageView zajednica, ImageView mpokrivenost, ImageView mslika,
			ImageView mcontact, ImageView minfo, ImageView mprogram,
			String pozvao, ImageView iNazad) {
		this.meni1 = meni1;
		this.mgasi = mgasi;
		this.gasi = gasi;
		this.home = home;
		this.stanica = stanica;
		this.showPlay = showPlay;
		this.obavestenja = obavestenja;
		this.mslika = mslika;
		this.minfo = minfo;
		this.pozvao = pozvao;
		this.iNazad = iNazad;
	}
	
	public void navigacioniMeni() {
		// All listeners act on the Activity that inflated gasi, so the views must come from one
		// screen.
		final Activity a = (Activity) gasi.getContext();
		
		iNazad.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				a.finish();
			}
		});
		gasi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				meni1.setVisibility(meni1.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		mgasi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				a.stopService(radioAct.serviceIntent);
				// SplashActivity and the news list answer result 1000 by finishing themselves.
				a.setResult(1000);
				a.finish();
			}
		});
		View.OnClickListener pocetna = new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(a, SplashActivity.class);
				// CLEAR_TOP removes the screens above an existing SplashActivity instead of
				// stacking another one.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				a.startActivity(i);
			}
		};
		home.setOnClickListener(pocetna);
		stanica.setOnClickListener(pocetna);
		
		otvara(showPlay, PrikaziListu.class, a);
		otvara(obavestenja, PrikaziObavestenja2.class, a);
		otvara(minfo, PrikaziInfo.class, a);
		otvara(mslika, cameraAct.class, a);
	}
	
	/**Stavka otvara ekran cilj, osim na samom tom ekranu
	 */
	private void otvara(ImageView stavka, final Class<?> cilj, final Activity a) {
		// For example, pozvao "PrikaziObavestenja2" leaves the obavestenja item without a
		// listener, so a tap on it on the news screen does nothing.
		if (cilj.getSimpleName().equals(pozvao)) {
			return;
		}
		stavka.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Request code 0 is used for all targets; only the result code tells results
				// apart.
				a.startActivityForResult(new Intent(a, cilj), 0);
			}
		});
	}
	
	public static void turnRadioOnFromAlarmService(Activity a) {
		// The flag is read and cleared together, so only the first screen resumed after the alarm
		// starts the radio.
		if (AlarmReceiver.budjenje) {
			AlarmReceiver.budjenje = false;
			a.startService(radioAct.serviceIntent);
		}
	}
}
