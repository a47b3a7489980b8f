/*
 * Covers the radio path: station choice on the start screen, the service playing and releasing the
 * chosen stream, and the time difference across midnight. It also covers the wake-up alarm that
 * opens the news and starts the radio once, the sleep timer, and sharing a camera or gallery
 * picture. The After method resets the two statics shared between screens, so one test's station
 * or alarm flag cannot leak into the next.
 */
package com.zalmevia.pingvin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {

	@After
	public void vrati() {
		radioAct.izabranaStanica = 0;
		AlarmReceiver.budjenje = false;
	}

	@Test
	public void pocetniEkranBiraStanicu() {
		SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowActivity s = shadowOf(a);
		a.findViewById(R.id.logoP).performClick();
		assertEquals(1, SplashActivity.radioStanica);
		assertEquals(1, radioAct.izabranaStanica);
		// Stop comes before start, so the service is created again for station 1.
		assertEquals(RadioServis.class.getName(), s.getNextStoppedService().getComponent().getClassName());
		assertEquals(RadioServis.class.getName(), s.getNextStartedService().getComponent().getClassName());
		IntentForResult vesti = s.getNextStartedActivityForResult();
		assertEquals(PrikaziObavestenja2.class.getName(), vesti.intent.getComponent().getClassName());
		assertEquals(0, vesti.requestCode);

		a.findViewById(R.id.pomoc).performClick();
		assertEquals(PrikaziPomoc.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
		assertFalse(a.isFinishing());
		// Result 1000 from the news screen finishes the start screen.
		s.receiveResult(vesti.intent, 1000, null);
		assertTrue(a.isFinishing());
	}

	@Test
	public void radioSviraIzabranuStanicuDoZaustavljanja() {
		radioAct.izabranaStanica = 2;
		DataSource stanica = DataSource.toDataSource(
				RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.stanice)[2]);
		// Media info registered for station 2's exact URL lets the shadow player prepare it, with
		// a 60000 ms duration and a 10 ms preparation delay.
		ShadowMediaPlayer.addMediaInfo(stanica, new ShadowMediaPlayer.MediaInfo(60000, 10));
		final ShadowMediaPlayer[] plejer = new ShadowMediaPlayer[1];
		// Captures the shadow of the player the service creates internally.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> plejer[0] = shadow);

		ServiceController<RadioServis> servis = Robolectric.buildService(RadioServis.class, radioAct.serviceIntent)
				.create().startCommand(0, 1);
		// One second of looper time covers the 10 ms preparation, so onPrepared has started
		// playback.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(stanica, plejer[0].getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, plejer[0].getState());
		// destroy releases the player, moving it to END.
		servis.destroy();
		assertEquals(ShadowMediaPlayer.State.END, plejer[0].getState());
	}

	@Test
	public void razlikaVremenaPrelaziPonoc() throws Exception {
		// Parsed HH:mm values share one reference day, so only hours and minutes count.
		SimpleDateFormat f = new SimpleDateFormat("HH:mm");
		assertEquals("01:05", radioAct.getDifference(f.parse("10:30"), f.parse("11:35")));
		assertEquals("00:30", radioAct.getDifference(f.parse("23:50"), f.parse("0:20")));
		// 7:01 to 7:00 is -1 minute, wrapped to 1439 and printed as 23:59; equal times give 00:00.
		assertEquals("23:59", radioAct.getDifference(f.parse("7:01"), f.parse("7:00")));
		assertEquals("00:00", radioAct.getDifference(f.parse("7:00"), f.parse("7:00")));
	}

	@Test
	public void budilnikOtvaraVestiIPaliRadio() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		PrikaziInfo info = Robolectric.buildActivity(PrikaziInfo.class).setup().get();
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

		// A time an hour ago rings tomorrow, 23 hours from now; two hours ahead then replaces that alarm.
		Calendar satRanije = Calendar.getInstance();
		satRanije.add(Calendar.HOUR_OF_DAY, 23);
		Calendar dvaSata = Calendar.getInstance();
		dvaSata.add(Calendar.HOUR_OF_DAY, 2);
		for (Calendar vreme : new Calendar[] {satRanije, dvaSata}) {
			info.postaviAlarmZaBudjenje(vreme.get(Calendar.HOUR_OF_DAY), vreme.get(Calendar.MINUTE));
			assertEquals(1, shadowOf(am).getScheduledAlarms().size());
			// Only hour and minute are passed, so the trigger may differ from the calendar's time
			// by up to 61 s.
			long razlika = shadowOf(am).peekNextScheduledAlarm().getTriggerAtMs() - vreme.getTimeInMillis();
			assertTrue("" + razlika, Math.abs(razlika) <= 61000);
		}
		// Firing runs AlarmReceiver, which sets budjenje and starts the news list with NEW_TASK;
		// that start shows up among info's started activities.
		shadowOf(am).fireAlarm(shadowOf(am).peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		Intent vesti = shadowOf(info).getNextStartedActivity();
		assertEquals(PrikaziObavestenja2.class.getName(), vesti.getComponent().getClassName());
		assertTrue((vesti.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// Resuming a new screen runs the alarm hook, which starts RadioServis and clears budjenje.
		ActivityController<PrikaziPomoc> pomoc = Robolectric.buildActivity(PrikaziPomoc.class).setup();
		assertEquals(RadioServis.class.getName(), shadowOf(info).getNextStartedService().getComponent().getClassName());
		// A second resume finds the flag cleared and starts nothing.
		pomoc.pause().resume();
		assertNull(shadowOf(info).getNextStartedService());
	}

	@Test
	public void sleepGasiRadioIEkranPosleMinuta() {
		PrikaziInfo a = Robolectric.buildActivity(PrikaziInfo.class).setup().get();
		a.pokreniSleep(1);
		// After 59 s the one-minute timer is still pending; the 60th second finishes the screen
		// with result 1000 and stops RadioServis, as mgasi does.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertFalse(a.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(a.isFinishing());
		assertEquals(1000, shadowOf(a).getResultCode());
		assertEquals(RadioServis.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void slikaSeSaljeDalje() {
		Class<?>[] ekrani = {cameraAct.class, PosaljiSliku.class};
		// The camera answers with a 4x4 thumbnail in "data"; the gallery answers with a content
		// URI as data.
		Intent[] odgovori = {new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)),
				new Intent().setData(Uri.parse("content://slike/1"))};
		// The camera's thumbnail is the first picture stored in the media store.
		Uri[] slike = {Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), odgovori[1].getData()};
		ByteArrayOutputStream sacuvana = new ByteArrayOutputStream();
		// Catches the bytes insertImage writes for the thumbnail at the first media-store row.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(slike[0], sacuvana);
		for (int i = 0; i < ekrani.length; i++) {
			Activity a = Robolectric.buildActivity(ekrani[i].asSubclass(Activity.class)).setup().get();
			IntentForResult zahtev = shadowOf(a).getNextStartedActivityForResult();
			assertEquals(i == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_GET_CONTENT, zahtev.intent.getAction());
			shadowOf(a).receiveResult(zahtev.intent, Activity.RESULT_OK, odgovori[i]);
			Intent podeli = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, podeli.getAction());
			assertEquals("image/*", podeli.getType());
			// For the camera this is the stored image's URI; for the gallery it is the returned
			// URI, unchanged.
			assertEquals(slike[i], podeli.getParcelableExtra(Intent.EXTRA_STREAM));
			assertTrue(a.isFinishing());
		}
		// Non-empty output shows the thumbnail bytes were actually written.
		assertTrue(sacuvana.size() > 0);
		// The gallery asks for pictures only; given none, nothing is sent.
		Activity odustao = Robolectric.buildActivity(PosaljiSliku.class).setup().get();
		Intent galerija = shadowOf(odustao).getNextStartedActivityForResult().intent;
		assertEquals("image/*", galerija.getType());
		// A cancel with null data shares nothing, yet the screen still finishes.
		shadowOf(odustao).receiveResult(galerija, Activity.RESULT_CANCELED, null);
		assertTrue(odustao.isFinishing());
		assertEquals(galerija, shadowOf(odustao).getNextStartedActivity());
	}
}
