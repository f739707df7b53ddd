/*
 * getResource both reads and creates, so AdConverter writes fields through it and a later lookup
 * of the same name returns that same object.
 */
package com.lanvavex.modiad.data.resource;

import java.util.HashMap;

/**
 * The parts of an ad by name: a web address (url), a saved file (path) or a text. A name the ad
 * does not have gives an empty resource.
 */
public class ResourceSet {

	public static class Resource {
		public String url;
		public String path;
		public String text;
	}

	private HashMap<String, Resource> resources = new HashMap<String, Resource>();

	public Resource getResource(String name) {
		Resource resource = resources.get(name);
		// The new entry is stored, so a lookup never gives null.
		if (resource == null) {
			resource = new Resource();
			resources.put(name, resource);
		}
		return resource;
	}
}
