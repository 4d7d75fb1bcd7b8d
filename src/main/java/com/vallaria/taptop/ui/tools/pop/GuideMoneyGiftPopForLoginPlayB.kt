/*
 * Shows a centered gift pop that scales and fades in, whose main button sends the user to the
 * login screen or straight to the withdraw guide. show() creates the pop, stores it in the
 * companion's showing field and displays it; the companion's dismiss() closes whichever pop is
 * stored. onCreate wires the tap handlers and starts an endless rotating light when the device
 * qualifies. It then applies the cash button style and finally calls showLoginState, which hides
 * the bottom bar, link, account input and flipper views and gives the main button its sign-up
 * image. onDismiss stops the animation, releases the stored reference and logs the close.
 */
package com.vallaria.taptop.ui.tools.pop

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.d1
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.vallaria.taptop.R
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.activity.login.NewLoginActivity
import com.vallaria.taptop.ui.tools.AppConstants
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.ui.tools.hasSpareMemory
import com.vallaria.taptop.ui.tools.task.TaskManager
import com.vallaria.taptop.util.ActivityUtils
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.KeyboardUtils
import com.vallaria.taptop.util.ScreenUtils
import com.vallaria.taptop.widget.FlipperNotificationView

@SuppressLint("ViewConstructor")
class GuideMoneyGiftPopForLoginPlayB(private val context: BaseActivity, private val tasksItem: TasksItem) : BasePopupView(context) {
    /**
     * Kept so onDismiss can cancel the endless rotation. It stays null when the light animation is
     * skipped.
     */
    private var rotateAnimator: ObjectAnimator? = null

    // 用户登录状态下Pop
    private fun showLoginState() {
        Analytics.logEvent(10060)

        findViewById<LinearLayout>(R.id.ll_pop_bottom).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_bottom_link).visibility = View.GONE
        findViewById<FrameLayout>(R.id.fl_input_account).visibility = View.GONE
        findViewById<FlipperNotificationView>(R.id.flipView).visibility = View.GONE
        // The margins are changed on the button's existing LayoutParams object in place. The cast
        // requires the button's parent to be a LinearLayout.
        val layoutParams = findViewById<ImageView>(R.id.iv_guide_cash_btn).layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = d1.b(20f)
        layoutParams.bottomMargin = d1.b(12f)

        findViewById<ImageView>(R.id.iv_top_money_img).setImageResource(R.mipmap.ic_new_user_pop_login_title)
        findViewById<ImageView>(R.id.iv_guide_cash_btn).setImageResource(R.mipmap.ic_pop_btn_sign_up)
        findViewById<ImageView>(R.id.iv_guide_cash_btn).setOnClickListener {
            // Type "1" marks the button tap. Because the tap then dismisses the pop, onDismiss
            // also logs type "2", so one tap produces both events.
            Analytics.logEvent(10061) {putString("type", "1")}

            // loginPending is set on both paths. Only logins other than typeTwo go through
            // NewLoginActivity; typeTwo goes straight to the withdraw guide.
            if (UserPrefs.getLoginType() != AppConstants.typeTwo) {
                ActivityUtils.startActivity(context, NewLoginActivity::class.java)
                TaskManager.instance.loginPending = true
            } else {
                TaskManager.instance.loginPending = true
                TaskManager.instance.handleWithdrawGuide(context)
            }
            // Both branches dismiss the pop after starting the login screen or the withdraw guide.
            dismiss()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // 处理软键盘
        findViewById<LinearLayout>(R.id.ll_content)
                .setOnClickListener {
                    // A tap inside the content area only hides the keyboard for the account field.
                    // The handler set next on the whole popup content view dismisses the pop.
                    KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.et_account), context)
                }
        getPopupContentView().setOnClickListener {
            dismiss()
        }

        // 低版本无星星
        if (Build.VERSION.SDK_INT > 19 && hasSpareMemory()) {
            findViewById<ImageView>(R.id.iv_light).setImageResource(R.mipmap.ic_light)
            val animator: ObjectAnimator = ObjectAnimator.ofFloat(findViewById<View>(R.id.iv_light), View.ROTATION, 0f, 360f)
            // One full 0 to 360 degree turn every 8000 ms at constant speed, repeating until
            // onDismiss cancels it.
            animator.duration = 8000L
            animator.interpolator = LinearInterpolator()
            animator.repeatCount = ObjectAnimator.INFINITE
            animator.start()
            rotateAnimator = animator
            findViewById<ImageView>(R.id.iv_bg_cover).visibility = View.VISIBLE
        }

        ScreenUtils.setCashButtonStyle(context, findViewById(R.id.iv_guide_cash_btn))
        // showLoginState runs last, so its image and margin changes to the cash button come after
        // setCashButtonStyle.
        showLoginState()
    }

    override fun onDismiss() {
        super.onDismiss()
        rotateAnimator?.cancel()
        rotateAnimator = null
        // The identity check means that when an older pop closes, it does not clear a newer pop
        // that a later show() stored.
        if (showing === this) showing = null
        Analytics.logEvent(10061) {putString("type", "2")}
        // Hides the keyboard in case the account field still had focus when the pop closed.
        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.et_account), context)
    }

    override fun getPopupLayoutId(): Int {
        return R.layout.layout_money_gift_guide_play_b
    }

    val activityContext: BaseActivity
        get() = context

    companion object {
        /** The pop on screen, for dismiss(). */
        private var showing: GuideMoneyGiftPopForLoginPlayB? = null

        /**
         * Does nothing when no pop is stored. The pop's own onDismiss also clears showing, so both
         * paths leave it null.
         */
        fun dismiss() {
            showing?.dismiss()
            showing = null
        }

        fun show(activity: BaseActivity, tasksItem: TasksItem) {
            val pop = GuideMoneyGiftPopForLoginPlayB(activity, tasksItem)
            // A pop stored earlier is replaced here without being dismissed, so only the newest
            // pop can be closed through the companion's dismiss().
            showing = pop
            XPopup.Builder(activity)
                    .E(true)
                    .F(true)
                    .H(true)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .asCustom(pop)
                    .show()
        }
    }

}
