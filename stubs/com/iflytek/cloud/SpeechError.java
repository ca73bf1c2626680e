/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry here serves.
 * Written from the app's callers only: an error code with its description.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    /** The speech engine is not present on this device. */
    public static final int ERROR_ENGINE_NOT_AVAILABLE = 21001;

    private final int mErrorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        mErrorCode = errorCode;
    }

    static SpeechError engineNotAvailable(String what) {
        return new SpeechError(ERROR_ENGINE_NOT_AVAILABLE, what + " is not available");
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
