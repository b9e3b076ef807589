package edu.ralnono.cse.lol;

/**
 * The end of a level.
 */
public class Score {
	public static void endLevel(boolean win) {
	}
}
