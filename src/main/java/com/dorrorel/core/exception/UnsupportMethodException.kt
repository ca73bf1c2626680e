package com.dorrorel.core.exception

/**
 * 描述：不支持的方法的异常
 *
 */
class UnsupportMethodException(message: String = "不支持的操作类型") : BaseException(message)
