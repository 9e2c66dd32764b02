/*
 * Builds a Metal look and feel with a fixed palette. PLUM_GRAY is the base for controls and
 * backgrounds, black is used for outlines and text, and gray for mid tones and inactive text.
 * PLUM_TEAL marks menu selection, focus and window titles. The constructor sets the inner theme as
 * Metal's current theme, which Metal then consults for every color and font while building its
 * defaults.
 */
package com.rennonix.ipsan.console.accessiblity;

import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class PlumLookAndFeel extends MetalLookAndFeel {
	/**
	 * setCurrentTheme is a static setter, so this changes the theme for all Metal look and feels
	 * in the JVM, not only this instance.
	 */
	public PlumLookAndFeel() {
		DefaultMetalTheme theme = new PlumTheme();
		MetalLookAndFeel.setCurrentTheme(theme);
	}
	public String getName() {return "Plum Look and Feel";}
	public String getDescription() {return "";}
	/**
	 * The class name serves as the ID, so each look-and-feel class reports its own.
	 */
	public String getID() {return this.getClass().getName();}

	/**
	 * putDefaults takes key/value pairs. With an empty array nothing is added, and the defaults
	 * stay as Metal derived them from the theme.
	 */
	protected void initComponentDefaults(UIDefaults table) {
		super.initComponentDefaults(table);
		Object ap[] = {};
		table.putDefaults(ap);
	}
	/**
	 * A non-static inner class, so it requires the enclosing instance the constructor passes.
	 * Colors are wrapped in ColorUIResource so they count as look-and-feel values and a later
	 * look-and-feel switch can overwrite them.
	 */
	public class PlumTheme extends DefaultMetalTheme {
		@Override
		protected ColorUIResource getWhite()
		{ return new ColorUIResource(AccessibilityPackage.PLUM_GRAY);}
		protected ColorUIResource getBlack()
		{ return new ColorUIResource(Color.BLACK);}
		protected ColorUIResource getPrimary1()
		{ return new ColorUIResource(Color.BLACK);}
		protected ColorUIResource getPrimary2()
		{ return new ColorUIResource(Color.GRAY);}
		protected ColorUIResource getPrimary3()
		{ return new ColorUIResource(AccessibilityPackage.PLUM_GRAY);}
		protected ColorUIResource getSecondary1()
		{ return new ColorUIResource(Color.BLACK);}
		protected ColorUIResource getSecondary2()
		{ return new ColorUIResource(Color.GRAY);}
		protected ColorUIResource getSecondary3()
		{ return new ColorUIResource(AccessibilityPackage.PLUM_GRAY);}

		/**
		 * Selected menu items and their accelerator hints turn white on PLUM_TEAL; unselected
		 * accelerators stay black.
		 */
		@Override
		public ColorUIResource getMenuSelectedBackground()
		{ return new ColorUIResource(AccessibilityPackage.PLUM_TEAL);}
		public ColorUIResource getMenuSelectedForeground()
		{ return new ColorUIResource(Color.WHITE);}
		public ColorUIResource getAcceleratorForeground()
		{ return new ColorUIResource(Color.BLACK);}
		public ColorUIResource getAcceleratorSelectedForeground()
		{ return new ColorUIResource(Color.WHITE);}

		@Override
		public ColorUIResource getTextHighlightColor()
		{ return new ColorUIResource(Color.WHITE);}
		public ColorUIResource getHighlightedTextColor()
		{ return new ColorUIResource(Color.BLACK);}
		public ColorUIResource getSystemTextColor()
		{ return new ColorUIResource(Color.BLACK);}
		public ColorUIResource getInactiveSystemTextColor()
		{ return new ColorUIResource(Color.GRAY);}
		public ColorUIResource getFocusColor()
		{ return new ColorUIResource(AccessibilityPackage.PLUM_TEAL);}
		public ColorUIResource getDesktopColor()
		{ return new ColorUIResource(Color.BLACK);}

		@Override
		public ColorUIResource getWindowTitleBackground()
		{ return new ColorUIResource(AccessibilityPackage.PLUM_TEAL);}
		public ColorUIResource getUserTextColor()
		{ return new ColorUIResource(Color.BLACK);}
		/**
		 * Ordinary controls get a black shadow, whereas primary controls use PLUM_GRAY for shadow
		 * and highlight.
		 */
		public ColorUIResource getControlShadow()
		{ return new ColorUIResource(Color.BLACK);}
		public ColorUIResource getPrimaryControlShadow()
		{ return new ColorUIResource(AccessibilityPackage.PLUM_GRAY);}
		public ColorUIResource getPrimaryControlDarkShadow()
		{ return new ColorUIResource(Color.BLACK);}
		public ColorUIResource getControlHighlight()
		{ return new ColorUIResource(AccessibilityPackage.PLUM_GRAY);}
		public ColorUIResource getControlInfo()
		{ return new ColorUIResource(Color.BLACK);}
		public ColorUIResource getControlTextColor()
		{ return new ColorUIResource(Color.BLACK);}
		public ColorUIResource getInactiveControlTextColor()
		{ return new ColorUIResource(Color.GRAY);}
		public ColorUIResource getControl()
		{ return new ColorUIResource(AccessibilityPackage.PLUM_GRAY);}
		public ColorUIResource getPrimaryControl()
		{ return new ColorUIResource(AccessibilityPackage.PLUM_GRAY);}

		/**
		 * A single font per theme, built from the ConsoleFontTable constant and returned by all
		 * six font getters.
		 */
		private FontUIResource font = new FontUIResource(ConsoleFontTable.Dialog_Bold_12);

		@Override
		public FontUIResource getControlTextFont() {return font;}
		public FontUIResource getMenuTextFont() {return font;}
		public FontUIResource getSubTextFont() {return font;}
		public FontUIResource getSystemTextFont() {return font;}
		public FontUIResource getUserTextFont() {return font;}
		public FontUIResource getWindowTitleFont() {return font;}
	}
}
