/*
 * Room entity holding login status and credentials; its default id 1 is the row the DAO reads.
 */
package com.example.northnet_stat.database.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "mobile_app_user")
data class AppUserAuthStatus(
    @PrimaryKey @ColumnInfo(name = "id") val id: Int = 1,
    @ColumnInfo(name = "status") var status: Boolean = false,
    @ColumnInfo(name = "login") var login: String = "",
    @ColumnInfo(name = "password") var password: String = "",
    ): Serializable
