/*
 * Forwards logout failures from MyFragment to the shared ErrorHandler.
 */
package com.brimevex.gps.ui.home

import com.brimevex.gps.api.util.ErrorHandler
import io.reactivex.rxjava3.functions.Consumer

object LogoutErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        ErrorHandler.handle(e)
    }
}
