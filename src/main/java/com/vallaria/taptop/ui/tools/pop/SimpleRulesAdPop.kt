/*
 * Shows a centered modal popup for a request of type "2". It fills a card with a title, icon,
 * description and bottom button from ShowModalTypeTwoParams, and can show a multi-price ad in the
 * card's ad slot. show() decides whether a popup may open by checking the type, the params class,
 * and the static flags of this popup and of SimpleCoinAdPop. It then builds the popup through
 * XPopup and sets isShowPop. onCreate wires taps, requests the ad when an adCode is present, and
 * then binds the params in refreshUI. onDismiss drops the modal callback, clears isShowPop, and
 * clears instance if it points to this popup.
 */
package com.vallaria.taptop.ui.tools.pop

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import com.vallaria.taptop.R
import com.vallaria.taptop.util.SizeTagHandler
import com.vallaria.taptop.model.ad.MPAdItem
import com.vallaria.taptop.model.js.ShowModalData
import com.vallaria.taptop.model.js.ShowModalTypeTwoParams
import com.vallaria.taptop.ui.activity.WebviewActivity
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.FrescoImageHelper
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("ViewConstructor")
class SimpleRulesAdPop(
    private val context: BaseActivity,
    private val modalData: ShowModalData,
) :
    BasePopupView(context) {
    companion object {
        /**
         * Set after show() and cleared in onDismiss. While it is set, show refuses a
         * second instance.
         */
        var isShowPop: Boolean = false
        /**
         * Only set when the host is a WebviewActivity, and cleared when that popup is dismissed.
         * Other hosts leave the previous value in place.
         */
        var instance: SimpleRulesAdPop? = null

        /**
         * Returns true only when a popup was built and shown. It returns false when the type is
         * not "2", when params is not ShowModalTypeTwoParams, or when this popup or
         * SimpleCoinAdPop is already showing. For example, a second call made before the first
         * popup is dismissed returns false.
         */
        fun show(activity: BaseActivity, modalData: ShowModalData): Boolean {
            if ("2" == modalData.type
                && modalData.params is ShowModalTypeTwoParams
                && !isShowPop
                && !SimpleCoinAdPop.isShowPop
            ) {
                val pop = SimpleRulesAdPop(activity, modalData)
                // instance is tracked only for WebviewActivity hosts, so it stays null or stale
                // when another activity shows the popup.
                if (activity is WebviewActivity) {
                    instance = pop
                }
                XPopup.Builder(activity)
                    .E(true)
                    .F(true)
                    .H(true)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .asCustom(pop)
                    .show()
                // The flag is raised after show(), so every later call is refused until onDismiss
                // resets it.
                isShowPop = true
                return true
            }
            return false
        }
    }

    override fun getPopupLayoutId(): Int = R.layout.pop_simple_ad_rules

    override fun onCreate() {
        super.onCreate()
        // A tap anywhere on the popup's content view closes it, except on the card itself.
        val shadowLayout = popupContentView
        shadowLayout.setOnClickListener {
            dismiss()
        }
        // The no-op listener consumes taps on the card so they do not reach the outer dismiss
        // handler.
        findViewById<QMUIRoundLinearLayout>(R.id.ll_info_content).setOnClickListener(
            SimpleRulesAdNoOpClickListener
        )
        val actualModalData = modalData
        // A null or empty adCode skips the ad request entirely and leaves fl_ad_content as the
        // layout defines it.
        val needShowAd = !TextUtils.isEmpty(actualModalData.adCode)

        val adCode = actualModalData.adCode.orEmpty()
        if (needShowAd) {
            MultiPriceAdManager2.getInstance().showAd(
                context,
                adCode,
                object : MultiPriceAdListener {
                    // Gives the ad manager the host activity the popup was built with.
                    override fun getContext(): BaseActivity {
                        return getPopContext()
                    }

                    override fun onAdsLoaded(loadedAd: ConcurrentHashMap<String, MPAdItem>) {
                        // The ad can arrive after the user has closed the popup, and in that case
                        // nothing is rendered into the dismissed views.
                        if (isDismiss()) return
                        // Fetches the loaded item for this adCode and renders it straight into
                        // fl_ad_content. SimpleRulesAdLoadCallback ignores the load outcome.
                        val mpAdItem =
                            MultiPriceAdManager2.getInstance().getAdItem(getPopContext(), adCode)
                        val contentLayout = findViewById<FrameLayout>(R.id.fl_ad_content)
                        MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(
                            getPopContext(),
                            adCode,
                            contentLayout,
                            mpAdItem,
                            SimpleRulesAdLoadCallback()
                        )
                    }

                    override fun onAdResult(success: Boolean) {
                    }
                }
            )
        }
        // The text and icon are bound right away and do not wait for the ad to load.
        refreshUI()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshUI() {
        // The cast depends on the params check in show(). A popup constructed directly with other
        // params throws ClassCastException here.
        val params = modalData.params as ShowModalTypeTwoParams
        if (!TextUtils.isEmpty(params.bgColor)) {
            findViewById<QMUIRoundLinearLayout>(R.id.ll_info_content).let {
                val drawable = it.background as? QMUIRoundButtonDrawable
                // An unparsable color string is ignored and the card keeps its default
                // background. The tint applies only when the background is a QMUIRoundButtonDrawable.
                try {
                    drawable?.setBgData(ColorStateList.valueOf(Color.parseColor(params.bgColor)))
                } catch (e: IllegalArgumentException) {
                }
            }
        }
        // The plain title is set first. A blank title hides the view (for example "  " becomes
        // GONE); otherwise the title is replaced by its HTML rendering with SizeTagHandler.
        findViewById<TextView>(R.id.tv_title).text = params.title ?: ""
        if (params.title.isNullOrBlank()) {
            findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_title).text =
                HtmlCompat.fromHtml(
                    params.title,
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                    null,
                    SizeTagHandler()
                )
        }
        // A blank icon hides the view. The listener load below resizes the view to the decoded
        // image, so a 120x80 image makes the view 120 by 80 pixels.
        FrescoImageHelper.loadImage(params.icon, findViewById(R.id.sv_rules_icon))
        findViewById<SimpleDraweeView>(R.id.sv_rules_icon).visibility =
            if (params.icon.isNullOrBlank()) View.GONE else View.VISIBLE
        FrescoImageHelper.loadImageWithListener(
            params.icon,
            findViewById(R.id.sv_rules_icon),
            false,
            object : ControllerListener<ImageInfo?> {
                override fun onSubmit(id: String?, callerContext: Any?) {
                }

                override fun onFinalImageSet(
                    id: String?,
                    imageInfo: ImageInfo?,
                    anim: Animatable?
                ) {
                    if (imageInfo != null) {
                        findViewById<SimpleDraweeView>(R.id.sv_rules_icon).layoutParams.height =
                            imageInfo.height
                        findViewById<SimpleDraweeView>(R.id.sv_rules_icon).layoutParams.width =
                            imageInfo.width
                        findViewById<SimpleDraweeView>(R.id.sv_rules_icon).requestLayout()
                    }
                }

                override fun onIntermediateImageSet(
                    id: String?,
                    imageInfo: ImageInfo?
                ) {
                }

                override fun onFailure(id: String?, throwable: Throwable?) {
                }

                override fun onRelease(id: String?) {
                }

                override fun onIntermediateImageFailed(id: String?, throwable: Throwable) {
                }
            })

        // The description follows the same rule as the title: blank hides the view, and anything
        // else is rendered as HTML.
        if (params.desc.isNullOrBlank()) {
            findViewById<TextView>(R.id.tv_des).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_des).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_des).text =
                HtmlCompat.fromHtml(
                    params.desc,
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                    null,
                    SizeTagHandler()
                )
        }


        // A null btnText gives an empty button label.
        findViewById<TextView>(R.id.btn_bottom).text = params.btnText ?: ""
        // Reports btnPos 1 through the modal callback. When the callback is null, the popup is
        // only dismissed.
        findViewById<TextView>(R.id.btn_bottom).setOnClickListener {
            dismiss()
            modalData.callback?.sendShowModalResult(
                modalData,
                hashMapOf<String, Any>(
                    "btnPos" to 1
                )
            )
        }
    }

    /**
     * The ad listener calls this to get the host activity.
     */
    fun getPopContext(): BaseActivity {
        return context
    }

    /**
     * The callback is cleared so no further result can be reported. The flag is reset so show()
     * accepts a new popup. instance is cleared only if it is this popup, so a newer popup's
     * reference survives.
     */
    override fun onDismiss() {
        super.onDismiss()
        modalData.callback = null
        isShowPop = false
        if (instance === this) {
            instance = null
        }
    }
}
