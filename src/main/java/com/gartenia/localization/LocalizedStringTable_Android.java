/*
 * Wraps one LocalizationNativeLib created in the constructor and uses Android's Locale to pass the
 * device language into it, and to name a language in the currently selected one.
 */
package com.gartenia.localization;

import android.util.Log;

import java.util.Locale;

public class LocalizedStringTable_Android {

	LocalizationNativeLib localizationLib;
	LocalizedStringTable_Android()
	{
		super();
		
		localizationLib = new LocalizationNativeLib();		
	}
	
	private void AutoDetectLanguage(String resourceFilePath)
	{
		Locale theLocale = Locale.getDefault();
		Log.v("Localization", "Auto Detecting Languague..." + theLocale.getDisplayLanguage(theLocale) + " selected...");
		// Only the language part of the default locale is passed, so a device set to fr_CA selects
		// "fr".
		localizationLib.SetLocalizedLanguage(theLocale.getLanguage(), resourceFilePath);
	}
	
	private String GetLocalizedLanguageName(String languageCode)
	{
		String selectedLanguageCode = localizationLib.GetSelectedLanguageCode();
		Locale theLocale = new Locale(languageCode);
		
		// Gives the name of languageCode written in the selected language, for example "de" with
		// "fr" selected gives "allemand".
		return theLocale.getDisplayName(new Locale(selectedLanguageCode));
	}
}
