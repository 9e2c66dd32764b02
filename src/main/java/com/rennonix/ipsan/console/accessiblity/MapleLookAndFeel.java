/*
 * Defines a Swing Metal look and feel built on a fixed palette. MAPLE_PEACH serves as the base for
 * backgrounds and controls, black is used for outlines and text, and gray for mid tones and
 * inactive text. MAPLE_DARK_YELLOW marks selection, focus and window titles. Constructing the look
 * and feel installs its inner theme as Metal's current theme, so Metal takes every color and font
 * from that theme when it builds its defaults.
 */
package com.rennonix.ipsan.console.accessiblity;

import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class MapleLookAndFeel extends MetalLookAndFeel {
	/**
	 * setCurrentTheme is static, so this theme applies to every Metal look and feel in the JVM.
	 * Constructing another of these classes afterwards replaces it.
	 */
	public MapleLookAndFeel() {
		DefaultMetalTheme theme = new MapleTheme();
		MetalLookAndFeel.setCurrentTheme(theme);
	}
	
	public String getName()         { return "Maple Look and Feel"; }
	public String getDescription()  { return "";}
	public String getID()           { return this.getClass().getName(); }
	
	/**
	 * putDefaults reads its array as alternating key and value pairs. This array is empty, so the
	 * table keeps exactly what Metal derived from the theme. A per-component override would be
	 * added here as a pair.
	 */
	protected void initComponentDefaults(UIDefaults table)
	{
		super.initComponentDefaults(table);

		Object ap[] = {};

		table.putDefaults(ap);
	}
	/**
	 * Non-static inner class, so it needs the enclosing instance that the constructor supplies.
	 * Each color getter wraps its color in a fresh ColorUIResource, which marks it as set by the
	 * look and feel so a later look-and-feel switch can replace it.
	 */
	public class MapleTheme extends DefaultMetalTheme{
		@Override
		protected ColorUIResource getWhite()
		{ return new ColorUIResource(AccessibilityPackage.MAPLE_PEACH); }
		protected ColorUIResource getBlack()
		{ return new ColorUIResource(Color.BLACK); }
		protected ColorUIResource getPrimary1()
		{ return new ColorUIResource(Color.BLACK); }
		protected ColorUIResource getPrimary2()
		{ return new ColorUIResource(Color.GRAY); }
		protected ColorUIResource getPrimary3()
		{ return new ColorUIResource(AccessibilityPackage.MAPLE_PEACH); }
		protected ColorUIResource getSecondary1()
		{ return new ColorUIResource(Color.BLACK); }
		protected ColorUIResource getSecondary2()
		{ return new ColorUIResource(Color.GRAY); }
		protected ColorUIResource getSecondary3()
		{ return new ColorUIResource(AccessibilityPackage.MAPLE_PEACH); }

		/**
		 * Selected menu items get black text on MAPLE_DARK_YELLOW. Accelerator hints stay black
		 * whether or not their item is selected.
		 */
		@Override
		public ColorUIResource getMenuSelectedBackground()
		{ return new ColorUIResource(AccessibilityPackage.MAPLE_DARK_YELLOW); }
		public ColorUIResource getMenuSelectedForeground()
		{ return new ColorUIResource(Color.BLACK); }
		public ColorUIResource getAcceleratorForeground()
		{ return new ColorUIResource(Color.BLACK); }
		public ColorUIResource getAcceleratorSelectedForeground()
		{ return new ColorUIResource(Color.BLACK); }

		@Override
		public ColorUIResource getTextHighlightColor()
		{ return new ColorUIResource(Color.WHITE); }
		public ColorUIResource getHighlightedTextColor()
		{ return new ColorUIResource(Color.BLACK); }
		public ColorUIResource getSystemTextColor()
		{ return new ColorUIResource(Color.BLACK); }
		public ColorUIResource getInactiveSystemTextColor()
		{ return new ColorUIResource(Color.GRAY); }
		public ColorUIResource getFocusColor()
		{ return new ColorUIResource(AccessibilityPackage.MAPLE_DARK_YELLOW); }
		public ColorUIResource getDesktopColor()
		{ return new ColorUIResource(Color.BLACK); }

		@Override
		public ColorUIResource getWindowTitleBackground()
		{ return new ColorUIResource(AccessibilityPackage.MAPLE_DARK_YELLOW); }
		public ColorUIResource getUserTextColor()
		{ return new ColorUIResource(Color.BLACK); }
		/**
		 * Plain controls cast a black shadow, while primary controls use MAPLE_PEACH for shadow
		 * and highlight, leaving only their dark shadow black.
		 */
		public ColorUIResource getControlShadow()
		{ return new ColorUIResource(Color.BLACK); }
		public ColorUIResource getPrimaryControlShadow()
		{ return new ColorUIResource(AccessibilityPackage.MAPLE_PEACH); }
		public ColorUIResource getPrimaryControlDarkShadow()
		{ return new ColorUIResource(Color.BLACK); }
		public ColorUIResource getControlHighlight()
		{ return new ColorUIResource(AccessibilityPackage.MAPLE_PEACH); }
		public ColorUIResource getControlInfo()
		{ return new ColorUIResource(Color.BLACK); }
		public ColorUIResource getControlTextColor()
		{ return new ColorUIResource(Color.BLACK); }
		public ColorUIResource getInactiveControlTextColor()
		{ return new ColorUIResource(Color.GRAY); }
		public ColorUIResource getControl()
		{ return new ColorUIResource(AccessibilityPackage.MAPLE_PEACH); }
		public ColorUIResource getPrimaryControl()
		{ return new ColorUIResource(AccessibilityPackage.MAPLE_PEACH); }

		/**
		 * One FontUIResource per theme instance, built from the ConsoleFontTable constant, is
		 * returned by all six font getters, so every text category uses the same font.
		 */
		private FontUIResource font = new FontUIResource(ConsoleFontTable.Dialog_Bold_12);

		@Override
		public FontUIResource getControlTextFont()		{ return font; }
		public FontUIResource getMenuTextFont()			{ return font; }
		public FontUIResource getSubTextFont()			{ return font; }
		public FontUIResource getSystemTextFont()		{ return font; }
		public FontUIResource getUserTextFont()			{ return font; }
		public FontUIResource getWindowTitleFont()		{ return font; }
	}
}
