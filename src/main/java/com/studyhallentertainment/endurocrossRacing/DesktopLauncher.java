/*
 * Starts the game on the desktop through libGDX's LWJGL3 backend, handing a window configuration
 * and a MyLolGame to Lwjgl3Application, which then calls its create and render.
 */
package com.studyhallentertainment.endurocrossRacing;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * The start: opens a window that runs the game.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Truck");
		// 960 by 540 pixels shows the camera's 48 by 27 world units at 20 pixels per unit.
		config.setWindowedMode(960, 540);
		// The level steps once a frame, so frames are held to the step of 1/60 s.
		config.setForegroundFPS(60);
		new Lwjgl3Application(new MyLolGame(), config);
	}
}
