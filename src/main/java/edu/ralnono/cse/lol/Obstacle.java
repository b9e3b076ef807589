/*
 * A concrete PhysicsSprite that adds nothing, used for every sprite that input does not drive.
 */
package edu.ralnono.cse.lol;

/**
 * Any sprite that is not the hero: the ground, and the truck's wheels, springs and rider.
 */
public class Obstacle extends PhysicsSprite {
	public Obstacle(float width, float height, String imgName) {
		super(width, height, imgName);
	}
}
