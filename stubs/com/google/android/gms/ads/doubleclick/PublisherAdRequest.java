/* Stand-in for the ad service's request (ad services are not rebuilt here): it carries nothing. */
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
	public static class Builder {
		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
