package com.example.northnet_stat.constants

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import com.example.northnet_stat.database.DatabaseRepository

@SuppressLint("StaticFieldLeak")
//Ссылка на основное Activity приложения
lateinit var APP_ACTIVITY: AppCompatActivity
//Ссылка на репозиторий
lateinit var REPOSITORY: DatabaseRepository
//Статус авторизации пользователя
var USER_AUTHORIZATION = false
//Таблица статуса авторизации
var AUTH_STATUS_TABLE = "empty"
//Токен авторизации
var TOKEN = ""
