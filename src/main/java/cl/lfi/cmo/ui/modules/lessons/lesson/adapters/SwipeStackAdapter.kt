/*
 * Supplies the card views for a swipeable stack built from one lesson category's cards, using each
 * card's list position as its item id. Each getView call reuses or inflates a card layout and
 * fills in the title and text. It then picks a layout: position 0 shows the cover image and the
 * category time, and later cards are laid out by media type, questions or image. A click on the
 * action button sends the card back to the lesson view.
 */
package cl.lfi.cmo.ui.modules.lessons.lesson.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.LessonCard
import cl.lfi.cmo.data.models.LessonCategory
import cl.lfi.cmo.ui.modules.lessons.lesson.LessonMvpView
import com.bumptech.glide.Glide

class SwipeStackAdapter(private val lessonCategory: LessonCategory, private val lessonMvpView: LessonMvpView) : BaseAdapter() {

    /**
     * Positions come from the range given by getCount, so they index straight into the category's
     * cards.
     */
    override fun getItem(position: Int): LessonCard {
        return lessonCategory.cards[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return lessonCategory.cards.size
    }

    override fun getView(position: Int, contentView: View?, parent: ViewGroup): View {
        var contentView = contentView

        if (contentView == null) {
            contentView = LayoutInflater.from(parent.context).inflate(R.layout.item_lesson_card, parent, false)
        }

        // A recycled view keeps the visibilities set for its previous card, so every branch below
        // sets the image, time row, title and button visibility again.
        val ivImage = contentView!!.findViewById<View>(R.id.ivImage) as ImageView
        val tvTitle = contentView.findViewById<View>(R.id.tvTitle) as TextView
        val tvDescription = contentView.findViewById<View>(R.id.tvDescription) as TextView
        val llTimeCurso = contentView.findViewById<View>(R.id.llTimeCurso) as LinearLayout
        val btnAccion = contentView.findViewById<View>(R.id.btnAccion) as Button
        val tvTime = contentView.findViewById<View>(R.id.tvTime) as TextView

        val tarjeta = getItem(position)
        tvTitle.text = tarjeta.title
        tvDescription.text = tarjeta.text

        // The first card is the lesson cover. With no image it stays INVISIBLE, keeping its space,
        // whereas later cards drop it with GONE.
        if (position == 0) {
            ivImage.visibility = View.VISIBLE
            if (tarjeta.image != null && tarjeta.image != "") {
                Glide.with(parent.context).load(tarjeta.image).into(ivImage)
            } else {
                ivImage.visibility = View.INVISIBLE
            }
            llTimeCurso.visibility = View.VISIBLE
            tvTitle.visibility = View.VISIBLE
            btnAccion.visibility = View.GONE
            tvTime.text = lessonCategory.time
        } else {
            // The checks run in the order audio, video, questions, then plain image. For example,
            // a video card that also has questions gets the speaker-free "Ver" layout.
            if (tarjeta.media?.tipo == "audio") {
                ivImage.visibility = View.VISIBLE
                ivImage.setImageResource(R.drawable.ic_speaker)
                llTimeCurso.visibility = View.GONE
                tvTitle.visibility = View.GONE
                btnAccion.visibility = View.VISIBLE
                btnAccion.text = "Escuchar"

            } else if (tarjeta.media?.tipo == "video") {
                ivImage.visibility = View.VISIBLE
                ivImage.setImageResource(R.drawable.ic_play_button)
                llTimeCurso.visibility = View.GONE
                tvTitle.visibility = View.GONE
                btnAccion.visibility = View.VISIBLE
                btnAccion.text = "Ver"

            } else if ((tarjeta.questions?.size ?: 0) > 0) {
                ivImage.visibility = View.GONE
                llTimeCurso.visibility = View.GONE
                tvTitle.visibility = View.VISIBLE
                btnAccion.visibility = View.VISIBLE
                btnAccion.text = "Responder"
            } else {
                if (tarjeta.image != null && tarjeta.image != "") {
                    ivImage.visibility = View.VISIBLE
                    Glide.with(parent.context).load(tarjeta.image).into(ivImage)
                } else {
                    ivImage.visibility = View.GONE
                }
                llTimeCurso.visibility = View.GONE
                tvTitle.visibility = View.VISIBLE
                btnAccion.visibility = View.GONE
            }
        }

        // The listener is replaced on every bind, so a recycled button always dispatches for the
        // card now shown. A card matching none of these conditions does nothing on click.
        btnAccion.setOnClickListener { _ ->
            if ((tarjeta.questions?.size ?: 0) > 0) {
                lessonMvpView.question(tarjeta)
            } else if (tarjeta.media?.tipo == "video") {
                lessonMvpView.video(tarjeta)
            } else if (tarjeta.media?.tipo == "audio") {
                lessonMvpView.audio(tarjeta)
            }
        }

        // The same view instance that was passed in for recycling is returned once it has been
        // refilled.
        return contentView
    }

}
