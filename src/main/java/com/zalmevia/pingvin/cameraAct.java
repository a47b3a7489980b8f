/*
 * Requests a camera capture, stores the thumbnail from the "data" extra in the media store and
 * writes its URI into the result intent. PosaljiSliku's code then shares it like a gallery pick
 * and finishes.
 */
package com.zalmevia.pingvin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Asks the camera app for a photo, stores its thumbnail and sends it on like PosaljiSliku.
 */
public class cameraAct extends PosaljiSliku {

	@Override
	protected Intent zahtev() {
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			Bitmap slika = (Bitmap) data.getExtras().get("data");
			data.setData(Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), slika, "Slika", null)));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
