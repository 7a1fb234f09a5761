/*
 * Pairs a customer id with a device token string, each behind a getter and setter; the id defaults
 * to 0 and the token to null.
 */
package com.torberel.bongda24h.Objects;

public class CustomerUpdateDeviceToken {
	private int CustomerId;
	private String DeviceToken;

	public int getCustomerId() {
		return CustomerId;
	}

	public void setCustomerId(int customerId) {
		CustomerId = customerId;
	}

	public String getDeviceToken() {
		return DeviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		DeviceToken = deviceToken;
	}

}
