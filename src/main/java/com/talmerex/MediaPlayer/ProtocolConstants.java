/*
 * Exposes the static magicCode field, initially 19769, through a static getter.
 */
package com.talmerex.MediaPlayer;

class ProtocolConstants {
	/** Magic code. */
	public final static int getMagicCode() {
		return magicCode;
	}

	static int magicCode = 19769;

}
