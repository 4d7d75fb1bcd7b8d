// Stand-in for the accessors that the Kotlin Android Extensions plugin generated from layout fragment_tasklist_back
// (import kotlinx.android.synthetic.main.fragment_tasklist_back.*): each reads the view with that id from the
// Fragment's view, and, as the generated ones did, gives null once the Fragment has no view (the app null-checks
// those it reads late).
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.fragment_tasklist_back

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.facebook.drawee.view.SimpleDraweeView
import com.robinhood.ticker.TickerView
import com.vallaria.taptop.R

private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.iv_close_kyc_hint: View get() = find(R.id.iv_close_kyc_hint)
val Fragment.fl_paytm_kyc_hint: View get() = find(R.id.fl_paytm_kyc_hint)
val Fragment.dev: View get() = find(R.id.dev)
val Fragment.tv_title: View get() = find(R.id.tv_title)
val Fragment.fl_banner_task_content: View get() = find(R.id.fl_banner_task_content)
val Fragment.sv_banner_task_back: SimpleDraweeView get() = find(R.id.sv_banner_task_back)
val Fragment.sv_banner_task_top: SimpleDraweeView get() = find(R.id.sv_banner_task_top)
val Fragment.fl_banner_ad_content: ViewGroup get() = find(R.id.fl_banner_ad_content)
val Fragment.coinTv: TickerView get() = find(R.id.coinTv)
val Fragment.cashTv: TickerView get() = find(R.id.cashTv)
val Fragment.toMyBalance: View get() = find(R.id.toMyBalance)
val Fragment.toMyCoins: View get() = find(R.id.toMyCoins)
val Fragment.doExchange: View get() = find(R.id.doExchange)
