/*
 * Provides a Metal look and feel with a fixed color set. ROSE_PINK is the base for controls and
 * backgrounds, and ROSE_DARK_PINK marks menu selection, focus and window titles. Black and gray
 * cover text, outlines and inactive states. Constructing it registers the inner theme as Metal's
 * current theme, from which Metal draws every color and font once it builds its defaults.
 */
package com.rennonix.ipsan.console.accessiblity;

import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class RoseLookAndFeel extends MetalLookAndFeel {
	/**
	 * The static setCurrentTheme call makes this theme global to Metal. Creating any other look
	 * and feel from this package afterwards overrides it.
	 */
	public RoseLookAndFeel() {
		DefaultMetalTheme theme = new RoseTheme();
		MetalLookAndFeel.setCurrentTheme(theme);
	}
	public String getName()         { return "Rose Look and Feel"; }
	public String getDescription()  { return "";}
	/**
	 * Using the runtime class name gives each look-and-feel class, and any subclass, its own ID.
	 */
	public String getID()           { return this.getClass().getName(); }

	/**
	 * The empty key/value array adds no overrides, so the table holds only the defaults Metal
	 * computed from RoseTheme.
	 */
	protected void initComponentDefaults(UIDefaults table)
	{
		super.initComponentDefaults(table);

		Object ap[] = {};

		table.putDefaults(ap);
	}
	/**
	 * Must be created with an enclosing RoseLookAndFeel, since it is a non-static inner class.
	 * Each color is returned as a ColorUIResource so Swing treats it as a look-and-feel default
	 * that a later look-and-feel change may replace.
	 */
	public class RoseTheme extends DefaultMetalTheme{
		@Override
		protected ColorUIResource getWhite()
		{ return new ColorUIResource(AccessibilityPackage.ROSE_PINK); }
		protected ColorUIResource getBlack()
		{ return new ColorUIResource(Color.BLACK); }
		protected ColorUIResource getPrimary1()
		{ return new ColorUIResource(Color.BLACK); }
		protected ColorUIResource getPrimary2()
		{ return new ColorUIResource(Color.GRAY); }
		protected ColorUIResource getPrimary3()
		{ return new ColorUIResource(AccessibilityPackage.ROSE_PINK); }
		protected ColorUIResource getSecondary1()
		{ return new ColorUIResource(Color.BLACK); }
		protected ColorUIResource getSecondary2()
		{ return new ColorUIResource(Color.GRAY); }
		protected ColorUIResource getSecondary3()
		{ return new ColorUIResource(AccessibilityPackage.ROSE_PINK); }

		/**
		 * Selected menus read white on ROSE_DARK_PINK, and accelerator hints switch from black to
		 * white only when selected.
		 */
		@Override
		public ColorUIResource getMenuSelectedBackground()
		{ return new ColorUIResource(AccessibilityPackage.ROSE_DARK_PINK); }
		public ColorUIResource getMenuSelectedForeground()
		{ return new ColorUIResource(Color.WHITE); }
		public ColorUIResource getAcceleratorForeground()
		{ return new ColorUIResource(Color.BLACK); }
		public ColorUIResource getAcceleratorSelectedForeground()
		{ return new ColorUIResource(Color.WHITE); }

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
		{ return new ColorUIResource(AccessibilityPackage.ROSE_DARK_PINK); }
		public ColorUIResource getDesktopColor()
		{ return new ColorUIResource(Color.BLACK); }

		@Override
		public ColorUIResource getWindowTitleBackground()
		{ return new ColorUIResource(AccessibilityPackage.ROSE_DARK_PINK); }
		public ColorUIResource getUserTextColor()
		{ return new ColorUIResource(Color.BLACK); }
		/**
		 * The control shadow is black, while primary controls take ROSE_PINK for both shadow and
		 * highlight.
		 */
		public ColorUIResource getControlShadow()
		{ return new ColorUIResource(Color.BLACK); }
		public ColorUIResource getPrimaryControlShadow()
		{ return new ColorUIResource(AccessibilityPackage.ROSE_PINK); }
		public ColorUIResource getPrimaryControlDarkShadow()
		{ return new ColorUIResource(Color.BLACK); }
		public ColorUIResource getControlHighlight()
		{ return new ColorUIResource(AccessibilityPackage.ROSE_PINK); }
		public ColorUIResource getControlInfo()
		{ return new ColorUIResource(Color.BLACK); }
		public ColorUIResource getControlTextColor()
		{ return new ColorUIResource(Color.BLACK); }
		public ColorUIResource getInactiveControlTextColor()
		{ return new ColorUIResource(Color.GRAY); }
		public ColorUIResource getControl()
		{ return new ColorUIResource(AccessibilityPackage.ROSE_PINK); }
		public ColorUIResource getPrimaryControl()
		{ return new ColorUIResource(AccessibilityPackage.ROSE_PINK); }

		/**
		 * Made once for each theme instance and shared by the six font getters, so all text uses
		 * this ConsoleFontTable font.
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
