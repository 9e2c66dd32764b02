/*
 * Simple mutable pair of an attribute string and its content string, both public fields, with no
 * validation.
 */
package com.rennonix.ipsan.console.widget;

public class AttrContent {

	public String attr;
	public String content;
	public AttrContent(String attr, String content) {
		this.attr = attr;
		this.content = content;
	}
}
