/*
 * Builds and drives a Box2D truck hero: a box body with two suspended wheels and a jointed rider
 * whose parts are sized from the truck's width and height. make() must run first. It creates the
 * body, stores it in the static truck field, then calls addWheel for the back and front wheels and
 * finally makeRider; addWheel reads truck.mBody, so that order is needed. The throttle methods
 * (jump, crawlOn, stopJump, crawlOff) and killRider share the static wheel joint definitions jd
 * and the live joints rj. A changed definition has no effect on a joint that already exists, so
 * every change destroys rj[i] and creates a new joint from jd[i]. killRider breaks the rider's
 * links to the truck and schedules the ad and the level end.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.studyhallentertainment.endurocrossRacing.MyLolGame;

/**
 * Truck is a particular subclass of hero that implements a two-wheel truck with a rider
 */
public class Truck extends Hero {
	/**
	 * Instance built by the last make() call; addWheel reads its body, width and mass, so it must
	 * be set before any wheel is added.
	 */
	public static Truck truck;
	/**
	 * Rider part obstacles are static so the static killRider can reach them; each make() call
	 * replaces them.
	 */
	static Obstacle head;
	static Obstacle torso;
	static Obstacle upperArm1;
	static Obstacle lowerArm1;
	static Obstacle thigh1;
	static Obstacle leg1;
	static Obstacle upperArm2;
	static Obstacle lowerArm2;
	static Obstacle thigh2;
	static Obstacle leg2;
	/**
	 * Per-wheel revolute joint definitions, index 0 for the back wheel and 1 for the front. They
	 * keep the torque and motor settings that every rebuild of rj reuses.
	 */
	static RevoluteJointDef[] jd = new RevoluteJointDef[2];
	static Obstacle[] wheel = new Obstacle[2];
	static Obstacle[] spring = new Obstacle[2];
	/**
	 * One-element holders for the joints tying the rider to the truck. killRider destroys each one
	 * and sets it to null, so a second kill skips it.
	 */
	public static Joint[] jlabjd = new Joint[1]; 
	public static Joint[] jlabjd2 = new Joint[1];
	public static Joint[] jljd = new Joint[1];
	public static Joint[] jljd2 = new Joint[1];
	public static Joint[] jdj = new Joint[1];
	/**
	 * Live wheel-to-spring joints. They are replaced whenever jd changes, so any reference held
	 * elsewhere goes stale.
	 */
	static Joint[] rj = new Joint[2];
	/**
	 * True while forward or reverse throttle is held; release and killRider clear it.
	 */
	static boolean runMotor = false;
	public static float bodyFriction = .5f;
	/**
	 * Computed once when the class loads, so a later change to levelNum does not affect it;
	 * levelNum 3 gives 10 + 6 = 16 rad/s.
	 */
	private final static float rjMotorSpeed = 10 + (MyLolGame.levelNum * 2);
	/**
	 * addWheel overwrites this with a factor of 30 before any wheel joint reads it; levelNum 2
	 * then gives 3060.
	 */
	private static float rjMotorTorque = 3000 + (MyLolGame.levelNum * 20);
	public static float pjMotorSpeed = 1;
	public static float pjMotorForce = 100;
	/**
	 * Lower and upper translation limits of the suspension slide; make() resets them to -2.1 and
	 * 1.65.
	 */
	public static float pjLT = -2.1f;
	public static float pjUT = 2.0f;
	/**
	 * Default densities; make() overwrites truckDensity, springDensity and wheelDensity on every
	 * call, and the rider parts use bodyDensity.
	 */
	public static float truckDensity = 0.8f;
	public static float springDensity = 0.8f;
	public static float wheelDensity = 0.1f;
	public static float bodyDensity = 0.1f;
	public static float bodyElasticity = 1f;
	/**
	 * Selects the image set in make(): 1 to 3 pick their own set and any other value picks set 4.
	 * It also scales the body's angular damping.
	 */
	public static int truckChoice = 1;
	public static String truckName = "truck1.png";
	public static String headName = "head1.png";
	public static String torsoName = "torso1.png";
	public static String upperArmName = "upperArm1.png";
	public static String lowerArmName = "lowerArm1.png";
	public static String thighName = "thigh1.png";
	public static String legName = "leg1.png";
	public static int carSpeed = 1;
	
