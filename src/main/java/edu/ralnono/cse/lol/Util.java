package edu.ralnono.cse.lol;

import com.badlogic.gdx.math.MathUtils;

/**
 * Holds a random-number helper; MathUtils.random includes its bound, hence max - 1, and a max
 * below 1 throws.
 */
public class Util {
	/**
	 * A random int from 0 to max - 1.
	 */
	public static int getRandom(int max) {
		return MathUtils.random(max - 1);
	}
}
