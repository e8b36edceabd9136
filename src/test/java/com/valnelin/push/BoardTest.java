/*
 * Tests the Board rules on fixed positions: a board built by initial, a move made with moves(x, y,
 * direction), and turns handed on with pass. Cells hold -1 for a cut corner, 0 for empty and a
 * player number for a stone, and playerstone counts each player's stones at index player - 1.
 * position and place build test positions that AITest and GameTest reuse, and a refused move must
 * leave board, player and step unchanged.
 */
package com.valnelin.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BoardTest {

	/** A 3-board for two players with only the given stones {x, y, player} on it. */
	static Board position(int[]... stones) {
		Board board = new Board();
		board.initial(3, 2);
		place(board, stones);
		return board;
	}

	/** Leaves only the given stones {x, y, player} on the board. */
	static void place(Board board, int[]... stones) {
		// Only stones are cleared; the -1 corner cells stay, so the board keeps its shape.
		for (int[] row : board.board)
			for (int j = 0; j < row.length; j++)
				if (row[j] > 0)
					row[j] = 0;
		// Recounted from scratch because the given stones decide the counts; four slots cover up
		// to four players, so stone[2] must be 1 to 4.
		board.playerstone = new int[4];
		for (int[] stone : stones) {
			board.board[stone[0]][stone[1]] = stone[2];
			board.playerstone[stone[2] - 1]++;
		}
	}

	static int count(Board board, int value) {
		int n = 0;
		for (int[] row : board.board)
			for (int cell : row)
				if (cell == value)
					n++;
		return n;
	}

	@Test
	public void initialCutsTheCornersAndSeatsEachPlayer() {
		Board two = new Board();
		two.initial(3, 2);
		// The side is 3n - 2 cells: 7 for n = 3 and 10 for n = 4.
		assertEquals(7, two.board.length);
		assertArrayEquals(new int[] {-1, -1, 1, 0, 0, -1, -1}, two.board[0]);
		assertArrayEquals(new int[] {1, 1, 1, 0, 0, 0, 0}, two.board[2]);
		assertArrayEquals(new int[] {-1, -1, 0, 0, 2, -1, -1}, two.board[6]);
		// Each of the four corners loses a triangle of 1 + 2 cells for n = 3, and 1 + 2 + 3 for n
		// = 4 below.
		assertEquals(4 * 3, count(two, -1));
		assertArrayEquals(new int[] {6, 6, 0, 0}, two.playerstone);
		assertEquals(1, two.player);

		Board four = new Board();
		four.initial(4, 4);
		assertEquals(10, four.board.length);
		assertEquals(4 * 6, count(four, -1));
		assertArrayEquals(new int[] {9, 9, 9, 9}, four.playerstone);
		for (int p = 1; p <= 4; p++)
			assertEquals(9, count(four, p));
		assertEquals(3, four.board[0][6]);
		assertEquals(4, four.board[9][3]);
	}

	@Test
	public void legalMovesShiftTheLineAndPushOthersOff() {
		Board board = new Board();
		board.initial(3, 2);
		assertTrue(board.moves(2, 0, 1));
		// The whole run of three own stones in row 2 slides one step in direction 1, toward the
		// higher column index.
		assertArrayEquals(new int[] {0, 1, 1, 1, 0, 0, 0}, board.board[2]);
		assertEquals(2, board.player);
		assertEquals(1, board.step);

		Board push = position(new int[] {3, 0, 1}, new int[] {3, 1, 1}, new int[] {3, 2, 2}, new int[] {5, 5, 2});
		assertTrue(push.moves(3, 0, 1));
		// Two own stones push one opposing stone one step; nothing leaves the board, so no score
		// changes.
		assertArrayEquals(new int[] {0, 1, 1, 2, 0, 0, 0}, push.board[3]);
		assertArrayEquals(new int[] {0, 0, 0, 0}, push.score);

		Board off = position(new int[] {1, 3, 1}, new int[] {1, 4, 1}, new int[] {1, 5, 2}, new int[] {5, 5, 2});
		assertTrue(off.moves(1, 3, 1));
		assertArrayEquals(new int[] {-1, 0, 0, 0, 1, 1, -1}, off.board[1]);
		// The player-2 stone at column 5 is pushed onto the -1 cell and counts as off: the pusher
		// gains 1, the loser drops to -1 and its stone count to 1, and the game goes on because
		// 5,5 remains.
		assertArrayEquals(new int[] {1, -1, 0, 0}, off.score);
		assertArrayEquals(new int[] {2, 1, 0, 0}, off.playerstone);
		assertFalse(off.endgame);
	}

	@Test
	public void illegalMovesLeaveTheBoardAlone() {
		Board four = position(new int[] {3, 0, 1}, new int[] {3, 1, 1}, new int[] {3, 2, 1}, new int[] {3, 3, 1},
				new int[] {5, 5, 2});
		Board asLong = position(new int[] {3, 0, 1}, new int[] {3, 1, 1}, new int[] {3, 2, 2}, new int[] {3, 3, 2},
				new int[] {5, 5, 2});
		Board ownBehind = position(new int[] {3, 0, 1}, new int[] {3, 1, 1}, new int[] {3, 2, 2}, new int[] {3, 3, 1},
				new int[] {5, 5, 2});
		Board ownOff = position(new int[] {3, 5, 1}, new int[] {3, 6, 1}, new int[] {5, 5, 2});
		Board other = position(new int[] {3, 0, 1}, new int[] {5, 5, 2});
		Board[] boards = {four, asLong, ownBehind, ownOff, other};
		// Refused in turn: a run of four own stones, two against two, an opposing stone backed by
		// an own stone, an own stone pushed off, and moving player 2's stone on player 1's turn.
		int[][] tries = {{3, 0, 1}, {3, 0, 1}, {3, 0, 1}, {3, 5, 1}, {5, 5, 0}};
		for (int k = 0; k < boards.length; k++) {
			Board before = new Board();
			before.copyboard(boards[k]);
			assertFalse("try " + k, boards[k].moves(tries[k][0], tries[k][1], tries[k][2]));
			for (int i = 0; i < before.board.length; i++)
				assertArrayEquals("try " + k, before.board[i], boards[k].board[i]);
			assertEquals(1, boards[k].player);
			assertEquals(0, boards[k].step);
		}
	}

	@Test
	public void passHandsTheTurnOnAndEndsTheGameWhenAllPass() {
		Board board = new Board();
		board.initial(3, 3);
		board.pass();
		board.pass();
		assertEquals(3, board.player);
		assertTrue(board.moves(2, 4, 2));
		assertEquals(1, board.player);
		assertEquals(0, board.npass);
		board.pass();
		board.pass();
		assertFalse(board.endgame);
		// With three players the third pass in a row ends the game, because the move by player 3
		// had reset npass to 0.
		board.pass();
		assertTrue(board.endgame);
		assertEquals(1, board.player);

		Board last = position(new int[] {3, 4, 1}, new int[] {3, 5, 1}, new int[] {3, 6, 2});
		assertTrue(last.moves(3, 4, 1));
		assertTrue(last.endgame);
		// Once the game has ended, pass leaves player at 1 and moves refuses any further push.
		last.pass();
		assertEquals(1, last.player);
		assertFalse(last.moves(3, 5, 1));
	}
}
