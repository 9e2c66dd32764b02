/*
 * Pairs a string with an array of AttrContent values.
 */
package com.rennonix.ipsan.console.widget;

public class Paragraph {
	public String logical;
	public AttrContent[] data;

	/**
	 * Package-private; stores both references as given, without copying or checks.
	 */
	Paragraph(String l, AttrContent[] d) {
		logical = l;
		data = d;
	}
}
