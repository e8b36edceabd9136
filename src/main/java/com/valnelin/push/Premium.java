/*
 * Shows a screen with two images. The back image plays the button sound unless muted and closes
 * the screen. The other opens a store details page through a view intent while this screen stays
 * open. The back key closes the screen at once, and volume keys adjust the music volume.
 */
package com.valnelin.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

public class Premium extends Activity {
	ImageView back, gplay;
	SharedPreferences mySharedPreferences;
	SharedPreferences.Editor editor;
	boolean mute;
	private AudioManager audio;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_premium);
		
		mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		editor = mySharedPreferences.edit();
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		mute = mySharedPreferences.getBoolean("mute", false);
		
		back = (ImageView)findViewById(R.id.back);
		gplay = (ImageView)findViewById(R.id.gplay);
		
		
		back.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!mute)
				{
					MediaPlayer mp = MediaPlayer.create(Premium.this, R.raw.button);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
		    	// No new activity is started, so finish returns to whichever screen launched this
		    	// one.
		    	finish();
			}
		});
		
		gplay.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!mute)
				{
					MediaPlayer mp = MediaPlayer.create(Premium.this, R.raw.button);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
		    	Intent intent = new Intent(Intent.ACTION_VIEW);
		    	intent.setData(Uri.parse("market://details?id=com.valnelin.pushpremium"));
		    	// This screen is not finished, so returning from the store lands back here.
		    	startActivity(intent);
			}
		});
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean bIsProcessed = true;
		switch(keyCode)
	    {
	        case KeyEvent.KEYCODE_VOLUME_UP:
	        	audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	        	break;
	        case KeyEvent.KEYCODE_VOLUME_DOWN:
	        	audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	        	break;
	        case KeyEvent.KEYCODE_BACK:
	        	// Unlike the menu and instruction screens, no confirmation is asked here.
	        	finish();//close this activity
	        	break;
	        default:
	        	bIsProcessed = false;
	        	break;
	    }
	    return bIsProcessed;
	}
}
