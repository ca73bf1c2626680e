/*
 * Single-method callback that takes optional data and returns an optional result.
 */
package com.dorrorel.lib.hooks

interface IHook<RESULT, DATA> {
    fun onHook(data: DATA?): RESULT?
}
