/*
 * Wraps an inquiry string and splits it into bit fields and identity strings. The first eight
 * bytes are held as sixteen hex digits, and the later fields follow as plain characters. setValue
 * and setToFalconInquiryString both rerun decode, so the cached fields follow the current value.
 * Bad hex or a short string leaves fields at 0 and sets invalid instead of throwing, and missing
 * vendor, product or revision text gets fixed fallbacks. The value is read from CDATA or element
 * text and written back as escaped element text.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XInquiryString extends XNode {
	protected String value;
	
	public static String internalInquiry = "000002121F000032";
	public static String falconInquiry   = "000002121F000032FALCON  IPSTOR DISK     v1.0";
	private int peripheralQualifier;
	private int peripheralDeviceType;
	private int RMB;
	private int deviceTypeModifier;
	private int ISOVersion;
	private int ECMAVersion;
	private int ANSIVersion;
	private int AENC;
	private int trmIOP;
	private int reserved1;
	private int responseDataFormat;
	private int additionalLength;
	private int reserved2;
	private int reserved3;
	private int relAdr;
	private int wBus32;
	private int wBus16;
	private int sync;
	private int linked;
	private int reserved4;
	private int cmdQue;
	private int sftRe;
	private String vendorID;
	private String productID;
	private String productRevisionLevel;
		
	/**
	 * Set when hex parsing or substring extraction fails during decoding; nothing in this class
	 * sets it back to false.
	 */
	private boolean invalid = false;
		
	public XInquiryString() {
		setDefaults();
	}
	
	public XInquiryString(String inqstring) {
		setDefaults(inqstring);
	}
	
	protected XInquiryString(Node n, XNode p) {
		super(n, p);
	}
	
	protected XInquiryString(XMLNode node, XNode parent) {
		super(node, parent);
	}
	
	// set up the inquiry string.
	protected void setDefaults() {
		setDefaults(falconInquiry);
	}//end setDefaults
	
	protected void setDefaults(String the_inq) {
		setValue(the_inq);
	}//end setDefaults

	/**
	 * Every key and attr entry is taken as the value whatever its name. The last attr entry wins,
	 * or the last key entry if attr is empty.
	 */
	protected void populateAttributes(XMLNode n) {
		// presented as CDATA
		for (int i=0;i<n.key.length;i++) {
			String key = new String(n.key[i].name);
			byte [] value = n.key[i].value;
			setValue(getAttributeString(value));
		}
		for (int i=0;i<n.attr.length;i++) {
			String key = new String(n.attr[i].name);
			byte [] value = n.attr[i].value;
			setValue(getAttributeString(value));
		}
	};

	protected void traverseChildren(XMLNode n) {
	}

	protected void populateAttributes(Node n) {
		setValue(getText(n));
	}
	
	protected void traverseChildren(Node n) {
	}
	
	public void write (Writer w, int indent) {
		try {
			writeIndent(w, indent);
			// written as escaped text
			w.write("<InquiryString");
			w.write(">"+xmlString(getValue())+"</InquiryString>\n");
		}catch (IOException ioe) {
			throw new RuntimeException(ioe);
		}
	}
	
	public final String getFalconInquiryString() {
		return falconInquiry;
	}
	
	public final String getValue() {
		return value;
	}
	
	public final void setValue(String v) {
		value = v;
		decode();
	}
	
	public final String getVendorID() {
		return vendorID;
	}
	
	public final String getProductID() {
		return productID;
	}
	
	public final String getProductRevisionLevel() {
		return productRevisionLevel;
	}

	public final int getISOVersion() {
		return ISOVersion;
	}
	
	public final int getANSIVersion() {
		return ANSIVersion;
	}
	
	/**
	 * Reads byte index start from its two hex digits and returns bits lsb through msb shifted down
	 * to bit 0. Example: byte "A5" with msb 7 and lsb 5 gives 0xA5 & 0xE0 = 0xA0, which shifted
	 * right by 5 is 5.
	 */
	private int decode(int start, int msb, int lsb) {
		int bitpos;
		start = start*2;
		// Byte start begins at character start*2. If fewer than two characters remain there, the
		// field reads as 0 and invalid is not set.
		if (start >= (value.length()-1))
			return 0;
		
		int bit = 1;
		String s = value.substring(start, start+2);
		int val = 0;
		try {
			val = Integer.parseInt(s, 16);
			int mask = 0;
			for (bitpos=0;bitpos<8;bitpos++) {
				if (bitpos <= msb && bitpos >= lsb)
					mask |= bit;
				bit <<= 1;
			}
			val &= mask;
			// shift by lsb
			if (lsb > 0)
				val = val >> lsb;
		}catch (Exception e) {
			// Non-hex digits leave val at 0, so the field decodes as 0.
			invalid = true;
		}
		return val;
	}

	private String padString(int num) {
		StringBuffer sb = new StringBuffer();
		while (sb.length() < num)
			sb.append(" ");
		return new String(sb);
	}
	
	/**
	 * Bytes 0 to 7 take two hex characters each, so later bytes begin at character 16 and take one
	 * character each. Byte 8 therefore maps to character 16, and byte 16 to character 24.
	 */
	public final String decodeString(int start, int length) {
		StringBuffer sb = new StringBuffer();
		try {
			int pos;
			if (start < 8) {
				pos = start*2;
			} else {
				pos = start+8;
			}
			// If the string is too short, substring throws and the buffer stays empty, so the
			// caller gets a zero-length result.
			sb.append(value.substring(pos, pos+length));
		}catch (Exception e) {
			invalid = true;
		}
		return new String(sb);
	}
	
	public final boolean isRemovableDevice() {
		return (RMB == 1);
	}
	
	private final void decode() {
		// start to decode the inquiry string
		peripheralQualifier = decode(0, 7, 5);
		peripheralDeviceType = decode(0, 4, 0);
		RMB = decode(1, 7, 7);
		deviceTypeModifier = decode(1, 6, 0);
		ISOVersion = decode(2, 7, 6);
		ECMAVersion = decode(2, 5, 3);
		ANSIVersion = decode(2, 2, 0);
		AENC = decode(3, 7, 7);
		trmIOP = decode(3, 6, 6);
		reserved1 = decode(3, 5, 4);
		responseDataFormat = decode(3, 3, 0);
		additionalLength = decode(4, 7, 0);
		reserved2 = decode(5, 7, 0);
		reserved3 = decode(6, 7, 0);
		relAdr = decode(7, 7, 7);
		wBus32 = decode(7, 6, 6);
		wBus16 = decode(7, 5, 5);
		sync = decode(7, 4, 4);
		linked = decode(7, 3, 3);
		reserved4 = decode(7, 2, 2);
		cmdQue = decode(7, 1, 1);
		sftRe = decode(7, 0, 0);
		// The vendor takes characters 16 to 23. A short string gives an empty result, which the
		// length check replaces with a fixed padded default.
		vendorID = decodeString(8, 8);
		if (vendorID.length() < 8) {
			vendorID = new String("FSN     ");
		}
		// The product takes characters 24 to 39, with the same empty-result fallback as the
		// vendor.
		productID = decodeString(16, 16);
		if (productID.length() < 16) {
			productID = new String("IP SAN DISK     ");
		}
		// Everything from character 40 on is the revision, with no length limit. An empty revision
		// falls back to a fixed default.
		if (value.length() > 40) {
			productRevisionLevel = value.substring(40);
		} else {
			productRevisionLevel = "";
		}
		if (productRevisionLevel.length() < 1) {
			productRevisionLevel = new String("v1.0");
		}
	}
	
	/**
	 * Writes val as at least two lower-case hex digits, adding a leading zero below 16.
	 */
	private void hexAppend(StringBuffer sb, int val) {
		if (val < 16)
			sb.append("0");
		sb.append(Integer.toHexString(val));
	}
	
	private void hexAppend(StringBuffer sb, String s) {
		int i = 0;
		while(i < s.length()) {
			char c = s.charAt(i++);
			hexAppend(sb, c);
		}
	}
	
	private void encode() {
		StringBuffer sb = new StringBuffer();
		int val;
		val = peripheralQualifier << 5 | peripheralDeviceType;
		hexAppend(sb, val);
		val = RMB << 7 | deviceTypeModifier;
		hexAppend(sb, val);
		val = ISOVersion << 6 | ECMAVersion << 3 | ANSIVersion;
		hexAppend(sb, val);
		val = AENC << 7 | trmIOP << 6 | reserved1 << 4 | responseDataFormat;
		hexAppend(sb, val);
		val = additionalLength;
		hexAppend(sb, val);
		val = reserved2;
		hexAppend(sb, val);
		val = reserved3;
		hexAppend(sb, val);
		val = relAdr << 7 | wBus32 << 6 | wBus16 << 5 | sync << 4 | linked << 3 | reserved4 << 2 | cmdQue << 1 | sftRe ;
		hexAppend(sb, val);
		String s = new String(sb);
		sb = new StringBuffer(s.toUpperCase());
		sb.append(vendorID);
		sb.append(productID);
		sb.append(productRevisionLevel);
	}

	public final void setDefaultValue () {
		setValue(falconInquiry);
	}

	/**
	 * Compares the raw value strings case-sensitively; a null argument gives 1.
	 */
	public final int compareTo(XInquiryString that) {
		if (that == null) return 1;
		return this.value.compareTo(that.value);
	}
	
	public final void setToFalconInquiryString() {
		setToFalconInquiryString(null);
	}
	
	/**
	 * A null argument selects falconInquiry. The value is assigned directly and then decoded, the
	 * same result as setValue.
	 */
	public final void setToFalconInquiryString(String defaultString) {
		if (defaultString == null) {
			value = falconInquiry;
		} else {
			value = defaultString;
		}
		decode();
	}
	
	public final boolean isMediumChanger() {
		// Both device tests read the low five bits of byte 0, as decoded by decode(0, 4, 0).
		return peripheralDeviceType == 8;
	}
	
	public final boolean isTapeDrive() {
		return peripheralDeviceType == 1;
	}
}//end class XInquiryString
