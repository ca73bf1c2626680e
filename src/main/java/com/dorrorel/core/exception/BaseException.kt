/*
 * Common checked exception base for the core module; each constructor passes its arguments
 * straight to the matching Exception constructor.
 */
package com.dorrorel.core.exception

/**
 * 描述：捕获异常的基类
 *
 */
open class BaseException : Exception {

    constructor(message: String?) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    constructor(cause: Throwable?) : super(cause)

    constructor() : super()

    constructor(message: String?, cause: Throwable?, enableSuppression: Boolean, writableStackTrace: Boolean) : super(message, cause, enableSuppression, writableStackTrace)


}