	PrismaticJointDef[] pjd = new PrismaticJointDef[2];
	DistanceJointDef[] djd = new DistanceJointDef[2]; 
	DistanceJointDef [] djd2 = new DistanceJointDef[2];
	
	private int jumpMode = 0;
	
	/**
	 * @see Hero
	 */
	protected Truck(float width, float height, String imgName) {
		super(width, height, imgName);
	}

	/**
	 * Forward throttle: switches the looping sound from idle to rev unless Controls.isChasing,
	 * then turns the wheel motors on with positive speed.
	 */
	@Override
	public void jump() {
		if (!Physics.riderKilled) {
			if (! Controls.isChasing) {
				Media.getSound("idle.mp3").stop();
				Media.getSound("rev.mp3").stop();
				Media.getSound("rev.mp3").loop(0.35f);
			}
			
			// Must be set before toggleMotor, which reads it to choose the sign of the motor
			// speed.
			gas = true;
			
			// Rebuilds each wheel joint with the motor off; toggleMotor then destroys these joints
			// and creates motor-on ones in their place.
			for (int i=0; i<2; i++) {
				Level.sCurrent.mWorld.destroyJoint(rj[i]);
				jd[i].enableMotor = false;
				rj[i] = Level.sCurrent.mWorld.createJoint(jd[i]);
				
			}
			
			toggleMotor();
			runMotor = true;
			
		}
	}
	
	@Override
	public void stopJump() {
		// Releasing the throttle rebuilds the wheel joints with the motor disabled, so the wheels
		// roll freely; gas keeps its last value.
		if (!Physics.riderKilled) {
			if (! Controls.isChasing) {
				Media.getSound("rev.mp3").stop();
				Media.getSound("idle.mp3").stop();
				Media.getSound("idle.mp3").loop(0.25f);
			}
			
			for (int i=0; i<2; i++) {
				Level.sCurrent.mWorld.destroyJoint(rj[i]);
				jd[i].enableMotor = false;
				rj[i] = Level.sCurrent.mWorld.createJoint(jd[i]);
				
			}
			
			runMotor = false;
		}
	}

	
	/**
	 * Makes the one-time angle-limit setup in toggleMotorDirection run only on its first call.
	 */
	boolean directionInit = false;
	/**
	 * True means forward and false means reverse; toggleMotor reads it.
	 */
	boolean gas = true;
	
	/**
	 * Reverse throttle: the same sound switch as jump, but it clears gas, so toggleMotor sets a
	 * negative motor speed.
	 */
	@Override
	public void crawlOn() {
		
		if (!Physics.riderKilled) {
			if (! Controls.isChasing) {
				Media.getSound("idle.mp3").stop();
				Media.getSound("rev.mp3").stop();
				Media.getSound("rev.mp3").loop(0.35f);
			} 

			
			gas = false;
			
			for (int i=0; i<2; i++) {
				Level.sCurrent.mWorld.destroyJoint(rj[i]);
				jd[i].enableMotor = false;
				rj[i] = Level.sCurrent.mWorld.createJoint(jd[i]);
			}
			
			toggleMotor();
			runMotor = true;
			
		}
	}

	@Override
	void crawlOff() {
		// Same steps as stopJump: idle sound, motor off, runMotor cleared.
		if (!Physics.riderKilled) {
			if (! Controls.isChasing) {
				Media.getSound("rev.mp3").stop();
				Media.getSound("idle.mp3").stop();
				Media.getSound("idle.mp3").loop(0.25f);
			}
			
			for (int i=0; i<2; i++) {
				Level.sCurrent.mWorld.destroyJoint(rj[i]);
				jd[i].enableMotor = false;
				rj[i] = Level.sCurrent.mWorld.createJoint(jd[i]);
			}
			
			runMotor = false;
		}
	}
	

