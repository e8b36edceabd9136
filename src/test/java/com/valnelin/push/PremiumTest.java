/*
 * Checks that Premium closes without starting another screen, whether from its back button or the
 * back key, and that the store button opens the premium app's store listing.
 */
package com.valnelin.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

	@Before
	public void knowSounds() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
	}

	@Test
	public void backButtonAndBackKeyCloseWithoutOpeningAnotherScreen() {
		Premium button = Robolectric.setupActivity(Premium.class);
		button.findViewById(R.id.back).performClick();
		assertTrue(button.isFinishing());
		// getNextStartedActivity is null when no intent was started.
		assertNull(shadowOf(button).getNextStartedActivity());

		Premium key = Robolectric.setupActivity(Premium.class);
		// No quit dialog comes first here; the back key alone finishes the screen.
		key.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(key.isFinishing());
		assertNull(shadowOf(key).getNextStartedActivity());
	}

	@Test
	public void storeButtonOpensThePremiumListing() {
		Premium premium = Robolectric.setupActivity(Premium.class);
		premium.findViewById(R.id.gplay).performClick();
		Intent next = shadowOf(premium).getNextStartedActivity();
		// An ACTION_VIEW intent with a market details link leaves the choice of store app to the
		// system.
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals("market://details?id=com.valnelin.pushpremium", next.getDataString());
	}
}
