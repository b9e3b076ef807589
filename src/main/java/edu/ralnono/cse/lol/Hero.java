/*
 * The abstract base of the driven sprite: its subclass supplies the four actions that Controls
 * calls on touch down and up.
 */
package edu.ralnono.cse.lol;

/**
 * The sprite that the player drives: the game's input calls these.
 */
public abstract class Hero extends PhysicsSprite {
	protected Hero(float width, float height, String imgName) {
		super(width, height, imgName);
	}

	public abstract void jump();

	public abstract void stopJump();

	public abstract void crawlOn();

	abstract void crawlOff();
}
