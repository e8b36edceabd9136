/*
 * Runs one game in which up to four seats, each human or computer, push lines of stones across a
 * square grid. onCreate reads the setup from the launching Intent's extras, builds a background
 * grid and a stone grid of ImageViews, and draws the first position. A human swipe or a computer
 * move is applied to curBoard, the pushed line is animated, the move is appended to steps, and
 * after the animation printboard redraws. printboard compares against the oldBoard snapshot for
 * sound, refreshes that snapshot, then shows the winners, passes for a seat with no stones, or
 * schedules aimove, which leads back to printboard. Undo rebuilds the position by replaying steps
 * on a fresh board.
 */
package com.valnelin.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

public class Game extends Activity {
	// ads parameters
	
		private AdView adView;
		private InterstitialAd interstitial;
		/**
		 * Ad unit id passed to both the banner and the interstitial.
		 */
		String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	    LinearLayout finishgame;
	    RelativeLayout ads1;
	    ImageView close1;

	int addon;
	/**
	 * Duration in milliseconds of each slide animation, and also the delay before the board is
	 * redrawn, so the redraw lands after the slide ends.
	 */
	int anitime = 500;
	/**
	 * Search depth handed to AI.maxmin, taken from the "depth" extra.
	 */
	int depth;
	/**
	 * Swipe direction: 0 up, 1 right, 2 down, 3 left, matching the third value of a recorded step.
	 */
	int direction;
	int totalstone,totalstone0;
    /**
     * Touch coordinates kept in fields so the ACTION_UP event can measure the distance from the
     * point saved at ACTION_DOWN.
     */
    float x1, y1, x2, y2, dx, dy;
	/**
	 * Move history: row i holds (row, col, direction) of step i+1, or three -1 values for a pass.
	 * It starts with one row so the first step needs no growth, and it gains one row per step
	 * after that.
	 */
	int[][] steps = new int[1][3];
	/**
	 * Maps a theme name plus a tile code, or a stone style name, to a drawable id.
	 */
	Map<String, Integer> map = new HashMap<String, Integer>();
	/**
	 * curBoard is the live game; oldBoard is a copy taken at the last redraw, used to find the
	 * stones on the pushed line before a move and which seats lost stones.
	 */
	Board curBoard, oldBoard;
	LinearLayout[] LL, LL_bg;
	LinearLayout[] player = new LinearLayout[4];
	LinearLayout[] playerblock = new LinearLayout[4];
	ImageView[] playerstone = new ImageView[4];
	TextView[] playerstoneno = new TextView[4];
	TextView[] playername = new TextView[4];
	TextView[] winner = new TextView[4];
	/**
	 * Per seat, 1 means the computer plays it and 0 means a human swipes.
	 */
	int[] ai = new int[4];
	MediaPlayer[] mp_move = new MediaPlayer[4];
	MediaPlayer[] mp_fall = new MediaPlayer[4];
	MediaPlayer mp_win;
	SharedPreferences mySharedPreferences;
    SharedPreferences.Editor editor;
	String[] name = new String[4];
	String[] stone = new String[4];
	private AudioManager audio;
	/**
	 * Square grids of side (n-1)*3+1; each view's id is row*100+col, which the touch handler
	 * decodes.
	 */
	ImageView[][] chess, chess_bg;
	boolean mute;
	
