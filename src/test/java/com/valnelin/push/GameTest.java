/*
 * Drives the Game activity under Robolectric: start fills in the Setting screen and launches Game
 * with the intent it sends, swipe feeds touch events to a board cell, and idle advances the main
 * looper's clock so delayed work such as the move animation and the AI's reply runs. The tests
 * check that curBoard follows each swipe, pass, undo and restart, and that the cells, scores,
 * player blocks and end panel on screen match it.
 */
package com.valnelin.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	Game game;

	/**
	 * Robolectric's media player shadow must be told about each sound source; this answers every
	 * source with a default MediaInfo so Game can load its sounds.
	 */
	@Before
	public void knowSounds() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
	}

	/** Makes the choices on the setup screen, presses Start and opens Game with what it sends. */
	void start(int... choices) {
		Setting setting = Robolectric.setupActivity(Setting.class);
		for (int choice : choices)
			setting.findViewById(choice).performClick();
		setting.findViewById(R.id.start).performClick();
		Intent intent = shadowOf(setting).getNextStartedActivity();
		// setup() takes the activity through create, start and resume, so its views exist before
		// the test touches them.
		game = Robolectric.buildActivity(Game.class, intent).setup().get();
	}

	static void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	ImageView cell(int board, int x, int y) {
		LinearLayout rows = game.findViewById(board);
		// Child x of the board layout is a row and child y of that row is a cell, matching
		// board[x][y].
		return (ImageView) ((LinearLayout) rows.getChildAt(x)).getChildAt(y);
	}

	int stoneShown(int x, int y) {
		return MainActivityTest.shownImage(cell(R.id.gameboard, x, y));
	}

	void swipe(int x, int y, int direction) {
		View cell = cell(R.id.gameboard, x, y);
		// Views under Robolectric may measure zero height, so the added 50 keeps the swipe
		// distance above zero even then.
		float far = cell.getHeight() * 2 + 50;
		// Indexed by direction: 0 moves up, 1 right, 2 down and 3 left on screen, the numbering
		// moves uses, since swipe(2, 0, 1) gives the same row change that BoardTest gets from
		// moves(2, 0, 1).
		float[][] ends = {{0, -far}, {far, 0}, {0, far}, {-far, 0}};
		long now = SystemClock.uptimeMillis();
		cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		cell.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP,
				100 + ends[direction][0], 100 + ends[direction][1], 0));
	}

	void click(int id) {
		game.findViewById(id).performClick();
	}

	int visibility(int id) {
		return game.findViewById(id).getVisibility();
	}

	int[][] copy(int[][] board) {
		// Each row is cloned, because cloning only the outer array would share its rows with the
		// live board.
		int[][] copy = new int[board.length][];
		for (int i = 0; i < board.length; i++)
			copy[i] = board[i].clone();
		return copy;
	}

	/** Leaves only the given stones {x, y, player} on the board, as if the game had come to it. */
	void position(int[]... stones) {
		BoardTest.place(game.curBoard, stones);
		// oldBoard is set equal to curBoard so that both boards Game keeps hold the test position.
		game.oldBoard.copyboard(game.curBoard);
	}

	@Test
	public void drawsTheChosenBoardThemeAndPlayers() {
		start(R.id.size2, R.id.nplayer2, R.id.theme2, R.id.player1_stone5);
		LinearLayout rows = game.findViewById(R.id.gameboard);
		assertEquals(10, rows.getChildCount());
		assertEquals(10, ((LinearLayout) rows.getChildAt(0)).getChildCount());
		// With n = 4 and three players, player 1 (red) sits at 0,3, player 2 (white) at 9,6 and
		// player 3 (blue) at 0,6, while the fourth seat at 9,3 stays empty.
		assertEquals(R.drawable.stone_out, stoneShown(0, 0));
		assertEquals(R.drawable.stone_red, stoneShown(0, 3));
		assertEquals(R.drawable.stone_white, stoneShown(9, 6));
		assertEquals(R.drawable.stone_blue, stoneShown(0, 6));
		assertEquals(R.drawable.stone_empty, stoneShown(9, 3));
		assertEquals(R.drawable.bg_paper01, MainActivityTest.shownImage(cell(R.id.gameboard_bg, 0, 3)));
		assertEquals(R.drawable.bg_paper00, MainActivityTest.shownImage(cell(R.id.gameboard_bg, 0, 4)));
		assertEquals(R.drawable.bg_paper10, MainActivityTest.shownImage(cell(R.id.gameboard_bg, 0, 2)));
		assertEquals(R.drawable.bg_paper5, MainActivityTest.shownImage(cell(R.id.gameboard_bg, 0, 0)));
		assertEquals(game.getString(R.string.setting_player3), ((TextView) game.findViewById(R.id.player3_name)).getText().toString());
		// The stoneno fields show each player's score, which starts at 0.
		assertEquals("0", ((TextView) game.findViewById(R.id.player2_stoneno)).getText().toString());
		assertEquals(R.drawable.stone_red, MainActivityTest.shownImage(game.findViewById(R.id.player1_stone)));
		// The block over a player's panel is shown for everyone except the player on turn.
		assertEquals(View.INVISIBLE, visibility(R.id.player1_block));
		assertEquals(View.VISIBLE, visibility(R.id.player2_block));
	}

	@Test
	public void aSwipePushesTheLineAndRedrawsAfterTheAnimation() {
		start();
		swipe(2, 0, 1);
		assertArrayEquals(new int[] {0, 1, 1, 1, 0, 0, 0}, game.curBoard.board[2]);
		// curBoard changes at once, but the cell keeps its old image under a running animation
		// until the 500 ms idle.
		assertNotNull(cell(R.id.gameboard, 2, 0).getAnimation());
		assertEquals(R.drawable.stone_black, stoneShown(2, 0));
		idle(500);
		assertEquals(R.drawable.stone_empty, stoneShown(2, 0));
		assertEquals(R.drawable.stone_black, stoneShown(2, 3));
		assertNull(cell(R.id.gameboard, 2, 0).getAnimation());
		assertEquals(View.INVISIBLE, visibility(R.id.player2_block));

		int[][] before = copy(game.curBoard.board);
		// On player 2's turn, swiping player 1's stone at 2,1 is refused and nothing changes.
		swipe(2, 1, 2);
		assertArrayEquals(before, game.curBoard.board);
		assertEquals(2, game.curBoard.player);
		assertEquals(1, game.curBoard.step);
	}

	@Test
	public void passHandsTheTurnOnAndUndoGoesBackToThePlayersLastTurn() {
		start();
		swipe(2, 0, 1);
		idle(500);
		click(R.id.button_pass);
		assertEquals(1, game.curBoard.player);
		assertEquals(View.INVISIBLE, visibility(R.id.player1_block));
		assertEquals(View.VISIBLE, visibility(R.id.player2_block));
		int[][] afterFirstTurns = copy(game.curBoard.board);
		swipe(1, 1, 2);
		idle(500);
		click(R.id.button_pass);
		assertEquals(4, game.curBoard.step);

		// One undo takes back player 2's pass and player 1's swipe together, returning to the
		// start of player 1's last turn: step 4 goes back to 2.
		click(R.id.button_undo);
		assertArrayEquals(afterFirstTurns, game.curBoard.board);
		assertEquals(1, game.curBoard.player);
		assertEquals(2, game.curBoard.step);
		assertEquals(R.drawable.stone_black, stoneShown(1, 1));
		assertEquals(R.drawable.stone_empty, stoneShown(3, 1));
	}

	@Test
	public void theAiMovesAfterTheHuman() {
		start(R.id.ai2);
		int[][] start = copy(game.curBoard.board);
		swipe(2, 0, 1);
		idle(600);
		assertEquals(1, game.curBoard.player);
		assertEquals(2, game.curBoard.step);
		assertNotEquals(-1, game.steps[1][2]);
		int moved = 0;
		// Counts cells whose holding of a player-2 stone changed; start.length serves both loops
		// because the board is square.
		for (int i = 0; i < start.length; i++)
			for (int j = 0; j < start.length; j++)
				if ((start[i][j] == 2) != (game.curBoard.board[i][j] == 2))
					moved++;
		assertTrue(moved > 0);
		assertEquals(6, game.curBoard.playerstone[1]);
	}

	@Test
	public void aSwipeOnTheAisTurnIsRefused() {
		start(R.id.ai2);
		// The pass hands the turn to the AI player, and without idling it has not replied yet, so
		// the swipe at 4,4 lands on the AI's turn.
		click(R.id.button_pass);
		int[][] before = copy(game.curBoard.board);
		swipe(4, 4, 0);
		assertEquals(2, game.curBoard.player);
		assertArrayEquals(before, game.curBoard.board);
	}

	@Test
	public void pushingTheLastStoneOffScoresAndEndsTheGame() {
		start();
		click(R.id.button_pass);
		// Player 2 moves with two stones against player 1's single stone at the edge, so the push
		// takes player 1's last stone off.
		position(new int[] {3, 4, 2}, new int[] {3, 5, 2}, new int[] {3, 6, 1});
		swipe(3, 4, 1);
		idle(500);
		assertEquals(1, game.curBoard.score[1]);
		assertEquals("-1", ((TextView) game.findViewById(R.id.player1_stoneno)).getText().toString());
		assertEquals("1", ((TextView) game.findViewById(R.id.player2_stoneno)).getText().toString());
		assertEquals(View.VISIBLE, visibility(R.id.finishgame));
		// Only player 2, whose score of 1 is highest, is marked winner.
		assertEquals(View.GONE, visibility(R.id.winner1));
		assertEquals(View.VISIBLE, visibility(R.id.winner2));

		click(R.id.restart);
		assertEquals(View.INVISIBLE, visibility(R.id.finishgame));
		assertFalse(game.curBoard.endgame);
		assertArrayEquals(new int[] {6, 6, 0, 0}, game.curBoard.playerstone);
		assertEquals(R.drawable.stone_black, stoneShown(2, 0));
	}

	@Test
	public void theGameEndsWhenEveryonePassesAndTiesShareTheWin() {
		start();
		click(R.id.button_pass);
		assertEquals(View.INVISIBLE, visibility(R.id.finishgame));
		click(R.id.button_pass);
		assertEquals(View.VISIBLE, visibility(R.id.finishgame));
		// Both players pass with a score of 0, so each is marked winner; winner3 stays gone
		// because there is no third player.
		assertEquals(View.VISIBLE, visibility(R.id.winner1));
		assertEquals(View.VISIBLE, visibility(R.id.winner2));
		assertEquals(View.GONE, visibility(R.id.winner3));
	}

	@Test
	public void theBackKeyEndsTheGameAndThePanelsBackCloses() {
		start();
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(game.getString(R.string.quitgamemsg),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle(0) runs the work the dialog button posted to the main looper before the end panel
		// is checked.
		idle(0);
		assertTrue(game.curBoard.endgame);
		assertEquals(View.VISIBLE, visibility(R.id.finishgame));

		click(R.id.back);
		assertTrue(game.isFinishing());
	}

	@Test
	public void closeHidesTheBannerHolder() {
		start();
		// The banner holder starts hidden; the test shows it by hand so that close1 has something
		// to hide.
		assertEquals(View.INVISIBLE, visibility(R.id.ads1));
		game.findViewById(R.id.ads1).setVisibility(View.VISIBLE);
		click(R.id.close1);
		assertEquals(View.INVISIBLE, visibility(R.id.ads1));
	}
}
