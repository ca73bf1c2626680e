/*
 * Contract for one compression run that returns a Response or throws IOException.
 */
package com.dorrorel.gcp.utils.media;

import com.dorrorel.gcp.utils.media.model.Response;

import java.io.IOException;

public interface Compressor {

    public Response compress() throws IOException;
}
