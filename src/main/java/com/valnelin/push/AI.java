package com.valnelin.push;

public class AI {

	
	
	/**
	 * Searches every move of the side to play, down to depth plies, and returns {x, y, direction,
	 * score of player 1..4}. Each ply copies the board, so baseBoard is never changed.
	 */
	public int[] maxmin(Board baseBoard, int depth){
		// A move of -1 means no legal move was found, and the four scores are then the board's own.
		int[] score = new int[7]; //best move (row, column, direction) and the score of each player
		int ties = 1;
		int noconnect = 0;
		//find best move
		score[0] = -1;
		score[1] = -1;
		score[2] = -1;
		score[3] = baseBoard.score[0];
		score[4] = baseBoard.score[1];
		score[5] = baseBoard.score[2];
		score[6] = baseBoard.score[3];
		
		if (depth == 0) //search depth reached, return current score
			return score;
		
		// Scores start at -999 so that any legal move found beats them.
		for (int i = 0; i < 4; i++) //4 players
		{
			score[i + 3] = -999;
		}
		//test moves
		int size = 3 * (baseBoard.no - 1) + 1;
		for (int x = 0; x < size; x++)
			for (int y = 0; y < size; y++)
				for (int m = 0; m < 4; m++)
				{
					int tempnoconnect=0;
					boolean validmove = true;
					if (baseBoard.board[x][y]!= baseBoard.player )
					{
						validmove = false;
					}
					else
					{
						//add validmove condition
						boolean con_ind = false;
						// The adjacency rules apply only while the player has more than three
						// stones left.
						if(baseBoard.playerstone[baseBoard.player - 1] > 3)
						{
							//check if connected up to now
							if(con_ind == false && y > 0 && baseBoard.board[x][y-1] == baseBoard.player)
								con_ind = true;
							if(con_ind == false && y < size - 1 && baseBoard.board[x][y+1] == baseBoard.player)
								con_ind = true;
							if(con_ind == false && x > 0 && baseBoard.board[x-1][y] == baseBoard.player)
								con_ind = true;
							if(con_ind == false && x < size - 1 && baseBoard.board[x+1][y] == baseBoard.player)
								con_ind = true;
						}
						
						//force abandon
						if (con_ind) //only connected situation
						{
							if (m == 0)
							{
								if (x > 0)
								{
									if (baseBoard.board[x-1][y] != baseBoard.player)
									{
										validmove = false;
									}
								}
								else
								{
									validmove = false;
								}
							}
							if (m == 1)
							{
								if (y < size - 1)
								{
									if (baseBoard.board[x][y+1] != baseBoard.player)
									{
										validmove = false;
									}
								}
								else
								{
									validmove = false;
								}
							}
							if (m == 2)
							{
								if (x < size - 1)
								{
									if (baseBoard.board[x+1][y] != baseBoard.player)
									{
										validmove = false;
									}
								}
								else
								{
									validmove = false;
								}
							}
							if (m == 3)
							{
								if (y > 0)
								{
									if (baseBoard.board[x][y-1] != baseBoard.player)
									{
										validmove = false;
									}
								}
								else
								{
									validmove = false;
								}
							}
						}
						//force connect
						if(m == 0 && x < size -1 && baseBoard.board[x+1][y] == baseBoard.player)
						{
							int i = 0;
							int j = 0;
							//scan the connected count
							while(i < 3 && x + j >= 0 && baseBoard.board[x + j][y] == baseBoard.player)
							{
								i++;
								j--;
							}
							
							if (i < 3)
								validmove = false;
						}
						if(m == 1 && y > 0 && baseBoard.board[x][y-1] == baseBoard.player)
						{
							int i = 0;
							int j = 0;
							//scan the connected count
							while(i < 3 && y + j < size && baseBoard.board[x][y + j] == baseBoard.player)
							{
								i++;
								j++;
							}
							
							if (i < 3)
								validmove = false;
						}
						if(m == 2 && x > 0 && baseBoard.board[x-1][y] == baseBoard.player)
						{
							int i = 0;
							int j = 0;
							//scan the connected count
							while(i < 3 && x + j < size && baseBoard.board[x + j][y] == baseBoard.player)
							{
								i++;
								j++;
							}
							
							if (i < 3)
								validmove = false;
						}
						if(m == 3 && y < size - 1 && baseBoard.board[x][y+1] == baseBoard.player)
						{
							int i = 0;
							int j = 0;
							//scan the connected count
							while(i < 3 && y + j >= 0 && baseBoard.board[x][y + j] == baseBoard.player)
							{
								i++;
								j--;
							}
							
							if (i < 3)
								validmove = false;
						}
						
						
					}
					
					// Even when the move is rejected, simBoard is created but never used.
					Board simBoard = new Board();
					if (validmove)
					{
						simBoard.copyboard(baseBoard);
						validmove = simBoard.moves(x, y, m);
					}
					if (validmove)
					{
						//count stone edges not touching a stone of the same player
						for (int i = 0; i < size; i++)
						{
							for (int j = 0; j < size; j++)
							{
								if (simBoard.board[i][j] > 0)
								{
									int sign;
									if (simBoard.board[i][j] == baseBoard.player)
										sign = 1;
									else
										sign = -1;
									
									if (j > 0)
									{
										if (simBoard.board[i][j-1] !=simBoard.board[i][j])
											tempnoconnect += sign;
									}
									else
										tempnoconnect += sign;
									if (j < size - 1)
									{
										if (simBoard.board[i][j+1]!=simBoard.board[i][j])
											tempnoconnect += sign;
									}
									else
										tempnoconnect += sign;
									if (i > 0)
									{
										if (simBoard.board[i-1][j] != simBoard.board[i][j])
											tempnoconnect += sign;
									}
									else
										tempnoconnect += sign;
									if (i < size - 1)
									{
										if (simBoard.board[i+1][j] != simBoard.board[i][j])
											tempnoconnect += sign;
									}
									else
										tempnoconnect += sign;
								}
							}
						}
						
						int[] tempscore = maxmin(simBoard, depth - 1);
						//keep the move with the best score for the current player
						if (tempscore[baseBoard.player -1 + 3] > score[baseBoard.player -1 + 3])
						{
							ties = 1;
							score[0] = x;
							score[1] = y;
							score[2] = m;
							for (int i = 0; i < 4; i++)
								score[i + 3] = tempscore[i+3];	
							noconnect = tempnoconnect;
						}
						else if (tempscore[baseBoard.player -1 + 3] == score[baseBoard.player -1 + 3])
						{
							if(tempnoconnect<noconnect)
							{
								ties = 1;
								score[0] = x;
								score[1] = y;
								score[2] = m;
								for (int i = 0; i < 4; i++)
									score[i + 3] = tempscore[i+3];	
								noconnect = tempnoconnect;
							}
							else
							{
								//pick randomly among equal moves
								ties++;
								double r = Math.random();
								double l = 1.0 / ties;
								
								if (r < l)
								{
									score[0] = x;
									score[1] = y;
									score[2] = m;
									for (int i = 0; i < 4; i++)
										score[i + 3] = tempscore[i+3];	
									noconnect = tempnoconnect;
								}
								
							}
						}
					}
				}
		
		// With no legal move (the game is over or the side to play is stuck) the position keeps
		// its current score, as at depth 0.
		if (score[0] == -1)
			for (int i = 0; i < 4; i++)
				score[i + 3] = baseBoard.score[i];
		return score;
	}
}
