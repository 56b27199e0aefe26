/*
 * Only an empty process-globals sub; it sets no state and returns an empty string.
 */
package com.obtafen.loudspeaker;

public class firebasemessaging {
	public static String _process_globals() throws Exception {
		return "";
	}
}
