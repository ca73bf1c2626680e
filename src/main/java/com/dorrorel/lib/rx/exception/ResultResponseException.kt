/*
 * Thrown by ResultFunc for a non-success status, with that status as the code and the Result's
 * message.
 */
package com.dorrorel.lib.rx.exception

class ResultResponseException : ResultException {
    constructor() : super()
    constructor(s: String?) : super(s)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)
    constructor(code: Int?, message:String?) : super(code, message)
}
