/*
 * Shows the about screen for the selected station. onCreate collects the header, menu and
 * separator views into a mothership object, picks the logo, slogan and background from
 * radioAct.izabranaStanica, then calls navigacioniMeni. The class also offers a service start, a
 * sleep timer, a wake alarm and the camera or picture screens. A child started with request code 0
 * that returns 1000 makes this activity return 1000 and finish too. onResume relies on the
 * mothership that onCreate sets first.
 */
package com.zalmevia.pingvin;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevia.pingvin.extendables.mothership;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PrikaziInfo extends Activity {
	
	/**
	 * View references looked up in onCreate and passed, with the class name, to the mothership
	 * constructor.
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
	private ImageView iNazad = null;
	private mothership mothership = null;
	/**
	 * Alarm manager and pending broadcast from the last postaviAlarmZaBudjenje call, kept so that
	 * the next call can cancel that alarm.
	 */
	AlarmManager am; 
	PendingIntent sender;
	Date date1;
	Date date2;
	static String pozvaoTimePick;
	
	/**
	 * Builds mothership before onResume, which uses it, can run, since Android always calls
	 * onCreate first.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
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
        
        
        ImageView logo = (ImageView) findViewById(R.id.imageView1);
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        TextView technicomView2 = (TextView) findViewById(R.id.textView0);
        
        // Only stations 0, 1 and 2 are handled; any other value leaves the layout's logo, text and
        // background. Station 0 keeps the layout's background, while 1 and 2 turn it white.
        switch (radioAct.izabranaStanica) {
    		case 0:
    			logo.setImageResource(R.drawable.logo_s_o_aplikaciji);
    			technicomView2.setText("Najslušaniji radio u Srbiji!");
    			break;
    		case 1:
    			logo.setImageResource(R.drawable.logo_p_o_aplikaciji);
    			container.setBackgroundColor(Color.WHITE);
    			technicomView2.setText("Popularna beogradska radio stanica!");
    			break;
    		case 2:
    			logo.setImageResource(R.drawable.logo_m_o_aplikaciji);
    			container.setBackgroundColor(Color.WHITE);
    			technicomView2.setText("Popularan beogradski radio!");
    			break;
        }
        
        mothership.navigacioniMeni();
	}

	/**
	 * Starts radioAct.serviceIntent and repeats the same call once if the first one throws; a
	 * second exception leaves the method.
	 */
	protected void pokreniServis() {
		try {
			startService(radioAct.serviceIntent);
		} catch (Exception ex) {
			startService(radioAct.serviceIntent);
		}
	}
	
/**
 * Stops the service after vreme minutes, so 15 gives 900,000 ms, then finishes with result 1000
 * for the caller. The millisecond count is an int, so vreme must stay below 35,792.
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
 * Sets one wake-up alarm for the next mHour2:mMinute2, counted from the current minute, after
 * cancelling the alarm this instance set before.
 */
protected void postaviAlarmZaBudjenje(int mHour2,int mMinute2) {
		//----------------------------> DIO SA ALARMOM !
		try
		{
			// am and sender are null until an alarm has been set here, and the exception raised
			// then is ignored.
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
			// Builds the current time as "H:m". A failed parse leaves the previous Date,
			// which is null on the first call.
			date1 = format.parse(Integer.toString(sati)+":"+Integer.toString(minuti));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    
	    
	    try {
			date2 = format.parse(Integer.toString(mHour2)+":"+Integer.toString(mMinute2));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    
	    // getDifference must return two-digit hours at positions 0 and 1 and two-digit minutes at
	    // 3 and 4. For "01:05" the delay is (60 + 5) * 60 = 3,900 seconds.
	    String vremeback = radioAct.getDifference(date1, date2);
	    
	    String satback = vremeback.substring(0, 2);
	    String minback = vremeback.substring(3, 5);
	    
	    int vremeusec = ((Integer.parseInt(satback)*60+Integer.parseInt(minback))*60);
	    
	    // The seconds are added to the exact present moment, so the current seconds carry over: at
	    // 08:00:20 with "01:05", the alarm fires at 09:05:20.
	    Calendar cal = Calendar.getInstance();
	    cal.add(Calendar.SECOND, vremeusec);
	 
	    // Create a new PendingIntent and add it to the AlarmManager
	    Intent intent = new Intent(this, AlarmReceiver.class);
	    intent.putExtra("alarm_message", "Poruka je u radio act!");
	    // A fixed request code and receiver give the same PendingIntent on each call, so
	    // FLAG_UPDATE_CURRENT refreshes its extra and set replaces the earlier alarm for it.
	    sender = PendingIntent.getBroadcast(this,
	        192837, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	    am =
	        (AlarmManager) getSystemService(Activity.ALARM_SERVICE);
	    // RTC_WAKEUP reads the time as wall-clock milliseconds and wakes the device when the alarm
	    // fires.
	    am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);
	}
	
/**
 * Value 0 opens the camera screen and 1 opens PosaljiSliku, both with request code 0; other values
 * start nothing.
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
     * A child started with request code 0 that returns 1000 makes this screen return 1000 to its
     * own caller and finish; other results are ignored.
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
     * Hands this activity to mothership.turnRadioOnFromAlarmService each time the screen comes to
     * the foreground.
     */
    @Override
    protected void onResume() {
		super.onResume();
		mothership.turnRadioOnFromAlarmService(this);
	}
}
