package app.util

/** A phone number with its middle four digits hidden: 13812345678 gives 138****5678. */
fun maskPhone(phone: String): String =
    if (phone.length < 11) phone else phone.substring(0, 3) + "****" + phone.substring(7)
