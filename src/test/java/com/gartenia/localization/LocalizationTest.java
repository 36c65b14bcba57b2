/*
 * Checks LocalizationNativeLib with the JVM default locale forced to US: auto-detection selects
 * English, and once French is selected, another language's code is named in French.
 */
package com.gartenia.localization;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalizationTest {

    @Test
    public void detectsTheDefaultLanguageAndNamesLanguagesInTheSelectedOne() {
        // The default locale is JVM-wide, so it is saved here and put back in finally for the
        // tests that follow.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            LocalizationNativeLib lib = new LocalizationNativeLib();
            lib.AutoDetectLanguage("strings");
            assertEquals("en", lib.GetSelectedLanguageCode());

            lib.SetLocalizedLanguage("fr", "strings");
            assertEquals("allemand", lib.GetLocalizedLanguageName("de"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
