/*
 * Gives each level's world its collision rule and its crash check. shouldCollide takes the
 * PhysicsSprite stored as each body's user data and lets two bodies collide unless they share a
 * pass-through id, so every body in the world must carry one. beginContact watches for the first
 * contact that touches Truck.head's body, then sets riderKilled and calls Truck.killRider; later
 * contacts are ignored until a new Level clears the flag.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

/**
 * The rules of the level's world: which sprites collide, and the crash when the rider's head
 * hits something.
 */
public class Physics implements ContactFilter, ContactListener {
	/**
	 * Set once the rider is killed; Truck's controls do nothing after it.
	 */
	static boolean riderKilled;

	@Override
	public boolean shouldCollide(Fixture a, Fixture b) {
		PhysicsSprite spriteA = (PhysicsSprite) a.getBody().getUserData();
		return !spriteA.passesThrough((PhysicsSprite) b.getBody().getUserData());
	}

	/**
	 * Called while the world steps, so killRider defers its joint changes.
	 */
	@Override
	public void beginContact(Contact contact) {
		Body head = Truck.head.mBody;
		if (!riderKilled && (contact.getFixtureA().getBody() == head || contact.getFixtureB().getBody() == head)) {
			// Set before killRider runs, so a second head contact in the same step does not call
			// it again.
			riderKilled = true;
			Truck.killRider();
		}
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
