package com.rennonix.ipsan.console.view.ptape;

public class PTapeData {

	private String barcode;
	private int location;
	private String locationStr;
	
	/**
	 * Empty strings and location 0, so getters never return null on a default instance.
	 */
	public PTapeData() {
		barcode = "";
		locationStr = "";
		location = 0;
	}
	
	/**
	 * Values are stored as given, with no null checks.
	 */
	public PTapeData(String barcode, int location, String locationStr) {
		this.barcode = barcode;
		this.location = location;
		this.locationStr = locationStr;
	}
	
	
	/**
	 * @param barcode
	 * @param location
	 * @param locationStr
	 */
	public void setData(String barcode, int location, String locationStr) {
		this.barcode = barcode;
		this.location = location;
		this.locationStr = locationStr;
	}
	
	/**
	 * @return Returns the barcode.
	 */
	public String getBarcode() {
		return barcode;
	}
	/**
	 * @return Returns the location.
	 */
	public int getLocation() {
		return location;
	}
	/**
	 * @return Returns the locationStr.
	 */
	public String getLocationStr() {
		return locationStr;
	}
	/**
	 * @param barcode The barcode to set.
	 */
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	/**
	 * @param location The location to set.
	 */
	public void setLocation(int location) {
		this.location = location;
	}
	/**
	 * @param locationStr The locationStr to set.
	 */
	public void setLocationStr(String locationStr) {
		this.locationStr = locationStr;
	}
}
