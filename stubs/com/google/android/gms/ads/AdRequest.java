// Stand-in for the ad service's AdRequest (com.google.android.gms.ads): it takes the targeting
// the app sets and keeps none of it; no ad service is asked.
package com.google.android.gms.ads;

public class AdRequest {

	public static final int GENDER_FEMALE = 2;

	public static class Builder {
		public Builder setGender(int gender) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