	/**
	 * For each wheel, drops the old joint, zeroes the wheel's spin and creates a motor joint. With
	 * levelNum 0, forward speed is 10 + 7 = 17 and reverse is -10; maxMotorTorque stays as
	 * addWheel set it in jd.
	 */
	private void toggleMotor() {
		
		for (int i=0; i<2; i++) {
			Level.sCurrent.mWorld.destroyJoint(rj[i]);
			wheel[i].mBody.setAngularVelocity(0);
			jd[i].enableMotor = true;
			
			
			if (gas) {
				jd[i].motorSpeed = rjMotorSpeed + 7;
			}
			else {
				jd[i].motorSpeed = -rjMotorSpeed;
			}
			
			rj[i] = Level.sCurrent.mWorld.createJoint(jd[i]);
			
		}
	}
	
	/**
	 * The first call limits the wheel joints to ±1.7 rad and sets speed 1. Every call negates the
	 * speed, so the first pass runs at -1, then 1, and so on. The motor runs only if
	 * jd[i].enableMotor is already true. The method reschedules itself through the libGDX Timer,
	 * so once started it flips the direction every 2.5 s.
	 */
	private void toggleMotorDirection() {
		
		int i;
		
		if (!directionInit) {
			directionInit = true;
		
			for (i=0; i<2; i++) {
				jd[i].upperAngle = 1.7f;
				jd[i].lowerAngle = -1.7f;
				jd[i].enableLimit = true;
				jd[i].motorSpeed = 1;
			}
		}
		
		for (i=0; i<2; i++) {
			
			Level.sCurrent.mWorld.destroyJoint(rj[i]);
			wheel[i].mBody.setAngularVelocity(0);
			jd[i].motorSpeed = -jd[i].motorSpeed;
			rj[i] = Level.sCurrent.mWorld.createJoint(jd[i]);
			
		}
		
		Timer.schedule(new Task(){
            @Override
            public void run() {
                toggleMotorDirection();
            }
        },2.5f);
	}
	
	public static void killRider() {
		
			// Joint changes are deferred with postRunnable and run on the libGDX application
			// thread before a later frame renders. The sound, flag and sprite steps below
			// therefore happen first.
			Gdx.app.postRunnable(new Runnable() {
		
				@Override
				public void run() {
					// The null checks and resets make each destroy happen at most once across
					// repeated kills.
					if (jdj[0] != null) {
						Level.sCurrent.mWorld.destroyJoint(jdj[0]);
						jdj[0] = null;
					}
					if (jlabjd2[0] != null) {
						Level.sCurrent.mWorld.destroyJoint(jlabjd2[0]);
						jlabjd2[0] = null;
					}
					if (jlabjd[0] != null) {
						Level.sCurrent.mWorld.destroyJoint(jlabjd[0]);
						jlabjd[0] = null;
					}
					if (jljd2[0] != null) {
						Level.sCurrent.mWorld.destroyJoint(jljd2[0]);
						jljd2[0] = null;
					}
					if (jljd[0] != null) {
						Level.sCurrent.mWorld.destroyJoint(jljd[0]);
						jljd[0] = null;
					}
					
					
					// Wheel motors are switched off, so the truck only coasts after the crash.
					for (int i=0; i<2; i++) {
						Level.sCurrent.mWorld.destroyJoint(rj[i]);
						jd[i].enableMotor = false;
						rj[i] = Level.sCurrent.mWorld.createJoint(jd[i]);
					}
				}
			});
			
			
				
			
			if (! Controls.isChasing) {
				Media.getSound("rev.mp3").stop();
				Media.getSound("idle.mp3").stop();
				Media.getSound("idle.mp3").loop(0.25f);
				Media.getSound("ufoSound.mp3").play();
			} 


			runMotor = false;
			
			
			
			
			// makeRider never passes these four second-side limbs to addSprite. They join the
			// level only here, with -2 where makeRider uses 0.
			Level.sCurrent.addSprite(thigh2, -2);
			Level.sCurrent.addSprite(leg2, -2);
			Level.sCurrent.addSprite(upperArm2, -2);
			Level.sCurrent.addSprite(lowerArm2, -2);
			
			// Both timers count from this call: the ad runs after 2 s and the level ends after 3
			// s.
			crashLevelEnd();
			
			showAd();
			
			
	}
	
