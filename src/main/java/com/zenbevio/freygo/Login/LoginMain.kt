/*
 * Runs the sign-up screen, where the user enters a full name and picks a gender before
 * registering. Text changes and gender taps update the fullName and gender fields, and each change
 * re-runs updateCompleteButton, which enables the complete button only when both values are valid.
 * Tapping that button shows a loader and posts the name, gender and session auth token to the
 * server through RequestOkHttp, with a LoginHttpCallback handling the reply. Views are looked up
 * through findViewCached, which searches the view tree once per id for the activity's life.
 */
package com.zenbevio.freygo.Login

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import app.resources.ids.ViewIds
import app.login.LoginHttpCallback
import app.session.BaseActivity
import app.session.UserSession
import app.util.AppUtils
import com.zenbevio.freygo.Api.RequestOkHttp
import com.zenbevio.freygo.R
import com.zenbevio.freygo.Utils.TextViewWithFont
import org.json.JSONObject

class LoginMain : BaseActivity(), View.OnClickListener {

    var fullName: String = ""
    /**
     * 0 (noGender) means no gender chosen yet; selectGender sets 1 for male and 2 for female.
     */
    var gender: Byte = noGender.toByte()
    /**
     * Created lazily by findViewCached and maps each view id to the view found for it.
     */
    var viewCache: HashMap<Int, View>? = null

    /**
     * CALLED WHEN THE ACTIVITY IS CREATED
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        busy = false
        setContentView(R.layout.layout_login)
        findViewCached(ViewIds.loginFullNameEditTextView).let {
            (it as EditText).addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // Reads the whole field again rather than the editable argument, so fullName
                    // mirrors the current text.
                    fullName = (findViewCached(ViewIds.loginFullNameEditTextView) as EditText).text.toString()
                    updateCompleteButton()
                }
            })
        }
        findViewCached(ViewIds.loginBaseView).let {
            it.setOnClickListener(this)
        }
        findViewCached(ViewIds.loginMaleButtonView).let {
            it.setOnClickListener(this)
        }
        findViewCached(ViewIds.loginFemaleButtonView).let {
            it.setOnClickListener(this)
        }
        findViewCached(ViewIds.loginCompleteButtonView).let {
            it.setOnClickListener(this)
            // setOnClickListener makes a view clickable, so disabling must come after it; the
            // button stays inert until updateCompleteButton enables it.
            it.isClickable = false
        }
        findViewCached(ViewIds.loginInfo1ButtonView).let {
            it.setOnClickListener(this)
        }
        findViewCached(ViewIds.loginInfo2ButtonView).let {
            it.setOnClickListener(this)
        }
    }

    fun findViewCached(viewId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // On a miss, findViewById is called once and its result is stored, so later calls for the
        // same id skip the view-tree search.
        var view = viewCache!!.get(viewId)
        if (view == null) {
            view = findViewById(viewId) as View
            viewCache!!.put(viewId, view)
        }
        return view
    }

    fun updateCompleteButton() {
        // Length is counted in characters as typed, so "Al" with gender 1 keeps the button
        // disabled while "Ann" with gender 2 enables it. Clickability and the background drawable
        // always switch together.
        if (fullName.length >= 3 && gender != noGender.toByte()) {
            findViewCached(ViewIds.loginCompleteButtonView).isClickable = true
            findViewCached(ViewIds.loginCompleteButtonView).background = ContextCompat.getDrawable(this, R.drawable.login_button_enabled)
        } else {
            findViewCached(ViewIds.loginCompleteButtonView).isClickable = false
            findViewCached(ViewIds.loginCompleteButtonView).background = ContextCompat.getDrawable(this, R.drawable.login_button_disabled)
        }
    }

    /**
     * SELECT INPUT VALUE
     */
    fun selectGender(value: Byte) {
        // Any value other than 1 takes the female branch, which highlights the female icon and
        // dims the male one to black_15.
        if (value == 1.toByte()) {
            (findViewCached(ViewIds.loginFemaleIconView) as TextViewWithFont).setTextColor(ContextCompat.getColor(this, R.color.black_15))
            (findViewCached(ViewIds.loginMaleIconView) as TextViewWithFont).setTextColor(ContextCompat.getColor(this, R.color.black))
        } else {
            (findViewCached(ViewIds.loginMaleIconView) as TextViewWithFont).setTextColor(ContextCompat.getColor(this, R.color.black_15))
            (findViewCached(ViewIds.loginFemaleIconView) as TextViewWithFont).setTextColor(ContextCompat.getColor(this, R.color.black))
        }
        gender = value
        updateCompleteButton()
    }

    /**
     * HIDE INPUT KEYBOARD
     */
    fun hideKeyboard() {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When no view has focus, a new View created here supplies the window token.
        manager.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)
    }

    /**
     * OPEN INFO PAGE
     */
    fun openInfoPage(pageNumber: Byte) {
        try {
            // The page number is appended as a path segment, so 2 yields adServerUrl +
            // "/Info/page/2". If nothing can handle the URL, the exception is only logged.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.adServerUrl + "/Info/page/" + pageNumber)))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * CALLBACK TO HANDLE CLICK
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // Taps on the background dismiss the keyboard, and the gender buttons also dismiss it
            // before selecting.
            R.id.loginBaseView -> hideKeyboard()
            R.id.loginMaleButtonView -> {
                hideKeyboard();
                selectGender(1)
            }
            R.id.loginFemaleButtonView -> {
                hideKeyboard();
                selectGender(2)
            }
            R.id.loginCompleteButtonView -> {
                val view = findViewCached(ViewIds.loginLoaderView)
                view.visibility = View.VISIBLE
                val content = JSONObject()
                content.put("auth", UserSession.modelSystem.modAuthToken)
                // Only the name is URL-encoded; gender is sent as its numeric byte value.
                content.put("fullname", AppUtils.encodeUrl(fullName))
                content.put("gender", gender)
                RequestOkHttp(LoginHttpCallback(this)).execute(content.toString(), "AppLogin/setLoginRegister")
            }
            R.id.loginInfo1ButtonView -> {
                // The first info button opens page 2 and the second opens page 3.
                openInfoPage(2)
            }
            R.id.loginInfo2ButtonView -> {
                openInfoPage(3)
            }
        }
    }

    companion object {
        const val noGender = 0
    }
}
