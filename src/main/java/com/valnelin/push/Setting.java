/*
 * Shows a pre-game setup screen and launches the game with the chosen options as intent extras.
 * The options are board size, player count, AI depth, board theme, and for each player a human/AI
 * mode, a name and a stone. Each option row is a set of views whose click listeners write one
 * field and recolor the row so only the picked view carries the selection color. Stone choice is
 * the one shared state with rules: chess keeps the first np slots distinct, stone clicks are
 * refused when another active slot owns the stone, and player-count changes reassign clashing
 * slots. printselstone redraws highlights and block overlays after each change, and the back key
 * asks before closing.
 */
package com.valnelin.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Setup choices live only in the fields below and are never written back to preferences here, so
 * each onCreate starts again from the same defaults.
 */
public class Setting extends Activity {
    /**
     * np is the active player count (2 to 4) and limits which chess slots count as taken. depth
     * takes 2, 3 or 4 from the difficulty row. gamesize takes 3, 4 or 5 from the size row.
     */
    int np, depth,gamesize;
    /**
     * Holds either "theme_wood" or "theme_paper" and is passed unchanged as the chessboard extra.
     */
    String board;
    /**
     * chess[i] names the stone of player slot i, one of the eight names that map to stone columns
     * 0 to 7 in the order black, white, blue, green, red, orange, pig, pinganbao. Slots below np
     * are kept distinct. Slots at or above np keep their last value but neither block nor are
     * blocked by hidden slots.
     */
    String[] chess;
    String[] playername;
    /**
     * pc[i] is 0 when slot i is played by a human and 1 when it is played by the AI.
     */
    int[] pc;
    /**
     * Read once in onCreate and never again, so a change to the stored flag while this screen
     * lives is only seen after it is created anew.
     */
    boolean mute;
    /**
     * In each option array the index is the position of the choice, e.g. size[1] stands for
     * gamesize 4 and difficulty[0] for depth 2.
     */
    TextView[] size = new TextView[3];
    TextView[] nplayer = new TextView[3];
    TextView[] difficulty = new TextView[3];
    LinearLayout[] theme = new LinearLayout[2];
    LinearLayout[] player = new LinearLayout[4];
    EditText[] name = new EditText[4];
    TextView[] human = new TextView[4];
    TextView[] ai = new TextView[4];
    /**
     * stone[i][j] is the tile for player slot i and stone column j. block[i][j] is an overlay
     * shown on top of it when another active slot already owns that stone.
     */
    LinearLayout[][] stone = new LinearLayout[4][8];
    LinearLayout[][] block = new LinearLayout[4][8];
    /**
     * These tiles never select anything; their listeners only open the Premium activity.
     */
    LinearLayout[] stone_unknown = new LinearLayout[4];
    LinearLayout theme_unknown;
    /**
     * Default shared preferences for the app; only the mute flag is read from them in this class.
     */
    SharedPreferences mySharedPreferences;
    SharedPreferences.Editor editor;  
    ImageView back,start;
    private AudioManager audio;
    /**
     * Allocates the per-slot arrays before onCreate fills them; each has four entries, one per
     * possible player, matching the four rows of views.
     */
    public Setting(){
        playername = new String[4];
        pc = new int[4];
        chess = new String[4];
    }
    
