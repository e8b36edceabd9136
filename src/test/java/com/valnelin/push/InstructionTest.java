/*
 * Checks the help screen's exits: the back button opens the main menu and finishes, while the back
 * key first asks and finishes only on the positive answer.
 */
package com.valnelin.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class InstructionTest {

	@Before
	public void knowSounds() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
	}

	@Test
	public void backButtonOpensMenuAndCloses() {
		Instruction help = Robolectric.setupActivity(Instruction.class);
		help.findViewById(R.id.back).performClick();
		Intent next = shadowOf(help).getNextStartedActivity();
		// Instruction returns to MainActivity rather than only closing.
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(help.isFinishing());
	}

	@Test
	public void backKeyAsksBeforeQuitting() {
		Instruction help = Robolectric.setupActivity(Instruction.class);
		// Answering no leaves the screen open; the same dialog is then answered yes.
		MainActivityTest.answerBack(help, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(help.isFinishing());
		MainActivityTest.answerBack(help, DialogInterface.BUTTON_POSITIVE);
		assertTrue(help.isFinishing());
	}
}
