/*
 * Builds and runs the game's one level. create makes the batch and camera, sends input to Controls
 * and calls startLevel; after that, each render clears the screen to a light blue and lets
 * Level.sCurrent step and draw. startLevel is static so that Score can rebuild the level after a
 * crash, and delayAd is the hook through which a crash leads to an interstitial ad.
 */
package com.studyhallentertainment.endurocrossRacing;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.Timer;

import ads.AdService;
import edu.ralnono.cse.lol.Controls;
import edu.ralnono.cse.lol.Level;
import edu.ralnono.cse.lol.Obstacle;
import edu.ralnono.cse.lol.Truck;

/**
 * The game: one level of ground with a ramp, and the truck to drive on it.
 */
public class MyLolGame extends ApplicationAdapter {
	/**
	 * The level played, from 1.
	 */
	public static int levelNum = 1;
	private SpriteBatch mBatch;
	private OrthographicCamera mCamera;

	@Override
	public void create() {
		mBatch = new SpriteBatch();
		// The view is 48 by 27 world units, the same 16:9 shape as the window.
		mCamera = new OrthographicCamera(48, 27);
		Gdx.input.setInputProcessor(new Controls());
		startLevel();
	}

	/**
	 * Starts the level from the beginning, in a new world that replaces the old one.
	 */
	public static void startLevel() {
		if (Level.sCurrent != null) {
			// Frees the old world, and its bodies and joints with it, before new Level makes a
			// fresh world and makes itself current.
			Level.sCurrent.mWorld.dispose();
		}
		// Drops the old truck's timed tasks, such as its rocking.
		Timer.instance().clear();
		new Level();
		// Made 400 by 2 with its lower-left corner at -50, -2, so its top is at y 0 and it runs
		// from x -50 to 350.
		Obstacle ground = new Obstacle(400, 2, "ground.png");
		ground.setBoxPhysics(0, 0, 1, BodyType.StaticBody, false, -50, -2);
		Level.sCurrent.addSprite(ground, 0);
		Obstacle ramp = new Obstacle(12, 1, "ground.png");
		// The ramp's box starts at 40, -1, so its centre is at 46, -0.5; setTransform then tilts
		// it 0.6 rad, about 34 degrees, around that centre.
		ramp.setBoxPhysics(0, 0, 1, BodyType.StaticBody, false, 40, -1);
		ramp.mBody.setTransform(ramp.mBody.getPosition(), 0.6f);
		Level.sCurrent.addSprite(ramp, 0);
		// The wheels' boxes start 2.6 below y, on the ground's top at 0, and under the body's ends.
		Truck.make(0, 2.6f, 10.5f, 3, Truck.truckName, true);
	}

	@Override
	public void render() {
		ScreenUtils.clear(0.5f, 0.7f, 0.9f, 1);
		// Reads Level.sCurrent every frame, so a level that startLevel rebuilds shows on the next
		// frame.
		Level.sCurrent.render(mBatch, mCamera);
	}

	/**
	 * Shows an interstitial ad; Truck asks for one 2 s after a crash.
	 */
	public static void delayAd() {
		AdService.showInterstitial();
	}
}
