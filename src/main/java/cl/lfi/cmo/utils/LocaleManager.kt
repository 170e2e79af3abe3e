/*
 * Sets the process default locale to the given language code and returns a Context whose resources
 * use that language.
 */
package cl.lfi.cmo.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.util.Log

import java.util.Locale

object LocaleManager {
    fun updateResources(context: Context, language: String): Context {
        var context = context
        // Only a bare language is applied, with no region or country.
        val locale = Locale(language)
        Locale.setDefault(locale)
        val res = context.resources
        val config = Configuration(res.configuration)
        // From N onward, both the configuration's locale list and the default LocaleList are
        // replaced. From Lollipop, a new configuration Context is built. On older versions, the
        // existing resources are changed in place and the same context is returned. Callers must
        // use the returned Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d("-->probando",config.locales.toLanguageTags().toString())
            config.setLocale(locale)
            LocaleList.setDefault(LocaleList(locale))
            config.setLocales(LocaleList(locale))
            context = context.createConfigurationContext(config)
            Log.d("-->probando",config.locales.toLanguageTags().toString())
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            config.setLocale(locale)
            context = context.createConfigurationContext(config)
        } else {
            config.locale = locale
            res.updateConfiguration(config, res.displayMetrics)
        }
        return context
    }
}
