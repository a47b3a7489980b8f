/*
 * Shows one row per naziv entry, splitting it at "@#~" into title and time, so every entry must
 * contain that separator or the time lookup goes out of bounds. A tap copies that position's
 * slike, naziv and ukratkoItext entries into the public statics, then calls klikNaVest, so
 * whatever klikNaVest does can read them.
 */
package com.zalmevia.pingvin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of the news list. A tap hands that item over through the statics and calls klikNaVest().
 */
public class LazyAdapter2 extends BaseAdapter {
	
	private Activity activity;
	private String[] slike, naziv, ukratkoItext;
	public static String vSlika, vNaslov, vUkratkoItext;
	
	/**
	 * slike and ukratkoItext are read at naziv's positions, so each needs at least naziv.length
	 * entries.
	 */
	public LazyAdapter2(Activity a, String[] slike, String[] naziv, String[] ukratkoItext, String[] video, String[] text, String[] ukratko) {
		activity = a;
		this.slike = slike;
		this.naziv = naziv;
		this.ukratkoItext = ukratkoItext;
	}
	
	public void klikNaVest() {
	}

	public int getCount() {
		return naziv.length;
	}

	public Object getItem(int position) {
		return naziv[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) {
			vi = activity.getLayoutInflater().inflate(R.layout.red_vesti, parent, false);
		}
		// naziv holds the title and the time joined by "@#~".
		String[] nazivIvreme = naziv[position].split("@#~", -1);
		((TextView) vi.findViewById(R.id.redNaslov)).setText(nazivIvreme[0]);
		((TextView) vi.findViewById(R.id.redVreme)).setText(nazivIvreme[1]);
		vi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vSlika = slike[position];
				// The whole entry is handed over, separator and time included, not just the title.
				vNaslov = naziv[position];
				vUkratkoItext = ukratkoItext[position];
				klikNaVest();
			}
		});
		return vi;
	}
}
