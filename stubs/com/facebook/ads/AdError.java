// Stand-in for the native ad service's load error (com.facebook.ads).
package com.facebook.ads;

public class AdError {

	String message;

	public AdError(String message) {
		this.message = message;
	}

	public String getErrorMessage() {
		return message;
	}
}
