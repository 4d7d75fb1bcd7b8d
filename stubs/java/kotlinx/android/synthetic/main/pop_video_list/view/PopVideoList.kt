// Stand-in for the accessors that the Kotlin Android Extensions plugin generated from layout pop_video_list for views
// (import kotlinx.android.synthetic.main.pop_video_list.view.*): each finds the view with that id under the receiver
// view, null when it holds none, as the generated ones did.
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.pop_video_list.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaria.taptop.R

private fun <T> View.find(id: Int): T = findViewById<View>(id) as T

val View.rv_video: RecyclerView get() = find(R.id.rv_video)
val View.ll_back_top: View get() = find(R.id.ll_back_top)
val View.ll_close: View get() = find(R.id.ll_close)
val View.tv_play_next_time: TextView get() = find(R.id.tv_play_next_time)
