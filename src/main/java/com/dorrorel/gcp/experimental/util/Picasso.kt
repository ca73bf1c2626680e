/*
 * Picasso extension that loads the placeholder resource itself when the URL is empty, and shows it
 * while loading and on error.
 */
package com.dorrorel.gcp.experimental.util

import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.dorrorel.gcp.utils.TextUtil

inline fun Picasso.load(url: String, placeHolder: Int): RequestCreator =
        if (TextUtil.isEmpty(url)) {
            load(placeHolder).placeholder(placeHolder).error(placeHolder)
        } else {
            load(url).placeholder(placeHolder).error(placeHolder)
        }
