/*
 * As soon as it is created, starts the intent from zahtev() for a result; on an OK result with
 * data, it offers the returned URI through an ACTION_SEND chooser. Subclasses change the request
 * by overriding zahtev.
 */
package com.zalmevia.pingvin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Asks the gallery for a picture and sends it on through a share chooser.
 */
public class PosaljiSliku extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(zahtev(), 0);
	}

	/**Namera kojom se trazi slika*/
	protected Intent zahtev() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.setType("image/*");
		return i;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			Intent posalji = new Intent(Intent.ACTION_SEND);
			posalji.setType("image/*");
			posalji.putExtra(Intent.EXTRA_STREAM, data.getData());
			startActivity(Intent.createChooser(posalji, "Odaberite:"));
		}
		// Finishes on every result, after a cancel as well.
		finish();
	}
}
