/*
 * Each test starts on a fresh level: startLevel rebuilds it on the application thread, then steps
 * it 120 times, which is 2 s of world time, so the truck settles on the ground first. Every read
 * or change of Box2D or game state goes through onApp, which posts the call to the headless
 * application's loop and waits for its result, since the world is built and stepped on that
 * thread. World time moves only through steps; where the game relies on libGDX's Timer, the tests
 * sleep in real time instead.
 */
package edu.ralnono.cse.lol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.utils.Array;
import com.studyhallentertainment.endurocrossRacing.MyLolGame;

import ads.AdService;

/**
 * Drives the game's level in libGDX's headless backend: MyLolGame builds it on the application's
 * thread, input goes through Controls and time through the level's own steps. The headless
 * screen is 0 wide, so x 0 is on its right half and x -1 on its left half.
 */
public class TruckTest {
	@BeforeClass
	public static void startApplication() {
		// An empty listener: the tests build the level themselves, and the application only
		// supplies Gdx.app, its loop thread and the backends.
		new HeadlessApplication(new ApplicationAdapter() {
		});
	}

	private static <T> T onApp(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<>(call);
		Gdx.app.postRunnable(task);
		// get rethrows an exception from the call wrapped in an ExecutionException, and throws a
		// TimeoutException if the loop has not run the call within 10 s.
		return task.get(10, TimeUnit.SECONDS);
	}

	private static void steps(int count) throws Exception {
		onApp(() -> {
			for (int i = 0; i < count; i++) {
				// Calls step, not render, so nothing is drawn and no image is loaded in the
				// headless backend.
				Level.sCurrent.step();
			}
			return null;
		});
	}

	private static float truckX() throws Exception {
		return onApp(() -> Truck.truck.mBody.getPosition().x);
	}

	private static void assertWheelMotors(boolean on, float speed) throws Exception {
		for (int i = 0; i < 2; i++) {
			// Casts Truck.rj[0] and rj[1] to RevoluteJoint and checks each one's motor flag and
			// its exact speed.
			RevoluteJoint joint = (RevoluteJoint) Truck.rj[i];
			assertEquals(on, onApp(joint::isMotorEnabled));
			assertEquals(speed, onApp(joint::getMotorSpeed), 0);
		}
	}

	@Before
	public void startLevel() throws Exception {
		onApp(() -> {
			MyLolGame.startLevel();
			return null;
		});
		steps(120);
	}

	@Test
	public void truckAndRiderRestOnTheGround() throws Exception {
		// Every part passes through the others by sharing 39, and the ground, with none, holds them.
		Body truck = Truck.truck.mBody;
		assertEquals(20, Level.sCurrent.mWorld.getJointCount());
		assertEquals(0, onApp(truck::getAngle), 0.05f);
		assertEquals(0, onApp(() -> truck.getLinearVelocity().len()), 0.5f);
		for (int i = 0; i < 2; i++) {
			Body wheel = Truck.wheel[i].mBody;
			// Wheel centres settle at y 2.2, above the ground's top at 0, and about 3.7 to either
			// side of the truck's centre, with wheel 0 on the left.
			assertEquals(2.2f, onApp(() -> wheel.getPosition().y), 0.05f);
			assertEquals(i == 0 ? -3.7f : 3.7f, onApp(() -> wheel.getPosition().x) - truckX(), 0.3f);
		}
		assertTrue(onApp(() -> Truck.head.mBody.getPosition().y - truck.getPosition().y) > 2);
	}

	@Test
	public void gasDrivesRightUntilReleased() throws Exception {
		float x = truckX();
		onApp(() -> new Controls().touchDown(0, 0, 0, 0));
		// Gas speed is 10 + 2 × levelNum + 7, which is 19 on level 1.
		assertWheelMotors(true, 10 + 2 * MyLolGame.levelNum + 7);
		steps(60);
		// 60 steps are 1 s of world time, in which the truck must cover more than 3 units.
		assertTrue(truckX() > x + 3);
		onApp(() -> new Controls().touchUp(0, 0, 0, 0));
		// Releasing turns the motors off but leaves their speed as it was.
		assertWheelMotors(false, 10 + 2 * MyLolGame.levelNum + 7);
	}

