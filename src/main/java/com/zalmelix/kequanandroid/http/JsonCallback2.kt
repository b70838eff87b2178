/*
 * OkGo callback that converts a JSON response into the subclass's declared type. A BaseResponse
 * type whose code is not 200 becomes an IllegalStateException carrying the server msg. Code 99 is
 * the login-expired case: if a user is logged in, it opens LoginActivity on a cleared task and
 * logs out. onStart and onSuccess show and hide an optional spinner, and onSuccess hands the body
 * to the abstract onSuccess(T?). onError only dismisses the dialog and prints the exception, so no
 * toast ever appears.
 */
package com.zalmelix.kequanandroid.http

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.view.Window
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.ui.activity.LoginActivity
import com.zalmelix.kequanandroid.util.Convert
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.eventBus.Event
import java.lang.reflect.ParameterizedType
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Needs a concrete subclass such as object : JsonCallback2<BaseResponse<Void>>(ctx), because
 * convertResponse reads T through reflection. canShow false keeps the dialog hidden.
 */
abstract class JsonCallback2<T> (private val context: Context,private val canShow: Boolean = false,message: String = "加载中...") : AbsCallback<T>() {

    private val dialog = ProgressDialog(context)

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        dialog.setMessage(message)
    }

    override fun onStart(request: Request<T, out Request<Any, Request<*, *>>>?) {
        super.onStart(request)

        // Dialog failures are only printed, so the request still goes ahead.
        try {
            if (!dialog.isShowing && canShow) {
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSuccess(response: Response<T>?) {
        try {
            if (dialog.isShowing && canShow) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The body may be null when the response is null.
        onSuccess(response?.body())
    }

    override fun onError(response: Response<T>?) {
        super.onError(response)
        try {
            if (dialog.isShowing && canShow) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Exceptions thrown in convertResponse, such as server msgs and the "-1" marker, end here
        // and are only printed, not shown to the user.
        val exception = response?.exception
        exception?.printStackTrace()
    }

    override fun convertResponse(response: okhttp3.Response?): T {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        // T must itself be generic, e.g. BaseResponse<String>, which gives rawType BaseResponse
        // and typeArgument String.
        if (type !is ParameterizedType) throw IllegalStateException(context.getString(R.string.fx))
        val rawType = type.rawType
        val typeArgument = type.actualTypeArguments[0]
        val body = response?.body()
        if (body == null) {
            throw IllegalStateException(context.getString(R.string.xysb))
        }

        // The body is read fully before the response is closed.
        val bodyString = body.string()
        response?.close()

        val gson = Gson()
        @Suppress("UNCHECKED_CAST")
        if (rawType != BaseResponse::class.java){
            // Types other than BaseResponse are parsed directly, and the code is never checked.
            return gson.fromJson(bodyString, type)
        } else {
            if (typeArgument == Void::class.java) {
                try {
                    // Code 200 returns the converted SimpleResponse and code 2 posts Event(110)
                    // before throwing; every failure is rewrapped with its message kept.
                    val simpleResponse = Convert.fromJson(bodyString, SimpleResponse::class.java)
                    val json = JSON.parseObject(bodyString)
                    val code = json.getInteger("code")
                    if (code == 200) {
                        return simpleResponse.toBaseResponse() as T
                    }
                    if (code == 2) {
                        EventBus.getDefault().post(Event(110))
                        throw IllegalStateException(json.getString("msg"))
                    }
                    throw IllegalStateException(simpleResponse.msg)
                } catch (e: Exception) {
                    throw IllegalStateException(e.message)
                }
            } else {
                // For example, code 500 and code -1 throw their msg, code 2 posts Event(110) and
                // then throws, code 99 goes to the login branch, and 200 is parsed into T.
                val json = JSON.parseObject(bodyString)
                val code = json.getInteger("code")
                val msg = json.getString("msg")
                if (code != 200) {
                    if (code != -1) {
                        if (code != 99) {
                            if (code == 2) {
                                EventBus.getDefault().post(Event(110))
                                throw IllegalStateException(msg)
                            }
                            throw IllegalStateException(msg)
                        } else {
                            //代表登录过期
                            //登录过期,必须先判断是否已经登录,如果已经登录
                            if (LoginUtils.isLogin()) {
                                // CLEAR_TASK plus NEW_TASK starts LoginActivity (type=1) as the
                                // only task; logout runs after the launch.
                                val intent = AnkoInternals.createIntent(context, LoginActivity::class.java, arrayOf("type" to 1))
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                context.startActivity(intent)
                                LoginUtils.logout()
                                throw IllegalStateException(msg)
                            } else {
                                // With no logged-in user, only the "-1" marker is thrown.
                                throw IllegalStateException("-1")
                            }
                        }
                    }
                    throw IllegalStateException(msg)
                }
                return gson.fromJson(bodyString, type)
            }
        }
    }

    /**
     * Called after the dialog is dismissed, with the converted body.
     */
    abstract fun onSuccess(success: T?)
}
