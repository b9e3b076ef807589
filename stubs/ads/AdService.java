// A stand-in for the ad service, which can't be had here: it shows no ad; it logs and counts
// each interstitial ad that the game asks for.
package ads;

import com.badlogic.gdx.Gdx;

public class AdService {
	public static int sInterstitialsAsked;

	public static void showInterstitial() {
		sInterstitialsAsked++;
		Gdx.app.log("AdService", "interstitial ad " + sInterstitialsAsked + " asked for");
	}
}
