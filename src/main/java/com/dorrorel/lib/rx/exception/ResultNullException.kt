/*
 * Thrown by ResultFunc when a successful Result has null data; every constructor passes straight
 * through to ResultException.
 */
package com.dorrorel.lib.rx.exception

class ResultNullException : ResultException {
    constructor() : super()
    constructor(s: String?) : super(s)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)
    constructor(code: Int, message:String?) : super(code, message)
}
