/*
 * Shows a payment-method popup built from the pop_chose_pay_fun layout. onCreate wires four option
 * rows to ItemClickListener, fills an optional recharge banner and base picture from stored common
 * config, and makes three goods spots log a tap and toast a balance message. The isSimpleDismiss
 * flag, cleared by ItemClickListener before it navigates, decides in onDismiss whether TaskManager
 * resumes its guide.
 */
package com.vallaria.taptop.ui.tools.pop

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.vallaria.taptop.R
import com.vallaria.taptop.ui.activity.WebviewActivity
import com.vallaria.taptop.ui.tools.FrescoImageHelper
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.ui.tools.task.TaskManager
import com.vallaria.taptop.util.ActivityUtils
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.FontUtils
import com.vallaria.taptop.util.ScreenUtils
import com.vallaria.taptop.util.StringUtils
import com.vallaria.taptop.util.toast.ToastUtils

/**
 * 选择支付方式弹窗
 */
@SuppressLint("ViewConstructor")
class SelectPayFunPop (context: Context, val scene: String, private val isNewUserTip:Boolean = false) : BasePopupView(context){

    //非简单消失，跳转其他页面
    internal var isSimpleDismiss = true
    /**
     * Resolved on first use in onCreate; each view's position here is the index ItemClickListener
     * maps to a type, so the order of these ids fixes what each row does.
     */
    private val items: Array<View> by lazy {
        arrayOf(findViewById(R.id.cv_item_00), findViewById(R.id.cv_item_01), findViewById(R.id.cv_item_02), findViewById(R.id.cv_item_03))
    }
    override fun onCreate() {

        // Setting a listener makes the root child clickable, so taps on the content area are
        // consumed there.
        getChildAt(0).setOnClickListener(NoOpClickListener)
        val item = UserPrefs.getCommonConfig(context, "DICT_ACTIVITY_MOBILE_RECHARGE")
        if(item != null){
            val image = item.getValue("image")
            val href = item.getValue("href")
            // The banner shows only when both image and href are non-empty; if the config entry is
            // missing, its layout visibility is left as is.
            if(StringUtils.isEmpty(image) || StringUtils.isEmpty(href)){
                findViewById<SimpleDraweeView>(R.id.bannerImg).visibility = View.GONE
            }else{
                findViewById<SimpleDraweeView>(R.id.bannerImg).visibility = View.VISIBLE
                // The URL is resized to screen width minus 20dp and gets a t parameter with the
                // current millis, so each opening requests a distinct URL.
                FrescoImageHelper.loadImage(StringUtils.appendQueryParam(StringUtils.resizeImageUrl(image,ScreenUtils.getScreenWidth()-ScreenUtils.dp2px(20)),"t",System.currentTimeMillis().toString()),findViewById(R.id.bannerImg))
                findViewById<SimpleDraweeView>(R.id.bannerImg).setOnClickListener {
                  if (!ActivityUtils.openUrlScheme(context,href)){
                      val bundle=Bundle()
                      bundle.putString("url",href)
                      bundle.putBoolean("showTitleLin", true)
                      ActivityUtils.startActivity(context, WebviewActivity::class.java,bundle)
                  }
                    // Logged as type 5, after ItemClickListener's 1 to 4; a banner tap does not
                    // dismiss the popup.
                    Analytics.logEventLambda(10073) {
                        putString("scene", scene)
                        putString("type", "5")
                    }
                }

            }

        }
        items.forEachIndexed { index, item -> item.setOnClickListener(ItemClickListener(index, this)) }
        val title = findViewById<TextView>(R.id.tv_title)
        title.typeface = FontUtils.getTypeface()
        // The close button leaves isSimpleDismiss true, so the guide resumes on dismiss.
        findViewById<View>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        val item2 = UserPrefs.getCommonConfig(context, "DICT_PAY_BIND_POPUP_BASE_BANNER_PIC")
        val basePic = item2?.value
        if (TextUtils.isEmpty(basePic)) {
            findViewById<View>(R.id.sv_goods).visibility = View.GONE
        } else {
            FrescoImageHelper.loadImage(basePic, findViewById(R.id.sv_goods))
        }
        val goodsPosViews = arrayOf<View>(findViewById(R.id.v_goods_item1), findViewById(R.id.v_goods_item2), findViewById(R.id.v_goods_item3))
        // One shared listener; each view's tag holds its position 0 to 2, which is logged as the
        // type before the toast.
        val onClickListener = View.OnClickListener {
            Analytics.logEventLambda(10081) {
                putString("type", it.tag.toString())
            }
            ToastUtils.showText(resources.getString(R.string.sorry_your_balance_is_not_enough))
        }
        goodsPosViews.forEachIndexed { index, item ->
            item.tag = index
            item.setOnClickListener(onClickListener)
        }
    }

    override fun getPopupLayoutId() = R.layout.pop_chose_pay_fun

    override fun onDismiss() {
        super.onDismiss()
        // True unless ItemClickListener handled a tap.
        if (isSimpleDismiss) {
            TaskManager.instance.handleGuideOnResume(context)
        }
    }

    override fun onShow() {
        super.onShow()
        // Logs a show event with the scene each time the popup appears.
        Analytics.logEventLambda(10072) { putString("scene", scene) }
    }


    companion object {

        /**
         * Each call builds a new popup instance with the given scene and isNewUserTip.
         */
        fun show(activity: Context, scene: String, isNewUserTip: Boolean = false) {
            XPopup.Builder(activity).E(true).F(true).H(true).N(true).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).asCustom(SelectPayFunPop(activity, scene, isNewUserTip)).show()
        }
    }
}
