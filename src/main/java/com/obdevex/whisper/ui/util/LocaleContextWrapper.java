/*
 * Wraps a Context so that its resources use a requested language. wrap reads the current primary
 * locale through the API-N or legacy accessor. When the requested language is non-empty and
 * differs, it sets a new Locale as the JVM default and in the configuration, then obtains a
 * context carrying that configuration. The getter and setter pairs keep the API-level split in one
 * place.
 */
package com.obdevex.whisper.ui.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper
{

    public LocaleContextWrapper(Context base)
    {
        super(base);
    }

    public static ContextWrapper wrap(Context context, String language)
    {
        Configuration config = context.getResources().getConfiguration();

        Locale locale = android.os.Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.N
                ? getPrimaryLocale(config)
                : getLegacyLocale(config);

        // An empty language, or one equal to the current locale's language (for example "en" while
        // the locale is en_US), leaves the context as it is.
        if (!language.equals("") && !locale.getLanguage().equals(language))
        {
            locale = new Locale(language);
            // Also changes the process-wide default, so locale-dependent formatting elsewhere
            // follows this language.
            Locale.setDefault(locale);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                setPrimaryLocale(config, locale);
            else
                setLegacyLocale(config, locale);


            // From API 17 a new context carries the configuration; before that, the Resources are
            // updated in place.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
                context = context.createConfigurationContext(config);
            else
                context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }

        return new LocaleContextWrapper(context);
    }

    @SuppressWarnings("deprecation")
    public static Locale getLegacyLocale(Configuration config)
    {
        return config.locale;
    }

    @SuppressWarnings("deprecation")
    public static void setLegacyLocale(Configuration config, Locale locale)
    {
        config.locale = locale;
    }

    @TargetApi(android.os.Build.VERSION_CODES.N)
    public static Locale getPrimaryLocale(Configuration config)
    {
        // The first entry of the locale list is the primary locale.
        return config.getLocales().get(0);
    }

    @TargetApi(android.os.Build.VERSION_CODES.N)
    public static void setPrimaryLocale(Configuration config, Locale locale)
    {
        config.setLocale(locale);
    }

}
