/*
 * Turns touches into the truck's controls: touchDown starts gas or reverse by which half of the
 * screen was touched, and touchUp stops the one for the half where the touch ends. Both act on
 * Truck.truck, so a level must exist first, and both return true to mark the event handled.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;

/**
 * The game's input: pressing the right half of the screen is gas, the left half is reverse.
 */
public class Controls extends InputAdapter {
	/**
	 * Nothing sets it, so the engine sounds always play.
	 */
	static boolean isChasing;

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (onRightHalf(screenX)) {
			Truck.truck.jump();
		}
		else {
			Truck.truck.crawlOn();
		}
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (onRightHalf(screenX)) {
			Truck.truck.stopJump();
		}
		else {
			Truck.truck.crawlOff();
		}
		return true;
	}

	private static boolean onRightHalf(int screenX) {
		// Integer halving: on a 960-wide window x 480 and up is right; on a screen 0 wide, x 0
		// counts as right.
		return screenX >= Gdx.graphics.getWidth() / 2;
	}
}
