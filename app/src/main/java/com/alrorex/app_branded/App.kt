package com.alrorex.app_branded

/**
 * The application; its component comes from [Hilt_App].
 */
class App : Hilt_App()
