/*
 * Builds the Room-backed repository and runs inserts and updates of the stored login status on the
 * IO dispatcher. initDataBase must run before insert, update or reading mUserAuthStatus, because
 * it assigns the shared REPOSITORY and this LiveData.
 */
package com.example.northnet_stat

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.example.northnet_stat.constants.REPOSITORY
import com.example.northnet_stat.database.AppRoomDatabase
import com.example.northnet_stat.database.AppRoomRepository
import com.example.northnet_stat.database.models.AppUserAuthStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainActivityViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Assigned only in initDataBase, so reading it earlier throws.
     */
    lateinit var mUserAuthStatus: LiveData<AppUserAuthStatus>

    private val mContext = application

    /**
     * The returned Job can be cancelled or joined, and viewModelScope cancels it when the
     * ViewModel is cleared.
     */
    fun insert(userAuthStatus: AppUserAuthStatus, onSuccess: () -> Unit): Job = viewModelScope.launch(Dispatchers.IO) {
        REPOSITORY.insertAppUserAuth(userAuthStatus) { onSuccess() }
    }

    fun update(userAuthStatus: AppUserAuthStatus, onSuccess: () -> Unit): Job = viewModelScope.launch(Dispatchers.IO) {
        REPOSITORY.updateAppUserAuth(userAuthStatus) { onSuccess() }
    }

    /**
     * Replaces the app-wide REPOSITORY on each call.
     */
    fun initDataBase(){
        val dao=AppRoomDatabase.getInstance(mContext).getAppRoomDao()
        REPOSITORY = AppRoomRepository(dao)
        mUserAuthStatus=REPOSITORY.getUserAuthStatus()
    }


}
