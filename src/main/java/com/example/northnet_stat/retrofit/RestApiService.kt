/*
 * Sends the login check to the backend as a URL-encoded form POST and hands the parsed JSON answer
 * back through a callback. AuthApi declares the form fields and the path. authUserGet builds a new
 * Retrofit client on each call, so the backend.url system property, read at that moment, takes the
 * place of the configured base URL.
 */
package com.example.northnet_stat.retrofit

import android.os.Handler
import android.os.Looper
import com.example.northnet_stat.config.AUTH_PATH
import com.example.northnet_stat.config.AUTH_SECURE_KEY
import com.example.northnet_stat.config.BASE_URL_BACKEND
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

//Ответ сервера на авторизацию: "true" или "false"
data class AuthUserResponse(val status: String?)

interface AuthApi {
    @FormUrlEncoded
    @POST(AUTH_PATH)
    fun authUser(
        @Field("key") key: String,
        @Field("login") login: String,
        @Field("password") password: String,
        @Field("token") token: String
    ): Call<AuthUserResponse>
}

class RestApiService {
    //Проверяет логин и пароль на сервере; callBack получает ответ или null, если его нет
    fun authUserGet(login: String, password: String, token: String, callBack: (AuthUserResponse?) -> Unit) {
        // Retrofit's callback executor posts to a Handler on the main looper, so both callbacks
        // below run on the main thread and callBack may touch views.
        val mainThread = Handler(Looper.getMainLooper())
        val api = Retrofit.Builder()
            .baseUrl(System.getProperty("backend.url", BASE_URL_BACKEND))
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { mainThread.post(it) }
            .build()
            .create(AuthApi::class.java)
        api.authUser(AUTH_SECURE_KEY, login, password, token).enqueue(object : Callback<AuthUserResponse> {
            override fun onResponse(call: Call<AuthUserResponse>, response: Response<AuthUserResponse>) {
                // An HTTP error status also arrives here, with body() null. callBack therefore
                // gets null both for error responses and, through onFailure, for network failures.
                callBack(response.body())
            }

            override fun onFailure(call: Call<AuthUserResponse>, t: Throwable) {
                callBack(null)
            }
        })
    }
}
