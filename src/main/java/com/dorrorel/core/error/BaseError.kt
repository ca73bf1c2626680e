package com.dorrorel.core.error

/**
 * 描述：Error基类
 *
 */
open class BaseError : Error()
