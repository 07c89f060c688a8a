// Stand-in for the Socialize SDK's Entity (a hosted social service no registry here serves): the
// thing that is shared or commented on, by its key and name.
package com.socialize.entity;

public class Entity {
	private final String mKey;
	private final String mName;

	private Entity(String key, String name) {
		mKey = key;
		mName = name;
	}

	public static Entity newInstance(String key, String name) {
		return new Entity(key, name);
	}

	public String getKey() {
		return mKey;
	}

	public String getName() {
		return mName;
	}
}
