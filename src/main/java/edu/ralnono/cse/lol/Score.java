/*
 * Ends a level by logging its outcome with the level number, then rebuilds it through
 * MyLolGame.startLevel; nothing is counted or stored.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.Gdx;
import com.studyhallentertainment.endurocrossRacing.MyLolGame;

/**
 * The end of a level.
 */
public class Score {
	/**
	 * Logs whether the level was won or lost, and starts it again from the beginning.
	 */
	public static void endLevel(boolean win) {
		Gdx.app.log("Score", "level " + MyLolGame.levelNum + (win ? " won" : " lost"));
		MyLolGame.startLevel();
	}
}
