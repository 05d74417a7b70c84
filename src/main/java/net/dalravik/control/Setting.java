/*
 * Shows a settings screen that keeps a notification on/off choice, opens the app's store page,
 * shows an about dialog and closes. onCreate ties all four rows to the one onClick, sets the
 * checkbox from the stored "notify" value, and starts loading a banner ad and an interstitial ad.
 * On leaving, by the back row or the back key, the interstitial is shown if it has loaded.
 * onDestroy releases the banner.
 */
package net.dalravik.control;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Setting extends ActionBarActivity implements OnClickListener{
	private RelativeLayout backLay,notificationLay,rateLay,aboutLay;
	private CheckBox notificationchk;
	SharedPreferences pref;
	SharedPreferences.Editor editor;

	private InterstitialAd interstitialAd;
	private AdView adview;
	Context context;
	private RelativeLayout okbtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		context=this;
		pref = PreferenceManager.getDefaultSharedPreferences(context);  
		// The editor is kept as a field so that onClick can reuse it on each toggle. commit writes
		// the change before returning.
		editor = pref.edit(); 
		backLay=(RelativeLayout)findViewById(R.id.backlay);
		notificationLay=(RelativeLayout)findViewById(R.id.notifilay);
		rateLay=(RelativeLayout)findViewById(R.id.RateUslay);
		aboutLay=(RelativeLayout)findViewById(R.id.aboutuslay);
		notificationchk=(CheckBox)findViewById(R.id.checkBox);

		backLay.setOnClickListener(this);
		notificationLay.setOnClickListener(this);
		rateLay.setOnClickListener(this);
		aboutLay.setOnClickListener(this);


		// "notify": 1 = on, 2 = off, unset counts as on
		int chk=pref.getInt("notify", 0);
		if(chk == 1){
			notificationchk.setChecked(true);
		}
		else if(chk == 2){
			notificationchk.setChecked(false);
		}
		else{
			notificationchk.setChecked(true);
		}

		adview = (AdView) findViewById(R.id.banner_ad);
		adview.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The banner is made visible only after an ad loads, so a failed load leaves it as
				// the layout set it.
				adview.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});
		adview.loadAd(new AdRequest.Builder().build());

		interstitialAd = new InterstitialAd(Setting.this);
		interstitialAd.setAdUnitId(getString(R.string.interserial_id));
		// The interstitial is loaded only here, early, so it may be ready by the time the user
		// leaves.
		interstitialAd.loadAd(new AdRequest.Builder().build());

	}
	@Override
	protected void onDestroy() {
		// Releases the banner before the activity is torn down.
		adview.destroy();
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backlay:
			if(interstitialAd != null){
				if(interstitialAd.isLoaded()){
					interstitialAd.show();

				} 
			}
			// The screen finishes whether or not an ad was shown. A shown ad appears over it as it
			// closes.
			finish();

			break;
		case R.id.notifilay:
			int chk=pref.getInt("notify", 0);
			// Only a stored 2 (off) turns notifications on. Both 0 (unset) and 1 count as on and
			// so turn them off. For example, on first use the value is 0, so the first tap
			// switches notifications off.
			if(chk == 2){
				MainActivity.displayNotificationOne(context);
				notificationchk.setChecked(true);
				editor.putInt("notify",1);
				editor.commit();}
			else{
				// Turning off cancels notification id 3, the one MainActivity.displayNotificationOne
				// posts; the manager is this screen's own, as Android may reopen it without the main one.
				((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancel(3);
				notificationchk.setChecked(false);
				editor.putInt("notify",2);
				editor.commit();
			}
			break;
		case R.id.aboutuslay:

			// A new dialog is built on each tap and is closed by its own button.
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater li = LayoutInflater.from(context);
			View promptsView = li.inflate(R.layout.alert_aboutus, null);
			okbtn=(RelativeLayout)promptsView.findViewById(R.id.dialogButton);
			okbtn.setOnClickListener(new OnClickListener() 
			{

				@Override
				public void onClick(View view) 
				{
					dialog.cancel();
				}
			});
			dialog.setContentView(promptsView);
			dialog.show();
			break;
		case R.id.RateUslay:
			Intent rateUs=new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=net.dalravik.control"));
			startActivity(rateUs);
			break;


		default:
			break;
		}

	}

	@Override
	public void onBackPressed() 
	{
		// The default back handling finishes the screen first; the ad is then shown over it if it
		// has loaded.
		super.onBackPressed();
		if(interstitialAd != null){
			if(interstitialAd.isLoaded()){
				interstitialAd.show();

			} 
		}
	}
}
