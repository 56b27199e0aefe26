package com.obtafen.loudspeaker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import anywheresoftware.b4a.BA;

/**
 * Translates the app's English texts into the device language. The table, assets/translations.txt, is tab
 * separated: a header row of language codes (English first), then one row per text.
 */
public class translator {
	/**
	 * Read once, on the first translate; a later change of device language is not picked up.
	 */
	private HashMap<String, String> _table = null;

	public String _getversion() {
		return "translator 1.0";
	}

	/** The device language's entry for text, else text itself. */
	public String translate(String text) throws Exception {
		if (_table == null) {
			// The two-letter code, e.g. "es".
			_table = _loadtable(Locale.getDefault().getLanguage());
		}
		String translated = _table.get(text);
		return translated == null ? text : translated;
	}

	private static HashMap<String, String> _loadtable(String language) throws Exception {
		HashMap<String, String> table = new HashMap<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				BA.applicationContext.getAssets().open("translations.txt"), StandardCharsets.UTF_8))) {
			// With the header "en\tes\tfr", "es" gives column 1. A missing language (-1), or
			// English at column 0, leaves the table empty, so texts stay English.
			int column = Arrays.asList(reader.readLine().split("\t")).indexOf(language);
			for (String line = reader.readLine(); line != null && column > 0; line = reader.readLine()) {
				String[] row = line.split("\t");
				// A later row with the same English text wins. split drops trailing empty cells,
				// so a row shorter than column throws.
				table.put(row[0], row[column]);
			}
		}
		return table;
	}
}
