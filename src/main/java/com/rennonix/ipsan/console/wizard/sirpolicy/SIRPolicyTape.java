package com.rennonix.ipsan.console.wizard.sirpolicy;

/**
 * One virtual tape picked for a SIR policy, as the tape tables show it: name, ID and barcode,
 * all as the table's text.
 */
public class SIRPolicyTape {

	private String name;
	private String id;
	private String barcode;

	public SIRPolicyTape(String name, String id, String barcode) {
		this.name = name;
		this.id = id;
		this.barcode = barcode;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getBarcode() {
		return barcode;
	}
}
