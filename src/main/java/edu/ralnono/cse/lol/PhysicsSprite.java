/*
 * Couples a sized image with one Box2D body in Level.sCurrent's world. The constructor stores only
 * the size and image name; setBoxPhysics or setCirclePhysics must be called once the level exists,
 * since makeBody creates the body there and stores the sprite as its user data for Physics.
 * mPassThrough holds up to three ids that Physics.shouldCollide compares through passesThrough,
 * and draw places the image centred on the body and turned to its angle.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

/**
 * A sprite with a Box2D body in the current level: the base of Hero and Obstacle. Its image is
 * drawn at the body's position and angle.
 */
public abstract class PhysicsSprite {
	public Body mBody;
	private final float mWidth;
	private final float mHeight;
	private final String mImgName;
	/**
	 * Two sprites that share a non-zero value in these slots never collide.
	 */
	private final int[] mPassThrough = new int[3];
	int mZIndex;

	protected PhysicsSprite(float width, float height, String imgName) {
		mWidth = width;
		mHeight = height;
		mImgName = imgName;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	/**
	 * x, y is the lower-left corner of the sprite's box; the body is made at its centre.
	 */
	public void setBoxPhysics(float density, float elasticity, float friction, BodyType type,
			boolean isSensor, float x, float y) {
		PolygonShape shape = new PolygonShape();
		// setAsBox takes half extents, so the box comes out mWidth by mHeight.
		shape.setAsBox(mWidth / 2, mHeight / 2);
		makeBody(shape, density, elasticity, friction, type, isSensor, x, y);
	}

	public void setCirclePhysics(float density, float elasticity, float friction, BodyType type,
			boolean isSensor, float x, float y, float radius) {
		CircleShape shape = new CircleShape();
		// The radius does not depend on width and height, but the body is still centred at x +
		// width/2, y + height/2, and draw still sizes the image by width and height.
		shape.setRadius(radius);
		makeBody(shape, density, elasticity, friction, type, isSensor, x, y);
	}

	private void makeBody(Shape shape, float density, float elasticity, float friction,
			BodyType type, boolean isSensor, float x, float y) {
		BodyDef bd = new BodyDef();
		bd.type = type;
		// For example, the ground, 400 by 2 at -50, -2, gets its centre at 150, -1.
		bd.position.set(x + mWidth / 2, y + mHeight / 2);
		mBody = Level.sCurrent.mWorld.createBody(bd);
		FixtureDef fd = new FixtureDef();
		fd.shape = shape;
		fd.density = density;
		fd.restitution = elasticity;
		fd.friction = friction;
		fd.isSensor = isSensor;
		mBody.createFixture(fd);
		mBody.setUserData(this);
		// The fixture keeps its own copy of the shape, so the shape can be disposed once the
		// fixture is made.
		shape.dispose();
	}

	public void setPassThrough(int id) {
		mPassThrough[0] = id;
	}

	public void setPassThrough2(int id) {
		mPassThrough[1] = id;
	}

	public void setPassThrough3(int id) {
		mPassThrough[2] = id;
	}

	boolean passesThrough(PhysicsSprite other) {
		for (int mine : mPassThrough) {
			for (int theirs : other.mPassThrough) {
				// Zero means an empty slot, so two sprites with all slots empty still collide.
				if (mine != 0 && mine == theirs) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * An empty image name, as the springs have, draws nothing.
	 */
	void draw(SpriteBatch batch) {
		if (mImgName.isEmpty()) {
			return;
		}
		Vector2 p = mBody.getPosition();
		// Draws from the lower-left corner and rotates about the centre, given as the origin at
		// half the size; Box2D angles are in radians, and the batch takes degrees.
		batch.draw(Media.getImage(mImgName), p.x - mWidth / 2, p.y - mHeight / 2, mWidth / 2,
				mHeight / 2, mWidth, mHeight, 1, 1, mBody.getAngle() * MathUtils.radiansToDegrees);
	}
}
