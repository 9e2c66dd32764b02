/*
 * Plain mutable holder for one license's fields; the constructor copies each argument into its
 * public field, and nothing here checks or derives any value.
 */
package com.rennonix.ipsan.console.data;

public class LicenseData {					
	public String keyCode;
	/**
	 * The zero initializer is always overwritten, since the only constructor assigns serialNo.
	 */
	public long serialNo=0;
	public int productCode;
	public int productVersion;
	public int cpuCount;
	public long optionMask;
	public int oemCode;
	public int checkSum;
	
	
	public LicenseData(String keyCode, long serialNo, int productCode, int productVersion, int cpuCount,
	        long optionMask, int oemCode, int checkSum) {
		 this.keyCode=keyCode;
		 this.serialNo=serialNo;
		 this.productCode=productCode;
		 this.productVersion=productVersion;
		 this.cpuCount=cpuCount;
		 this.optionMask=optionMask;
		 this.oemCode=oemCode;
		 this.checkSum=checkSum;
	}		
}
