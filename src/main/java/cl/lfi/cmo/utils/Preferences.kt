/*
 * Wraps a private SharedPreferences file holding a first-launch flag, a lesson token and a chosen
 * language. Each setter writes at once and returns this, so calls can be chained. getLanguage
 * turns the stored choice and the device locale into a language code.
 */
package cl.lfi.cmo.utils

import android.content.Context
import android.content.SharedPreferences

import java.util.Locale

class Preferences(context: Context) {

    internal var PREF_FILE = "Preferences"
    internal var USER_IS_FIRST = "user_isfirst"
    internal var USER_LESSON_TOKEN = "user_lesson_token"
    internal var USER_IDIOME = "user_idiome"

    /**
     * PREF_FILE is read only here, during construction, so changing it later does not switch
     * files.
     */
    private val mpreferencias: SharedPreferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
    private val editor: SharedPreferences.Editor = mpreferencias.edit()

    fun getLessonToken() : String {
        // Gives an empty string when no token has been stored.
        return mpreferencias.getString(USER_LESSON_TOKEN, "")!!
    }

    fun isFirst() : Boolean {
        // Gives true until setIsFirst has stored a value.
        return mpreferencias.getBoolean(USER_IS_FIRST, true)
    }

    fun getUserIdiome() : String? {
        return mpreferencias.getString(USER_IDIOME, "")
    }


    fun setLessonToken(token: String) : Preferences {
        editor.putString(USER_LESSON_TOKEN, token)
        editor.commit()
        editor.apply()
        return this
    }

    fun setIsFirst(isFirst: Boolean) : Preferences {
        editor.putBoolean(USER_IS_FIRST, isFirst)
        editor.commit()
        editor.apply()
        return this
    }

    fun setUserIdiome(idiome: String) : Preferences {
        editor.putString(USER_IDIOME, idiome)
        editor.commit()
        editor.apply()
        return this
    }

    fun getLanguage() : String{
        var idiome = "en"
        // Examples: stored "pt" gives "pt". Stored "" on an "es" device gives "es". Stored "" on
        // an "fr" device falls back to "en".
        if (getUserIdiome()!="")
            idiome = getUserIdiome()!!
        else{
            if (Locale.getDefault().language=="es" || Locale.getDefault().language=="en"){
                idiome = Locale.getDefault().language
            }
        }
        return idiome
    }
}
