/*
 * Base for ResultFunc's failure exceptions, holding an integer code that stays 0 unless a non-null
 * code is given with the message.
 */
package com.dorrorel.lib.rx.exception

open class ResultException : IllegalStateException {
    private var code: Int = 0

    fun getCode(): Int = code

    constructor()

    constructor(s: String?) : super(s)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    constructor(cause: Throwable?) : super(cause)

    constructor(code: Int?, message:String?) : super(message) {
        if (code != null) {
            this.code = code
        }
    }

}
