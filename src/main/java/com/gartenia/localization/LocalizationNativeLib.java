/*
 * Exposes the native Localization library's language selection, debug flag and localized string
 * lookup to Java as instance methods implemented in native code.
 */
package com.gartenia.localization;

public class LocalizationNativeLib {
	static {
		// The static initializer loads the library once, when the class is first initialized, so
		// the native methods are bound before any instance calls them.
		System.loadLibrary("Localization");
	}

	public native void EnableDebugMode(boolean flag);
	public native boolean IsDebugMode();
	public native void SetLocalizedLanguage(String strLanguageCode, String strResFilePath);
	public native void AutoDetectLanguage(String strResFilePath);
	public native void SetJavaEnvironment();
	
	
	public native String GetLocalizedLanguageName(String strLanguageCode);
	public native String GetLocalizedString(String strKey);
	
	public native String GetSelectedLanguageName();
	public native String GetSelectedLanguageCode();	
}
