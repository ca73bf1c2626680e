/*
 * Exposes the IStart delegate that an implementor uses for page navigation.
 */
package com.dorrorel.core.app

interface IStartHelper {

    fun getStartDelegate(): IStart
}
