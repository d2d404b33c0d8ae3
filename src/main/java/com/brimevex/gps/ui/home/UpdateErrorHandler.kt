package com.brimevex.gps.ui.home

import com.brimevex.gps.api.util.ErrorHandler
import io.reactivex.rxjava3.functions.Consumer

/**
 * Forwards avatar upload and update failures from MyFragment to the shared ErrorHandler.
 */
object UpdateErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        ErrorHandler.handle(e)
    }
}
