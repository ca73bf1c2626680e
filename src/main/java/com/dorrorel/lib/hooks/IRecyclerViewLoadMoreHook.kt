/*
 * Hook type that takes any data and returns nothing, so it can be stored in HookService.
 */
package com.dorrorel.lib.hooks

interface IRecyclerViewLoadMoreHook : IHook<Unit, Any>
