/*
 * Models a push game on a square grid of side 3(no-1)+1 whose corner cells hold -1, empty cells 0,
 * and stones 1 to 4 their owners. initial sets the start position, and copyboard clones a board so
 * a move can be tried on the copy. moves shifts a line of the current player's stones one cell,
 * perhaps pushing an enemy stone off the edge. Each accepted move ends in pass, which hands on the
 * turn.
 */
package com.valnelin.push;

public class Board {

	/**
	 * Size parameter; the grid side is 3*(no-1)+1, so no=3 gives a 7 by 7 grid.
	 */
	public int no;
	public int noplayer;
	public int player;
	public boolean endgame;
	public int[][] board;
	public int npass;
	public int step;
	public int playerstone[]=new int[4];
	public int score[]=new int[4];
	
	
	public void initial(int n, int nplayer){
		this.no = n;
		this.noplayer = nplayer;
		this.player = 1;
		this.npass = 0;
		this.playerstone[0] = 0;
		this.playerstone[1] = 0;
		this.playerstone[2] = 0;
		this.playerstone[3] = 0;
		this.score[0] = 0;
		this.score[1] = 0;
		this.score[2] = 0;
		this.score[3] = 0;
		this.step=0;
		this.endgame = false;
		this.board = new int[3 * (n - 1) + 1][3 * (n - 1) + 1];
		int size = 3 * (n - 1) + 1;
		for(int i=0; i<size;i++)
			for(int j=0;j<size;j++){
				// Count of cut-off cells at each end of row i: for n=3, rows 0, 1 and 2 lose 2, 1
				// and 0, the middle rows none, and the last rows mirror the first.
				int invalid = 0;
				if (i < n) 
					invalid = n - 1 - i;
				else if (i > 2 * (n-1))
					invalid = i - 2 * (n-1) ;
				board[i][j] = 0;
				if(j<invalid || j>size -1 - invalid)
					board[i][j] = -1;
				// Player 1 fills up to three cells from the left edge of each top row within the
				// first n columns; for n=3 that is 1+2+3 = 6 stones, and the other players mirror
				// this in the other corners.
				if((nplayer >= 1) && i < n && j >= invalid && j<n && j -invalid < 3){
					board[i][j] = 1;
					playerstone[0]++;
				}
				if((nplayer >= 2) && i >= 2*(n-1) && j < size - invalid && j>= 2*(n-1) && size - 1 - invalid -j<3){
					board[i][j] = 2;
					playerstone[1]++;
				}
				if((nplayer >= 3) && i < n && j < size - invalid && j >= 2*(n-1)  && size - 1 - invalid -j <3){
					board[i][j] = 3;
					playerstone[2]++;
				}
				if((nplayer >= 4) && i >= 2*(n-1) && j >= invalid && j<n && j - invalid<3){
					board[i][j] = 4;
					playerstone[3]++;
				}
			}
		
		}
	
