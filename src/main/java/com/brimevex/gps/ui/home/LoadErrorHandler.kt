package com.brimevex.gps.ui.home

import com.brimevex.gps.api.util.ErrorHandler
import io.reactivex.rxjava3.functions.Consumer

/**
 * Hands app-config load errors from loadWechatAccount to the shared ErrorHandler.
 */
object LoadErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        ErrorHandler.handle(e)
    }
}
