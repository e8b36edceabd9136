/*
 * Runs the main menu. On creation it makes sure a mute flag exists in the default shared
 * preferences and shows the matching mute icon. The new-game and instruction images play the
 * button sound unless muted, start their screen and close the menu. The mute image toggles the
 * flag and stores it. Volume keys adjust the music volume, and back asks before quitting.
 */
package com.valnelin.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class MainActivity extends Activity {
	ImageView button_mute;
	SharedPreferences mySharedPreferences;
	SharedPreferences.Editor editor;
	boolean mute;
	private AudioManager audio;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		//sound set
		mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		editor = mySharedPreferences.edit();
		
		// Writes the default on first run, so the other screens, which read the flag with their
		// own false default, find a stored value from then on.
		if(!mySharedPreferences.contains("mute")){
			editor.putBoolean("mute", false);
			editor.commit();
		}
		
		// Kept in a field so the click handlers below see the toggled value without rereading
		// preferences.
		mute = mySharedPreferences.getBoolean("mute", false);

		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		ImageView newgame = (ImageView)findViewById(R.id.newgame);
		ImageView instruction = (ImageView)findViewById(R.id.instruction);
		button_mute = (ImageView)findViewById(R.id.button_mute);
		
		if(mute)
			button_mute.setImageDrawable(getResources().getDrawable(R.drawable.mute));
		else
			button_mute.setImageDrawable(getResources().getDrawable(R.drawable.nomute));
		

		newgame.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!mute)
				{
					MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.button);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
		    	Intent intent = new Intent();
		    	// New game goes to the Setting screen, and the menu finishes so it is not kept on
		    	// the back stack.
		    	intent.setComponent(new ComponentName("com.valnelin.push", "com.valnelin.push.Setting"));
		    	startActivity(intent);
		    	finish();
			}
		});
		
		instruction.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!mute)
				{
					MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.button);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
		    	Intent intent = new Intent();
		    	intent.setComponent(new ComponentName("com.valnelin.push", "com.valnelin.push.Instruction"));
		    	startActivity(intent);
		    	finish();
			}
		});
		
		// Shows the pressed look of the current icon on touch down and restores the normal one on
		// touch up.
		button_mute.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(mute)
						button_mute.setImageDrawable(getResources().getDrawable(R.drawable.mute));
					else
						button_mute.setImageDrawable(getResources().getDrawable(R.drawable.nomute));
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					if(mute)
						button_mute.setImageDrawable(getResources().getDrawable(R.drawable.mute2));
					else
						button_mute.setImageDrawable(getResources().getDrawable(R.drawable.nomute2));
				}
				// Returning false leaves the event unconsumed, so the view still handles it and
				// the click listener below does the actual toggle.
				return false;
			}
		});
		
		// Flips the flag, saves it at once with commit and redraws the icon for the new state;
		// Instruction reads the saved value when it is created.
		button_mute.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mute)
					mute=false;
				else
					mute=true;
				editor.putBoolean("mute", mute);
				editor.commit();
				
				if(mute)
					button_mute.setImageDrawable(getResources().getDrawable(R.drawable.mute));
				else
					button_mute.setImageDrawable(getResources().getDrawable(R.drawable.nomute));
			}
		});
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean bIsProcessed = true;
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which){
				case DialogInterface.BUTTON_POSITIVE:
					finish();
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					break;
				}
			}
		};
		switch(keyCode)
	    {
	        case KeyEvent.KEYCODE_VOLUME_UP:
	        	audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	        	break;
	        case KeyEvent.KEYCODE_VOLUME_DOWN:
	        	audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	        	break;
	        case KeyEvent.KEYCODE_BACK:
	        	//ask before quitting
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getResources().getText(R.string.quitmsg)).setPositiveButton(getResources().getText(R.string.quityes), dialogClickListener)
			    .setNegativeButton(getResources().getText(R.string.quitno), dialogClickListener).show();
				break;
	        default:
	        	// Other keys are left to the default handling.
	        	bIsProcessed = false;
	        	break;
	    }
	    return bIsProcessed;
	}
}
