package com.gartenia.topgirl;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
