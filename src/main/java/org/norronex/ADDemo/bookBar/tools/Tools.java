/*
 * Wraps text into display lines. text2lineV weighs characters against a width budget and returns
 * [offset, length] pairs, and text2lineS cuts those ranges out and trims them. Both catch
 * exceptions and pass them to log, which writes to the Android error log, so empty text or
 * fontsize 0 yields no lines.
 */
package org.norronex.ADDemo.bookBar.tools;

import android.util.Log;

import java.util.Vector;

public class Tools {
	public static String[] text2lineS(String text, int width, int fontsize) {
		String[] lineStr = null;
		try {
			Vector<int[]> lines = text2lineV(text, width, fontsize);
			lineStr = new String[lines.size()];
			for (int j = 0; j < lineStr.length; j++) {
				lineStr[j] = text.substring(lines.elementAt(j)[0], lines.elementAt(j)[0] + lines.elementAt(j)[1]).trim();
			}
		} catch (Exception ex) {
			log("typeset:" + ex);
		}
		return lineStr;
	}

	public static Vector<int[]> text2lineV(String text, int width, int fontsize) {
		Vector<int[]> lines = new Vector<int[]>();
		// The budget is width*6/fontsize units; ASCII costs 4, a space 2, and other characters 6,
		// except 0x3000, which costs 2. Width 240 and fontsize 16 give 90, so plain ASCII lines
		// hold 22 characters.
		int maxLength = width * 6;
		try {
			maxLength = maxLength / fontsize;
			int off = 0; // * offset of a line
			int len = 0; // * length of a line
			int lineWidth = 0; // * accumulated width of the current line
						// (wide characters count more than ASCII ones)

			while (true) {
				len++;
				// end of the text
				if (off >= text.length())
					break;

				if ((off + len) >= text.length()) {
					lines.addElement(new int[] { off, len });
					break;
				}

				// new line
				if (text.charAt(off + len) == '\n' || text.charAt(off + len) == '\r') {
					// Two break characters in a row, such as \r\n, are consumed as one break, and
					// neither goes into the line.
					len++;
					if ((off + len) >= text.length()) {
						lines.addElement(new int[] { off, len - 1 });
						break;
					}
					if (text.charAt(off + len) == '\n' || text.charAt(off + len) == '\r') {
						lines.addElement(new int[] { off, len - 1 });
					} else {
						len--;
						lines.addElement(new int[] { off, len });
					}
					off += len + 1;
					len = 0;
					lineWidth = 0;
					continue;
				}

				if (text.charAt(off + len) > 255) {
					if (text.charAt(off + len) == 0x3000) {
						lineWidth += 2;
					} else {
						lineWidth += 6;
					}
				} else {
					if (text.charAt(off + len) == ' ') {
						lineWidth += 2;
					} else {
						lineWidth += 4;
					}
				}

				// The line ends before the overflowing character, which starts the next line.
				if (lineWidth> maxLength) {
					lineWidth = 0;
					len--;
					lines.addElement(new int[] { off, len });
					off += len;
					len = 0;
				}
			}
		} catch (Exception ex) {
			log("typeset:" + ex);
		}
		return lines;
	}

	public static void log(String logstr) {
		Log.e("log:", logstr);
	}
}
