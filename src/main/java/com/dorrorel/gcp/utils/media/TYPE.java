/*
 * Media kinds; CompressorFactory.decideType returns every kind except VIDEO.
 */
package com.dorrorel.gcp.utils.media;

public enum TYPE {
    JPG, PNG, GIF, VIDEO, UNKNOWN
}
