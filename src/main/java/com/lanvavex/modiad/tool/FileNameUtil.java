/*
 * Maps a resource id, usually its URL, to the name it is cached under, and returns null for a null
 * id.
 */
package com.lanvavex.modiad.tool;

/**
 * The file name a resource id (its URL) is saved under: every character but letters, digits,
 * '.', '_' and '-' becomes '_'. Applying it twice gives the same name.
 */
public class FileNameUtil {

	public static String toFileName(String id) {
		if (id == null) {
			return null;
		}
		return id.replaceAll("[^A-Za-z0-9._-]", "_");
	}
}
