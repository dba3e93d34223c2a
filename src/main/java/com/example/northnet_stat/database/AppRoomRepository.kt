/*
 * Implements the repository by delegating to the DAO; each write suspends until stored, then runs
 * the caller's onSuccess callback.
 */
package com.example.northnet_stat.database

import androidx.lifecycle.LiveData
import com.example.northnet_stat.database.models.AppUserAuthStatus

class AppRoomRepository(private val appRommDao: AppRommDao) : DatabaseRepository {
    override fun getUserAuthStatus(): LiveData<AppUserAuthStatus> =
        appRommDao.getUserAuthStatus()

    override suspend fun insertAppUserAuth(
        userAuth: AppUserAuthStatus,
        onSuccess: () -> Unit
    ) {
        // If the insert throws, onSuccess is skipped and the error reaches the caller.
        appRommDao.insertAppUserAuth(userAuth)
        onSuccess()
    }

    override suspend fun updateAppUserAuth(
        userAuth: AppUserAuthStatus,
        onSuccess: () -> Unit
    ) {
        appRommDao.updateAppUserAuth(userAuth)
        onSuccess()
    }
}
