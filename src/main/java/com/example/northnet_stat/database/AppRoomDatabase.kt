/*
 * Builds the app's Room database for the auth-status table and hands out one shared instance,
 * through which the DAO is reached.
 */
package com.example.northnet_stat.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.example.northnet_stat.database.models.AppUserAuthStatus

@Database(entities = [AppUserAuthStatus::class], version = 1)
abstract class AppRoomDatabase: RoomDatabase() {
    abstract fun getAppRoomDao(): AppRommDao

    companion object {

        @Volatile
        private var database: AppRoomDatabase? = null

        /**
         * Synchronized getInstance plus the volatile field means concurrent first calls create
         * only one instance; later calls return it.
         */
        @Synchronized
        fun getInstance(context: Context): AppRoomDatabase {
            if (database == null) {
                database = Room.databaseBuilder(
                    context, AppRoomDatabase::class.java,
                    "database"
                ).build()
            }
            return database as AppRoomDatabase
        }
    }
}
