/*
 * Tests the main menu: its buttons open Setting or Instruction and finish the menu, the mute
 * button flips a stored preference that a new menu reads back, and the back key asks before
 * quitting. answerBack and shownImage are shared with the other screen tests.
 */
package com.valnelin.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void knowSounds() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
	}

	/** Presses Back, checks the question and answers it with the given button. */
	static void answerBack(Activity activity, int button) {
		// Calls onKeyDown directly, the path the back key takes, then reads the dialog Robolectric
		// recorded last.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.quitmsg), shadowOf(dialog).getMessage().toString());
		assertEquals(activity.getString(R.string.quityes), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(activity.getString(R.string.quitno), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(button).performClick();
		// Runs what the button click posted to the main looper, so a finish has already been
		// requested when the caller checks isFinishing.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int shownImage(ImageView view) {
		// Robolectric's drawable shadow keeps the resource id the drawable was loaded from, which
		// identifies the image shown.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void newGameOpensSettingAndClosesMenu() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.newgame).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(Setting.class.getName(), next.getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void helpOpensInstructionAndClosesMenu() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.instruction).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(Instruction.class.getName(), next.getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void muteFlipsTheStoredSettingAndHoldsForTheNextLaunch() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Opening the menu has already written mute as false; the true default passed to
		// getBoolean would show if it had not.
		assertTrue(prefs.contains("mute"));
		assertFalse(prefs.getBoolean("mute", true));
		ImageView mute = menu.findViewById(R.id.button_mute);
		assertEquals(R.drawable.nomute, shownImage(mute));

		mute.performClick();
		assertTrue(prefs.getBoolean("mute", false));
		assertEquals(R.drawable.mute, shownImage(mute));

		// A second menu reads the stored true and starts with the mute icon, and its click writes
		// false back.
		MainActivity again = Robolectric.setupActivity(MainActivity.class);
		assertEquals(R.drawable.mute, shownImage((ImageView) again.findViewById(R.id.button_mute)));
		again.findViewById(R.id.button_mute).performClick();
		assertFalse(prefs.getBoolean("mute", true));
	}

	@Test
	public void backAsksBeforeQuitting() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		answerBack(menu, DialogInterface.BUTTON_NEGATIVE);
		// The negative button leaves the menu open, so the same menu can be asked again.
		assertFalse(menu.isFinishing());
		answerBack(menu, DialogInterface.BUTTON_POSITIVE);
		assertTrue(menu.isFinishing());
	}
}
