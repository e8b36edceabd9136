/*
 * Tests the setup screen: each tapped choice is marked with the select colour and sent to Game as
 * an intent extra, no two players can share a stone colour, extra players' rows appear with the
 * player count, locked tiles lead to Premium, and back returns to the main menu.
 */
package com.valnelin.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	Setting setting;

	@Before
	public void openSetting() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		// Each test starts from a fresh Setting screen, after the sound shadow has been told to
		// accept any source.
		setting = Robolectric.setupActivity(Setting.class);
	}

	void click(int id) {
		setting.findViewById(id).performClick();
	}

	boolean selected(int id) {
		ColorDrawable background = (ColorDrawable) setting.findViewById(id).getBackground();
		// A choice counts as selected only when its background is a plain colour equal to
		// setting_select_color; a null or other background is not selected.
		return background != null && background.getColor() == setting.getResources().getColor(R.color.setting_select_color);
	}

	Bundle start() {
		click(R.id.start);
		Intent game = shadowOf(setting).getNextStartedActivity();
		assertEquals(Game.class.getName(), game.getComponent().getClassName());
		return game.getExtras();
	}

	@Test
	public void startSendsTheChoicesToGame() {
		click(R.id.size2);
		click(R.id.nplayer2);
		click(R.id.difficulty3);
		click(R.id.theme2);
		click(R.id.ai2);
		click(R.id.player1_stone5);
		((EditText) setting.findViewById(R.id.name1)).setText("Ann");
		Bundle extras = start();
		// size2 sends n = 4, nplayer2 sends three players and difficulty3 a depth of 4; ai2 marks
		// only player 2 as AI.
		assertEquals(4, extras.getInt("n"));
		assertEquals(3, extras.getInt("nplayer"));
		assertEquals(4, extras.getInt("depth"));
		assertEquals(0, extras.getInt("ai1"));
		assertEquals(1, extras.getInt("ai2"));
		assertEquals("Ann", extras.getString("name1"));
		// An untouched name field sends the default player name.
		assertEquals(setting.getString(R.string.setting_player2), extras.getString("name2"));
		// Player 3 got blue, the lowest free stone when nplayer2 was clicked, before player 1
		// switched to red.
		assertEquals("red", extras.getString("stone1"));
		assertEquals("white", extras.getString("stone2"));
		assertEquals("blue", extras.getString("stone3"));
		assertEquals("theme_paper", extras.getString("chessboard"));
		assertTrue(selected(R.id.size2) && selected(R.id.nplayer2) && selected(R.id.difficulty3) && selected(R.id.theme2) && selected(R.id.ai2));
	}

	@Test
	public void morePlayersShowTheirRowsAndTakeFreeStones() {
		assertEquals(View.GONE, setting.findViewById(R.id.player3).getVisibility());
		click(R.id.player1_stone3);
		click(R.id.player2_stone4);

		click(R.id.nplayer2);
		assertEquals(View.VISIBLE, setting.findViewById(R.id.player3).getVisibility());
		assertEquals(View.GONE, setting.findViewById(R.id.player4).getVisibility());
		// With stones 3 and 4 taken by players 1 and 2, player 3 gets the lowest free one, stone
		// 1.
		assertTrue(selected(R.id.player3_stone1));

		click(R.id.nplayer3);
		assertEquals(View.VISIBLE, setting.findViewById(R.id.player4).getVisibility());
		// Player 4 then gets stone 2, the lowest one left; the extras report these as black and
		// white.
		assertTrue(selected(R.id.player4_stone2));
		Bundle extras = start();
		assertEquals("black", extras.getString("stone3"));
		assertEquals("white", extras.getString("stone4"));
	}

	@Test
	public void aStoneHeldByAnotherPlayerIsBlocked() {
		assertEquals(View.VISIBLE, setting.findViewById(R.id.player1_block2).getVisibility());
		assertEquals(View.INVISIBLE, setting.findViewById(R.id.player1_block4).getVisibility());
		click(R.id.player1_stone2);
		// player1_stone2 is held by player 2, so the tap is ignored and stone 1 stays selected.
		assertTrue(selected(R.id.player1_stone1));

		click(R.id.player1_stone4);
		assertTrue(selected(R.id.player1_stone4));
		// Taking stone 4 blocks it for player 2 and frees stone 1, so player 2's block over that
		// stone is hidden.
		assertEquals(View.VISIBLE, setting.findViewById(R.id.player2_block4).getVisibility());
		assertEquals(View.INVISIBLE, setting.findViewById(R.id.player2_block1).getVisibility());
		assertEquals("green", start().getString("stone1"));
	}

	@Test
	public void backLockedTilesAndBackKey() {
		// Tiles marked unknown open the Premium screen.
		click(R.id.player2_stone_unknown);
		assertEquals(Premium.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		click(R.id.theme_unknown);
		assertEquals(Premium.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

		click(R.id.back);
		assertEquals(MainActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		assertTrue(setting.isFinishing());

		Setting other = Robolectric.setupActivity(Setting.class);
		MainActivityTest.answerBack(other, DialogInterface.BUTTON_POSITIVE);
		assertTrue(other.isFinishing());
	}
}