	/**
	 * Slides one stone view one cell in movedir and lets it snap back, since fillAfter is false
	 * and printboard sets the new images after the slide. h is the X and k the Y offset, in
	 * multiples of the view's own size, so direction 0 moves up by one cell and direction 1 moves
	 * right by one cell.
	 */
	private void moveanimation(ImageView movestone, int movedir) {
		int h = 0, k = 0;
		if (movedir == 0) {
			h = 0;
			k = -1;
		}
		if (movedir == 1) {
			h = 1;
			k = 0;
		}
		if (movedir == 2) {
			h = 0;
			k = 1;
		}
		if (movedir == 3) {
			h = -1;
			k = 0;
		}
		Animation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
				h, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, k);
		anim.setDuration(anitime);
		anim.setFillAfter(false);
		movestone.startAnimation(anim);
	}

	/**
	 * Draws every cell from the board's values (-1 off the board, 0 empty, 1 to 4 a seat's stone)
	 * and updates the seat panels. It then plays fall effects, takes the oldBoard snapshot, and
	 * moves play on to the next turn.
	 */
	private void printboard(Board board) {
		for (int i = 0; i < board.board.length; i++) {
			for (int j = 0; j < board.board.length; j++) {
				if(board.board[i][j] == -1)
					chess[i][j].setImageResource(R.drawable.stone_out);
				if(board.board[i][j] == 0)
					chess[i][j].setImageResource(R.drawable.stone_empty);
				if(board.board[i][j] == 1)
					chess[i][j].setImageResource(map.get(stone[0]));
				if(board.board[i][j] == 2)
					chess[i][j].setImageResource(map.get(stone[1]));
				if(board.board[i][j] == 3)
					chess[i][j].setImageResource(map.get(stone[2]));
				if(board.board[i][j] == 4)
					chess[i][j].setImageResource(map.get(stone[3]));
				// Removes any slide left on the view so the new image sits in its cell.
				chess[i][j].clearAnimation();
			}
		}
		// Only the blocks of seated players are shown.
		if (board.noplayer >= 1) {
			playerstoneno[0].setText(Integer.toString(board.score[0]));
			playerblock[0].setVisibility(View.VISIBLE);
		}
		if (board.noplayer >= 2) {
			playerstoneno[1].setText(Integer.toString(board.score[1]));
			playerblock[1].setVisibility(View.VISIBLE);
		}
		if (board.noplayer >= 3) {
			playerstoneno[2].setText(Integer.toString(board.score[2]));
			playerblock[2].setVisibility(View.VISIBLE);
		}
		if (board.noplayer >= 4) {
			playerstoneno[3].setText(Integer.toString(board.score[3]));
			playerblock[3].setVisibility(View.VISIBLE);
		}
		// Hides the block of the seat whose turn it is, while the other seated blocks stay shown.
		playerblock[board.player - 1].setVisibility(View.INVISIBLE);
		// A seat whose stone count differs from the snapshot has just lost stones, so its fall
		// sound plays and the phone vibrates for 50 ms. This is skipped at step 0, when npass is
		// nonzero, or when muted.
		if (curBoard.step > 0 && curBoard.npass == 0 && !mute) {
			for (int i = 0; i < 4; i++) {
				if (oldBoard.playerstone[i] != curBoard.playerstone[i]) {
					mp_fall[i].start();
					Vibrator vib = (Vibrator)getSystemService(VIBRATOR_SERVICE);
					vib.vibrate(50);
				}
			}
		}
		// The snapshot must be taken after the comparison above and before the next move, so that
		// the next move and the next comparison both see this position.
		oldBoard.copyboard(curBoard);
		if (board.endgame) {
			// Every seat starts as a possible winner and pairwise comparison clears whichever is
			// lower, so exactly the seats with the top score remain and ties keep all of them.
			// Example: scores 3,5,5,0 give win = 0,1,1,0.
			int[] win = new int[4];
			for (int i = 0; i < 4; i++) {
				win[i] = 1;
			}
			for (int i = 0; i < 3; i++) {
				if (win[i] == 1) {
					for (int j = i + 1; j < 4; j++) {
						if (board.score[i] > board.score[j]) {
							win[j] = 0;
						}
						if (board.score[i] < board.score[j]) {
							win[i] = 0;
						}
					}
				}
			}
			for (int i = 0; i < 4; i++) {
				// Seats beyond noplayer take part in the comparison but are never shown as
				// winners.
				if (win[i] == 1 && i < board.noplayer) {
					winner[i].setVisibility(View.VISIBLE);
				} else {
					winner[i].setVisibility(View.GONE);
				}
				playerblock[i].setVisibility(View.INVISIBLE);
			}
			
			finishgame.setVisibility(View.VISIBLE);
			if (!mute) {
				// A new player is created for each win sound and released when it finishes.
				mp_win = MediaPlayer.create(this,R.raw.winner);
				mp_win.start();
				mp_win.setOnCompletionListener(MediaPlayer::release);
			}
		} else {
			// A seat with no stones left cannot move, so its turn is passed and recorded as -1s,
			// and the board is redrawn at once for the next seat.
			if (board.playerstone[board.player - 1] == 0) {
				board.pass();
				if (curBoard.step > 1) {
					// Grows steps by one row, copying only the first step-1 rows. Example: once
					// step reaches 3, rows 0 and 1 are copied and row 2 is written below.
					int[][] tempsteps = new int[curBoard.step][3];
					for (int i = 0; i < curBoard.step - 1; i++) {
						for (int j = 0; j < 3; j++) {
							tempsteps[i][j] = steps[i][j];
						}
					}
					steps = tempsteps;
				}
				steps[curBoard.step - 1][0] = -1;
				steps[curBoard.step - 1][1] = -1;
				steps[curBoard.step - 1][2] = -1;
				printboard(board);
			} else
			{
				// Any other turn schedules aimove 100 ms later on the main thread. aimove does
				// nothing for a human seat, so each redraw checks whether the computer is to play.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						aimove(curBoard, depth);
					}
				}, 100);
			}
		}
	}
	
	/**
	 * Plays one turn for a computer seat and returns at once for a human seat. A pass is redrawn
	 * immediately; a move is animated and redrawn after anitime.
	 */
	private void aimove(Board board, int depth) {
		if (ai[board.player - 1] == 1) {
			int[] sc = new int[7];
			boolean noloss = false;
			// The search runs only while some human seat has more than one stone and the computer
			// seat itself has more than one; otherwise sc holds the pass marker.
			for (int i = 0; i < curBoard.noplayer; i++) {
				if (ai[i] == 0 && curBoard.playerstone[i] > 1) {
					noloss = true;
				}
			}
			if (noloss && curBoard.playerstone[board.player - 1] > 1) {
				AI comp = new AI();
				sc = comp.maxmin(board, depth);
			} else {
				sc[0] = -1;
				sc[1] = -1;
				sc[2] = -1;
			}
			// sc[2] of -1 means pass; otherwise sc holds the row, column and direction to push.
			if (sc[2] == -1) {
				board.pass();
				if (curBoard.step > 1) {
					int[][] tempsteps = new int[curBoard.step][3];
					for (int i = 0; i < curBoard.step - 1; i++) {
						for (int j = 0; j < 3; j++) {
							tempsteps[i][j] = steps[i][j];
						}
					}
					steps = tempsteps;
				}
				steps[curBoard.step - 1][0] = sc[0];
				steps[curBoard.step - 1][1] = sc[1];
				steps[curBoard.step - 1][2] = sc[2];
				printboard(board);
				return;
			} else {
				board.moves(sc[0], sc[1], sc[2]);
				if (curBoard.step > 0 && curBoard.npass == 0 && !mute) {
					// oldBoard still holds the position before the move, so its player is the seat
					// that just moved.
					mp_move[oldBoard.player-1].start();
				}
				int h = 0, k = 0;
				// Turns the direction into a grid step: 0 is row-1, 1 is col+1, 2 is row+1, 3 is
				// col-1.
				if (sc[2] == 0) {
					h = -1;
					k = 0;
				}
				if (sc[2] == 1) {
					h = 0;
					k = 1;
				}
				if (sc[2] == 2) {
					h = 1;
					k = 0;
				}
				if (sc[2] == 3) {
					h = 0;
					k = -1;
				}
				int row = sc[0], col = sc[1];
				// Walks from the pushed cell along the push direction in the position before the
				// move, animating each stone, and stops at the first empty or off-board cell or at
				// the grid edge. Example: a push at (4,2) with direction 1, stones at (4,2) and
				// (4,3) and an empty (4,4) animates two views.
				while (row >= 0 && col >= 0 && row < oldBoard.board.length && col < oldBoard.board.length) {
					if (oldBoard.board[row][col] > 0) {
						moveanimation(chess[row][col], sc[2]);
						row += h;
						col += k;
					} else {
						break;
					}
				}
				if (curBoard.step > 1) {
					int[][] tempsteps = new int[curBoard.step][3];
					for (int i = 0; i < curBoard.step - 1; i++) {
						for (int j = 0; j < 3; j++) {
							tempsteps[i][j] = steps[i][j];
						}
					}
					steps = tempsteps;
				}
				
				steps[curBoard.step - 1][0] = sc[0];
				steps[curBoard.step - 1][1] = sc[1];
				steps[curBoard.step - 1][2] = sc[2];
				Handler handler = new Handler();
				// The redraw waits for the slide to finish.
				handler.postDelayed(new Runnable() {
					public void run() {
						printboard(curBoard);
					}
				}, anitime);
			}			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		// Create ads
		// Create an ad.
		ads1 = (RelativeLayout) findViewById(R.id.ads1);
		close1 = (ImageView) findViewById(R.id.close1);
	    // The banner's container is shown only once an ad has been received (see onReceiveAd).
	    adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
	    // Add the adView to it
	    LinearLayout layout1 = (LinearLayout) findViewById(R.id.adV1);
	    layout1.addView(adView);
	    // Initiate a generic request to load it with an ad
	    adView.loadAd(new AdRequest());
	    adView.setAdListener(new AdListener(){

			@Override
			public void onDismissScreen(Ad arg0) {
			}

			@Override
			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
			}

			@Override
			public void onLeaveApplication(Ad arg0) {
			}

			@Override
			public void onPresentScreen(Ad arg0) {
			}

			@Override
			public void onReceiveAd(Ad arg0) {
				ads1.setVisibility(View.VISIBLE);
			}
	    	
	    });
	    // Create the interstitial
	    interstitial = new InterstitialAd(this, MY_AD_UNIT_ID);
	    // Create ad request
	    AdRequest adRequest = new AdRequest();
	    // Begin loading your interstitial
	    interstitial.loadAd(adRequest);
	    interstitial.setAdListener(new AdListener(){

			@Override
			public void onDismissScreen(Ad arg0) {
				// Closing the interstitial also closes the game, so the back control ends the
				// activity whether or not an ad is shown.
				finish();
			}

			@Override
			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
			}

			@Override
			public void onLeaveApplication(Ad arg0) {
			}

			@Override
			public void onPresentScreen(Ad arg0) {
			}

			@Override
			public void onReceiveAd(Ad arg0) {
			}
	    	
	    });
	    
		mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		editor = mySharedPreferences.edit();
		audio = (AudioManager)getSystemService(AUDIO_SERVICE);
		mute = mySharedPreferences.getBoolean("mute", false);
		
		// Background keys are a theme name plus a tile code; the board builder below forms them by
		// concatenation.
		map.put("theme_wood00",R.drawable.bg_wood00);
		map.put("theme_wood01",R.drawable.bg_wood01);
		map.put("theme_wood10",R.drawable.bg_wood10);
		map.put("theme_wood11",R.drawable.bg_wood11);
		map.put("theme_wood20",R.drawable.bg_wood20);
		map.put("theme_wood21",R.drawable.bg_wood21);
		map.put("theme_wood30",R.drawable.bg_wood30);
		map.put("theme_wood31",R.drawable.bg_wood31);
		map.put("theme_wood40",R.drawable.bg_wood40);
		map.put("theme_wood41",R.drawable.bg_wood41);
		map.put("theme_wood5",R.drawable.bg_wood5);
		map.put("theme_paper00",R.drawable.bg_paper00);
		map.put("theme_paper01",R.drawable.bg_paper01);
		map.put("theme_paper10",R.drawable.bg_paper10);
		map.put("theme_paper11",R.drawable.bg_paper11);
		map.put("theme_paper20",R.drawable.bg_paper20);
		map.put("theme_paper21",R.drawable.bg_paper21);
		map.put("theme_paper30",R.drawable.bg_paper30);
		map.put("theme_paper31",R.drawable.bg_paper31);
		map.put("theme_paper40",R.drawable.bg_paper40);
		map.put("theme_paper41",R.drawable.bg_paper41);
		map.put("theme_paper5",R.drawable.bg_paper5);
		map.put("black",R.drawable.stone_black);
		map.put("white",R.drawable.stone_white);
		map.put("blue",R.drawable.stone_blue);
		map.put("green",R.drawable.stone_green);
		map.put("red",R.drawable.stone_red);
		map.put("orange",R.drawable.stone_orange);
		map.put("pig",R.drawable.stone_pig);
		map.put("pinganbao",R.drawable.stone_pinganbao);
		
		LinearLayout gameboard = (LinearLayout) findViewById(R.id.gameboard);
		LinearLayout gameboard_bg = (LinearLayout) findViewById(R.id.gameboard_bg);
		ImageView button_pass = (ImageView) findViewById(R.id.button_pass);
		ImageView button_undo = (ImageView) findViewById(R.id.button_undo);
		TextView back = (TextView) findViewById(R.id.back);
		TextView restart = (TextView) findViewById(R.id.restart);
		player[0] = (LinearLayout) findViewById(R.id.player1);
		player[1] = (LinearLayout) findViewById(R.id.player2);
		player[2] = (LinearLayout) findViewById(R.id.player3);
		player[3] = (LinearLayout) findViewById(R.id.player4);
		playerblock[0] = (LinearLayout) findViewById(R.id.player1_block);
		playerblock[1] = (LinearLayout) findViewById(R.id.player2_block);
		playerblock[2] = (LinearLayout) findViewById(R.id.player3_block);
		playerblock[3] = (LinearLayout) findViewById(R.id.player4_block);
		playerstone[0] = (ImageView) findViewById(R.id.player1_stone);
		playerstone[1] = (ImageView) findViewById(R.id.player2_stone);
		playerstone[2] = (ImageView) findViewById(R.id.player3_stone);
		playerstone[3] = (ImageView) findViewById(R.id.player4_stone);
		playerstoneno[0] = (TextView) findViewById(R.id.player1_stoneno);
		playerstoneno[1] = (TextView) findViewById(R.id.player2_stoneno);
		playerstoneno[2] = (TextView) findViewById(R.id.player3_stoneno);
		playerstoneno[3] = (TextView) findViewById(R.id.player4_stoneno);
		playername[0] = (TextView) findViewById(R.id.player1_name);
		playername[1] = (TextView) findViewById(R.id.player2_name);
		playername[2] = (TextView) findViewById(R.id.player3_name);
		playername[3] = (TextView) findViewById(R.id.player4_name);
		finishgame = (LinearLayout) findViewById(R.id.finishgame);
		winner[0] = (TextView) findViewById(R.id.winner1);
		winner[1] = (TextView) findViewById(R.id.winner2);
		winner[2] = (TextView) findViewById(R.id.winner3);
		winner[3] = (TextView) findViewById(R.id.winner4);

		gameboard.setClipChildren(false);

		curBoard = new Board();
		oldBoard = new Board();

		// The extras must be present. stone1 to stone4 must all be set, even for seats not in
		// play, because equals is called on each of them.
		Bundle extras = getIntent().getExtras();
		int n = extras.getInt("n");
		int nplayer = extras.getInt("nplayer");
		depth = extras.getInt("depth");
		ai[0] = extras.getInt("ai1");
		ai[1] = extras.getInt("ai2");
		ai[2] = extras.getInt("ai3");
		ai[3] = extras.getInt("ai4");
		name[0] = extras.getString("name1");
		name[1] = extras.getString("name2");
		name[2] = extras.getString("name3");
		name[3] = extras.getString("name4");
		stone[0] = extras.getString("stone1");
		stone[1] = extras.getString("stone2");
		stone[2] = extras.getString("stone3");
		stone[3] = extras.getString("stone4");
		String theme = extras.getString("chessboard");

		// Each seat gets the normal sounds unless its stone style is "pig" or "pinganbao", which
		// have their own.
		for (int i = 0; i < 4; i++) {
			mp_move[i] = MediaPlayer.create(this, R.raw.normal_move);
			mp_fall[i] = MediaPlayer.create(this, R.raw.normal_fall);
			if (stone[i].equals("black")) {
				mp_move[i] = MediaPlayer.create(this, R.raw.normal_move);
				mp_fall[i] = MediaPlayer.create(this, R.raw.normal_fall);
			}
			if (stone[i].equals("white")) {
				mp_move[i] = MediaPlayer.create(this, R.raw.normal_move);
				mp_fall[i] = MediaPlayer.create(this, R.raw.normal_fall);
			}
			if (stone[i].equals("blue")) {
				mp_move[i] = MediaPlayer.create(this, R.raw.normal_move);
				mp_fall[i] = MediaPlayer.create(this, R.raw.normal_fall);
			}
			if (stone[i].equals("green")) {
				mp_move[i] = MediaPlayer.create(this, R.raw.normal_move);
				mp_fall[i] = MediaPlayer.create(this, R.raw.normal_fall);
			}
			if (stone[i].equals("red")) {
				mp_move[i] = MediaPlayer.create(this, R.raw.normal_move);
				mp_fall[i] = MediaPlayer.create(this, R.raw.normal_fall);
			}
			if (stone[i].equals("orange")) {
				mp_move[i] = MediaPlayer.create(this, R.raw.normal_move);
				mp_fall[i] = MediaPlayer.create(this, R.raw.normal_fall);
			}
			if (stone[i].equals("pig")) {
				mp_move[i] = MediaPlayer.create(this, R.raw.pig_move);
				mp_fall[i] = MediaPlayer.create(this, R.raw.pig_fall);
			}
			if (stone[i].equals("pinganbao")) {
				mp_move[i] = MediaPlayer.create(this, R.raw.pinganbao_move);
				mp_fall[i] = MediaPlayer.create(this, R.raw.pinganbao_fall);
			}
		}

		// Grid side is (n-1)*3+1; for example, n = 3 gives a 7 by 7 grid.
		chess = new ImageView[(n - 1) * 3 + 1][(n - 1) * 3 + 1];
		LL = new LinearLayout[(n - 1) * 3 + 1];
		chess_bg = new ImageView[(n - 1) * 3 + 1][(n - 1) * 3 + 1];
		LL_bg = new LinearLayout[(n - 1) * 3 + 1];

		if (nplayer >= 1) {
			playerstone[0].setImageResource(map.get(stone[0]));
			playername[0].setText(name[0]);
			winner[0].setText(name[0]);
		}
		if (nplayer >= 2) {
			playerstone[1].setImageResource(map.get(stone[1]));
			playername[1].setText(name[1]);
			winner[1].setText(name[1]);
		}
		if (nplayer >= 3) {
			playerstone[2].setImageResource(map.get(stone[2]));
			playername[2].setText(name[2]);
			winner[2].setText(name[2]);
		}
		if (nplayer >= 4) {
			playerstone[3].setImageResource(map.get(stone[3]));
			playername[3].setText(name[3]);
			winner[3].setText(name[3]);
		}

		curBoard.initial(n, nplayer);
		// Total stones across all four seats right after setup.
		totalstone0 = curBoard.playerstone[0] + curBoard.playerstone[1] + curBoard.playerstone[2] + curBoard.playerstone[3];

		for (int i = 0; i < (n - 1) * 3 + 1; i++) {
			LL_bg[i] = new LinearLayout(this);
			LL_bg[i].setOrientation(LinearLayout.HORIZONTAL);
			LL_bg[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			for (int j = 0; j < (n - 1) * 3 + 1; j++) {
				chess_bg[i][j] = new ImageView(this);
				chess_bg[i][j].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
				chess_bg[i][j].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				chess_bg[i][j].setAdjustViewBounds(true);
				chess_bg[i][j].setId(i * 100 + j);
				// An off-board cell gets a corner tile chosen by which orthogonal neighbours are
				// on the board: right and down "10", left and down "20", left and up "30", right
				// and up "40", none "5". A later match overwrites an earlier one, and a cell whose
				// on-board neighbours fit none of these cases gets no image.
				if (curBoard.board[i][j] == -1) {
					boolean right = false, left = false, up = false, down = false;
					if (j < (n - 1) * 3 && curBoard.board[i][j + 1] >= 0) {
						right = true;
					}
					if (j > 0 && curBoard.board[i][j - 1] >= 0) {
						left = true;
					}
					if (i > 0 && curBoard.board[i - 1][j] >= 0) {
						up = true;
					}
					if (i < (n - 1) * 3 && curBoard.board[i + 1][j] >= 0) {
						down = true;
					}
					if (right && down) {
						// The parity of i+j picks between the 0 and 1 variant of each tile, giving
						// a checker pattern.
						if ((i + j) % 2 == 0)
							chess_bg[i][j].setImageResource(map.get(theme+"10"));
						else
							chess_bg[i][j].setImageResource(map.get(theme+"11"));
					}
					if (left && down) {
						if ((i + j) % 2 == 0)
							chess_bg[i][j].setImageResource(map.get(theme+"20"));
						else
							chess_bg[i][j].setImageResource(map.get(theme+"21"));
					}
					if (left && up) {
						if ((i + j) % 2 == 0)
							chess_bg[i][j].setImageResource(map.get(theme+"30"));
						else
							chess_bg[i][j].setImageResource(map.get(theme+"31"));
					}
					if (right && up) {
						if ((i + j) % 2 == 0)
							chess_bg[i][j].setImageResource(map.get(theme+"40"));
						else
							chess_bg[i][j].setImageResource(map.get(theme+"41"));
					}
					if (!right && !left && !up && !down) {
						chess_bg[i][j].setImageResource(map.get(theme+"5"));
					}
				}
				// On-board cells, empty or holding a stone, use the plain checker tiles "00" and
				// "01".
				if (curBoard.board[i][j] >= 0) {
					if ((i + j) % 2 == 0)
						chess_bg[i][j].setImageResource(map.get(theme+"00"));
					else
						chess_bg[i][j].setImageResource(map.get(theme+"01"));
				}
				LL_bg[i].addView(chess_bg[i][j]);
			}
			gameboard_bg.addView(LL_bg[i]);
		}

		for (int i = 0; i < (n - 1) * 3 + 1; i++) {
			LL[i] = new LinearLayout(this);
			LL[i].setClipChildren(false);
			LL[i].setOrientation(LinearLayout.HORIZONTAL);
			LL[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			for (int j = 0; j < (n - 1) * 3 + 1; j++) {
				chess[i][j] = new ImageView(this);
				chess[i][j].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
				chess[i][j].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				chess[i][j].setAdjustViewBounds(true);
				// The id is decoded as id/100 and id%100, so this scheme needs a side below 100.
				chess[i][j].setId(i * 100 + j);
				chess[i][j].setOnTouchListener(new View.OnTouchListener() {

					public boolean onTouch(View v, MotionEvent event) {
						int id = v.getId();
						int x = id / 100;
						int y = id % 100;
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							x1 = event.getX();
							y1 = event.getY();
							break;
						case MotionEvent.ACTION_UP:
							x2 = event.getX();
							y2 = event.getY();
							dx = x2 - x1;
							dy = y2 - y1;
							// A release counts as a swipe only if it moved more than one cell
							// height on either axis, and the larger axis decides the direction.
							// Example: with height 80, dx 120 and dy -40 give direction 1.
							if (Math.abs(dx) > v.getHeight() || Math.abs(dy) > v.getHeight()) {
								if (Math.abs(dx) > Math.abs(dy)) {
									if (dx > 0)
										direction = 1;
									else
										direction = 3;
								} else {
									if (dy > 0)
										direction = 2;
									else
										direction = 0;
								}
								// Only a human seat may swipe. moves returns false for an illegal
								// push, and then nothing is recorded or redrawn.
								boolean validmove = ai[curBoard.player - 1] == 0 && curBoard.moves(x, y, direction);
								if (validmove) {
									if (curBoard.step > 0 && curBoard.npass == 0 && !mute) {
										mp_move[oldBoard.player-1].start();
									}
									int h = 0, k = 0;
									if (direction == 0) {
										h = -1;
										k = 0;
									}
									if (direction == 1) {
										h = 0;
										k = 1;
									}
									if (direction == 2) {
										h = 1;
										k = 0;
									}
									if (direction == 3) {
										h = 0;
										k = -1;
									}
									// x is the row and y the column decoded from the touched
									// view's id.
									int row = x, col = y;
									while (row >= 0 && col >= 0 && row < oldBoard.board.length
											 && col < oldBoard.board.length) {
										if (oldBoard.board[row][col] > 0) {
											moveanimation(chess[row][col], direction);
											row += h;
											col += k;
										} else {
											break;
										}
									}
									if (curBoard.step > 1) {
										int[][] tempsteps = new int[curBoard.step][3];
										for (int i = 0; i < curBoard.step - 1; i++) {
											for (int j = 0; j < 3; j++) {
												tempsteps[i][j] = steps[i][j];
											}
										}
										steps = tempsteps;
									}
									steps[curBoard.step - 1][0] = x;
									steps[curBoard.step - 1][1] = y;
									steps[curBoard.step - 1][2] = direction;
									Handler handler = new Handler();
									handler.postDelayed(new Runnable() {
										public void run() {
											printboard(curBoard);
										}
									}, anitime);
								}
							}
							break;
						}
						// Returning true claims the gesture so that this view also receives the
						// ACTION_UP.
						return true;
					}
				});
				LL[i].addView(chess[i][j]);
			}
			gameboard.addView(LL[i]);
		}

		printboard(curBoard);

		button_pass.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_UP) {

					button_pass.setImageDrawable(getResources().getDrawable(R.drawable.pass));
				}

				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {

					button_pass.setImageDrawable(getResources().getDrawable(R.drawable.pass2));
				}
				// Returning false leaves the event unconsumed, so the click listener below still
				// fires; this listener only swaps the pressed image.
				return false;
			}
		});

		button_pass.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Passing is allowed only on a human seat's turn, and is recorded as -1s like an
				// automatic pass.
				if (ai[curBoard.player - 1] == 0) {
					curBoard.pass();
					if (curBoard.step > 1) {
						int[][] tempsteps = new int[curBoard.step][3];
						for (int i = 0; i < curBoard.step - 1; i++) {
							for (int j = 0; j < 3; j++) {
								tempsteps[i][j] = steps[i][j];
							}
						}
						steps = tempsteps;
					}
					steps[curBoard.step - 1][0] = -1;
					steps[curBoard.step - 1][1] = -1;
					steps[curBoard.step - 1][2] = -1;
					printboard(curBoard);
				}
			}

		});

		button_undo.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_UP) {
					button_undo.setImageDrawable(getResources().getDrawable(R.drawable.undo));
				}

				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					button_undo.setImageDrawable(getResources().getDrawable(R.drawable.undo2));
				}
				return false;
			}
		});

		button_undo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Undo rolls back one full round by resetting the board and replaying the first
				// step-noplayer recorded steps, so it is again this human seat's turn. Example:
				// two seats at step 5 replay 3 steps. Later steps overwrite rows of steps from
				// index step-1 onward.
				if (ai[curBoard.player - 1] == 0 && curBoard.step >= curBoard.noplayer) {
					int n = curBoard.step - curBoard.noplayer;
					curBoard.initial(curBoard.no,curBoard.noplayer);
					for (int i = 0; i < n; i++) {
						if (steps[i][2] == -1) {
							curBoard.pass();
						} else {
							curBoard.moves(steps[i][0], steps[i][1], steps[i][2]);
						}
					}
					printboard(curBoard);
				}
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if(interstitial.isReady())
					interstitial.show();
				else
					finish();
			}
		});

		// Restart hides the result panel and resets the board with the same size and seat count;
		// later steps overwrite the old history from the first row.
		restart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finishgame.setVisibility(View.INVISIBLE);
				curBoard.initial(curBoard.no, curBoard.noplayer);
				printboard(curBoard);
			}
		});


		close1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				ads1.setVisibility(View.INVISIBLE);
   			}
		});

	}
	
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		
		// Choosing Yes ends the game at the current scores, and printboard then shows the winners.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		            //Yes button clicked
		    		curBoard.endgame = true;
		    		printboard(curBoard);
		            break;

		        case DialogInterface.BUTTON_NEGATIVE:
		            //No button clicked
		            break;
		        }
		    }

		};
    switch(keyCode)
    	{
        // Volume keys adjust the music stream, which the game's sounds use.
        case KeyEvent.KEYCODE_VOLUME_UP:
        	audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);
        	return true;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
        	audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
        	return true;
        // Back opens the quit dialog only while the game is running; after the game ends it is
        // consumed and does nothing, and the back control on the result panel closes the game
        // instead.
        case KeyEvent.KEYCODE_BACK:
        	
    			if(!curBoard.endgame){
		        	AlertDialog.Builder builder = new AlertDialog.Builder(Game.this);
		        	builder.setMessage(getResources().getText(R.string.quitgamemsg)).setPositiveButton(getResources().getText(R.string.quityes), dialogClickListener)
		        	    .setNegativeButton(getResources().getText(R.string.quitno), dialogClickListener).show();
        	}
        	return true;
        	
        default:return false;
    	}
	}
    
    @Override
    public void onDestroy() {
      if (adView != null) {
        adView.destroy();
      }
      super.onDestroy();
    }
}
