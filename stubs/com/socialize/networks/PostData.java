// Stand-in for the Socialize SDK's PostData: the values of a post, which the share dialog's listener
// may change before the post; "text" holds what is shared.
package com.socialize.networks;

import java.util.HashMap;
import java.util.Map;

import com.socialize.entity.Entity;

public class PostData {
	private final Map<String, Object> mPostValues = new HashMap<String, Object>();

	public PostData(Entity entity) {
		mPostValues.put("text", entity.getName());
	}

	public Map<String, Object> getPostValues() {
		return mPostValues;
	}
}
