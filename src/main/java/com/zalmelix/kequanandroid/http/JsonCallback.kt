/*
 * Base OkGo callback that turns a JSON HTTP response into the subclass's declared type and reports
 * the outcome to the UI. convertResponse reads T by reflection and parses the body with Gson. For
 * BaseResponse types it first checks the server code and throws IllegalStateException carrying the
 * server msg for anything but 200. onStart shows an optional spinner. onSuccess hides it and hands
 * the body to the abstract onSuccess(T?). onError hides it and turns the exception into a toast.
 */
package com.zalmelix.kequanandroid.http

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.view.Window
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.StorageException
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.ui.activity.LoginActivity
import com.zalmelix.kequanandroid.util.Convert
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.eventBus.Event
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils
import java.lang.reflect.ParameterizedType
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.internals.AnkoInternals
import org.json.JSONException

/**
 * Must be subclassed with a concrete type argument, e.g. object :
 * JsonCallback<BaseResponse<String>>(ctx), because convertResponse reads T from the generic
 * superclass. When canShow is false, the dialog is never shown.
 */
abstract class JsonCallback<T> (private val context: Context,private val canShow: Boolean = false,message: String = "加载中...") : AbsCallback<T>() {

    private val dialog = ProgressDialog(context)

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        dialog.setMessage(message)
    }

    override fun onStart(request: Request<T, out Request<Any, Request<*, *>>>?) {
        super.onStart(request)

        // A failure while showing the dialog is only printed, so the request still goes ahead.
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
        // Passes the parsed body, or null if the response is null, to the subclass's
        // onSuccess(T?).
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
        // Network, storage and parse exceptions each map to a string-resource toast; exception
        // types not listed show nothing.
        val exception = response?.exception
        exception?.printStackTrace()
        when (exception) {
            is UnknownHostException//未知主机错误
            -> ToastUtils.myToast(context.getString(R.string.wlsb), context)
            is ConnectException//连接网络错误
            -> ToastUtils.myToast(context.getString(R.string.wlsb), context)
            is SocketException//socket
            -> ToastUtils.myToast(context.getString(R.string.wlcs))
            is HttpException//(发生致命的异常，可能是url不正确)
            -> ToastUtils.myToast(context.getString(R.string.wfq), context)
            is StorageException//(SD卡不存在或无法使用)
            -> ToastUtils.myToast(context.getString(R.string.sdcard), context)
            is JsonParseException//(服务器返回数据不合法)
            -> ToastUtils.myToast(context.getString(R.string.error), context)
            is JSONException//服务器返回数据不合法
            -> ToastUtils.myToast(context.getString(R.string.error), context)
            is IllegalStateException -> {
                //如果服务端返回的消息是-1，则过滤不返回，不进行提示
                if (exception?.message == "-1") {
                } else {
                    // Toasts the msg thrown by convertResponse; the "-1" marker is skipped above,
                    // so a 403 with no logged-in user stays silent.
                    ToastUtils.myToast(exception.localizedMessage, context)
                }
            }
        }
    }

    override fun convertResponse(response: okhttp3.Response?): T {
        // For JsonCallback<BaseResponse<String>>, type is BaseResponse<String>, rawType is
        // BaseResponse and typeArgument is String; a non-generic T such as String fails the check
        // below.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        if (type !is ParameterizedType) throw IllegalStateException(context.getString(R.string.fx))
        val rawType = type.rawType
        val typeArgument = type.actualTypeArguments[0]
        val body = response?.body()
        if (body == null) {
            throw IllegalStateException(context.getString(R.string.xysb))
        }

        // Reads the whole body into a string before closing the response, so parsing below needs
        // no open connection.
        val bodyString = body.string()
        response?.close()

        val gson = Gson()
        @Suppress("UNCHECKED_CAST")
        if (rawType != BaseResponse::class.java){
            // Types other than BaseResponse are parsed straight from the body, with no code check.
            return gson.fromJson(bodyString, type)
        } else {
            if (typeArgument == Void::class.java) {
                try {
                    // Code 200 returns the converted SimpleResponse, code 2 first posts
                    // Event(110), and any other code throws its msg; the catch rewraps every
                    // failure, these throws included, keeping the message.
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
                // For example, code 500 throws its msg and so does -1; code 2 posts Event(110) and
                // then throws; 403 goes to the login branch; only 200 is parsed into T.
                val json = JSON.parseObject(bodyString)
                val code = json.getInteger("code")
                val msg = json.getString("msg")
                if (code != 200) {
                    if (code != -1) {
                        if (code != 403) {
                            if (code == 2) {
                                EventBus.getDefault().post(Event(110))
                                throw IllegalStateException(msg)
                            }
                            throw IllegalStateException(msg)
                        } else {
                            //代表登录过期
                            //登录过期,必须先判断是否已经登录,如果已经登录
                            if (LoginUtils.isLogin()) {
                                // Opens LoginActivity with type=1 on a cleared task, since
                                // CLEAR_TASK only works together with NEW_TASK; then logs out and
                                // throws the msg so onError toasts it.
                                val intent = AnkoInternals.createIntent(context, LoginActivity::class.java, arrayOf("type" to 1))
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                context.startActivity(intent)
                                LoginUtils.logout()
                                throw IllegalStateException(msg)
                            } else {
                                // Nobody is logged in, so the "-1" marker is thrown and onError
                                // suppresses the toast.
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

    abstract fun onSuccess(success: T?)
}
