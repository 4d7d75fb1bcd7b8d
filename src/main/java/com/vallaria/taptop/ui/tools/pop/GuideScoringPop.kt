/*
 * Shows a full-screen prompt that asks the user to rate the app, with a cancel path that opens a
 * feedback page and a confirm path that opens the store listing. It has two entry points that
 * share the stored "GUIDE_SCORING_FIRST_SHOW" flag. show checks and sets that flag itself, while
 * showGuidePop lets a server response decide and then sets the same flag. Either button logs event
 * 10032 and dismisses the prompt, and getFirstShownFlag reports the flag as a number.
 */
package com.vallaria.taptop.ui.tools.pop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.vallaria.taptop.R
import com.vallaria.taptop.model.response.BaseResponse
import com.vallaria.taptop.model.response.StringResponse
import com.vallaria.taptop.ui.App
import com.vallaria.taptop.ui.activity.WebviewActivity
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.util.ActivityUtils
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.SpUtils
import com.vallaria.taptop.util.StringUtils
import com.vallaria.taptop.common.net.ApiClient
import com.vallaria.taptop.common.net.HttpClient
import com.lzy.okgo.model.HttpParams

class GuideScoringPop(context: Context) : FullScreenPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        // Tapping anywhere on the content view closes the prompt; the two buttons set their own
        // listeners, which take their own taps.
        popupContentView?.setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            // The feedback URL comes from the common config entry "DICT_FEEDBACK_URL". If that
            // entry is missing or empty, nothing opens, but the prompt still closes and the event
            // is still logged.
            val item = UserPrefs.getCommonConfig(context, "DICT_FEEDBACK_URL")
            // Open the feedback page in the web view unless the URL was handled elsewhere
            if (item != null && !StringUtils.isEmpty(item.value) && !ActivityUtils.handleUrl(
                    context,
                    item.value
                )
            ) {
                // WebviewActivity receives the page through the "url" and "title" extras.
                val bundle = Bundle()
                bundle.putString("url", item.value)
                bundle.putString("title", resources.getString(R.string.feedback_and_help))
                ActivityUtils.startActivity(
                    context,
                    WebviewActivity::class.java as Class<*>?,
                    bundle
                )
            }
            dismiss()
            // For event 10032, type "2" marks the cancel path and type "1" marks the confirm path.
            Analytics.logEventLambda(
                10032
            ) {
                putString(
                    "type",
                    "2"
                )
            }
        }
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            try {
                // The market: URI targets a store app by package name. If no activity handles it,
                // startActivity throws, the catch prints the trace, and the logging and dismiss
                // below still run.
                val uri = Uri.parse("market://details?id=" + context.packageName)
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                // NEW_TASK lets startActivity succeed even when the context is not an Activity.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(goToMarket)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            Analytics.logEventLambda(
                10032
            ) {
                putString(
                    "type",
                    "1"
                )
            }
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // This is logged every time the prompt appears, from either entry point.
        Analytics.logEventWithBundle(10031)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_scoring_guide2
    }

    private fun postScore(grade: String) {
         ApiClient
            .submitScore(context, ScoreRequestCallback(grade))
    }

    /**
     * The results are ignored because onSuccess and onFailure are empty, so a failed submission
     * produces no visible effect.
     */
    private class ScoreRequestCallback : HttpClient.SignedParamsCallback<BaseResponse> {

        private var grade: String

        constructor(gradeFrom: String) {
            grade = gradeFrom
        }

        /**
         * Adds the grade under "score" to the signed parameter map and returns that same map.
         */
        override fun addParams(map: HashMap<String, Any>): HashMap<String, Any> {
            map["score"] = grade
            return map;
        }

        override fun onSuccess(response: BaseResponse?) {

        }

        override fun onFailure(code: Int, msg: String?, response: BaseResponse?) {

        }

    }

    companion object {

         /**
          * Returns 1f once either entry point has stored the flag and 0f before that; a missing
          * value defaults to false, which gives 0f. It reads through the App instance, so no
          * activity is needed.
          */
         fun getFirstShownFlag() : Float{
           return  if (SpUtils.getValue(App.getInstance(), "GUIDE_SCORING_FIRST_SHOW", false) as Boolean) 1f else 0f;
        }
        /**
         * The flag is written before the popup is built, so every later call returns early, even
         * if the first popup is closed at once.
         */
        fun show(activity: Activity) {
            val isFirstShow =
                SpUtils.getValue(activity, "GUIDE_SCORING_FIRST_SHOW", false) as Boolean;
            if (isFirstShow) {
                return;
            }
            SpUtils.putValue(activity, "GUIDE_SCORING_FIRST_SHOW", true);
            XPopup.Builder(activity)
                .E(true)
                .F(true)
                .H(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(GuideScoringPop(activity))
                .show()
        }


        /**
         * Unlike show, this does not check the flag first; whether the prompt appears depends only
         * on the server response.
         */
        fun showGuidePop(activity: Activity) {
            ApiClient
                .requestScoringGuide(activity, FirstShowCallback(activity))
        }

         class FirstShowCallback(val activity: Activity) : HttpClient.ParamsCallback<StringResponse> {

            override fun prepareParams(params: HttpParams): HttpParams {
                return params
            }

            override fun onSuccess(response: StringResponse?) {
                // A null or empty data field means no prompt. The isDestroyed check avoids
                // building a popup on an activity that has already been torn down.
                if (!TextUtils.isEmpty(response?.data) && !activity.isDestroyed) {
                    // Sets the same flag as show, so that method will not show the
                    // prompt again. This callback itself never checks the flag.
                    SpUtils.putValue(activity, "GUIDE_SCORING_FIRST_SHOW", true);
                    XPopup.Builder(activity)
                        .E(true)
                        .F(true)
                        .H(true)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .asCustom(GuideScoringPop(activity))
                        .show()
                }
            }

            /**
             * On failure the prompt is simply not shown.
             */
            override fun onFailure(code: Int, msg: String?, response: StringResponse?) {

            }

        }

    }

}
