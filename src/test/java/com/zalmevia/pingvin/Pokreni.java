/*
 * A runner rather than a check. The proxy properties route every plain-HTTP request to the stub
 * server, so the app's own feed URLs work unchanged. ispisi walks the window's view tree and
 * prints every visible, non-empty text.
 */
package com.zalmevia.pingvin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: mvn -B test -Dtest=Pokreni [-Dekran=PrikaziListu]. Serves stubs/feed/ on port 8765,
 * opens the screen under Robolectric, prints the texts it shows and writes target/<screen>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Pokreni {

	@Test
	public void pokreni() throws Exception {
		HttpServer server = FeedServer.start(8765, new File("stubs/feed"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "8765");
		try {
			String ekran = System.getProperty("ekran", "SplashActivity");
			// ekran is resolved inside com.zalmevia.pingvin and must name an Activity subclass, or
			// asSubclass throws.
			Activity a = Robolectric.buildActivity(Class.forName("com.zalmevia.pingvin." + ekran).asSubclass(Activity.class)).setup().get();
			// Idling runs posted work, so texts filled in later still appear in the printout.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("== " + ekran + (a.isFinishing() ? " (zatvoren)" : ""));
			if (ShadowToast.getTextOfLatestToast() != null) {
				System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
			}
			View decor = a.getWindow().getDecorView();
			ispisi(decor);
			// NATIVE graphics mode makes draw produce real pixels for the PNG.
			Bitmap slika = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(slika));
			FileOutputStream out = new FileOutputStream("target/" + ekran + ".png");
			slika.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("== target/" + ekran + ".png");
		} finally {
			// The server is stopped even when the screen fails, so port 8765 is free for the next
			// run.
			server.stop(0);
		}
	}

	private static void ispisi(View v) {
		// A hidden view's whole subtree is skipped.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ispisi(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
