/*
 * Storage contract for the auth-status row: an observable read plus suspending insert and update
 * that call onSuccess after writing.
 */
package com.example.northnet_stat.database

import androidx.lifecycle.LiveData
import com.example.northnet_stat.database.models.AppUserAuthStatus

interface DatabaseRepository {
    fun getUserAuthStatus(): LiveData<AppUserAuthStatus>

    suspend fun insertAppUserAuth(
        userAuth: AppUserAuthStatus,
        onSuccess: () -> Unit
    )

    suspend fun updateAppUserAuth(
        userAuth: AppUserAuthStatus,
        onSuccess: () -> Unit
    )
}
