package com.dorrorel.gcp.network

/**
 * Query parameter that only tells the app's own cache handling whether a request is the cache pass
 * (KeepCarService.upKeep); it is not part of what the server signs or answers.
 */
internal const val CACHE_QUERY = "CACHEQUERY"

/**
 * The URL without its CACHEQUERY parameter(s), the rest of the query kept in order; a URL without
 * one comes back unchanged.
 */
fun String.removeCacheQuery(): String {
    val questionMark = indexOf('?')
    if (questionMark < 0) return this
    val fragmentStart = indexOf('#', questionMark).let { if (it < 0) length else it }
    val query = substring(questionMark + 1, fragmentStart)
    // Empty pieces are dropped too. "a?x=1&CACHEQUERY=1&&y=2#f" becomes "a?x=1&y=2#f", and
    // "a?CACHEQUERY=1" becomes "a".
    val kept = query.split('&').filter { it.isNotEmpty() && it.substringBefore('=') != CACHE_QUERY }
    val base = substring(0, questionMark)
    val fragment = substring(fragmentStart)
    // The "?" is dropped when nothing is left, so no bare "a?" is returned.
    return if (kept.isEmpty()) base + fragment else base + "?" + kept.joinToString("&") + fragment
}
