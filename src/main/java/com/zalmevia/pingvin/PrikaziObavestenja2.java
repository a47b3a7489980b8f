/*
 * Shows a news list. onCreate inflates the shared program layout and hands the header, separator
 * and menu views to a mothership, which builds the navigation menu. onStart downloads and parses
 * the feed into parallel lists, turns them into arrays and binds them to a LazyAdapter2 whose
 * klikNaVest opens PrikazVesti. The remaining helpers start a sleep timer, a wake alarm or the
 * camera and photo screens. Result code 1000, whether set by the sleep timer or returned by a
 * request-code-0 child, makes this activity finish and pass 1000 on to its own caller.
 */
package com.zalmevia.pingvin;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevia.pingvin.extendables.mothership;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PrikaziObavestenja2 extends Activity {
	
	TextView tDan;
	/**
	 * Set to the current instance in onCreate, so it refers to the most recently created news
	 * screen.
	 */
	public static Activity thisActivity;
	ListView list;
	 LazyAdapter2 adapter;
	private ImageView meniDole1=null;
	private ImageView meniDole2=null;
	private ImageView meniDole3=null;
	private ImageView meniDole4=null;
	private final ImageView meniDole3na2=null;
	private final ImageView meniDole4na3=null;
	 private RelativeLayout head=null;
	 private ImageView gasi=null;
	 private ImageView home=null;
	 private ImageView stanica=null;
	 private ImageView sendSms=null;
	 private ImageView showPlay=null;
	 private ImageView obavestenja=null;
		private ImageView zajednica=null;
		private ImageView callMe=null;
	    private ImageView mpokrivenost = null;
	    private ImageView mslika = null;
	    private ImageView mprogram = null;
	    private ImageView mcontact = null;
	    private ImageView minfo = null;
	   private ImageView iNazad=null;
	   private ProgressDialog mDialog1;
	
	   private ImageView separator1=null;
	   private ImageView separator2=null;
	   private ImageView separator3=null;
	   private ImageView separator4=null;
	   private ImageView separator5=null;
	   private ImageView separator6=null;
	   private ImageView separator7=null;
	   private ImageView separator8=null;
	   private ImageView separator9=null;
	   private ImageView separator10=null;
	   private ImageView separator11=null;
	   private ImageView separator12=null;
	   private ImageView separator13=null;
	   private ImageView separator14=null;
	 private ImageView separator15=null;
	 private ImageView separator16=null;
	private mothership mothershipMenu = null;
	 
	int brojdana=1;
	  ImageView danPre;
	  ImageView danPosle;
	String xml;
	  /**
	   * Parallel lists rebuilt on each readXML call; index i in every one of them belongs to the
	   * i-th vest element.
	   */
	  ArrayList<String> arjSlike;
		ArrayList<String> arjNaziv;
		ArrayList<String> arjUkratkoItext;
		ArrayList<String> arjUkratko;
		ArrayList<String> arjVremeObjave;
		ArrayList<String> arjVideo;
		  /**
		   * Filled by postaviAlarmZaBudjenje: date1 with the current clock time and date2 with the
		   * requested wake time, both parsed as HH:mm.
		   */
		  Date date1,date2;
		  String dan;
		  /**
		   * Kept across calls so the next postaviAlarmZaBudjenje can cancel the alarm set before
		   * it.
		   */
		  AlarmManager am;
			PendingIntent sender;
			static String pozvaoTimePick;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layprogram);
			
			thisActivity = this;
			LinearLayout meni1=(LinearLayout) findViewById(R.id.bottommenu1);
			ImageView mgasi=(ImageView) findViewById(R.id.mgasi);
		
		  head=(RelativeLayout) findViewById(R.id.header);
			separator1=(ImageView) findViewById(R.id.separator1);
	   separator2=(ImageView) findViewById(R.id.separator2); 
	   separator3=(ImageView) findViewById(R.id.separator3);
	   separator4=(ImageView) findViewById(R.id.separator4);
	   separator5=(ImageView) findViewById(R.id.separator5);
	   separator6=(ImageView) findViewById(R.id.separator6);
	   separator7=(ImageView) findViewById(R.id.separator7);
	   separator8=(ImageView) findViewById(R.id.separator8);
	   separator9=(ImageView) findViewById(R.id.separator9);
	   separator10=(ImageView) findViewById(R.id.separator10);
	   separator11=(ImageView) findViewById(R.id.separator11);
	   separator12=(ImageView) findViewById(R.id.separator12);
	   separator13=(ImageView) findViewById(R.id.separator13);
	   separator14=(ImageView) findViewById(R.id.separator14);
	 separator15=(ImageView) findViewById(R.id.separator15);		
	 separator16=(ImageView) findViewById(R.id.separator16);		
		   gasi=(ImageView) findViewById(R.id.imgGasi);
			home=(ImageView) findViewById(R.id.imgHome);
			stanica=(ImageView) findViewById(R.id.imgStanice);
		     sendSms=(ImageView) findViewById(R.id.imgSendSms);
		     callMe=(ImageView) findViewById(R.id.imgCall);
		     showPlay=(ImageView) findViewById(R.id.imgPLista);
		     obavestenja=(ImageView) findViewById(R.id.imgObavestenja);
				zajednica=(ImageView) findViewById(R.id.imgCommumity);
				mprogram=(ImageView) findViewById(R.id.mprogram);
				mpokrivenost=(ImageView) findViewById(R.id.mpokrivenost);
				mslika=(ImageView) findViewById(R.id.mslika);
				mcontact=(ImageView) findViewById(R.id.mcontact);
				minfo=(ImageView) findViewById(R.id.minfo);
		     
			iNazad=(ImageView) findViewById(R.id.imgNazad);
			// The mothership receives every header, separator and menu view plus this activity's
			// local class name; navigacioniMeni is called on it only after the list and day views
			// below are set up.
			mothershipMenu = new mothership(meni1,mgasi,head,separator1,separator2,separator3,separator4,separator5,separator6,separator7,separator8,separator9,separator10,separator11,separator12,separator13,separator14,separator15,separator16,gasi,home,stanica,sendSms,callMe,showPlay,obavestenja,zajednica,mpokrivenost,mslika,mcontact,minfo,mprogram,getLocalClassName(),iNazad);
		
			list=(ListView)findViewById(R.id.list);
	        tDan=(TextView)findViewById(R.id.textViewDan);
	        tDan.setText("Vesti");
			danPre=(ImageView) findViewById(R.id.danpre);
			// The day arrows of the shared layout are hidden, leaving one list under the fixed
			// title set above.
			danPre.setVisibility(View.GONE);
			danPosle=(ImageView) findViewById(R.id.danposle);
			danPosle.setVisibility(View.GONE);
			
			mothershipMenu.navigacioniMeni();
			
			
		}///onCreate Ends Here
		/**Pokrece radio servis; ako prvi pokusaj baci izuzetak, pokusava jos jednom
		 * @return void
		 */
		
		protected void pokreniServis(){
			try {
				startService(radioAct.serviceIntent);
				
			} catch (Exception e) {
				startService(radioAct.serviceIntent);
			}
		}
		@Override
		protected void onStart() {
			super.onStart();
			
			
			
			// The feed is fetched and a new adapter is set every time the screen becomes visible,
			// not only on creation.
			readXML();
			
			Log.d("MV","MV: Aktivna stanica na stranizi za vesti (PrikaziObavestenja2.java) je: "+SplashActivity.radioStanica);
		}
		/**Postavljanje tajmera za gasenje radio servisa
		 * 
		 * @param vreme broj minuta posle koliko zeleš da se radio servie terminira
		 * @return void
		 */
		protected void pokreniSleep(int vreme){
			// Minutes to milliseconds, e.g. 30 gives 30*60*1000 = 1,800,000 ms; the timer ticks
			// each second but only onFinish acts.
			final int gasiza=vreme*60*1000;
			
			try {
				new CountDownTimer(gasiza, 1000) {

				     public void onTick(long millisUntilFinished) {
				       
				     }

				     // On expiry the radio service is stopped and result 1000 is set, the same
				     // code onActivityResult below treats as a request to close.
				     public void onFinish() {
				    	 stopService(radioAct.serviceIntent);
						 setResult(1000); 
						 finish();
				     }
				  }.start();
			} catch (Exception e) {
				
			}
			
		}
		
		
		/**Postavljanje tajmera za budjenje uredjaja sa ugasenim radio servisom
		 * @param mHour2 sat kada budjenje treba da se desi
		 * @param mMinute2 minuta kada budjenje treba da se desi
		 * @return void
		 */
		
		protected void postaviAlarmZaBudjenje(int mHour2,int mMinute2){
			int sati = 0,minuti = 0,satback;
			int vremeusec;
			String vremeback,satb,minb;
			int minback;
			// am and sender are null before the first alarm, so cancel throws then and the
			// exception is swallowed; on later calls the pending alarm is removed.
			try{
			am.cancel(sender);
			}catch (Exception e) {
			}
			Calendar now = Calendar.getInstance();
			sati=now.get(Calendar.HOUR_OF_DAY);
			
			minuti=now.get(Calendar.MINUTE);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
			try {
				// Both times are reduced to hour and minute of one day, so getDifference compares
				// clock times only.
				date1 = simpleDateFormat.parse(Integer.toString(sati)+":"+Integer.toString(minuti));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			try {
				date2 = simpleDateFormat.parse(Integer.toString(mHour2)+":"+Integer.toString(mMinute2));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			vremeback=radioAct.getDifference(date1, date2);
			
			// The difference is read at fixed positions of an HH?mm string, e.g. "01:30" gives 1
			// hour and 30 minutes, so (1*60+30)*60 = 5400 seconds.
			satb=vremeback.substring(0, 2);
			minb=vremeback.substring(3, 5);
			satback=Integer.parseInt(satb);
			minback=Integer.parseInt(minb);
			
			vremeusec=(satback*60+minback)*60;//u sekundama
			
			
			
			Calendar cal = Calendar.getInstance();
			// The alarm fires that many seconds after the actual current instant, not after the
			// whole minute used above.
			cal.add(Calendar.SECOND,vremeusec);
			Intent intent = new Intent(this, AlarmReceiver.class);
			intent.putExtra("alarm_message", "Poruka je u radio act!");
			// The fixed request code with FLAG_UPDATE_CURRENT makes repeated calls reuse one
			// PendingIntent and update its extra; RTC_WAKEUP wakes the device at that wall-clock
			// time.
			sender = PendingIntent.getBroadcast(this, 192837, intent,PendingIntent.FLAG_UPDATE_CURRENT);
			am = (AlarmManager) getSystemService(ALARM_SERVICE);
			am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);
			
	      
	                
			
			
		}
	     /**Pokretanje odredjene aplikacije: postavljanje reagovone slike; slikanje ili slanje slike
	      * @param poruka definise sta treba raditi
	      * 
	      * @return void
	      */
	    protected void pokreniZaSliku(int poruka) {
	    	
	    // Values other than 0 and 1 do nothing; both cases use request code 0, so a 1000 result
	    // from either screen is handled in onActivityResult.
	    switch (poruka) {
	    	 case 0: 
	 			 Intent intent = new Intent(this, cameraAct.class);
	   		     startActivityForResult(intent,0);
	   		     
	          
	    		break;
	    		 
	    	 case 1: 	
					Intent photoIntent = new Intent(this, PosaljiSliku.class);
			         startActivityForResult(photoIntent, 0);
	        		break;
	    	           
	    	}
	    
	    }
		/**Hvatanje poruke posle poziva aktivnosti
		 * @param requestCode - poslati kod
		 * @param resultCode  - primljeni kod
		 * @return void
		 */
		@Override
		 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			  // Only request code 0 is handled; whatever the news detail screen started with code
			  // 1 returns is ignored.
			  if(requestCode ==0){
			   if(resultCode == 1000){
				   setResult(1000); 
					finish();
			   }
			  }
			 }
		
		protected void readXML(){
			arjSlike=new ArrayList<String>();
	    	arjNaziv=new ArrayList<String>();
	    	arjUkratkoItext=new ArrayList<String>();
	    	arjUkratko=new ArrayList<String>();
	    	 arjVremeObjave=new ArrayList<String>();
	    	 arjVideo=new ArrayList<String>();
	        xml=XMLfunctions.getXML("http://feed.example/media/news/0/0/1");
	        
	        // Escaped angle brackets become /lt; and /gt; markers before parsing, so they stay
	        // text rather than markup, and &quot; becomes a plain quote; the paragraph loop below
	        // uses the same markers for its line breaks.
	        xml=xml.replace("&lt;", "/lt;");
	        xml=xml.replace("&gt;", "/gt;");
	        xml=xml.replace("&quot;", "\"");
	        
	         Document doc = XMLfunctions.XMLfromString(xml);
	         
	         // brvesti ends equal to nodes.getLength() and sizes the arrays below.
	         NodeList nodes = doc.getElementsByTagName("vest");
	        int brvesti=0;
	         // looping through all item nodes <vest>
	         for (int i = 0; i < nodes.getLength(); i++) {
	        	 brvesti++;
	             Element e = (Element) nodes.item(i);
	             // Paired values are joined with the @#~ separator into one string per entry:
	             // image URL with video link, title with publish time.
	             arjSlike.add(XMLfunctions.getValue(e, "slikaurl")+"@#~"+(XMLfunctions.getValue(e, "videolink")));
	             arjNaziv.add(XMLfunctions.getValue(e, "naziv")+"@#~"+(XMLfunctions.getValue(e, "vremeobjave")));
	           
	             String text="";
	             try {
					// Appends paragraf1 to paragrafN, with N read from brojparagrafa, each
					// followed by a /lt;br//gt; marker; N=2 gives p1, marker, p2, marker. A
					// missing or non-numeric count throws and leaves text as built so far,
					// possibly empty.
					for(int y=1;y<=Integer.parseInt(XMLfunctions.getValue(e, "brojparagrafa"));y++){
						String tt=XMLfunctions.getValue(e, "paragraf"+y);
						if(tt!=""){text +=tt+"/lt;br//gt;";}
						
					}
				} catch (Exception e2) {
				}
	             
	             // The summary and the joined paragraph text.
	             arjUkratkoItext.add(XMLfunctions.getValue(e, "ukratko")+"@#~"+text);
	           
	            
	             
	             arjUkratko.add(XMLfunctions.getValue(e, "ukratko"));
	             arjVremeObjave.add(XMLfunctions.getValue(e, "vremeobjave"));
	             arjVideo.add(XMLfunctions.getValue(e, "videolink"));
	           
	            
	         }
	         
	         //  Dodela ucitanog niza ( <String> ) u promenljivu koja se kasnije prosledjuje
			   final String[] mUkratko= new String[brvesti];
			   final String[] mText= new String[brvesti];
			   final String[] mVideo= new String[brvesti];
			   String[] mSlike= new String[brvesti];
			   String[] mNaziv= new String[brvesti];
			   String[] mUkratkoItext= new String[brvesti];
			   // toArray fills each array in place, because its length equals the list size
			   // exactly.
			   arjSlike.toArray(mUkratko);
			   arjNaziv.toArray(mText);
			   arjUkratkoItext.toArray(mVideo);
			   
			   
			   arjSlike.toArray(mSlike);
			   arjNaziv.toArray(mNaziv);
			   arjUkratkoItext.toArray(mUkratkoItext);
	        
	        // Adapter hook that forwards to otvoriVest.
	        adapter=new LazyAdapter2(this, mSlike,mNaziv,mUkratkoItext,mVideo,mText,mUkratko){
	        	public void klikNaVest(){
	        		otvoriVest();
	        	}
	        	
	        };   
	       list.setAdapter(adapter);
		}
		
		protected void otvoriVest(){//ovo je nista, zasada ce samo da startuje aktivnost
			
			  	Intent mainIntent = new Intent(PrikaziObavestenja2.this,PrikazVesti.class);
			  	 // Request code 1 is not matched in onActivityResult, so nothing the detail screen
			  	 // returns closes this one.
			  	 startActivityForResult(mainIntent,1);
			  	
		  }

		@Override
		  protected void onResume() {
		    super.onResume();
		    // Runs on every return to the foreground, after onStart has already reloaded the list.
		    mothership.turnRadioOnFromAlarmService(PrikaziObavestenja2.this);   
		   }
	
	
}
