package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

/**
 * Texts of the rate-me prompt, read from /res/strings.txt (UTF-8, one key=value pair a line).
 */
public class LocalizedStrings {
	private static LocalizedStrings instance;
	private Hashtable table = new Hashtable();

	/** Returns the strings; only English exists, so every locale (null too) gets it. */
	public static LocalizedStrings getInstance(String locale) {
		// Built on the first call and kept; the locale is never read.
		if (instance == null) {
			instance = new LocalizedStrings();
		}
		return instance;
	}

	private LocalizedStrings() {
		try {
			Reader in = new InputStreamReader(getClass().getResourceAsStream("/res/strings.txt"), "UTF-8");
			StringBuffer line = new StringBuffer();
			int c;
			do {
				c = in.read();
				// End of file also closes the last line, so a file without a final newline keeps
				// its last pair.
				if (c == '\n' || c == -1) {
					int eq = line.toString().indexOf('=');
					// Skips lines without '=' or with an empty key; the value keeps everything
					// after the first '='.
					if (eq > 0) {
						table.put(line.toString().substring(0, eq), line.toString().substring(eq + 1));
					}
					line.setLength(0);
				} else if (c != '\r') {
					line.append((char) c);
				}
			} while (c != -1);
			in.close();
		} catch (IOException e) {
			System.out.println("Exception= " + e);
		}
	}

	public String getString(String key) {
		return (String) table.get(key);
	}
}