	/**
	 * Calls MyLolGame.delayAd 2 s after this call, through the libGDX Timer.
	 */
	public static void showAd() {
		
		Timer.schedule(new Task(){
            @Override
            public void run() {
                MyLolGame.delayAd();
            }
        },2f);
		
	}
	/**
	 * Ends the level as not won, via Score.endLevel(false), 3 s after this call.
	 */
	public static void crashLevelEnd() {
		
		Timer.schedule(new Task(){
            @Override
            public void run() {
                Score.endLevel(false);
            }
        },3);
	}
	
	/**
	 * Builds a ten-part rider from the truck's position and size and joins the parts with
	 * angle-limited revolute joints. It anchors the rider to the truck at both legs, at both lower
	 * arms and with a springy head joint. mBody must already exist. For example, w_=10 and h_=5
	 * give legs about 1.54 wide and 2.78 tall. Both sides start at the same positions.
	 */
	private void makeRider(float x_, float y_, float w_, float h_) {
		
		leg1 = new Obstacle(w_/6.5f,h_/1.8f,legName);
		leg1.setPassThrough(39);
		leg1.setPassThrough2(39);
		leg1.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyType.DynamicBody, 
				false, x_+(w_/2) - (w_/6.5f), y_+(h_/10));
		
	    // Joins the lower leg to the truck at a point below the leg's centre; the angle may range
	    // from -0.1 to 0.7 rad.
	    RevoluteJointDef ljd = new RevoluteJointDef();
		ljd.bodyA = leg1.mBody;
		ljd.bodyB = mBody;
		ljd.localAnchorA.set(0,-h_/3.6f);
		ljd.localAnchorB.set(-w_/20, -3*h_/10);
		ljd.collideConnected = false;
		ljd.lowerAngle = -0.1f;
		ljd.upperAngle = 0.7f;
		ljd.enableLimit = true;
		
