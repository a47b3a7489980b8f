/*
 * Checks the feed-driven screens against StubFeed. It covers the song list built from a counted
 * feed, and that list closing with a toast when the feed is missing or not XML. It also covers the
 * news list with its detail screen, asynchronous picture, video link and share text. The helpers
 * build a two-item news feed, open a row exactly as the list does, and wait for the picture.
 */
package com.zalmevia.pingvin;

import static com.zalmevia.pingvin.EkraniTest.tekst;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedoviTest {

	@Rule
	public StubFeed feed = new StubFeed();

	@Test
	public void listaPesamaNabrajaPesme() throws Exception {
		// brojpesama gives the count and pesma0 to pesma2 the titles. The list numbers them from 1
		// and shows the ampersand from &amp; as the word and.
		feed.pisi("feed.php", "<xml><brojpesama>3</brojpesama><pesma0>Prva</pesma0>"
				+ "<pesma1>Druga &amp; treća</pesma1><pesma2>Četvrta</pesma2></xml>");
		PrikaziListu a = Robolectric.buildActivity(PrikaziListu.class).setup().get();
		ListAdapter pesme = a.getListAdapter();
		assertEquals(3, pesme.getCount());
		assertEquals("1. Prva", pesme.getItem(0));
		assertEquals("2. Druga and treća", pesme.getItem(1));
		assertEquals("3. Četvrta", pesme.getItem(2));
		assertFalse(a.isFinishing());
	}

	@Test
	public void listaPesamaSeZatvaraBezFeeda() throws Exception {
		// Nothing serves feed.php yet, so getXML returns its fallback text, which the screen shows
		// as a toast before closing.
		PrikaziListu a = Robolectric.buildActivity(PrikaziListu.class).setup().get();
		assertTrue(a.isFinishing());
		assertTrue(ShadowToast.showedToast("Feed nije dostupan ! ERROR 404 !"));

		// Text that is not XML parses to an empty Document; that gives a different toast and again
		// closes the screen.
		feed.pisi("feed.php", "<html>nije feed");
		int toastova = ShadowToast.shownToastCount();
		a = Robolectric.buildActivity(PrikaziListu.class).setup().get();
		assertTrue(a.isFinishing());
		assertEquals(toastova + 1, ShadowToast.shownToastCount());
		assertEquals("Lista nije dostupna", ShadowToast.getTextOfLatestToast());
	}

	/** Two news: the first with a picture and a video link, the second with neither and a bad paragraph count. */
	private PrikaziObavestenja2 vesti() throws Exception {
		// The app's own video.png gives a picture of known size, 120 pixels wide as checked later.
		feed.pisi("slika.png", Files.readAllBytes(Paths.get("src/main/res/drawable/video.png")));
		feed.pisi("media/news/0/0/1", "<vesti><vest><slikaurl>http://localhost:" + feed.port() + "/slika.png</slikaurl>"
				+ "<videolink>http://video.example/v1</videolink><naziv>Prva</naziv><vremeobjave>10:30</vremeobjave>"
				+ "<ukratko>Kratko &lt;b&gt;jako&lt;/b&gt;</ukratko><brojparagrafa>2</brojparagrafa>"
				+ "<paragraf1>Jedan</paragraf1><paragraf2>Dva</paragraf2></vest>"
				+ "<vest><slikaurl>http://localhost:" + feed.port() + "/nema.png</slikaurl><videolink></videolink>"
				+ "<naziv>Druga</naziv><vremeobjave>08:15</vremeobjave><ukratko>Bez videa</ukratko>"
				+ "<brojparagrafa>x</brojparagrafa></vest></vesti>");
		PrikaziObavestenja2 a = Robolectric.buildActivity(PrikaziObavestenja2.class).setup().get();
		// Runs the posted main-thread work so the rows exist before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Taps row i of the news list and opens the news item as the list asks. */
	private PrikazVesti otvori(PrikaziObavestenja2 lista, int i) {
		((ListView) lista.findViewById(R.id.list)).getChildAt(i).performClick();
		// The tap runs through LazyAdapter2, which fills its statics and calls klikNaVest. The
		// list must answer with PrikazVesti and request code 1.
		IntentForResult r = shadowOf(lista).getNextStartedActivityForResult();
		assertEquals(PrikazVesti.class.getName(), r.intent.getComponent().getClassName());
		assertEquals(1, r.requestCode);
		// The detail screen reads the tapped item from LazyAdapter2's statics, as the next test
		// shows by setting them directly.
		return Robolectric.buildActivity(PrikazVesti.class, r.intent).setup().get();
	}

	/** The news picture, once the main looper has shown it (at most 5 s). */
	private static android.graphics.Bitmap slika(PrikazVesti v) throws InterruptedException {
		ImageView im = v.findViewById(R.id.vestSlika);
		// Polls up to 100 times, 50 ms apart, idling the main looper each time, because the
		// picture arrives from another thread and is posted back.
		for (int i = 0; i < 100 && im.getDrawable() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ((BitmapDrawable) im.getDrawable()).getBitmap();
	}

	@Test
	public void detaljVestiSeOtvaraPreSlike() throws Exception {
		// The latch holds back the picture response until the test has checked the screen, proving
		// the texts do not wait for the picture.
		final CountDownLatch pusti = new CountDownLatch(1);
		final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/video.png"));
		feed.server.createContext("/spora.png", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				try {
					pusti.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				ex.sendResponseHeaders(200, png.length);
				ex.getResponseBody().write(png);
				ex.close();
			}
		});
		// The statics are set in the title@#~time form the adapter hands over, skipping the list.
		LazyAdapter2.vSlika = "http://localhost:" + feed.port() + "/spora.png@#~";
		LazyAdapter2.vNaslov = "Spora@#~09:00";
		LazyAdapter2.vUkratkoItext = "Kratko@#~";
		PrikazVesti v = Robolectric.buildActivity(PrikazVesti.class).setup().get();
		assertEquals("Spora", tekst(v, R.id.vestNaslov));
		assertNull(((ImageView) v.findViewById(R.id.vestSlika)).getDrawable());
		pusti.countDown();
		assertEquals(120, slika(v).getWidth());
	}

	@Test
	public void listaVestiIDetaljVesti() throws Exception {
		PrikaziObavestenja2 lista = vesti();
		ListView redovi = lista.findViewById(R.id.list);
		assertEquals(2, redovi.getChildCount());
		assertEquals("Druga", ((TextView) redovi.getChildAt(1).findViewById(R.id.redNaslov)).getText().toString());
		assertEquals("08:15", ((TextView) redovi.getChildAt(1).findViewById(R.id.redVreme)).getText().toString());
		assertEquals(View.GONE, lista.findViewById(R.id.danpre).getVisibility());
		assertEquals(View.GONE, lista.findViewById(R.id.danposle).getVisibility());

		PrikazVesti v = otvori(lista, 0);
		assertEquals("Prva", tekst(v, R.id.vestNaslov));
		assertEquals("10:30", tekst(v, R.id.vestVreme));
		TextView kratko = v.findViewById(R.id.vestKatko);
		assertEquals("Kratko jako", kratko.getText().toString());
		// Chars 7 to 11 of "Kratko jako" are "jako", which the escaped <b> tags in ukratko turn
		// bold.
		assertEquals(1, ((Spanned) kratko.getText()).getSpans(7, 11, StyleSpan.class).length);
		// Paragraphs 1 and 2 are joined by a newline; trim drops the surrounding padding.
		assertEquals("Jedan\nDva", tekst(v, R.id.vestText).trim());
		assertEquals(120, slika(v).getWidth());

		View video = v.findViewById(R.id.imgYou);
		assertEquals(View.VISIBLE, video.getVisibility());
		video.performClick();
		Intent gledaj = shadowOf(v).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, gledaj.getAction());
		assertEquals("http://video.example/v1", gledaj.getDataString());

		shadowOf(v).clickMenuItem(R.id.sharea);
		// Share opens a chooser, so the ACTION_SEND intent is read from its EXTRA_INTENT.
		Intent podeli = shadowOf(v).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, podeli.getAction());
		assertEquals("Prva", podeli.getStringExtra(Intent.EXTRA_SUBJECT));
		String poruka = podeli.getStringExtra(Intent.EXTRA_TEXT);
		// The message starts with the summary and ends with the video link and a fixed signature.
		assertTrue(poruka, poruka.startsWith("Kratko "));
		assertTrue(poruka, poruka.endsWith("\n\nhttp://video.example/v1\n\n Iz RadioS android aplikacije"));

		// The second row's unserved picture and non-numeric paragraph count still open the screen,
		// with empty body text and the video icon hidden.
		v = otvori(lista, 1);
		assertEquals("Druga", tekst(v, R.id.vestNaslov));
		assertEquals("Bez videa", tekst(v, R.id.vestKatko));
		assertEquals("", tekst(v, R.id.vestText));
		assertEquals(View.GONE, v.findViewById(R.id.imgYou).getVisibility());
	}
}
