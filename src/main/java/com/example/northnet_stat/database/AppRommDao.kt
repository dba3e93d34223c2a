/*
 * Room access to the single auth-status row, read as observable LiveData and written by suspending
 * insert or update.
 */
package com.example.northnet_stat.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.example.northnet_stat.database.models.AppUserAuthStatus

@Dao
interface AppRommDao {
    /**
     * Id 1 matches the entity's default key.
     */
    @Query("SELECT * FROM mobile_app_user WHERE id = 1")
    fun getUserAuthStatus(): LiveData<AppUserAuthStatus>

    @Insert
    suspend fun insertAppUserAuth(userAuthStatus: AppUserAuthStatus)

    @Update
    suspend fun updateAppUserAuth(userAuthStatus: AppUserAuthStatus)
}
