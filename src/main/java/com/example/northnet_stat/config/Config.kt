package com.example.northnet_stat.config

//Основной URL для обращения к серверу
const val BASE_URL_BACKEND = "https://backend.example/"

//АВТОРИЗАЦИЯ
//url для авторизации на сервере
const val APP_URL_AUTH = "https://stat.example/auth/login"
//url для выхода из аккаунта на сервере
const val APP_URL_LOGOUT = "https://stat.example/auth/logout"
//путь авторизации
const val AUTH_PATH = "notification-YOUR_SECRET_PATH/post"
//ключ авторизации
const val AUTH_SECURE_KEY = "auth-YOUR_SECURE_KEY"
