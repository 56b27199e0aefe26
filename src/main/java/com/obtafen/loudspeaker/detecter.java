/*
 * Only an empty process-globals sub that sets no state and returns an empty string.
 */
package com.obtafen.loudspeaker;

public class detecter {
	public static String _process_globals() throws Exception {
		return "";
	}
}
