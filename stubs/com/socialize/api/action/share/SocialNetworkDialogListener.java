// Stand-in for the Socialize SDK's share dialog listener.
package com.socialize.api.action.share;

import android.app.Activity;

import com.socialize.networks.PostData;
import com.socialize.networks.SocialNetwork;

public interface SocialNetworkDialogListener {
	/** Called before a post to a network; returns true when it has handled the post itself. */
	boolean onBeforePost(Activity parent, SocialNetwork socialNetwork, PostData postData);
}
