/*
 * Shows and sets the device's six audio stream volumes (notification, music, alarm, ring, system,
 * voice call), each with one seek bar and one "current/max" label. At startup each stream's
 * maximum and current level are loaded into its bar before any change listener is attached. After
 * that, every progress change writes straight to its stream, whether it comes from a drag or from
 * code. The boost button runs a timed status dialog from a background thread, then on the UI
 * thread saves the current levels to shared preferences, raises every stream to its maximum and
 * opens a follow-up dialog. Back opens an exit dialog that finishes the screen, optionally leaving
 * an ongoing notification that reopens it.
 */
package net.dalravik.control;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends ActionBarActivity implements OnClickListener{

	private SeekBar notifSeekbar;
	private SeekBar musicSeekbar;
	private SeekBar alarmSeekbar;
	private SeekBar ringerSeekbar;
	private SeekBar systemSeekbar;
	private SeekBar voiceSeekbar;
	
	private AudioManager audioManager = null;
	
	/**
	 * Stream maxima cached by ForsetValues. They are the label denominators and the targets
	 * boostVolumes writes, so ForsetValues must run before either.
	 */
	private int maxnotfi;
	private int maxmusic;
	private int maxalrm;
	private int maxringer;
	private int maxsystem;
	private int maxvoice;
	
	private TextView notificationtxt;
	private TextView musictxt;
	private TextView alrmtxt;
	private TextView ringertxt;
	private TextView systemtxt;
	private TextView voicetxt;
	
	private ImageView ringerImage;
	private RelativeLayout settLayout;
	
	private ImageView boost;
	
	Context context;
	
	int noofBoost = 0;
	
	/**
	 * Shared by every instance. onCreate and displayNotificationOne both overwrite it with the
	 * system notification service.
	 */
	public static NotificationManager myNotificationManager;
	
	/**
	 * Default shared preferences and one editor kept for the activity's life. SavevalueSharedPref
	 * and the exit dialog's minimize action both write through this editor with a synchronous
	 * commit.
	 */
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	/**
	 * Status text of the most recent loading dialog. The background boost thread changes it only
	 * through runOnUiThread.
	 */
	private TextView dialogtxt;
	/**
	 * The most recent boost dialog, kept so onDestroy can dismiss it.
	 */
	private Dialog loadingDialog;
	
	/**
	 * Buttons of the done and exit dialogs. Each dialog call reassigns them to its own freshly
	 * inflated views.
	 */
	private RelativeLayout miniBtn,ratebtn,notNowBtn,freeAppbtn,exitbtn,moreAppbtn;
	private TextView tit,exit,bodytxt,moreapps,minimize;
	
	//implementing ads instances
	private AdView adview;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		context = this;
		
		pref = PreferenceManager.getDefaultSharedPreferences(context);
		editor = pref.edit();
		
		audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
		
		myNotificationManager =(NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
		
		notifSeekbar=(SeekBar)findViewById(R.id.notificatseekBar);
		musicSeekbar = (SeekBar)findViewById(R.id.musicseekBar);
		alarmSeekbar = (SeekBar)findViewById(R.id.alarmseekBar);
		ringerSeekbar = (SeekBar)findViewById(R.id.ringerseekBar);
		systemSeekbar = (SeekBar)findViewById(R.id.systemseekBar);
		voiceSeekbar = (SeekBar)findViewById(R.id.voiceseekBar);
		
		ringerImage = (ImageView)findViewById(R.id.imageView5);
		settLayout = (RelativeLayout)findViewById(R.id.settingLay);
		
		boost = (ImageView)findViewById(R.id.boost);
		
		notificationtxt = (TextView)findViewById(R.id.textView12);
		musictxt = (TextView)findViewById(R.id.textView13);
		alrmtxt = (TextView)findViewById(R.id.textView14);
		ringertxt = (TextView)findViewById(R.id.textView15);
		systemtxt = (TextView)findViewById(R.id.textView16);
		voicetxt = (TextView)findViewById(R.id.textView17);
		
		settLayout.setOnClickListener(this);
		boost.setOnClickListener(this);
		
		// Must run before forseekbarChangeListener: the setProgress calls in ForsetValues then fire
		// no change listener, so opening the screen never writes volumes back to the system.
		ForsetValues();
		forseekbarChangeListener();
		
		//Configuring ads for the Activity
		adview = (AdView)findViewById(R.id.banner_ad);
		// The banner is made visible when an ad loads successfully.
		adview.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				adview.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});
		adview.loadAd(new AdRequest.Builder().build());

		//Loading Interserial ad
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interserial_id));
		interstitialAd.loadAd(new AdRequest.Builder().build());
		
		// A ring volume of 0 gets the vibration icon at start, the same rule the ringer bar's
		// listener applies to later changes.
		int ringerVal = audioManager.getStreamVolume(AudioManager.STREAM_RING);
		if(ringerVal==0){
			ringerImage.setBackgroundResource(R.drawable.vibration);
		}
		
		// This listener and the five below it enlarge the thumb while a finger is down and shrink
		// it on release. Returning false passes the event on to the SeekBar, so dragging still
		// moves the bar.
		notifSeekbar.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				 switch (event.getAction()) {
	              case MotionEvent.ACTION_DOWN:
	            	  notifSeekbar.setThumb(getResources().getDrawable(R.drawable.seek_thumb));
	                  break;
	              case MotionEvent.ACTION_UP:
	            	  notifSeekbar.setThumb(getResources().getDrawable(R.drawable.seek_small_thumb));
	                  break;
				 }
				 return false;
			}
		});
		musicSeekbar.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
	              case MotionEvent.ACTION_DOWN:
	            	  musicSeekbar.setThumb(getResources().getDrawable(R.drawable.seek_thumb));
	                  break;
	              case MotionEvent.ACTION_UP:
	            	  musicSeekbar.setThumb(getResources().getDrawable(R.drawable.seek_small_thumb));
	                  break;
				}
				return false;
			}
		});
		alarmSeekbar.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
	              case MotionEvent.ACTION_DOWN:
	            	  alarmSeekbar.setThumb(getResources().getDrawable(R.drawable.seek_thumb));
	                  break;
	              case MotionEvent.ACTION_UP:
	            	  alarmSeekbar.setThumb(getResources().getDrawable(R.drawable.seek_small_thumb));
	                  break;
				}
				return false;
			}
		});
		ringerSeekbar.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
	              case MotionEvent.ACTION_DOWN:
	            	  ringerSeekbar.setThumb(getResources().getDrawable(R.drawable.seek_thumb));
	                  break;
	              case MotionEvent.ACTION_UP:
	            	  ringerSeekbar.setThumb(getResources().getDrawable(R.drawable.seek_small_thumb));
	                  break;
				}
				return false;
			}
		});
		systemSeekbar.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
	              case MotionEvent.ACTION_DOWN:
	            	  systemSeekbar.setThumb(getResources().getDrawable(R.drawable.seek_thumb));
	                  break;
	              case MotionEvent.ACTION_UP:
	            	  systemSeekbar.setThumb(getResources().getDrawable(R.drawable.seek_small_thumb));
	                  break;
				}
				return false;
			}
		});
		voiceSeekbar.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
	              case MotionEvent.ACTION_DOWN:
	            	  voiceSeekbar.setThumb(getResources().getDrawable(R.drawable.seek_thumb));
	                  break;
	              case MotionEvent.ACTION_UP:
	            	  voiceSeekbar.setThumb(getResources().getDrawable(R.drawable.seek_small_thumb));
	                  break;
				}
				return false;
			}
		});
	}	

	@Override
	protected void onDestroy() {
		// A boost still running finds its dialog dismissed and stops before touching this screen.
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
		// Releases the banner's resources before the activity goes away.
		adview.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back never finishes the screen directly; the exit dialog's buttons decide that.
		exitDialog();
	}
	
	/**
	 * For each stream it reads the maximum, sets it as the bar's max, then reads the current level
	 * into the bar and writes the label as current/max. For example, music at 7 with a maximum of
	 * 15 shows 7/15. The change listeners and boostVolumes reuse the maxima cached here.
	 */
	public void ForsetValues(){
		
		maxnotfi = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
		maxmusic = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		maxalrm = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
		maxringer = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
		maxsystem = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
		maxvoice = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);

		notifSeekbar.setMax(maxnotfi);
		musicSeekbar.setMax(maxmusic);
		alarmSeekbar.setMax(maxalrm);
		ringerSeekbar.setMax(maxringer);
		systemSeekbar.setMax(maxsystem);
		voiceSeekbar.setMax(maxvoice);
		
		int noVal = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
		notifSeekbar.setProgress(noVal);
		int musVal = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		musicSeekbar.setProgress(musVal);
		int alarmVal = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
		alarmSeekbar.setProgress(alarmVal);
		int ringerVal = audioManager.getStreamVolume(AudioManager.STREAM_RING);
		ringerSeekbar.setProgress(ringerVal);
		int systemVal = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
		systemSeekbar.setProgress(systemVal);
		int voiceVal = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
		voiceSeekbar.setProgress(voiceVal);
		
		notificationtxt.setText(noVal+"/"+maxnotfi);
		musictxt.setText(musVal+"/"+maxmusic);
		alrmtxt.setText(alarmVal+"/"+maxalrm);
		ringertxt.setText(ringerVal+"/"+maxringer);
		systemtxt.setText(systemVal+"/"+maxsystem);
		voicetxt.setText(voiceVal+"/"+maxvoice);
	}
	
	/**
	 * Snapshots the six current stream volumes under the keys notification, music, alarm, ringer,
	 * system and voice. commit writes synchronously, so the snapshot is stored before
	 * boostVolumes, which is called right after it, raises the levels.
	 */
	public void SavevalueSharedPref(){

		int noVal = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
		int musVal = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int alarmVal = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
		int ringerVal = audioManager.getStreamVolume(AudioManager.STREAM_RING);
		int systemVal = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
		int voiceVal = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
		
		editor.putInt("notification", noVal);
		editor.putInt("music", musVal);
		editor.putInt("alarm", alarmVal);
		editor.putInt("ringer", ringerVal);
		editor.putInt("system", systemVal);
		editor.putInt("voice",voiceVal);
		editor.commit();
	}
	
	/**
	 * Attaches one listener per bar. None checks fromUser, so setProgress calls from code (the
	 * ringer lift, boostVolumes) also write the stream. Flag 0 on setStreamVolume shows no system
	 * volume UI and plays no sound.
	 */
	public void forseekbarChangeListener(){
		notifSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {

				notificationtxt.setText(progress+"/"+maxnotfi);
				
				//a silent ringer would mute this stream, so lift it to 1
				if(progress > 0){
					int ringer = audioManager.getStreamVolume(AudioManager.STREAM_RING);
					if(ringer == 0){
						audioManager.setStreamVolume(AudioManager.STREAM_RING, 1, 0);
						// This fires the ringer bar's listener, which writes 1 again, updates the
						// ringer label and switches the icon to sound. For example, with the
						// ringer at 0 and notification dragged to 3, ring becomes 1 first, then
						// notification becomes 3.
						ringerSeekbar.setProgress(1);
					}
				}
				audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress, 0);
			}
		});
		
		musicSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {

				musictxt.setText(progress+"/"+maxmusic);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
			}
		});
		
		alarmSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {

				alrmtxt.setText(progress+"/"+maxalrm);
				audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);
			}
		});
		
		ringerSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {

				ringertxt.setText(progress+"/"+maxringer);
				// Only zero selects the vibration icon; every level above it shows the sound icon.
				if(progress == 0){
					ringerImage.setBackgroundResource(R.drawable.vibration);
				}else{
					ringerImage.setBackgroundResource(R.drawable.sound);
				}
				audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
			}
		});

		systemSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {

				systemtxt.setText(progress+"/"+maxsystem);
				
				//a silent ringer would mute this stream, so lift it to 1
				if(progress > 0){
					int ringer = audioManager.getStreamVolume(AudioManager.STREAM_RING);
					if(ringer == 0){
						audioManager.setStreamVolume(AudioManager.STREAM_RING, 1, 0);
						// Same lift as on the notification bar, and again the ringer bar's
						// listener refreshes its label and icon.
						ringerSeekbar.setProgress(1);
					}
				}
				
				audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, progress, 0);
			}
		});

		voiceSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {

				voicetxt.setText(progress+"/"+maxvoice);
				audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, progress, 0);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settingLay:
			
			startActivity(new Intent(context,Setting.class));
			
			break;
		case R.id.boost:
			
			//show interserial ads
			if(interstitialAd!=null){
				if(interstitialAd.isLoaded()){
					interstitialAd.show();
				}
			}
			
			LoadingDialog(context);
			
			break;

		default:
			break;
		}
		
	}
	/**
	 * Shows a dialog with no title whose text steps through six messages 700 ms apart, then after
	 * 500 ms more (4.7 s in all) does the actual work on the UI thread. The worker thread only
	 * sleeps and posts. Every view change and volume write goes through runOnUiThread, whose
	 * Thread arguments are used only as Runnables and are never started.
	 */
	public void LoadingDialog(Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so only the screen's destruction (onDestroy) interrupts the sequence halfway.
		dialog.setCancelable(false);
		loadingDialog = dialog;

		LayoutInflater inflater = LayoutInflater.from(context);
		View promptsView = inflater.inflate(R.layout.loading_dialog, null);
		
		dialogtxt = (TextView)promptsView.findViewById(R.id.textView2);

		// Started before show(), but its first post waits for a 700 ms sleep. An interrupt is
		// printed and that step continues without the rest of its delay.
		new Thread(new Runnable() {
			public void run() {

				try {
					Thread.sleep(700);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				runOnUiThread(new Thread(){
					public void run(){
						dialogtxt.setText("Increasing notification volume...");
					}
				});
				
				try {
					Thread.sleep(700);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				runOnUiThread(new Thread(){
					public void run(){
						dialogtxt.setText("Increasing music volume...");
					}
				});
				
				try {
					Thread.sleep(700);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				runOnUiThread(new Thread(){
					public void run(){
						dialogtxt.setText("Increasing alarm volume...");
					}
				});
				
				try {
					Thread.sleep(700);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				runOnUiThread(new Thread(){
					public void run(){
						dialogtxt.setText("Increasing ringer volume...");
					}
				});
				
				try {
					Thread.sleep(700);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				runOnUiThread(new Thread(){
					public void run(){
						dialogtxt.setText("Increasing system volume...");
					}
				});
				
				try {
					Thread.sleep(700);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				runOnUiThread(new Thread(){
					public void run(){
						dialogtxt.setText("Increasing call voice volume...");
					}
				});
				
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				runOnUiThread(new Thread(){
					public void run(){
						// isShowing is checked here on the UI thread, so a dialog dismissed by
						// onDestroy skips the save and the boost.
						if(!dialog.isShowing()){
							return;
						}
						// Status text, snapshot, boost and close all run in one UI-thread pass.
						// The snapshot comes before the boost so that it holds the levels from
						// before it.
						dialogtxt.setText("All volumes boosted!");
						//save the current sounds vol values to restore
						SavevalueSharedPref();
						//boost volumes and change seek bar progress
						boostVolumes();
						//cancel dialog
						dialog.cancel();
					}
				});
			};
		}).start();

		dialog.setContentView(promptsView);
		dialog.show();
	}
	
	/**
	 * Sets each stream to its cached maximum and moves its bar to match. Each setProgress fires
	 * that bar's listener, which writes the same level again and refreshes the label. Notification
	 * goes first, so with a silent ringer its listener briefly lifts ring to 1 before ring is set
	 * to its maximum. Ends by opening the done dialog.
	 */
	public void boostVolumes(){

		//notification
		audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,maxnotfi, 0);
		notifSeekbar.setProgress(maxnotfi);
		
		//ringer
		audioManager.setStreamVolume(AudioManager.STREAM_RING,maxringer, 0);
		ringerSeekbar.setProgress(maxringer);
		
		//alarm
		audioManager.setStreamVolume(AudioManager.STREAM_ALARM,maxalrm, 0);
		alarmSeekbar.setProgress(maxalrm);
		
		//voice
		audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,maxvoice, 0);
		voiceSeekbar.setProgress(maxvoice);
		
		//system
		audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM,maxsystem, 0);
		systemSeekbar.setProgress(maxsystem);
		
		//musicVol
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,maxmusic, 0);
		musicSeekbar.setProgress(maxmusic);
		
		doneDialog();
	}

	/**
	 * Follow-up dialog shown after a boost, and cancelable. The rate and more-apps buttons hand a
	 * URI to whatever app handles ACTION_VIEW and leave the dialog open; inside the dialog, only
	 * not-now closes it.
	 */
	public void doneDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = LayoutInflater.from(context);
		View promptsView = inflater.inflate(R.layout.done_dialog, null);
		
		ratebtn = (RelativeLayout)promptsView.findViewById(R.id.ratelay);
		notNowBtn = (RelativeLayout)promptsView.findViewById(R.id.notnowlay);
		freeAppbtn = (RelativeLayout)promptsView.findViewById(R.id.freeapplay);
		
		ratebtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent rateUs = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=net.dalravik.control"));
				startActivity(rateUs);
			}
		});
		
		notNowBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dialog.cancel();
			}
		});
		
		freeAppbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent developerPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleApps&hl=en_GB"));
				startActivity(developerPage);
			}
		});
		
		dialog.setContentView(promptsView);
		dialog.show();
	}
	
	/**
	 * Reuses the done dialog's layout with new roles for its buttons: the not-now slot becomes
	 * minimize, the rate slot becomes exit and the free-app slot becomes more apps. Its five texts
	 * are rewritten to match.
	 */
	public void exitDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = LayoutInflater.from(context);
		View promptsView = inflater.inflate(R.layout.done_dialog, null);
		
		miniBtn = (RelativeLayout)promptsView.findViewById(R.id.notnowlay);
		exitbtn = (RelativeLayout)promptsView.findViewById(R.id.ratelay);
		moreAppbtn = (RelativeLayout)promptsView.findViewById(R.id.freeapplay);
		
		tit = (TextView)promptsView.findViewById(R.id.textView3);
		bodytxt = (TextView)promptsView.findViewById(R.id.textView4);
		moreapps = (TextView)promptsView.findViewById(R.id.textView5);
		minimize = (TextView)promptsView.findViewById(R.id.textView7);
		 exit = (TextView)promptsView.findViewById(R.id.textView6);
		
		// A stored notify value of 2 hides minimize, and INVISIBLE keeps its space in the layout.
		// Any other value, including the default 0, shows it.
		if(pref.getInt("notify", 0)==2){
			miniBtn.setVisibility(View.INVISIBLE);
		}else{
			miniBtn.setVisibility(View.VISIBLE);
		}
		
		tit.setText(getString(R.string.exit));
		exit.setText(getString(R.string.exit));
		bodytxt.setText(getString(R.string.exitbody));
		moreapps.setText(getString(R.string.moreapps));
		minimize.setText(getString(R.string.minimize));
		
		miniBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Posts the ongoing notification and records notify=1 before finishing. Since only
				// 2 hides minimize, the exit dialog still offers it next time.
				displayNotificationOne(MainActivity.this.context);
				editor.putInt("notify", 1);
				editor.commit();
				
				dialog.cancel();
				finish();
			}
		});
		
		exitbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Exit finishes the screen without posting a notification or changing notify.
				dialog.cancel();
				finish();
			}
		});
		
		moreAppbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent developerPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio&hl=en_GB"));
				startActivity(developerPage);
			}
		});
		
		dialog.setContentView(promptsView);
		dialog.show();
	}

	/**
	 * Static, so any Context can call it. Builds an ongoing notification with a title, text,
	 * ticker and the app icon at level 5. Tapping it starts MainActivity.
	 */
	public static void displayNotificationOne(Context context) {
		
		myNotificationManager = (NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		
		//set notification unable to clear on swipe
		mBuilder.setOngoing(true);
		//Content Tilte
		mBuilder.setContentTitle("Sounds volumes are boosted");
		//Content Text
		mBuilder.setContentText("Tap to restore volumes");
		//Ticker Txt
		mBuilder.setTicker("Volume Boosting");
		//Small Icon
		mBuilder.setSmallIcon(R.drawable.appicon, 5).build();

		// A plain explicit intent with no flags, wrapped in a PendingIntent with request code 0.
		Intent i = new Intent(context,MainActivity.class);
		
	    //this intent is triggered when user click on notifocation
		PendingIntent penInt = PendingIntent.getActivity(context, 0, i, 0);
		mBuilder.setContentIntent(penInt);
		
		// The id is always 3, so posting again replaces the earlier notification instead of adding
		// a second one.
		myNotificationManager.notify(3, mBuilder.build());
	}
}
