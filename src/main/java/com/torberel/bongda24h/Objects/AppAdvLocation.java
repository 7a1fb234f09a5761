/*
 * Plain holder for one ad placement: size, type and location code as strings plus an integer
 * status, each with a getter and setter.
 */
package com.torberel.bongda24h.Objects;

public class AppAdvLocation {
	public String getAdvSize() {
		return AdvSize;
	}

	public void setAdvSize(String advSize) {
		AdvSize = advSize;
	}

	public int getAdvStatus() {
		return AdvStatus;
	}

	public void setAdvStatus(int advStatus) {
		AdvStatus = advStatus;
	}

	public String getAdvType() {
		return AdvType;
	}

	public void setAdvType(String advType) {
		AdvType = advType;
	}

	public String getLocationCode() {
		return LocationCode;
	}

	public void setLocationCode(String locationCode) {
		LocationCode = locationCode;
	}

	/**
	 * String fields start as empty strings, so getters return "" rather than null until a setter
	 * stores another value, and the status starts at 0.
	 */
	private String AdvSize = "";
	private int AdvStatus;
	private String AdvType = "";
	private String LocationCode = "";
}