		// Width comes from h_ and height from w_, so the thigh is a horizontal bar.
		thigh1 = new Obstacle(h_/1.9f,w_/10,thighName);
		thigh1.setPassThrough(39);
		thigh1.setPassThrough2(39);
		thigh1.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyType.DynamicBody, 
				false, x_+(w_/9.5f), y_+(h_/5.5f));
		
		// Knee: the thigh's right end (half its width) joins a point near the top of the leg
		// (height / 2.25).
		RevoluteJointDef tjd = new RevoluteJointDef();
		tjd.bodyA = thigh1.mBody;
		tjd.bodyB = leg1.mBody;
		tjd.localAnchorA.set(thigh1.getWidth()/2,0);
		tjd.localAnchorB.set(0, (leg1.getHeight()/2.25f));
		tjd.collideConnected = false;
		tjd.lowerAngle = 0.2f;
		tjd.upperAngle = 0.7f;
		tjd.enableLimit = true;
		
		leg2 = new Obstacle(w_/6.5f,h_/1.8f,legName);
		leg2.setPassThrough(39);
		leg2.setPassThrough2(39);
		leg2.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyType.DynamicBody, 
				false, x_+(w_/2) - (w_/6.5f), y_+(h_/10));
		
	    RevoluteJointDef ljd2 = new RevoluteJointDef();
		ljd2.bodyA = leg2.mBody;
		ljd2.bodyB = mBody;
		ljd2.localAnchorA.set(0,-h_/3.6f);
		ljd2.localAnchorB.set(-w_/20, -3*h_/10);
		ljd2.collideConnected = false;
		ljd2.lowerAngle = -0.1f;
		ljd2.upperAngle = 0.7f;
		ljd2.enableLimit = true;
		
		thigh2 = new Obstacle(h_/1.9f,w_/10,thighName);
		thigh2.setPassThrough(39);
		thigh2.setPassThrough2(39);
		thigh2.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyType.DynamicBody, 
				false, x_+(w_/9.5f), y_+(h_/5.5f));
		
		RevoluteJointDef tjd2 = new RevoluteJointDef();
		tjd2.bodyA = thigh2.mBody;
		tjd2.bodyB = leg2.mBody;
		tjd2.localAnchorA.set(thigh2.getWidth()/2,0);
		tjd2.localAnchorB.set(0, (leg2.getHeight()/2.25f));
		tjd2.collideConnected = false;
		tjd2.lowerAngle = 0.2f;
		tjd2.upperAngle = 0.7f;
		tjd2.enableLimit = true;
		
	    torso = new Obstacle(w_/7,h_/1.5f,torsoName);
		torso.setPassThrough(39);
		torso.setPassThrough2(39);
		torso.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyType.DynamicBody, 
				false, x_+(w_/6.5f), y_+(h_/4f));
		
		// Hip: a point near the bottom of the torso joins a point left of each thigh's centre,
		// within ±0.7 rad.
		RevoluteJointDef torjd = new RevoluteJointDef();
		torjd.bodyA = torso.mBody;
		torjd.bodyB = thigh1.mBody;
		torjd.localAnchorA.set(-torso.getWidth()/6.1f,-torso.getHeight()/2.1f);
		torjd.localAnchorB.set(-thigh1.getWidth()/2.5f, 0);
		torjd.collideConnected = false;
		torjd.lowerAngle = -0.7f;
		torjd.upperAngle = 0.7f;
		torjd.enableLimit = true;
		
		RevoluteJointDef torjd2 = new RevoluteJointDef();
		torjd2.bodyA = torso.mBody;
		torjd2.bodyB = thigh2.mBody;
		torjd2.localAnchorA.set(-torso.getWidth()/6.1f,-torso.getHeight()/2.1f);
		torjd2.localAnchorB.set(-thigh2.getWidth()/2.5f, 0);
		torjd2.collideConnected = false;
		torjd2.lowerAngle = -0.7f;
		torjd2.upperAngle = 0.7f;
		torjd2.enableLimit = true;
		
		upperArm1 = new Obstacle(h_/2.2f,w_/9.5f,upperArmName);
		upperArm1.setPassThrough(39);
		upperArm1.setPassThrough2(39);
		upperArm1.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyType.DynamicBody, 
				false, x_+(w_/6f), y_+h_);
		
		// Shoulder: the left end of the upper arm joins the torso above its centre, within ±1.3
		// rad.
		RevoluteJointDef ujd = new RevoluteJointDef();
		ujd.bodyA = upperArm1.mBody;
		ujd.bodyB = torso.mBody;
		ujd.localAnchorA.set(-upperArm1.getWidth()/2.1f,0);
		ujd.localAnchorB.set(0, torso.getHeight()/2.7f);
		ujd.collideConnected = false;
		
		ujd.lowerAngle = -1.3f;
		ujd.upperAngle = 1.3f;
		ujd.enableLimit = true;
		
		lowerArm1 = new Obstacle(h_/2.0f,w_/14.2f,lowerArmName);
		lowerArm1.setPassThrough(39);
		lowerArm1.setPassThrough2(39);
		lowerArm1.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyType.DynamicBody, 
				false, x_+(w_/2), y_+h_);
		
		// Elbow bends only one way, from -0.7 to 0 rad.
		RevoluteJointDef lajd = new RevoluteJointDef();
		lajd.bodyA = lowerArm1.mBody;
		lajd.bodyB = upperArm1.mBody;
		lajd.localAnchorA.set(-lowerArm1.getWidth()/2.25f,0);
		lajd.localAnchorB.set(upperArm1.getWidth()/2.1f,0);
		lajd.collideConnected = false;
		lajd.lowerAngle = -0.7f;
		lajd.upperAngle = 0.0f;
		lajd.enableLimit = true;
		
		// Joins the hand end of the lower arm to a point on the truck at (w_/6.6, h_/2.2) in body
		// coordinates.
		RevoluteJointDef labjd = new RevoluteJointDef();
		labjd.bodyA = lowerArm1.mBody;
		labjd.bodyB = mBody;
		labjd.localAnchorA.set(lowerArm1.getWidth()/2.2f,0);
		labjd.localAnchorB.set(w_/6.6f,h_/2.2f);
		labjd.collideConnected = false;
		labjd.lowerAngle = -.7f;
		labjd.upperAngle = 0.7f;
		labjd.enableLimit = true;
		
		upperArm2 = new Obstacle(h_/2.2f,w_/9.5f,upperArmName);
		upperArm2.setPassThrough(39);
		upperArm2.setPassThrough2(39);
		upperArm2.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyType.DynamicBody, 
				false, x_+(w_/6f), y_+h_);
		
		RevoluteJointDef ujd2 = new RevoluteJointDef();
		ujd2.bodyA = upperArm2.mBody;
		ujd2.bodyB = torso.mBody;
		ujd2.localAnchorA.set(-upperArm2.getWidth()/2.1f,0);
		ujd2.localAnchorB.set(0, torso.getHeight()/2.7f);
		ujd2.collideConnected = false;
		ujd2.lowerAngle = -1.3f;
		ujd2.upperAngle = 1.3f;
		ujd2.enableLimit = true;
		
		lowerArm2 = new Obstacle(h_/2.0f,w_/14.2f,lowerArmName);
		lowerArm2.setPassThrough(39);
		lowerArm2.setPassThrough2(39);
		lowerArm2.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyType.DynamicBody, 
				false, x_+(w_/2), y_+h_);
		
		RevoluteJointDef lajd2 = new RevoluteJointDef();
		lajd2.bodyA = lowerArm2.mBody;
		lajd2.bodyB = upperArm2.mBody;
		lajd2.localAnchorA.set(-lowerArm2.getWidth()/2.25f,0);
		lajd2.localAnchorB.set(upperArm2.getWidth()/2.1f,0);
		lajd2.collideConnected = false;
		lajd2.lowerAngle = -0.7f;
		lajd2.upperAngle = 0.0f;
		lajd2.enableLimit = true;
		
		RevoluteJointDef labjd2 = new RevoluteJointDef();
		labjd2.bodyA = lowerArm2.mBody;
		labjd2.bodyB = mBody;
		labjd2.localAnchorA.set(lowerArm2.getWidth()/2.2f,0);
		labjd2.localAnchorB.set(w_/6.6f,h_/2.2f);
		labjd2.collideConnected = false;
		labjd2.lowerAngle = -.7f;
		labjd2.upperAngle = 0.7f;
		labjd2.enableLimit = true;
		
		head = new Obstacle(w_/4.0f,w_/5.0f, headName);
		head.setPassThrough(39);
		head.setPassThrough2(39);
		// Of all the rider parts, only the head gets a setPassThrough3 value.
		head.setPassThrough3(5);
		head.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyType.DynamicBody, 
				false, x_+(w_/6.5f), y_+(h_/0.9f));
		
		RevoluteJointDef hjd = new RevoluteJointDef();
		hjd.bodyA = head.mBody;
		hjd.bodyB = torso.mBody;
		hjd.localAnchorA.set(-head.getWidth()/4.0f,-head.getHeight()/2.1f);
		hjd.localAnchorB.set(0, torso.getHeight()/2.1f);
		hjd.collideConnected = false;
		hjd.lowerAngle = -.7f;
		hjd.upperAngle = 0.7f;
		hjd.enableLimit = true;
		
		// Soft spring from the head to a point 1.5 h_ above the truck's centre, at 2 Hz with
		// damping 0.1. It pulls the head back toward the truck while letting it bounce.
		DistanceJointDef dj = new DistanceJointDef();
		dj.bodyA = head.mBody;
		dj.bodyB = mBody;
		dj.localAnchorA.set(0,h_/10);
		dj.localAnchorB.set(0, 3*h_/2);
		dj.collideConnected = false;
		dj.dampingRatio = 0.1f; // default 0
		dj.frequencyHz = 2.0f;
		
		// Only these six parts are added to the level here; killRider adds the other four.
		Level.sCurrent.addSprite(torso, 0);
		Level.sCurrent.addSprite(thigh1, 0);
		Level.sCurrent.addSprite(leg1, 0);
		Level.sCurrent.addSprite(head, 0);
		Level.sCurrent.addSprite(upperArm1,0);
		Level.sCurrent.addSprite(lowerArm1,0);
			
		// The rider's internal joints are not stored. When killRider breaks the stored
		// rider-to-truck links, the limbs stay joined to one another.
		Level.sCurrent.mWorld.createJoint(tjd);
		Level.sCurrent.mWorld.createJoint(tjd2);
		Level.sCurrent.mWorld.createJoint(torjd);
		Level.sCurrent.mWorld.createJoint(ujd);
		Level.sCurrent.mWorld.createJoint(torjd2);
		Level.sCurrent.mWorld.createJoint(ujd2);
		Level.sCurrent.mWorld.createJoint(lajd);
		Level.sCurrent.mWorld.createJoint(lajd2);
		Level.sCurrent.mWorld.createJoint(hjd);
		
		jljd[0] = Level.sCurrent.mWorld.createJoint(ljd);
		jljd2[0] = Level.sCurrent.mWorld.createJoint(ljd2);
		jlabjd[0] = Level.sCurrent.mWorld.createJoint(labjd);
		jlabjd2[0] = Level.sCurrent.mWorld.createJoint(labjd2);
		
		jdj[0] = Level.sCurrent.mWorld.createJoint(dj);
	}
	
	/**
	 * Builds one wheel: a spring box that slides along the truck's local downward axis, a wheel
	 * pinned to the spring, and a distance joint from the truck to the wheel. idx 0 is the back
	 * wheel and 1 the front.
	 */
	private void addWheel(float x_, float y_, float h_, int idx) {
		
		rjMotorTorque = 3000 + (MyLolGame.levelNum * 30);
		// Suspension force scales with the truck's weight: mass 20 and gravity y of 10 give 666.7.
		pjMotorForce = (truck.mBody.getMass()*Level.sCurrent.mWorld.getGravity().y)/0.3f;
		
		// add shock absorbers (spring)
		spring[idx] = new Obstacle(h_/2,h_/1.5f,"");
		spring[idx].setBoxPhysics(springDensity, 0, 0, BodyType.DynamicBody, 
				false, x_+(h_/4), y_+(h_/4));
		spring[idx].setPassThrough(39);
		spring[idx].setPassThrough2(39);
		
		wheel[idx] = new Obstacle(h_,h_,"wheel.png");
		wheel[idx].setCirclePhysics(wheelDensity, 0, 1, BodyType.DynamicBody,
				false, x_, y_, h_/2);
		wheel[idx].setPassThrough(39);
		wheel[idx].setPassThrough2(39);
		
		pjd[idx] = new PrismaticJointDef();
		pjd[idx].bodyA = truck.mBody; 	//axis for shock movement is attached
					// to main hero body
		pjd[idx].bodyB = spring[idx].mBody;
		// Anchor x on the truck is -width/2 + x_ + h_/2; width 10, x_ = -0.65 and h_ = 4.4 give
		// -3.45.
		pjd[idx].localAnchorA.set(-truck.getWidth()/2 + x_ + (h_/2),0);
		pjd[idx].localAnchorB.set(0, 0);
		pjd[idx].collideConnected = false;
		pjd[idx].enableMotor = true;
		pjd[idx].motorSpeed = pjMotorSpeed;
		pjd[idx].maxMotorForce = pjMotorForce;
		pjd[idx].lowerTranslation = pjLT;
		pjd[idx].upperTranslation = pjUT;
		pjd[idx].enableLimit = true;
		// Axis (0, -1) in truck coordinates limits the spring to sliding straight up and down
		// relative to the body, between pjLT and pjUT.
		pjd[idx].localAxisA.set(0, -1);
		
		Level.sCurrent.mWorld.createJoint(pjd[idx]);
		
		// Motor on at speed 0, so it resists wheel rotation up to maxMotorTorque until a throttle
		// method rebuilds it.
		jd[idx] = new RevoluteJointDef();
		jd[idx].bodyA = wheel[idx].mBody;
		jd[idx].bodyB = spring[idx].mBody;
		jd[idx].localAnchorA.set(0, 0); //attach joint in the center of the wheel/shock
		jd[idx].localAnchorB.set(0, -h_/4);
		jd[idx].collideConnected = false;
		jd[idx].enableMotor = true;
		jd[idx].motorSpeed = 0;
		jd[idx].maxMotorTorque = rjMotorTorque;
		rj[idx] = Level.sCurrent.mWorld.createJoint(jd[idx]);
		
		// A second spring, at 2 Hz with damping 0.1, from the same truck anchor as the slide to
		// the wheel centre. It works alongside the prismatic joint.
		djd[idx] = new DistanceJointDef();
		djd[idx].bodyA = truck.mBody;
		djd[idx].bodyB = wheel[idx].mBody;
		djd[idx].localAnchorA.set(-truck.getWidth()/2 + x_ + (h_/2),0);
		djd[idx].localAnchorB.set(0, 0);
		djd[idx].collideConnected = false;
		djd[idx].dampingRatio = 0.1f; // default 0
		djd[idx].frequencyHz = 2.0f;
		
		Level.sCurrent.mWorld.createJoint(djd[idx]);
		
		Level.sCurrent.addSprite(wheel[idx], 0);
	}

	// factory
	public static Truck make(float x_, float y_, float w_, float h_, String imgName, boolean heroCar_) {
	
		// hardcode some values appropriate for truck size
		float backWheelOffset = -0.65f;		
		// Wheel placement is fixed, not derived from w_ and h_: the back wheel sits at x-0.65, the
		// front at x+6.75, both 2.6 below y, with diameter 4.4.
		float frontWheelOffset = 6.75f;
		float wheelY = 2.6f;
		float wheelHeight = 4.4f;

		carSpeed = Util.getRandom(7);
		
		// Example: truckChoice 2 picks "truck2.png" and the matching rider images; 0 or 5 fall
		// through to set 4.
		if (truckChoice == 1) {		
			truckName = "truck1.png";
			headName = "head1.png";
			torsoName = "torso1.png";
			upperArmName = "upperArm1.png";
			lowerArmName = "lowerArm1.png";
			thighName = "thigh1.png";
			legName = "leg1.png";
		}
		else if (truckChoice == 2) {
			truckName = "truck2.png";
			headName = "head2.png";
			torsoName = "torso2.png";
			upperArmName = "upperArm2.png";
			lowerArmName = "lowerArm2.png";
			thighName = "thigh2.png";
			legName = "leg2.png";
		}
		else if (truckChoice == 3) {
			truckName = "truck3.png";
			headName = "head3.png";
			torsoName = "torso3.png";
			upperArmName = "upperArm3.png";
			lowerArmName = "lowerArm3.png";
			thighName = "thigh3.png";
			legName = "leg3.png";
		}
		else {
			truckName = "truck4.png";
			headName = "head4.png";
			torsoName = "torso4.png";
			upperArmName = "upperArm4.png";
			lowerArmName = "lowerArm4.png";
			thighName = "thigh4.png";
			legName = "leg4.png";
		}
			
		// These values replace the field defaults on every call, before the bodies that read them
		// are built.
		truckDensity = 1.0f;
		springDensity = 0.8f;
		wheelDensity = 0.45f;
		pjLT = -2.1f;
		pjUT = 1.65f;

		
	    truck = new Truck(w_, h_, truckName);
	    truck.setPassThrough(39);
		truck.setPassThrough2(39);
	    truck.setBoxPhysics(truckDensity, 0.1f, 0.3f, BodyType.DynamicBody,
	    		false, x_, y_);
	    // Higher truckChoice values resist spinning more; choice 3 gives damping 6.
	    truck.mBody.setAngularDamping(2*truckChoice);
	    
	    Level.sCurrent.addSprite(truck, 0);
		  
	    //add wheels in back and front
	    truck.addWheel(x_+backWheelOffset, y_-wheelY, wheelHeight, 0); 
	    truck.addWheel(x_+frontWheelOffset, y_-wheelY, wheelHeight, 1);
	    
	    
	    truck.makeRider(x_,y_,w_,h_);
	    
	    return truck;
	}

	/**
	 * Starts the self-rescheduling direction flip in toggleMotorDirection, which then keeps
	 * running every 2.5 s.
	 */
	public void setJumpMode() {
		jumpMode = 1;
		toggleMotorDirection();
	}
	
}
