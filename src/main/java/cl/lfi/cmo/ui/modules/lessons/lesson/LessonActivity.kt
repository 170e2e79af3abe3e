/*
 * Shows one lesson category in a screen that hosts LessonFragment. The category travels inside the
 * Intent as a JSON string under the "lessonCategory" key. launch serializes it with Gson, and
 * onCreateView parses it back and pushes a fragment built from that copy. The action bar's home
 * button closes the screen.
 */
package cl.lfi.cmo.ui.modules.lessons.lesson

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.LessonCategory
import cl.lfi.cmo.ui.base.BaseActivity

import com.google.gson.Gson

class LessonActivity : BaseActivity() {

    override fun getLayout() = R.layout.activity_lesson

    /**
     * A copy parsed from the extra, not the caller's own object.
     */
    lateinit var lessonCategory: LessonCategory
    override fun onCreateView(savedInstanceState: Bundle?) {

        // Expects the extra written by launch, so the key here must match the one used there.
        lessonCategory =
            Gson().fromJson(intent.getStringExtra("lessonCategory"), LessonCategory::class.java)

        pushFragment(LessonFragment.newInstance(lessonCategory))
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, lessonCategory: LessonCategory): Intent {
            val intent = Intent(context, LessonActivity::class.java)
            intent.putExtra("lessonCategory", Gson().toJson(lessonCategory))
            return intent
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.getItemId()) { // Respond to the action bar's Up/Home button
            android.R.id.home -> {
                // After finish the call still falls through to the base handler's result.
                finish()

            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

}