    // Highlights each player's chosen stone and blocks stones already taken by other active players
    private void printselstone(){
        
        // First pass clears every highlight and overlay, so a mark left from an earlier choice
        // never survives; the second pass then rebuilds everything from chess and np alone.
        for (int i = 0;i<4;i++)
            for (int j = 0;j<8;j++){
                stone[i][j].setBackgroundColor(Color.TRANSPARENT);
                block[i][j].setVisibility(View.INVISIBLE);
            }
        // Example with np = 2 and chess = {black, white, blue, green}: row 0 highlights column 0
        // and shows the block on column 1. Row 2 highlights column 2 and blocks columns 0 and 1,
        // while blue and green block nothing because slots 2 and 3 are not below np.
        for (int i = 0;i<4;i++){
            // A stone name outside the eight known strings matches no branch and leaves the row
            // with no highlight.
            if (chess[i].equals("black"))
                stone[i][0].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
            if (chess[i].equals("white"))
                stone[i][1].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
            if (chess[i].equals("blue"))
                stone[i][2].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
            if (chess[i].equals("green"))
                stone[i][3].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
            if (chess[i].equals("red"))
                stone[i][4].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
            if (chess[i].equals("orange"))
                stone[i][5].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
            if (chess[i].equals("pig"))
                stone[i][6].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
            if (chess[i].equals("pinganbao"))
                stone[i][7].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
            // Only other slots below np mark a stone as taken, so a slot never blocks its own
            // choice and hidden slots never block anyone, though rows of hidden slots are still
            // redrawn.
            for (int j = 0;j<4;j++){
                if (i!=j&&j<np){
                    if (chess[j].equals("black"))
                        block[i][0].setVisibility(View.VISIBLE);
                    if (chess[j].equals("white"))
                        block[i][1].setVisibility(View.VISIBLE);
                    if (chess[j].equals("blue"))
                        block[i][2].setVisibility(View.VISIBLE);
                    if (chess[j].equals("green"))
                        block[i][3].setVisibility(View.VISIBLE);
                    if (chess[j].equals("red"))
                        block[i][4].setVisibility(View.VISIBLE);
                    if (chess[j].equals("orange"))
                        block[i][5].setVisibility(View.VISIBLE);
                    if (chess[j].equals("pig"))
                        block[i][6].setVisibility(View.VISIBLE);
                    if (chess[j].equals("pinganbao"))
                        block[i][7].setVisibility(View.VISIBLE);
                }
            }
        }
    }
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // getApplicationContext keeps this the app-wide default preference file rather than one
        // tied to this activity.
        mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = mySharedPreferences.edit();
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // A missing key means sound is on.
        mute = mySharedPreferences.getBoolean("mute", false);
        // Moves focus to the root layout so none of the name fields holds it when the screen
        // opens; onResume and the start handler repeat this.
        findViewById(R.id.mainLayout).requestFocus();
        // Defaults are size 3, two players, depth 3, wood board, all slots human, and four
        // distinct stones, so the rule that active chess slots differ holds before any click.
        gamesize = 3;
        np = 2;
        depth = 3;
        board = "theme_wood";
        for (int i = 0;i<4;i++) pc[i]=0;
        chess[0] = "black";
        chess[1] = "white";
        chess[2] = "blue";
        chess[3] = "green";
        // Every view must be looked up before printselstone runs and before listeners are
        // attached, since both index these arrays directly and a missing id would leave a null
        // entry.
        back = (ImageView) findViewById(R.id.back);
        start = (ImageView) findViewById(R.id.start);
        size[0] = (TextView) findViewById(R.id.size1);
        size[1] = (TextView) findViewById(R.id.size2);
        size[2] = (TextView) findViewById(R.id.size3);
        nplayer[0] = (TextView) findViewById(R.id.nplayer1);
        nplayer[1] = (TextView) findViewById(R.id.nplayer2);
        nplayer[2] = (TextView) findViewById(R.id.nplayer3);
        difficulty[0] = (TextView) findViewById(R.id.difficulty1);
        difficulty[1] = (TextView) findViewById(R.id.difficulty2);
        difficulty[2] = (TextView) findViewById(R.id.difficulty3);
        theme[0] = (LinearLayout) findViewById(R.id.theme1);
        theme[1] = (LinearLayout) findViewById(R.id.theme2);
        player[0] = (LinearLayout) findViewById(R.id.player1);
        player[1] = (LinearLayout) findViewById(R.id.player2);
        player[2] = (LinearLayout) findViewById(R.id.player3);
        player[3] = (LinearLayout) findViewById(R.id.player4);
        name[0] = (EditText) findViewById(R.id.name1);
        name[1] = (EditText) findViewById(R.id.name2);
        name[2] = (EditText) findViewById(R.id.name3);
        name[3] = (EditText) findViewById(R.id.name4);
        human[0] = (TextView) findViewById(R.id.human1);
        human[1] = (TextView) findViewById(R.id.human2);
        human[2] = (TextView) findViewById(R.id.human3);
        human[3] = (TextView) findViewById(R.id.human4);
        ai[0] = (TextView) findViewById(R.id.ai1);
        ai[1] = (TextView) findViewById(R.id.ai2);
        ai[2] = (TextView) findViewById(R.id.ai3);
        ai[3] = (TextView) findViewById(R.id.ai4);
        stone[0][0] = (LinearLayout) findViewById(R.id.player1_stone1);
        stone[0][1] = (LinearLayout) findViewById(R.id.player1_stone2);
        stone[0][2] = (LinearLayout) findViewById(R.id.player1_stone3);
        stone[0][3] = (LinearLayout) findViewById(R.id.player1_stone4);
        stone[0][4] = (LinearLayout) findViewById(R.id.player1_stone5);
        stone[0][5] = (LinearLayout) findViewById(R.id.player1_stone6);
        stone[0][6] = (LinearLayout) findViewById(R.id.player1_stone7);
        stone[0][7] = (LinearLayout) findViewById(R.id.player1_stone8);
        stone[1][0] = (LinearLayout) findViewById(R.id.player2_stone1);
        stone[1][1] = (LinearLayout) findViewById(R.id.player2_stone2);
        stone[1][2] = (LinearLayout) findViewById(R.id.player2_stone3);
        stone[1][3] = (LinearLayout) findViewById(R.id.player2_stone4);
        stone[1][4] = (LinearLayout) findViewById(R.id.player2_stone5);
        stone[1][5] = (LinearLayout) findViewById(R.id.player2_stone6);
        stone[1][6] = (LinearLayout) findViewById(R.id.player2_stone7);
        stone[1][7] = (LinearLayout) findViewById(R.id.player2_stone8);
        stone[2][0] = (LinearLayout) findViewById(R.id.player3_stone1);
        stone[2][1] = (LinearLayout) findViewById(R.id.player3_stone2);
        stone[2][2] = (LinearLayout) findViewById(R.id.player3_stone3);
        stone[2][3] = (LinearLayout) findViewById(R.id.player3_stone4);
        stone[2][4] = (LinearLayout) findViewById(R.id.player3_stone5);
        stone[2][5] = (LinearLayout) findViewById(R.id.player3_stone6);
        stone[2][6] = (LinearLayout) findViewById(R.id.player3_stone7);
        stone[2][7] = (LinearLayout) findViewById(R.id.player3_stone8);
        stone[3][0] = (LinearLayout) findViewById(R.id.player4_stone1);
        stone[3][1] = (LinearLayout) findViewById(R.id.player4_stone2);
        stone[3][2] = (LinearLayout) findViewById(R.id.player4_stone3);
        stone[3][3] = (LinearLayout) findViewById(R.id.player4_stone4);
        stone[3][4] = (LinearLayout) findViewById(R.id.player4_stone5);
        stone[3][5] = (LinearLayout) findViewById(R.id.player4_stone6);
        stone[3][6] = (LinearLayout) findViewById(R.id.player4_stone7);
        stone[3][7] = (LinearLayout) findViewById(R.id.player4_stone8);
        block[0][0] = (LinearLayout) findViewById(R.id.player1_block1);
        block[0][1] = (LinearLayout) findViewById(R.id.player1_block2);
        block[0][2] = (LinearLayout) findViewById(R.id.player1_block3);
        block[0][3] = (LinearLayout) findViewById(R.id.player1_block4);
        block[0][4] = (LinearLayout) findViewById(R.id.player1_block5);
        block[0][5] = (LinearLayout) findViewById(R.id.player1_block6);
        block[0][6] = (LinearLayout) findViewById(R.id.player1_block7);
        block[0][7] = (LinearLayout) findViewById(R.id.player1_block8);
        block[1][0] = (LinearLayout) findViewById(R.id.player2_block1);
        block[1][1] = (LinearLayout) findViewById(R.id.player2_block2);
        block[1][2] = (LinearLayout) findViewById(R.id.player2_block3);
        block[1][3] = (LinearLayout) findViewById(R.id.player2_block4);
        block[1][4] = (LinearLayout) findViewById(R.id.player2_block5);
        block[1][5] = (LinearLayout) findViewById(R.id.player2_block6);
        block[1][6] = (LinearLayout) findViewById(R.id.player2_block7);
        block[1][7] = (LinearLayout) findViewById(R.id.player2_block8);
        block[2][0] = (LinearLayout) findViewById(R.id.player3_block1);
        block[2][1] = (LinearLayout) findViewById(R.id.player3_block2);
        block[2][2] = (LinearLayout) findViewById(R.id.player3_block3);
        block[2][3] = (LinearLayout) findViewById(R.id.player3_block4);
        block[2][4] = (LinearLayout) findViewById(R.id.player3_block5);
        block[2][5] = (LinearLayout) findViewById(R.id.player3_block6);
        block[2][6] = (LinearLayout) findViewById(R.id.player3_block7);
        block[2][7] = (LinearLayout) findViewById(R.id.player3_block8);
        block[3][0] = (LinearLayout) findViewById(R.id.player4_block1);
        block[3][1] = (LinearLayout) findViewById(R.id.player4_block2);
        block[3][2] = (LinearLayout) findViewById(R.id.player4_block3);
        block[3][3] = (LinearLayout) findViewById(R.id.player4_block4);
        block[3][4] = (LinearLayout) findViewById(R.id.player4_block5);
        block[3][5] = (LinearLayout) findViewById(R.id.player4_block6);
        block[3][6] = (LinearLayout) findViewById(R.id.player4_block7);
        block[3][7] = (LinearLayout) findViewById(R.id.player4_block8);
        stone_unknown[0] = (LinearLayout) findViewById(R.id.player1_stone_unknown);
        stone_unknown[1] = (LinearLayout) findViewById(R.id.player2_stone_unknown);
        stone_unknown[2] = (LinearLayout) findViewById(R.id.player3_stone_unknown);
        stone_unknown[3] = (LinearLayout) findViewById(R.id.player4_stone_unknown);
        theme_unknown = (LinearLayout) findViewById(R.id.theme_unknown);
        // Draws the highlights and blocks for the default stones; the other rows have no highlight
        // set from code at this point.
        printselstone();
        // Size row: each listener sets gamesize to 3, 4 or 5 and colors only its own cell. Nothing
        // else depends on gamesize until start sends it.
        size[0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                gamesize = 3;
                size[0].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
                size[1].setBackgroundColor(Color.TRANSPARENT);
                size[2].setBackgroundColor(Color.TRANSPARENT);
            }
        });
        
        size[1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                gamesize = 4;
                size[0].setBackgroundColor(Color.TRANSPARENT);
                size[1].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
                size[2].setBackgroundColor(Color.TRANSPARENT);
            }
        });
        
        size[2].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                gamesize = 5;
                size[0].setBackgroundColor(Color.TRANSPARENT);
                size[1].setBackgroundColor(Color.TRANSPARENT);
                size[2].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
            }
        });
        
        // Two players hides slots 2 and 3. No stone check is needed because slots 0 and 1 are
        // always kept distinct, and the redraw removes the blocks that the now hidden slots were
        // causing.
        nplayer[0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                np = 2;
                nplayer[0].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
                nplayer[1].setBackgroundColor(Color.TRANSPARENT);
                nplayer[2].setBackgroundColor(Color.TRANSPARENT);
                player[2].setVisibility(View.GONE);
                player[3].setVisibility(View.GONE);
                printselstone();
            }
        });
        
        // Three players shows slot 2 and, if its stone clashes with slot 0 or 1, moves it to the
        // first free choice of black, then white, then blue.
        nplayer[1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                np = 3;
                nplayer[0].setBackgroundColor(Color.TRANSPARENT);
                nplayer[1].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
                nplayer[2].setBackgroundColor(Color.TRANSPARENT);
                player[2].setVisibility(View.VISIBLE);
                player[3].setVisibility(View.GONE);
                // Falling through to blue means black and white are both held by slots 0 and 1, so
                // blue is free. Example: chess = {blue, black, blue, green} clashes; black is
                // taken by slot 1, white is free, so chess[2] becomes white.
                if (chess[2].equals(chess[0])||chess[2].equals(chess[1])){
                    if (!chess[0].equals("black")&&!chess[1].equals("black")) chess[2]="black"; else
                    if (!chess[0].equals("white")&&!chess[1].equals("white")) chess[2]="white"; else
                    chess[2]="blue";
                }
                printselstone();
            }
        });
        
        // Four players repairs slot 2 against slots 0 and 1 first, then slot 3 against all three,
        // so slot 3 is checked against slot 2's final stone.
        nplayer[2].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                np = 4;
                nplayer[0].setBackgroundColor(Color.TRANSPARENT);
                nplayer[1].setBackgroundColor(Color.TRANSPARENT);
                nplayer[2].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
                player[2].setVisibility(View.VISIBLE);
                player[3].setVisibility(View.VISIBLE);
                if (chess[2].equals(chess[0])||chess[2].equals(chess[1])){
                    if (!chess[0].equals("black")&&!chess[1].equals("black"))chess[2]="black";else
                    if (!chess[0].equals("white")&&!chess[1].equals("white"))chess[2]="white";else
                    chess[2]="blue";
                }
                // Tries black, white and blue in turn; falling through to green means slots 0 to 2
                // hold exactly black, white and blue, so green is free. Example: chess = {green,
                // white, black, green}: slot 2 is fine, slot 3 clashes with slot 0, black and
                // white are taken, so slot 3 gets blue.
                if (chess[3].equals(chess[0])||chess[3].equals(chess[1])||chess[3].equals(chess[2])){
                    if (!chess[0].equals("black")&&!chess[1].equals("black")&&!chess[2].equals("black")) chess[3]="black";else
                    if (!chess[0].equals("white")&&!chess[1].equals("white")&&!chess[2].equals("white")) chess[3]="white";else
                    if (!chess[0].equals("blue")&&!chess[1].equals("blue")&&!chess[2].equals("blue")) chess[3]="blue"; else
                    chess[3]="green";
                }
                // Redraws only after both repairs so highlights and blocks reflect the final chess
                // values.
                printselstone();
            }
        });
        
        // Difficulty row maps its cells left to right to depth 2, 3 and 4, which start sends as
        // the depth extra.
        difficulty[0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                depth = 2;
                difficulty[0].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
                difficulty[1].setBackgroundColor(Color.TRANSPARENT);
                difficulty[2].setBackgroundColor(Color.TRANSPARENT);
            }
        });
        difficulty[1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                depth = 3;
                difficulty[0].setBackgroundColor(Color.TRANSPARENT);
                difficulty[1].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
                difficulty[2].setBackgroundColor(Color.TRANSPARENT);
            }
        });
        difficulty[2].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                depth = 4;
                difficulty[0].setBackgroundColor(Color.TRANSPARENT);
                difficulty[1].setBackgroundColor(Color.TRANSPARENT);
                difficulty[2].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
            }
        });

        // Theme row: the choice is kept only as a string; the extra theme tile is theme_unknown
        // and has its own listener below.
        theme[0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                board = "theme_wood";
                theme[0].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
                theme[1].setBackgroundColor(Color.TRANSPARENT);
            }
        });
        theme[1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                        board = "theme_paper";
                        theme[0].setBackgroundColor(Color.TRANSPARENT);
                        theme[1].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
            }
        });
        // Human and AI toggles: each pair writes pc for one slot and recolors only that pair. They
        // work for hidden slots too, and start sends all four values.
        human[0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                pc[0] = 0;
                human[0].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
                ai[0].setBackgroundColor(Color.TRANSPARENT);
            }
        });
        human[1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                pc[1] = 0;
                human[1].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
                ai[1].setBackgroundColor(Color.TRANSPARENT);
            }
        });
        human[2].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                pc[2] = 0;
                human[2].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
                ai[2].setBackgroundColor(Color.TRANSPARENT);
            }
        });
        human[3].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                pc[3] = 0;
                human[3].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
                ai[3].setBackgroundColor(Color.TRANSPARENT);
            }
        });
        ai[0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                pc[0] = 1;
                ai[0].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
                human[0].setBackgroundColor(Color.TRANSPARENT);
            }
        });
        ai[1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                pc[1] = 1;
                ai[1].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
                human[1].setBackgroundColor(Color.TRANSPARENT);
            }
        });
        ai[2].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                pc[2] = 1;
                ai[2].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
                human[2].setBackgroundColor(Color.TRANSPARENT);
            }
        });
        ai[3].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                pc[3] = 1;
                ai[3].setBackgroundColor(getResources().getColor(R.color.setting_select_color));
                human[3].setBackgroundColor(Color.TRANSPARENT);
            }
        });
        // Every stone tile follows this pattern: scan slots 0 to np-1, refuse the stone if any of
        // them holds it, otherwise write it into this row's slot and redraw. The scan includes
        // this row's own slot, so clicking the stone already chosen changes nothing.
        stone[0][0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "black";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                // Example with np = 2 and chess = {black, white, blue, green}: clicking white in
                // row 0 finds it at slot 1 and leaves chess as it is. Clicking red finds no owner,
                // so chess[0] becomes red and row 1 shows a block over red.
                if (nosel){
                    chess[0] = st;
                    printselstone();
                }
            }
        });
        stone[0][1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "white";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[0] = st;
                    printselstone();
                }
            }
        });
        stone[0][2].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "blue";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[0] = st;
                    printselstone();
                }
            }
        });
        stone[0][3].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "green";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[0] = st;
                    printselstone();
                }
            }
        });
        stone[0][4].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "red";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[0] = st;
                    printselstone();
                }
            }
        });
        stone[0][5].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "orange";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[0] = st;
                    printselstone();
                }
            }
        });
        stone[0][6].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "pig";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[0] = st;
                    printselstone();
                }
            }
        });
        stone[0][7].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "pinganbao";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[0] = st;
                    printselstone();
                }
            }
        });
        // Slot 1's tiles use the same rule; only the index written into chess differs from row 0.
        stone[1][0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "black";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[1] = st;
                    printselstone();
                }
            }
        });
        stone[1][1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "white";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[1] = st;
                    printselstone();
                }
            }
        });
        stone[1][2].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "blue";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[1] = st;
                    printselstone();
                }
            }
        });
        stone[1][3].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "green";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[1] = st;
                    printselstone();
                }
            }
        });
        stone[1][4].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "red";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[1] = st;
                    printselstone();
                }
            }
        });
        stone[1][5].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "orange";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[1] = st;
                    printselstone();
                }
            }
        });
        stone[1][6].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "pig";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[1] = st;
                    printselstone();
                }
            }
        });
        stone[1][7].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "pinganbao";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[1] = st;
                    printselstone();
                }
            }
        });
        // Slot 2's tiles are checked only against slots below np, so while np is 2 slot 2 cannot
        // take a stone of slot 0 or 1 but may share one with hidden slot 3.
        stone[2][0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "black";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[2] = st;
                    printselstone();
                }
            }
        });
        stone[2][1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "white";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[2] = st;
                    printselstone();
                }
            }
        });
        stone[2][2].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "blue";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[2] = st;
                    printselstone();
                }
            }
        });
        stone[2][3].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "green";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[2] = st;
                    printselstone();
                }
            }
        });
        stone[2][4].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "red";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[2] = st;
                    printselstone();
                }
            }
        });
        stone[2][5].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "orange";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[2] = st;
                    printselstone();
                }
            }
        });
        stone[2][6].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "pig";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[2] = st;
                    printselstone();
                }
            }
        });
        stone[2][7].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "pinganbao";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[2] = st;
                    printselstone();
                }
            }
        });
        // Slot 3 follows the same rule; a clash with slot 2 made while both were hidden is
        // resolved by the four-player handler when they become active.
        stone[3][0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "black";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[3] = st;
                    printselstone();
                }
            }
        });
        stone[3][1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "white";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[3] = st;
                    printselstone();
                }
            }
        });
        stone[3][2].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "blue";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[3] = st;
                    printselstone();
                }
            }
        });
        stone[3][3].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "green";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[3] = st;
                    printselstone();
                }
            }
        });
        stone[3][4].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "red";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[3] = st;
                    printselstone();
                }
            }
        });
        stone[3][5].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "orange";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[3] = st;
                    printselstone();
                }
            }
        });
        stone[3][6].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "pig";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[3] = st;
                    printselstone();
                }
            }
        });
        stone[3][7].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                boolean nosel = true;
                String st = "pinganbao";
                for (int i = 0;i<4;i++)
                    if (chess[i].equals(st)&&i<np)
                        nosel = false;
                if (nosel){
                    chess[3] = st;
                    printselstone();
                }
            }
        });
        // Plays the click sound unless muted, then opens the Premium activity on top of this one
        // without finishing it; the other three unknown stone tiles and the unknown theme tile do
        // the same.
        stone_unknown[0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                if (!mute) {
                    // A new player is made per click, and the completion listener releases it when
                    // the sound ends, so repeated clicks do not keep players alive.
                    MediaPlayer mp=MediaPlayer.create(Setting.this, R.raw.button);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);
                }  
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.valnelin.push","com.valnelin.push.Premium")); 
                startActivity(intent); 
            }
        });
        stone_unknown[1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                if (!mute) {
                    MediaPlayer mp=MediaPlayer.create(Setting.this, R.raw.button);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);
                }  
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.valnelin.push","com.valnelin.push.Premium")); 
                startActivity(intent); 
            }
        });
        stone_unknown[2].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                if (!mute) {
                    MediaPlayer mp=MediaPlayer.create(Setting.this, R.raw.button);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);
                }  
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.valnelin.push","com.valnelin.push.Premium")); 
                startActivity(intent); 
            }
        });
        stone_unknown[3].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                if (!mute) {
                    MediaPlayer mp=MediaPlayer.create(Setting.this, R.raw.button);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);
                }  
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.valnelin.push","com.valnelin.push.Premium")); 
                startActivity(intent); 
            }
        });
        theme_unknown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                if (!mute) {
                    MediaPlayer mp=MediaPlayer.create(Setting.this, R.raw.button);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);
                }  
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.valnelin.push","com.valnelin.push.Premium")); 
                startActivity(intent); 
            }
        });
        // Returns to MainActivity and finishes this screen, so it is not left on the back stack;
        // the hardware back key goes through onKeyDown instead.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                if (!mute) {
                    MediaPlayer mp=MediaPlayer.create(Setting.this, R.raw.button);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);
                }  
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.valnelin.push","com.valnelin.push.MainActivity")); 
                startActivity(intent); 
                finish();
            }
        });
        // Plays the click sound unless muted, then gathers the current state into an intent for
        // the Game activity.
        start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                if (!mute) {
                    MediaPlayer mp=MediaPlayer.create(Setting.this, R.raw.button);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);
                }  
                // Names are read at click time from the fields rather than tracked while typing.
                // All four are read whatever np is, and an untouched field gives its current text,
                // which may be empty.
                for (int i = 0;i<4;i++)
                    playername[i] = name[i].getText().toString();
    			Intent intent = new Intent();
    			// Extra keys: n is the board size 3 to 5, nplayer is 2 to 4, depth is 2 to 4, ai1
    			// to ai4 are 0 or 1, name1 to name4 are raw field text, stone1 to stone4 are stone
    			// names, and chessboard is the theme string. Extras for slots at or above nplayer
    			// are sent as well.
    			intent.putExtra("n", gamesize);
    			intent.putExtra("nplayer", np);
                intent.putExtra("depth", depth);
                intent.putExtra("ai1", pc[0]);
                intent.putExtra("ai2", pc[1]);
                intent.putExtra("ai3", pc[2]);
                intent.putExtra("ai4", pc[3]);
                intent.putExtra("name1", playername[0]);
                intent.putExtra("name2", playername[1]);
                intent.putExtra("name3", playername[2]);
                intent.putExtra("name4", playername[3]);
                intent.putExtra("stone1", chess[0]);
                intent.putExtra("stone2", chess[1]);
                intent.putExtra("stone3", chess[2]);
                intent.putExtra("stone4", chess[3]);
                intent.putExtra("chessboard", board);
                // Clears focus from the name fields before leaving, so they do not hold it when
                // this screen comes back.
                findViewById(R.id.mainLayout).requestFocus();
                // finish is not called here, unlike the back button, so this screen stays under
                // the game with its fields intact while the activity is kept.
                intent.setComponent(new ComponentName("com.valnelin.push","com.valnelin.push.Game")); 
				startActivity(intent);
            }
        });
    }
	@Override
	protected void onResume() {
		super.onResume();
		// Takes focus off the name fields again each time the screen returns, e.g. from the game
		// or the Premium activity.
		findViewById(R.id.mainLayout).requestFocus();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// flag becomes the return value: true for the three keys handled here, false for every
		// other key, which tells the framework this activity did not consume it.
		boolean flag = true;
		// Shared by both dialog buttons. The positive button finishes this activity; the negative
		// one does nothing beyond the dismissal the dialog makes on its own.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					finish();
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					break;
				}
			}
		};

		switch (keyCode) {
		// The volume keys are consumed here and adjust the music stream directly, showing the
		// system volume bar, rather than whichever stream the system would pick by default.
		case KeyEvent.KEYCODE_VOLUME_UP:
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			break;
		// Back key asks for confirmation before leaving
		case KeyEvent.KEYCODE_BACK:
			// Returning true below stops the default back action, so the activity closes only
			// through finish in the positive button handler.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getResources().getText(R.string.quitmsg))
					.setPositiveButton(getResources().getText(R.string.quityes), dialogClickListener)
					.setNegativeButton(getResources().getText(R.string.quitno), dialogClickListener).show();
			break;
		default:
			flag = false;
			break;
		}

		// Skipping the superclass call means unhandled keys are reported back to the framework
		// only through this false result.
		return flag;
	}
}
