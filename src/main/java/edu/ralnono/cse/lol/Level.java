/*
 * Holds one level's Box2D world, with gravity 9.8 downward and sleeping allowed, and its sprites
 * sorted for drawing. The constructor makes the level current, clears riderKilled and sets a new
 * Physics as the world's contact filter and listener, so a level must be made before any sprite
 * makes its body. Each render steps the world by 1/60 s, centres the camera on Truck.truck's body
 * and draws every sprite in order.
 */
package edu.ralnono.cse.lol;

import java.util.ArrayList;
import java.util.Comparator;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

/**
 * A level: its Box2D world and the sprites drawn in it. Making one makes it the current level.
 */
public class Level {
	public static Level sCurrent;
	public final World mWorld = new World(new Vector2(0, -9.8f), true);
	private final ArrayList<PhysicsSprite> mSprites = new ArrayList<>();

	public Level() {
		sCurrent = this;
		Physics.riderKilled = false;
		Physics physics = new Physics();
		mWorld.setContactFilter(physics);
		mWorld.setContactListener(physics);
	}

	/**
	 * Sprites are drawn in rising zIndex, and in the order they were added within one zIndex.
	 */
	public void addSprite(PhysicsSprite sprite, int zIndex) {
		sprite.mZIndex = zIndex;
		mSprites.add(sprite);
		// List.sort is stable, which is what keeps sprites of equal zIndex in adding order; the
		// whole list is sorted again on every add.
		mSprites.sort(Comparator.comparingInt(s -> s.mZIndex));
	}

	void step() {
		// One fixed 1/60 s step with 8 velocity and 3 position iterations.
		mWorld.step(1 / 60f, 8, 3);
	}

	/**
	 * Steps the world by one frame, then draws the sprites with the camera on the truck.
	 */
	public void render(SpriteBatch batch, OrthographicCamera camera) {
		step();
		camera.position.set(Truck.truck.mBody.getPosition(), 0);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		for (PhysicsSprite sprite : mSprites) {
			sprite.draw(batch);
		}
		batch.end();
	}
}
