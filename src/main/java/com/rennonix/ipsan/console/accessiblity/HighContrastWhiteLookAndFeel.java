/*
 * Defines a high-contrast Swing look and feel on Metal that takes its two extreme colors from
 * AccessibilityPackage.WHITE_WHITE and WHITE_BLACK instead of java.awt.Color constants.
 * Constructing it installs a new HighContrastWhiteTheme through the static
 * MetalLookAndFeel.setCurrentTheme, and Metal reads colors and fonts from that theme when building
 * defaults. Gray is used for menu selection, text highlight, the middle primary and secondary
 * shades and inactive text. Focus, window title, desktop and text all use WHITE_BLACK. All six
 * font methods share one bold Dialog font.
 */
package com.rennonix.ipsan.console.accessiblity;

import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class HighContrastWhiteLookAndFeel extends MetalLookAndFeel
{
	/**
	 * Also affects every other Metal look and feel in the process, since the current theme is
	 * static.
	 */
	public HighContrastWhiteLookAndFeel() {
			MetalLookAndFeel.setCurrentTheme(new HighContrastWhiteTheme());
	}

	public String getName() {
			return "High Contrast White Look and Feel";
	}

	public String getDescription() {
			return "";
	}

	public String getID() {
			return this.getClass().getName();
	}

	/**
	 * Adds nothing to the table; Metal's own entries stay as built from the current theme.
	 */
	protected void initComponentDefaults(UIDefaults table) {
		  super.initComponentDefaults(table);

		  Object[] defaults = {
		  };
		  table.putDefaults(defaults);

	  }

	/**
	 * Colors are fixed per method and rebuilt as new ColorUIResource objects on every call, so two
	 * calls never return the same instance.
	 */
	public class HighContrastWhiteTheme extends DefaultMetalTheme {
		
		/**
		 * Despite its name, this field holds this theme's font, and all six font getters return
		 * it.
		 */
		private FontUIResource fontHighContrastBlackTheme;
		public HighContrastWhiteTheme() {
			super();
			fontHighContrastBlackTheme = new FontUIResource(ConsoleFontTable.Dialog_Bold_12);
		}
		
		/**
		 * Window backgrounds, which Metal derives from getWhite, take WHITE_WHITE.
		 */
		protected ColorUIResource getWhite() {
			return new ColorUIResource(AccessibilityPackage.WHITE_WHITE);
		}
		
		protected ColorUIResource getBlack() {
			return new ColorUIResource(AccessibilityPackage.WHITE_BLACK);
		}
		
		/**
		 * Levels 1 and 3 of both primary and secondary use WHITE_BLACK and WHITE_WHITE, with
		 * Color.GRAY between them at level 2.
		 */
		protected ColorUIResource getPrimary1() {
			return new ColorUIResource(AccessibilityPackage.WHITE_BLACK);
		}
		
		protected ColorUIResource getPrimary2() {
			return new ColorUIResource(Color.GRAY);
		}
		
		protected ColorUIResource getPrimary3() {
			return new ColorUIResource(AccessibilityPackage.WHITE_WHITE);
		}
		
		protected ColorUIResource getSecondary1() {
			return new ColorUIResource(AccessibilityPackage.WHITE_BLACK);
		}
		
		protected ColorUIResource getSecondary2() {
			return new ColorUIResource(Color.GRAY);
		}
		
		protected ColorUIResource getSecondary3() {
			return new ColorUIResource(AccessibilityPackage.WHITE_WHITE);
		}
		
		/**
		 * Selection is shown by a gray background under WHITE_BLACK text rather than by inverting
		 * the two extremes.
		 */
		public ColorUIResource getMenuSelectedBackground() {
			return new ColorUIResource(Color.GRAY);
		}
		
		public ColorUIResource getMenuSelectedForeground() {
			return new ColorUIResource(AccessibilityPackage.WHITE_BLACK);
		}
		
		public ColorUIResource getAcceleratorForeground() {
			return new ColorUIResource(AccessibilityPackage.WHITE_BLACK);
		}
		
		public ColorUIResource getAcceleratorSelectedForeground() {
			return new ColorUIResource(AccessibilityPackage.WHITE_BLACK);
		}
		
		public ColorUIResource getTextHighlightColor() {
			return new ColorUIResource(Color.GRAY);
		}
		
		public ColorUIResource getHighlightedTextColor() {
			return new ColorUIResource(AccessibilityPackage.WHITE_BLACK);
		}
		
		public ColorUIResource getSystemTextColor() {
			return new ColorUIResource(AccessibilityPackage.WHITE_BLACK);
		}
		
		public ColorUIResource getInactiveSystemTextColor() {
			return new ColorUIResource(Color.GRAY);
		}
		
		/**
		 * Focus, desktop and window-title colors all use WHITE_BLACK, the same value as the text
		 * colors.
		 */
		public ColorUIResource getFocusColor() {
			return new ColorUIResource(AccessibilityPackage.WHITE_BLACK);
		}
		
		public ColorUIResource getDesktopColor() {
			return new ColorUIResource(AccessibilityPackage.WHITE_BLACK);
		}
		
		public ColorUIResource getWindowTitleBackground() {
			return new ColorUIResource(AccessibilityPackage.WHITE_BLACK);
		}
		
		public ColorUIResource getUserTextColor() {
			return new ColorUIResource(AccessibilityPackage.WHITE_BLACK);
		}
		
		public ColorUIResource getControlShadow() {
			return new ColorUIResource(AccessibilityPackage.WHITE_BLACK);
		}
		
		public ColorUIResource getPrimaryControlShadow() {
			return new ColorUIResource(AccessibilityPackage.WHITE_WHITE);
		}
		
		public ColorUIResource getPrimaryControlDarkShadow() {
			return new ColorUIResource(AccessibilityPackage.WHITE_BLACK);
		}
		
		public ColorUIResource getControlHighlight() {
			return new ColorUIResource(AccessibilityPackage.WHITE_BLACK);
		}
		
		public ColorUIResource getControlInfo() {
			return new ColorUIResource(AccessibilityPackage.WHITE_BLACK);
		}
		
		public ColorUIResource getControlTextColor() {
			return new ColorUIResource(AccessibilityPackage.WHITE_BLACK);
		}
		
		public ColorUIResource getInactiveControlTextColor() {
			return new ColorUIResource(Color.GRAY);
		}
		
		public ColorUIResource getControl() {
			return new ColorUIResource(AccessibilityPackage.WHITE_WHITE);
		}
		
		public ColorUIResource getPrimaryControl() {
			return new ColorUIResource(AccessibilityPackage.WHITE_WHITE);
		}

		/**
		 * Returns the shared instance, so every themed text style renders in the same font.
		 */
		@Override
		public FontUIResource getControlTextFont() {
			return fontHighContrastBlackTheme;
		}

		@Override
		public FontUIResource getMenuTextFont() {
			return fontHighContrastBlackTheme;
		}

		@Override
		public FontUIResource getSubTextFont() {
			return fontHighContrastBlackTheme;
		}

		@Override
		public FontUIResource getSystemTextFont() {
			return fontHighContrastBlackTheme;
		}

		@Override
		public FontUIResource getUserTextFont() {
			return fontHighContrastBlackTheme;
		}

		@Override
		public FontUIResource getWindowTitleFont() {
			return fontHighContrastBlackTheme;
		}

	}

}