	@Test
	public void reverseDrivesLeftUntilReleased() throws Exception {
		float x = truckX();
		onApp(() -> new Controls().touchDown(-1, 0, 0, 0));
		// Reverse is the negated base speed without the extra 7, which is -12 on level 1.
		assertWheelMotors(true, -(10 + 2 * MyLolGame.levelNum));
		steps(60);
		assertTrue(truckX() < x - 3);
		onApp(() -> new Controls().touchUp(-1, 0, 0, 0));
		assertWheelMotors(false, -(10 + 2 * MyLolGame.levelNum));
	}

	@Test
	public void rockingTurnsTheWheelsOneWayThenTheOther() throws Exception {
		onApp(() -> {
			Truck.truck.setJumpMode();
			return null;
		});
		// Rocking starts at speed -1; because Timer turns it and not the world's steps, the test
		// waits 2.7 s of real time to see it at 1.
		assertWheelMotors(true, -1);
		Thread.sleep(2700);
		assertWheelMotors(true, 1);
	}

	@Test
	public void headOnTheGroundDropsTheRiderAndRestartsTheLevel() throws Exception {
		Level crashed = Level.sCurrent;
		int ads = AdService.sInterstitialsAsked;
		onApp(() -> {
			// Turns the truck and rider upside down about the truck's centre, to fall on the head.
			Vector2 centre = Truck.truck.mBody.getPosition().cpy();
			Array<Body> bodies = new Array<>();
			Level.sCurrent.mWorld.getBodies(bodies);
			for (Body body : bodies) {
				if (body.getType() == BodyType.DynamicBody) {
					// Maps each point p to 2c - p and adds π to the angle, a half turn about the
					// centre c that keeps every joint in place; a body 1 above the centre ends 1
					// below it, and the static ground stays where it is.
					body.setTransform(centre.cpy().scl(2).sub(body.getPosition()), body.getAngle() + MathUtils.PI);
				}
			}
			return null;
		});
		// Half a second of world time is enough for the upside-down head to reach the ground.
		steps(30);
		assertTrue(Physics.riderKilled);
		// By now the joint changes that killRider posted have run.
		onApp(() -> new Controls().touchDown(0, 0, 0, 0));
		// killRider's deferred changes have cleared these joint fields.
		for (Object joint : new Object[] { Truck.jljd[0], Truck.jljd2[0], Truck.jlabjd[0], Truck.jlabjd2[0], Truck.jdj[0] }) {
			assertNull(joint);
		}
		// The touch above did nothing after the kill, so the motors stay off at speed 0.
		assertWheelMotors(false, 0);
		// 3.3 s of real time covers the ad asked for 2 s after the crash and the restart that
		// follows; the restart's new Level clears riderKilled.
		Thread.sleep(3300);
		assertEquals(ads + 1, AdService.sInterstitialsAsked);
		assertNotSame(crashed, Level.sCurrent);
		assertFalse(Physics.riderKilled);
	}

	@Test
	public void truckChoicePicksItsImageSetAndAnyOtherPicksSetFour() throws Exception {
		try {
			for (int choice : new int[] { 3, 0 }) {
				// truckChoice is static, so finally resets it to 1 to keep later tests from
				// inheriting it.
				Truck.truckChoice = choice;
				// Calls the @Before method directly, so the level is rebuilt with the new choice.
				startLevel();
				// Choice 3 picks set 3 and choice 0 falls back to set 4, and angular damping is 2
				// × choice: 6, then 0.
				String set = choice == 3 ? "3" : "4";
				assertEquals("truck" + set + ".png", Truck.truckName);
				assertEquals("leg" + set + ".png", Truck.legName);
				assertEquals(2 * choice, onApp(Truck.truck.mBody::getAngularDamping), 0);
			}
		}
		finally {
			Truck.truckChoice = 1;
		}
	}
}
