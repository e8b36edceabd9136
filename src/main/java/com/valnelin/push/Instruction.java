/*
 * Shows the instructions screen. Its back image plays the button sound unless the stored mute flag
 * is set, then opens MainActivity and closes this screen. Hardware volume keys change the music
 * volume with the system slider shown, and the back key asks before closing.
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
import android.view.View;
import android.widget.ImageView;

public class Instruction extends Activity {
	ImageView back;
	SharedPreferences mySharedPreferences;
	SharedPreferences.Editor editor;
	boolean mute;
	private AudioManager audio;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instruction);
		mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		editor = mySharedPreferences.edit();
		
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		// Read once here, so the value stays as it was when the screen opened.
		mute = mySharedPreferences.getBoolean("mute", false);
		
		back = (ImageView)findViewById(R.id.back);
		
		back.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!mute)
				{
					MediaPlayer mp = MediaPlayer.create(Instruction.this, R.raw.button);
					mp.start();
					// Each click creates its own player, which releases itself when the sound
					// ends.
					mp.setOnCompletionListener(MediaPlayer::release);
				}
		    	Intent intent = new Intent();
		    	// Finishing after the start keeps this screen off the back stack.
		    	intent.setComponent(new ComponentName("com.valnelin.push", "com.valnelin.push.MainActivity"));
		    	startActivity(intent);
		    	finish();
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
					// Only the positive button closes the screen; the negative one just lets the
					// dialog close.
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
	        	// Returning false leaves other keys to the default handling.
	        	bIsProcessed = false;
	        	break;
	    }
	    return bIsProcessed;
	}
	 
}
