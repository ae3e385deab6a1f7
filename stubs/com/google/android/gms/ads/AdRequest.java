// Stand-in for the ad service's AdRequest (com.google.android.gms.ads): it only holds the
// targeting the app sets; no ad service is asked.
package com.google.android.gms.ads;

public class AdRequest {

	public static final int GENDER_FEMALE = 2;

	private final int gender;

	private AdRequest(int gender) {
		this.gender = gender;
	}

	public static class Builder {
		private int gender;

		public Builder setGender(int gender) {
			this.gender = gender;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(gender);
		}
	}
}
