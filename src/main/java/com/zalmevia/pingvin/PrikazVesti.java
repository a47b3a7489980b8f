/*
 * Shows one news item full screen. onCreate hands the header, menu and separator views to a
 * mothership object. ucitaj then fills the title, summary, body and time from three strings held
 * in static fields of LazyAdapter2, shows a video button when a link is present, and loads the
 * picture on a background thread. The options menu shares the item as plain text. pokreniSleep
 * ends with result code 1000, and onActivityResult passes 1000 from a child started with request
 * code 0 up to this activity's own caller.
 */
package com.zalmevia.pingvin;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevia.pingvin.extendables.mothership;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class PrikazVesti extends Activity {
	
	/**
	 * View references looked up in onCreate and handed, together with the activity's class name,
	 * to the mothership constructor.
	 */
	private ImageView gasi = null;
	private RelativeLayout head = null;
	private ImageView home = null;
	private ImageView stanica = null;
	private ImageView sendSms = null;
	private ImageView callMe = null;
	private ImageView showPlay = null;
	private ImageView obavestenja = null;
	private ImageView zajednica = null;
	private ImageView meniDole1 = null;
	private ImageView meniDole2 = null;
	private ImageView meniDole3 = null;
	private ImageView meniDole3na2 = null;
	private ImageView meniDole4na3 = null;
	private ImageView meniDole4 = null;
	private ImageView mprogram = null;
	private ImageView mpokrivenost = null;
	private ImageView mslika = null;
	private ImageView mcontact = null;
	private ImageView minfo = null;
	private ImageView separator1 = null;
	private ImageView separator2 = null;
	private ImageView separator3 = null;
	private ImageView separator4 = null;
	private ImageView separator5 = null;
	private ImageView separator6 = null;
	private ImageView separator7 = null;
	private ImageView separator8 = null;
	private ImageView separator9 = null;
	private ImageView separator10 = null;
	private ImageView separator11 = null;
	private ImageView separator12 = null;
	private ImageView separator13 = null;
	private ImageView separator14 = null;
	private ImageView separator15 = null;
	private ImageView separator16 = null;
	ImageView iNazad = null;
	private mothership mothership = null;
	/**
	 * The alarm manager and pending broadcast from the last postaviAlarmZaBudjenje call, kept so
	 * that the next call can cancel that alarm first.
	 */
	AlarmManager am; 
	PendingIntent sender;
	/**
	 * Current and target times parsed by postaviAlarmZaBudjenje; they keep their last values
	 * between calls.
	 */
	Date date1;
	Date date2;
	static String pozvaoTimePick;
	
	TextView tNaslov,tKratko,tText,tVreme,tVideoLink;
	
	/**
	 * Two-part fields that ucitaj splits from LazyAdapter2's strings: picture and video link,
	 * title and time, summary and body. The video click listener and pokreniShare read them later,
	 * so ucitaj must run first.
	 */
	String[] slikaIvideo;
	String[] nazivIvreme;
	String[] ukratkoItext;
	
	/**
	 * Builds mothership from every header, menu and separator view, sets the menu title to Info,
	 * fills the news content, then calls navigacioniMeni. onResume calls into mothership, and
	 * Android always runs onCreate before onResume, so the field is set by then.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vestinfo);
        Log.d("MV", "MV: Ovo je details stranica za vesti !");
        final LinearLayout meni1 = (LinearLayout) findViewById(R.id.bottommenu1);
        final ImageView mgasi = (ImageView) findViewById(R.id.mgasi);
        
        head = (RelativeLayout) findViewById(R.id.header);
        separator1 = (ImageView) findViewById(R.id.separator1);
        separator2 = (ImageView) findViewById(R.id.separator2);
        separator3 = (ImageView) findViewById(R.id.separator3);
        separator4 = (ImageView) findViewById(R.id.separator4);
        separator5 = (ImageView) findViewById(R.id.separator5);
        separator6 = (ImageView) findViewById(R.id.separator6);
        separator7 = (ImageView) findViewById(R.id.separator7);
        separator8 = (ImageView) findViewById(R.id.separator8);
        separator9 = (ImageView) findViewById(R.id.separator9);
        separator10 = (ImageView) findViewById(R.id.separator10);
        separator11 = (ImageView) findViewById(R.id.separator11);
        separator12 = (ImageView) findViewById(R.id.separator12);
        separator13 = (ImageView) findViewById(R.id.separator13);
        separator14 = (ImageView) findViewById(R.id.separator14);
        separator15 = (ImageView) findViewById(R.id.separator15);
        separator16 = (ImageView) findViewById(R.id.separator16);
        
        gasi = (ImageView) findViewById(R.id.imgGasi);
        home = (ImageView) findViewById(R.id.imgHome);
        stanica = (ImageView) findViewById(R.id.imgStanice);
        sendSms = (ImageView) findViewById(R.id.imgSendSms);
        callMe = (ImageView) findViewById(R.id.imgCall);
        showPlay = (ImageView) findViewById(R.id.imgPLista);
        obavestenja = (ImageView) findViewById(R.id.imgObavestenja);
        zajednica = (ImageView) findViewById(R.id.imgCommumity);
        
        mprogram = (ImageView) findViewById(R.id.mprogram);
        mpokrivenost = (ImageView) findViewById(R.id.mpokrivenost);
        mslika = (ImageView) findViewById(R.id.mslika);
        mcontact = (ImageView) findViewById(R.id.mcontact);
        minfo = (ImageView) findViewById(R.id.minfo);
        
        iNazad = (ImageView) findViewById(R.id.imgNazad);
        
        mothership = new mothership(meni1,mgasi,head,
        		separator1,separator2,separator3,separator4,separator5,separator6,
        		separator7,separator8,separator9,separator10,separator11,separator12,
        		separator13,separator14,separator15,separator16,
        		gasi,home,stanica,
				sendSms,callMe,showPlay,
				obavestenja,zajednica,mpokrivenost,mslika,mcontact,minfo,mprogram
				,this.getLocalClassName(),iNazad);
        
        TextView tNaslovMenia = (TextView) findViewById(R.id.textViewDan);
        tNaslovMenia.setText("Info");
        
        ucitaj();
        
        
        mothership.navigacioniMeni();
	}

	/**
	 * Starts the service described by radioAct.serviceIntent. If the first call throws, the same
	 * call is made once more, and a second exception leaves the method.
	 */
	protected void pokreniServis() {
		try {
			startService(radioAct.serviceIntent);
		} catch (Exception ex) {
			startService(radioAct.serviceIntent);
		}
	}
	
	/**
	 * Stops playback after vreme minutes, converted to milliseconds: 30 gives 30 * 60000 =
	 * 1,800,000, with a tick each second that does nothing. On finish the service stops and the
	 * activity ends with result 1000 for its caller. The product is an int, so vreme must stay
	 * below 35,792.
	 */
	protected void pokreniSleep(int vreme) {
		int gasiza = vreme * (60 * 1000);

		try {
			new CountDownTimer(gasiza, 1000) {
			    public void onTick(long millisUntilFinished) {
			
			    }
			    public void onFinish() {
			    	stopService(radioAct.serviceIntent);
			    	setResult(1000);
			    	finish();
			    }
			 }.start();
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Sets one wake-up alarm for the next mHour2:mMinute2, counted from the current minute through
	 * radioAct.getDifference, and replaces the alarm this instance set before.
	 */
	protected void postaviAlarmZaBudjenje(int mHour2,int mMinute2) {
		//----------------------------> DIO SA ALARMOM !
		try
		{
			// On the first call am and sender are still null; the exception this raises is
			// swallowed, so only an alarm set earlier by this instance is cancelled.
			am.cancel(sender);
		}
		catch (Exception e)
		{
			
		}
		
		Calendar now =  Calendar.getInstance();
		int sati = now.get(Calendar.HOUR_OF_DAY);
		int minuti = now.get(Calendar.MINUTE); 
		
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
	    try {
			// Builds the current time as "H:m". If either parse fails, the field keeps
			// its previous value, which is null on the first call.
			date1 = format.parse(Integer.toString(sati)+":"+Integer.toString(minuti));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    
	    
	    try {
			date2 = format.parse(Integer.toString(mHour2)+":"+Integer.toString(mMinute2));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    
	    // The difference string must hold two-digit hours at positions 0 and 1 and two-digit
	    // minutes at 3 and 4; the character at 2 is skipped. For "07:30" the delay is (7 * 60 +
	    // 30) * 60 = 27,000 seconds.
	    String vremeback = radioAct.getDifference(date1, date2);
	    
	    String satback = vremeback.substring(0, 2);
	    String minback = vremeback.substring(3, 5);
	    
	    int vremeusec = ((Integer.parseInt(satback)*60+Integer.parseInt(minback))*60);
	    
	    // The seconds are added to the exact present moment, so the current seconds carry over. At
	    // 10:15:40 with a target of 10:45 the difference is 00:30, and the alarm fires at
	    // 10:45:40.
	    Calendar cal = Calendar.getInstance();
	    cal.add(Calendar.SECOND, vremeusec);
	 
	    // Create a new PendingIntent and add it to the AlarmManager
	    Intent intent = new Intent(this, AlarmReceiver.class);
	    intent.putExtra("alarm_message", "Poruka je u radio act!");
	    // A fixed request code and receiver give the same PendingIntent on every call.
	    // FLAG_UPDATE_CURRENT refreshes its extra, and AlarmManager.set replaces any alarm already
	    // pending for it.
	    sender = PendingIntent.getBroadcast(this,
	        192837, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	    am =
	        (AlarmManager) getSystemService(Activity.ALARM_SERVICE);
	    // RTC_WAKEUP reads the time as wall-clock milliseconds and wakes the device when the alarm
	    // fires.
	    am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);
	}
	
/**
 * Value 0 opens the camera screen and 1 opens PosaljiSliku, both with request code 0 so that a
 * result of 1000 reaches onActivityResult; any other value starts nothing.
 */
protected void pokreniZaSliku(int which) {
    	
		switch (which){
		case 0:

		Intent i = new Intent(this,cameraAct.class);
		startActivityForResult(i, 0);

			break;
		case 1:

		Intent i2 = new Intent(this, PosaljiSliku.class);
		startActivityForResult(i2, 0);

			break;
		}
    }
    
    /**
     * Only request code 0 with result 1000 acts: this activity then returns 1000 to its own caller
     * and finishes, so each screen above that handles the code the same way closes as well. Other
     * results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
        	if (resultCode == 1000) {
        		setResult(1000);
        		finish();
        	}
        }
    }
    
    
    /**
     * Fills the screen from LazyAdapter2's static strings, which must already be set when this
     * activity is created. Each string must contain the separator at least once, or reading index
     * 1 throws.
     */
    private void ucitaj() {
    	
    	// Each static string holds two fields joined by "@#~". The limit -1 keeps an empty second
    	// field, such as a missing video link, so the index 1 reads below find it.
    	slikaIvideo = LazyAdapter2.vSlika.split("@#~", -1);
    	nazivIvreme = LazyAdapter2.vNaslov.split("@#~", -1);
    	ukratkoItext = LazyAdapter2.vUkratkoItext.split("@#~", -1);

		
    	tNaslov = (TextView) findViewById(R.id.vestNaslov);
		tNaslov.setText(nazivIvreme[0]);
		
		// The feed escapes angle brackets as /lt; and /gt;
		tKratko = (TextView) findViewById(R.id.vestKatko);
		String lo = ukratkoItext[0];
        lo = lo.replace("/lt;", "<");
        lo = lo.replace("/gt;", ">");
		// Html.fromHtml renders the unescaped tags as formatting instead of showing them as text.
		tKratko.setText(Html.fromHtml(lo));
		
		tText = (TextView) findViewById(R.id.vestText);
		lo = ukratkoItext[1];
        lo = lo.replace("/lt;", "<");
        lo = lo.replace("/gt;", ">");
		tText.setText(Html.fromHtml(lo));
		
		tVreme = (TextView) findViewById(R.id.vestVreme);
		lo = nazivIvreme[1];
        lo = lo.replace("/lt;", "<");
        lo = lo.replace("/gt;", ">");
		tVreme.setText(Html.fromHtml(lo));
		
		// A link of three characters or fewer counts as absent. Otherwise the hidden video button
		// is shown and opens the link through ACTION_VIEW.
		if (slikaIvideo[1].length() > 3) {
			ImageView youTube = (ImageView) findViewById(R.id.imgYou);
			youTube.setVisibility(View.VISIBLE);
			youTube.setOnClickListener(new View.OnClickListener() {
			     public void onClick(View v) {
			    	 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(slikaIvideo[1])));
				 }
				});
		}
		
		final ImageView im = (ImageView) findViewById(R.id.vestSlika);
		// The picture is fetched off the main thread, where the network may not be used, and
		// shown on it when it arrives.
		new Thread(new Runnable() {
			public void run() {
		try {
			Log.d("Slika vesti:",slikaIvideo[0]);
			HttpGet httpRequest = new HttpGet(slikaIvideo[0]);
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient
			.execute(httpRequest);
			HttpEntity entity = response.getEntity();
			// The entity is buffered in full before decoding, so the bitmap is built from memory
			// and the client can be shut down right after.
			BufferedHttpEntity b_entity = new BufferedHttpEntity(entity);
			InputStream input = b_entity.getContent();
			// decodeStream returns null for data it cannot decode, and that null then clears the
			// image view.
			final Bitmap bitmap = BitmapFactory.decodeStream(input);
			input.close();
			httpclient.getConnectionManager().shutdown();
			// Views may only be changed on the main thread, so the bitmap is handed back to it
			// there.
			runOnUiThread(new Runnable() {
				public void run() {
					im.setImageBitmap(bitmap);
				}
			});
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			}
		}).start();
		
		tNaslov.requestFocus();
    }
    
    
    
    
    /**
     * Inflates the menivest menu; returning true lets it be shown.
     */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menivest, menu);
	    
	    return true;
	}
    
    /**
     * The share item runs pokreniShare; every other item goes to the default handling, whose
     * result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
 
        switch (item.getItemId()) {
 
        case R.id.sharea:
                       
          pokreniShare();
        	break;

        default:
            retValue = super.onOptionsItemSelected(item);
            break;
        }
 
        return retValue;
    }
    
    /**
     * Sends the title as the subject and the summary as the body through a plain-text chooser. The
     * summary goes out raw, without the /lt; and /gt; replacement or the HTML rendering used on
     * screen. For a summary "A" with no usable link, the body is "A", four line breaks, then the
     * closing line.
     */
    private void pokreniShare() {
    	String videoL="\n\n";
    	if (slikaIvideo[1].length() > 3) {
			videoL = videoL + slikaIvideo[1]; 
		} 
    	Intent i = new Intent(Intent.ACTION_SEND);
	    i.setType("text/plain");
	    i.putExtra(Intent.EXTRA_SUBJECT, nazivIvreme[0]);
	    i.putExtra(Intent.EXTRA_TEXT,ukratkoItext[0]+videoL+"\n\n Iz RadioS android aplikacije"); 
	    startActivity(Intent.createChooser(i, "Odaberite:"));
    }
	
	/**
	 * Each time the screen returns to the foreground, this activity is passed to
	 * mothership.turnRadioOnFromAlarmService.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mothership.turnRadioOnFromAlarmService(this);
	}
}
