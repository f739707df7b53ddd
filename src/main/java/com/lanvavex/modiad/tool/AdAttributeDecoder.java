/*
 * decodeInt trims first, so " 12 " gives 12, while null, "abc" or "1.5" give -1, because every
 * exception is caught.
 */
package com.lanvavex.modiad.tool;

/**
 * Reads the protocol's attribute and text values: text as it is, an absent or empty value as
 * null; numbers as decimal, an absent or unreadable number as -1.
 */
public class AdAttributeDecoder {

	public static String decodeString(String value) {
		if (value == null || value.length() == 0) {
			return null;
		}
		return value;
	}

	public static int decodeInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return -1;
		}
	}
}
