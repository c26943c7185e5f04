/*
 * Shows a full-width dialog asking the user to accept the user agreement and privacy policy.
 * Either button dismisses the dialog and reports to the callback, and agreeing also opens the main
 * activity. The agreement text gets two clickable spans at fixed character ranges; each opens a
 * web page whose URL is built from BASE_URL, the app name and a company name. Outside touches and
 * the first back press are ignored, so normally only the two buttons close it.
 */
package com.tv.video.ui.user

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.tv.video.BuildConfig
import com.tv.video.MyApplication
import com.tv.video.R
import com.tv.video.utils.ActivityControl
import com.tv.video.utils.SpanCustomer

class LoginAgreementDialog(context: Context) :
    AppCompatDialog(context, R.style.DialogWithOutInAnimation) {

    /**
     * May stay null; the buttons then still dismiss the dialog, and agree still navigates.
     */
    var callback: OnLoginAgreementCallback?=null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_login_agreement)
        window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.disagree).setOnClickListener {
            dismiss()
            callback?.onAgreementDis()
        }
        findViewById<TextView>(R.id.agree).setOnClickListener {
            // The dialog is dismissed before the callback runs and before navigation starts.
            dismiss()
            callback?.onAgreementContinue()
            ActivityControl.toMainActivity(context)
        }
        // The color resource is read as text, because Clickable passes a string to
        // Color.parseColor.
        val color = context.resources.getString(R.color.colorPrimary)
        val common = SpannableString(context.getString(R.string.login_agreement_2))
        val span1 = SpanCustomer(Clickable({
            ActivityControl.toWebView(
                "用户协议",
                getUrl("%s/agreement/app/user?appName=%s&appCompany=%s"),
                context
            )
        }, color), 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val span2 = SpanCustomer(Clickable({
            ActivityControl.toWebView(
                "隐私政策",
                getUrl("%s/agreement/app/privacy?appName=%s&appCompany=%s"),
                context
            )
        }, color), 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        common.setSpan(span1.mClickable, span1.indexOf, span1.endOf, span1.expand)
        common.setSpan(span2.mClickable, span2.indexOf, span2.endOf, span2.expand)
        findViewById<TextView>(R.id.click_text).apply {
            text = common
        }
        // A translucent highlight hides the press highlight drawn over a tapped span.
        findViewById<TextView>(R.id.click_text).highlightColor =
            context.resources.getColor(R.color.translucent)
        // Without LinkMovementMethod, taps would never reach ClickableSpan.onClick.
        findViewById<TextView>(R.id.click_text).movementMethod = LinkMovementMethod.getInstance()


    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Swallow the back key so the dialog can only be closed by a choice
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Fills each %s in order, e.g. "%s/agreement/app/user?appName=%s&appCompany=%s" becomes
     * BASE_URL + "/agreement/app/user?appName=" + appName + "&appCompany=Example Co.".
     */
    private fun getUrl(url: String): String {
        return String.format(
            url, BuildConfig.BASE_URL,
            MyApplication.appName,
            "Example Co."
        )
    }

    override fun dismiss() {

        super.dismiss()
    }

    /**
     * onAgreementDis fires on disagree; onAgreementContinue fires on agree, before the main
     * activity is opened.
     */
    interface OnLoginAgreementCallback{
        fun onAgreementDis()
        fun onAgreementContinue()
    }

}
