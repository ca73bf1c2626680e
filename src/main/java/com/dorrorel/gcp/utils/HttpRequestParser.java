package com.dorrorel.gcp.utils;

/**
 * The same URL splitter as request.utils.HttpRequestParser, under the name the 3.x screens import:
 * parse(url) and HttpRequestParser.Request are inherited from it.
 */
public class HttpRequestParser extends com.dorrorel.gcp.request.utils.HttpRequestParser {
}
