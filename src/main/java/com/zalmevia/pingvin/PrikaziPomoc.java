/*
 * Help screen that reuses the info layout: the title comes from a string resource, the body holds
 * placeholder text, and tapping the back image closes the screen after a short delay.
 */
package com.zalmevia.pingvin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevia.pingvin.extendables.mothership;

public class PrikaziPomoc extends Activity{
	
	ImageView iNazad;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		
		TextView t0=(TextView)findViewById(R.id.textViewDan);
		
		t0.setText(R.string.pomo_);
   		 TextView t1=(TextView)findViewById(R.id.textView1);
   		 TextView t2=(TextView)findViewById(R.id.textView2);
   		 TextView t3=(TextView)findViewById(R.id.textView3);
   		 // t2 and t3 are emptied so the shared layout shows only the single line in t1.
   		 t1.setText("U fazi pisanja");
   		 t2.setText("");
   		 t3.setText("");
   		 
   		iNazad=(ImageView) findViewById(R.id.imgNazad);
   		iNazad.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The image is swapped at once and finish is delayed 200 ms, so the tap shows
				// before the screen closes; the Handler posts to the UI thread's looper.
				iNazad.setImageResource(R.drawable.backup);
	      		 Handler handler = new Handler();
	      		 handler.postDelayed(new Runnable() {

	      			@Override
	      			public void run() {
	      		    	iNazad.setImageResource(R.drawable.backup);
	      				finish();	
	      			}}, 200);
				
			}});
		
		
	}
	
	@Override
	  protected void onResume() {
	    super.onResume();
	    // On each resume this activity is passed to mothership, as the news screen does too.
	    mothership.turnRadioOnFromAlarmService(PrikaziPomoc.this);    
	   }

}
