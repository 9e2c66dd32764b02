/*
 * Supplies a Metal look and feel colored from a fixed palette. MARINE_MED_BLUE is the base for
 * controls and backgrounds, MARINE_DARK_BLUE marks selection, focus and window titles, and
 * MARINE_LIGHT_BLUE highlights selected text. The constructor makes the inner theme Metal's
 * current theme, and Metal reads all colors and fonts from it when its defaults are built.
 */
package com.rennonix.ipsan.console.accessiblity;

import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class MarineLookAndFeel extends MetalLookAndFeel {
	/**
	 * Because setCurrentTheme is static, the choice here is global. Whichever of these
	 * look-and-feel classes was constructed last decides the theme.
	 */
	public MarineLookAndFeel() {
		DefaultMetalTheme theme = new MarineTheme();
		MetalLookAndFeel.setCurrentTheme(theme);
	}
	public String getName()         { return "Marine Look and Feel"; }
	public String getDescription()  { return "";}
	/**
	 * The runtime class name keeps the ID distinct for each look-and-feel class, subclasses
	 * included.
	 */
	public String getID()           { return this.getClass().getName(); }

	protected void initComponentDefaults(UIDefaults table)
	{
		super.initComponentDefaults(table);

		// An empty key/value array, so no entries are added on top of the theme-derived Metal
		// defaults.
		Object ap[] = {};

		table.putDefaults(ap);
	}
	/**
	 * Being an inner class, it can only be created through an enclosing MarineLookAndFeel, as the
	 * constructor does. Returning ColorUIResource rather than plain Color flags each value as
	 * look-and-feel supplied, so installing another look and feel can replace it.
	 */
	public class MarineTheme extends DefaultMetalTheme{
		@Override
		protected ColorUIResource getWhite()
		{ return new ColorUIResource(AccessibilityPackage.MARINE_MED_BLUE); }
		protected ColorUIResource getBlack()
		{ return new ColorUIResource(Color.BLACK); }
		protected ColorUIResource getPrimary1()
		{ return new ColorUIResource(Color.BLACK); }
		protected ColorUIResource getPrimary2()
		{ return new ColorUIResource(Color.GRAY); }
		protected ColorUIResource getPrimary3()
		{ return new ColorUIResource(AccessibilityPackage.MARINE_MED_BLUE); }
		protected ColorUIResource getSecondary1()
		{ return new ColorUIResource(Color.BLACK); }
		protected ColorUIResource getSecondary2()
		{ return new ColorUIResource(Color.GRAY); }
		protected ColorUIResource getSecondary3()
		{ return new ColorUIResource(AccessibilityPackage.MARINE_MED_BLUE); }

		/**
		 * Unlike the text highlight, menu selection flips text to white on MARINE_DARK_BLUE, and
		 * accelerator hints follow, turning white only while selected.
		 */
		@Override
		public ColorUIResource getMenuSelectedBackground()
		{ return new ColorUIResource(AccessibilityPackage.MARINE_DARK_BLUE); }
		public ColorUIResource getMenuSelectedForeground()
		{ return new ColorUIResource(Color.WHITE); }
		public ColorUIResource getAcceleratorForeground()
		{ return new ColorUIResource(Color.BLACK); }
		public ColorUIResource getAcceleratorSelectedForeground()
		{ return new ColorUIResource(Color.WHITE); }

		/**
		 * Selected text sits on MARINE_LIGHT_BLUE with black text over it.
		 */
		@Override
		public ColorUIResource getTextHighlightColor()
		{ return new ColorUIResource(AccessibilityPackage.MARINE_LIGHT_BLUE); }
		public ColorUIResource getHighlightedTextColor()
		{ return new ColorUIResource(Color.BLACK); }
		public ColorUIResource getSystemTextColor()
		{ return new ColorUIResource(Color.BLACK); }
		public ColorUIResource getInactiveSystemTextColor()
		{ return new ColorUIResource(Color.GRAY); }
		public ColorUIResource getFocusColor()
		{ return new ColorUIResource(AccessibilityPackage.MARINE_DARK_BLUE); }
		public ColorUIResource getDesktopColor()
		{ return new ColorUIResource(Color.BLACK); }

		@Override
		public ColorUIResource getWindowTitleBackground()
		{ return new ColorUIResource(AccessibilityPackage.MARINE_DARK_BLUE); }
		public ColorUIResource getUserTextColor()
		{ return new ColorUIResource(Color.BLACK); }
		public ColorUIResource getControlShadow()
		{ return new ColorUIResource(Color.BLACK); }
		public ColorUIResource getPrimaryControlShadow()
		{ return new ColorUIResource(AccessibilityPackage.MARINE_MED_BLUE); }
		public ColorUIResource getPrimaryControlDarkShadow()
		{ return new ColorUIResource(Color.BLACK); }
		public ColorUIResource getControlHighlight()
		{ return new ColorUIResource(AccessibilityPackage.MARINE_MED_BLUE); }
		public ColorUIResource getControlInfo()
		{ return new ColorUIResource(Color.BLACK); }
		public ColorUIResource getControlTextColor()
		{ return new ColorUIResource(Color.BLACK); }
		public ColorUIResource getInactiveControlTextColor()
		{ return new ColorUIResource(Color.GRAY); }
		public ColorUIResource getControl()
		{ return new ColorUIResource(AccessibilityPackage.MARINE_MED_BLUE); }
		public ColorUIResource getPrimaryControl()
		{ return new ColorUIResource(AccessibilityPackage.MARINE_MED_BLUE); }

		/**
		 * Created once per theme and shared by the six font getters, giving every text category
		 * the same ConsoleFontTable font.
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