	public void copyboard(Board oriBoard){
		// Copy board information & status from oriBoard to this board
		this.no = oriBoard.no;
		this.noplayer = oriBoard.noplayer;
		this.player = oriBoard.player;
		this.npass = oriBoard.npass;
		this.endgame = oriBoard.endgame;
		for(int i = 0; i < 4; i++){
			this.playerstone[i] = oriBoard.playerstone[i];
			this.score[i] = oriBoard.score[i];
		}
		this.board = new int[3 * (this.no - 1) + 1][3 * (this.no - 1) + 1];
		int size = 3 * (this.no - 1) + 1;
		for(int x = 0; x < size; x++)
			for(int y = 0; y < size; y++)
				this.board[x][y] = oriBoard.board[x][y];
	}
	
	
	public  Boolean moves(int x,int y,int direction){
		int i, j;
		int nextplayer=-1;
		int size = 3 * (no - 1) + 1;
		int stack_count = 0;
		int block_count  = 0;
		int xc = 0;
		int yc = 0;
		// Step for the direction: 0 goes up a row, 1 right, 2 down a row, 3 left.
		if (direction==0)
		{
			xc = -1;
			yc = 0;
		}
		else if (direction==1)
		{
			xc = 0;
			yc = 1;
		}
		else if (direction==2)
		{
			xc = 1;
			yc = 0;
		}
		else if (direction==3)
		{
			xc = 0;
			yc = -1;
		}

		if (board[x][y] != player)
		{
			return false;
		}
		if (endgame)
		{
			return false;
		}
		i = x;
		j = y;
		//counting top
		while(i >= 0 && i < size && j >=0 && j < size && board[i][j]==player)
		{
			stack_count++;
			i+=xc;
			j+=yc;
		}
		
		//get next
		if (i >= 0 && i < size && j >= 0 && j < size)
			nextplayer = board[i][j];
		
		//read next stack
		while(i >= 0 && i < size && j >= 0 && j < size && nextplayer > 0 && board[i][j] != player && board[i][j] > 0 )
		{
			block_count++;
			i+=xc;
			j+=yc;
		}
		
		// nextplayer stays -1 when the line runs off the grid or into a corner cell, so the
		// mover's own front stone can never be pushed off.
		if (nextplayer == -1 )
		{
			return false;
		}
		
		if (stack_count > 3)
		{
			return false;
		}
		
		
		// At most three own stones must outnumber the enemy stones ahead, so two can push one but
		// not two.
		if (stack_count <= block_count)
		{
			//cannot move
			return false;
		}
		
		//check if at the wall or next is zero stone
		if (i < 0 || i >= size || j < 0 || j >= size || nextplayer <= 0 || board[i][j] <= 0)
		{
			//move check
			if (i >= 0 && i < size && j >= 0 && j < size && board[i][j] == 0) 
			{
				// From the empty cell back to the start, each cell copies its neighbour, so the
				// whole line moves one cell; the start is cleared afterwards.
				if(direction == 0)
				{
					for(int ii=i;ii < x;ii++)
						board[ii][j] = board[ii+1][j]; 
				}
				if(direction == 1)
				{
					for(int jj=j;jj > y;jj--)
						board[i][jj] = board[i][jj-1]; 
				}
				if(direction == 2)
				{
					for(int ii=i;ii > x;ii--)
						board[ii][j] = board[ii-1][j]; 	
				}
				if(direction == 3)
				{
					for(int jj=j;jj < y;jj++)
						board[i][jj] = board[i][jj+1]; 
				}
			}
		
			
			//push out
			if ( !(i >= 0 && i < size && j >= 0 && j < size) || board[i][j] == -1)
			{
				// The enemy stone just before the edge is taken off its owner's counts, and the
				// rest of the line shifts over it.
				if(direction == 0)
				{
					playerstone[board[i+1][j]-1]--;
					score[board[i+1][j]-1]--;
					for(int ii=i+1;ii < x;ii++)
						board[ii][j] = board[ii+1][j]; 
					
				}
				if(direction == 1)
				{
					playerstone[board[i][j-1]-1]--;
					score[board[i][j-1]-1]--;
					for(int jj=j-1;jj > y;jj--)
						board[i][jj] = board[i][jj-1]; 
				}
				if(direction == 2)
				{
					playerstone[board[i-1][j]-1]--;
					score[board[i-1][j]-1]--;
					for(int ii=i-1;ii > x;ii--)
						board[ii][j] = board[ii-1][j]; 
					
				}
				if(direction == 3)
				{
					playerstone[board[i][j+1]-1]--;
					score[board[i][j+1]-1]--;
					for(int jj=j+1;jj < y;jj++)
						board[i][jj] = board[i][jj+1]; 
				}
				score[player-1]++;
			}
			board[x][y] = 0;
			//check endgame
			int zerostone = 0;
			for(int t=0;t<4;t++)
				if(playerstone[t]==0)
					zerostone++;
			// Unused player slots also hold zero stones, so in a two-player game this fires as
			// soon as either player has none left.
			if(zerostone==3)
				endgame=true;
			npass=-1; //clean the pass count

			pass();
			return true;
		}
		return false;
	}
	
	
	public void pass(){
		// if player cannot add stone, press pass
		if(!endgame){
			step++;
			player++;
			if(player>noplayer)
				player=1;
			npass++;
			// The game ends once every player has passed in a row with no move between.
			if(npass>=noplayer)
				endgame=true;
		}
	}

}
