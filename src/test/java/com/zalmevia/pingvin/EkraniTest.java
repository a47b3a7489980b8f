/*
 * Robolectric checks of three screens: the help screen's delayed close, the info screen for each
 * station, and the shared menu's navigation and close chain. StubFeed serves the feed paths a test
 * writes with pisi. The After method puts the static station back, so later tests start from
 * station 0.
 */
package com.zalmevia.pingvin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class EkraniTest {

	@Rule
	public StubFeed feed = new StubFeed();

	@After
	public void vratiStanicu() {
		radioAct.izabranaStanica = 0;
	}

	static String tekst(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int slika(Activity a, int id) {
		// Returns the resource id the ImageView's drawable was created from, read through its
		// shadow.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void pomocMenjaSlikuNazadPaSeZatvara() {
		PrikaziPomoc a = Robolectric.buildActivity(PrikaziPomoc.class).setup().get();
		assertEquals("Pomoć", tekst(a, R.id.textViewDan));
		assertEquals("U fazi pisanja", tekst(a, R.id.textView1));

		a.findViewById(R.id.imgNazad).performClick();
		// The pressed image shows at once, while finishing waits for looper time.
		assertEquals(R.drawable.backup, slika(a, R.id.imgNazad));
		// idleFor moves the paused main looper's clock and runs only the tasks due by then. At 199
		// ms the close is still pending; the 200th millisecond runs it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
		assertFalse(a.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(a.isFinishing());
	}

	@Test
	public void infoPokazujeIzabranuStanicu() {
		// 7 is outside the three stations, so it must fall back to station 0's logo and background
		// with the plain "Radio" text.
		int[] stanice = {0, 1, 2, 7};
		int[] logoi = {R.drawable.logo_s_o_aplikaciji, R.drawable.logo_p_o_aplikaciji,
				R.drawable.logo_m_o_aplikaciji, R.drawable.logo_s_o_aplikaciji};
		String[] tekstovi = {"Najslušaniji radio u Srbiji!", "Popularna beogradska radio stanica!",
				"Popularan beogradski radio!", "Radio"};
		int[] pozadine = {0xFFFFF3E0, Color.WHITE, Color.WHITE, 0xFFFFF3E0};
		for (int i = 0; i < stanice.length; i++) {
			radioAct.izabranaStanica = stanice[i];
			// A fresh screen is built for each index, after the station is set.
			PrikaziInfo a = Robolectric.buildActivity(PrikaziInfo.class).setup().get();
			assertEquals(logoi[i], slika(a, R.id.imageView1));
			assertEquals(tekstovi[i], tekst(a, R.id.textView0));
			assertEquals(pozadine[i], ((ColorDrawable) a.findViewById(R.id.container).getBackground()).getColor());
		}
	}

	@Test
	public void meniOtvaraEkraneIGasiCeoLanac() throws Exception {
		// An empty vesti list lets the news screen build with no rows.
		feed.pisi("media/news/0/0/1", "<vesti></vesti>");
		PrikaziObavestenja2 vesti = Robolectric.buildActivity(PrikaziObavestenja2.class).setup().get();
		ShadowActivity s = shadowOf(vesti);

		View meni1 = vesti.findViewById(R.id.bottommenu1);
		assertEquals(View.GONE, meni1.getVisibility());
		vesti.findViewById(R.id.imgGasi).performClick();
		assertEquals(View.VISIBLE, meni1.getVisibility());

		int[] stavke = {R.id.imgPLista, R.id.mslika, R.id.minfo};
		Class<?>[] ciljevi = {PrikaziListu.class, cameraAct.class, PrikaziInfo.class};
		IntentForResult r = null;
		// Each item must start one activity for a result with code 0. r keeps the last one, the
		// info request, for use below.
		for (int i = 0; i < stavke.length; i++) {
			vesti.findViewById(stavke[i]).performClick();
			r = s.getNextStartedActivityForResult();
			assertEquals(ciljevi[i].getName(), r.intent.getComponent().getClassName());
			assertEquals(0, r.requestCode);
		}
		// The news item does nothing on the news screen itself.
		vesti.findViewById(R.id.imgObavestenja).performClick();
		// null shows that the screen's own item started nothing.
		assertNull(s.getNextStartedActivityForResult());

		vesti.findViewById(R.id.imgStanice).performClick();
		Intent pocetna = s.getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), pocetna.getComponent().getClassName());
		// The station item returns to the start screen through a plain start with CLEAR_TOP.
		assertTrue((pocetna.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// Info, opened from the news list: its menu opens the news, and mgasi closes both.
		PrikaziInfo info = Robolectric.buildActivity(PrikaziInfo.class, r.intent).setup().get();
		info.findViewById(R.id.imgObavestenja).performClick();
		assertEquals(PrikaziObavestenja2.class.getName(),
				shadowOf(info).getNextStartedActivityForResult().intent.getComponent().getClassName());
		info.findViewById(R.id.mgasi).performClick();
		assertEquals(RadioServis.class.getName(), shadowOf(info).getNextStoppedService().getComponent().getClassName());
		assertEquals(1000, shadowOf(info).getResultCode());
		assertTrue(info.isFinishing());
		// Delivering info's 1000 to the news screen finishes it as well, the next link of the
		// chain.
		s.receiveResult(r.intent, 1000, null);
		assertTrue(vesti.isFinishing());

		vesti = Robolectric.buildActivity(PrikaziObavestenja2.class).setup().get();
		vesti.findViewById(R.id.imgNazad).performClick();
		assertTrue(vesti.isFinishing());
	}
}
