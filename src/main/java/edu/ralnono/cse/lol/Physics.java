package edu.ralnono.cse.lol;

import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * The rules of the level's world: which sprites collide.
 */
public class Physics implements ContactFilter {
	/**
	 * Set once the rider is killed; Truck's controls do nothing after it.
	 */
	static boolean riderKilled;

	@Override
	public boolean shouldCollide(Fixture a, Fixture b) {
		PhysicsSprite spriteA = (PhysicsSprite) a.getBody().getUserData();
		return !spriteA.passesThrough((PhysicsSprite) b.getBody().getUserData());
	}
}
