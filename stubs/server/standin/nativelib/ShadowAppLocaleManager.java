/*
 * Stand-in for the step Android's system server takes when an app's locales are set through
 * LocaleManager (AppCompatDelegate.setApplicationLocales goes there on API 33+), not for a native
 * library: on a phone the app's resources then take the chosen locale. Robolectric's
 * ShadowLocaleManager only keeps the locales; this shadow also applies the first one as the
 * resources' locale (Robolectric's qualifiers), so screens built afterwards and the application
 * context read that language. An empty list (follow the system) gives back the locale Robolectric
 * started with. Activities already built are not recreated.
 */
package standin.nativelib;

import android.app.LocaleManager;
import android.os.LocaleList;
import java.util.Locale;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowLocaleManager;

@Implements(value = LocaleManager.class, minSdk = 33, isInAndroidSdk = false)
public class ShadowAppLocaleManager extends ShadowLocaleManager {
    private static Locale systemLocale;

    @Implementation
    @Override
    protected void setApplicationLocales(String appPackageName, LocaleList locales) {
        super.setApplicationLocales(appPackageName, locales);
        if (systemLocale == null) systemLocale = Locale.getDefault();
        Locale locale = locales.isEmpty() ? systemLocale : locales.get(0);
        RuntimeEnvironment.setQualifiers("+b+" + locale.toLanguageTag().replace('-', '+'));
    }

    @Resetter
    public static void reset() {
        ShadowLocaleManager.reset();
        systemLocale = null;
    }
}
