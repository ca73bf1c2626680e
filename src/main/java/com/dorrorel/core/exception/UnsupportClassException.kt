/*
 * Signals an unsupported class, with an optional message passed to BaseException.
 */
package com.dorrorel.core.exception

/**
 * 描述：不支持的类的异常
 * <p>
 */

class UnsupportClassException : BaseException {

    constructor(message: String?) : super(message)

    constructor() : super()

}
