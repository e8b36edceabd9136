/*
 * Checks AI.maxmin on small boards: it must return a legal move for the side to play and leave the
 * board it is given unchanged, answer -1 in its first three slots when no stone can move, and
 * choose a push that wins at once.
 */
package com.valnelin.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AITest {

	@Test
	public void maxminPicksALegalMoveForTheSideToPlayAndLeavesTheBoard() {
		Board board = new Board();
		board.initial(3, 2);
		board.pass();
		Board before = new Board();
		before.copyboard(board);
		int[] best = new AI().maxmin(board, 2);
		for (int i = 0; i < board.board.length; i++)
			assertArrayEquals(before.board[i], board.board[i]);
		assertEquals(2, board.board[best[0]][best[1]]);
		assertTrue(board.moves(best[0], best[1], best[2]));
	}

	@Test
	public void maxminAnswersMinusOneWithoutALegalMove() {
		// Player 1's only stone at 0,2 has -1 cells above and to its left and two player-2 stones
		// in line to its right and below, so every direction is refused.
		Board board = BoardTest.position(new int[] {0, 2, 1}, new int[] {0, 3, 2}, new int[] {0, 4, 2},
				new int[] {1, 2, 2}, new int[] {2, 2, 2});
		int[] best = new AI().maxmin(board, 2);
		assertArrayEquals(new int[] {-1, -1, -1}, new int[] {best[0], best[1], best[2]});
	}

	@Test
	public void maxminPlaysTheMoveThatEndsTheGameWithAWin() {
		Board board = BoardTest.position(new int[] {3, 4, 1}, new int[] {3, 5, 1}, new int[] {3, 6, 2});
		int[] best = new AI().maxmin(board, 2);
		assertArrayEquals(new int[] {3, 4, 1, 1}, new int[] {best[0], best[1], best[2], best[3]});
	}
}
