package com.app.base.util

import java.math.BigDecimal

/** The number without trailing zero decimals: 19.90 gives "19.9", 199.0 gives "199". */
fun Double.stripZeroDecimal(): String = BigDecimal.valueOf(this).stripTrailingZeros().toPlainString()
