package jp.co.jalsara.monsterbeat;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
