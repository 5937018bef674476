/*
 * Compile-time boolean flags selecting the OUYA build and Google Play Game Services use.
 */
package jp.co.jalsara.util;

public class ConfigUtils {
	
	public static final boolean IS_OUYA_APP = false;
	
	public static final boolean USE_GOOGLE_PLAY_GAME_SERVICES = true;

}
