/*
 * Reports whether the device has an active network that is connected; with no active network at
 * all, the answer is false.
 */
package com.example.northnet_stat.utils

import android.content.Context
import android.net.ConnectivityManager

class DetectConnection {
    // Есть ли у устройства подключённая сеть.
    fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
