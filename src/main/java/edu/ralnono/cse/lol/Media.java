/*
 * Caches sounds and images by asset file name in two static maps: the first request for a name
 * loads the file through Gdx.files.internal, and every later request gets the same object back.
 */
package edu.ralnono.cse.lol;

import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The game's sounds and images, each loaded once by its file name from the assets.
 */
public class Media {
	private static final HashMap<String, Sound> sSounds = new HashMap<>();
	private static final HashMap<String, TextureRegion> sImages = new HashMap<>();

	public static Sound getSound(String name) {
		// Needs Gdx.audio, so it works only once an application has started.
		return sSounds.computeIfAbsent(name, n -> Gdx.audio.newSound(Gdx.files.internal(n)));
	}

	/**
	 * Images are loaded when a sprite is first drawn, so a level can be built with no GL context.
	 */
	static TextureRegion getImage(String name) {
		return sImages.computeIfAbsent(name, n -> new TextureRegion(new Texture(Gdx.files.internal(n))));
	}
}
