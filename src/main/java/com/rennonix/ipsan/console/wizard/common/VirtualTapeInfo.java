/*
 * Mutable holder for three public fields, each starting at zero.
 */
package com.rennonix.ipsan.console.wizard.common;

public class VirtualTapeInfo {
	public int totalTapes = 0;
	public long tapeSizeMB = 0;
	public int type = 0;
}
