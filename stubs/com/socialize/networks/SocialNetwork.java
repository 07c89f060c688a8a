// Stand-in for the Socialize SDK's SocialNetwork: the networks its share dialog lists.
package com.socialize.networks;

public enum SocialNetwork {
	FACEBOOK, TWITTER
}
