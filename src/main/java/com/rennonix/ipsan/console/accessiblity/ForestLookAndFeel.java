/*
 * Defines a Swing look and feel built on Metal whose colors and fonts come from the nested
 * ForestTheme. Constructing ForestLookAndFeel installs a new ForestTheme through the static
 * MetalLookAndFeel.setCurrentTheme, and Metal then reads colors and fonts from that theme when its
 * defaults are built. The theme maps Metal's white to AccessibilityPackage.FOREST_GREEN and its
 * menu selection, focus and title colors to FOREST_DARK_GREEN, with black and dark gray for text
 * and shadows. All six theme font methods return one bold Dialog font from ConsoleFontTable.
 */
package com.rennonix.ipsan.console.accessiblity;

import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class ForestLookAndFeel extends MetalLookAndFeel {
	/**
	 * setCurrentTheme is static, so merely constructing this class replaces the Metal theme for
	 * every Metal look and feel in the process, not only this one.
	 */
	public ForestLookAndFeel() {
		MetalLookAndFeel.setCurrentTheme(new ForestTheme());
	}

	public String getName() {
		return "Forest Look and Feel";
	}

	public String getDescription() {
		return "";
	}

	/**
	 * Uses the runtime class name, so a subclass reports its own ID without overriding this.
	 */
	public String getID() {
		return this.getClass().getName();
	}

	@Override
	protected void initComponentDefaults(UIDefaults table) {
		super.initComponentDefaults(table);

		// An empty array leaves the table exactly as Metal filled it; any entries added here must
		// alternate key and value.
		Object[] defaults = {};
		table.putDefaults(defaults);

	}

	/**
	 * Inner rather than static, so each instance keeps a reference to the enclosing look and feel.
	 * Every color getter builds a new ColorUIResource on each call, and the UIResource type lets
	 * Swing replace these values on a look-and-feel change while keeping colors set directly on
	 * components.
	 */
	public class ForestTheme extends DefaultMetalTheme {

		/**
		 * Built once in the constructor and shared by all six font getters, so changing this one
		 * field changes every themed text font.
		 */
		private FontUIResource font;

		public ForestTheme() {
			font = new FontUIResource(ConsoleFontTable.Dialog_Bold_12);
		}

		/**
		 * MetalTheme derives the window background from getWhite, so window backgrounds render
		 * forest green.
		 */
		@Override
		protected ColorUIResource getWhite() {
			return new ColorUIResource(AccessibilityPackage.FOREST_GREEN);
		}

		@Override
		protected ColorUIResource getBlack() {
			return new ColorUIResource(Color.BLACK);
		}

		@Override
		protected ColorUIResource getPrimary1() {
			return new ColorUIResource(Color.BLACK);
		}

		@Override
		protected ColorUIResource getPrimary2() {
			return new ColorUIResource(Color.DARK_GRAY);
		}

		@Override
		protected ColorUIResource getPrimary3() {
			return new ColorUIResource(AccessibilityPackage.FOREST_GREEN);
		}

		@Override
		protected ColorUIResource getSecondary1() {
			return new ColorUIResource(Color.BLACK);
		}

		@Override
		protected ColorUIResource getSecondary2() {
			return new ColorUIResource(Color.DARK_GRAY);
		}

		@Override
		protected ColorUIResource getSecondary3() {
			return new ColorUIResource(AccessibilityPackage.FOREST_GREEN);
		}

		/**
		 * Selected menu items pair this dark green background with the white text from
		 * getMenuSelectedForeground.
		 */
		@Override
		public ColorUIResource getMenuSelectedBackground() {
			return new ColorUIResource(AccessibilityPackage.FOREST_DARK_GREEN);
		}

		@Override
		public ColorUIResource getMenuSelectedForeground() {
			return new ColorUIResource(Color.WHITE);
		}

		@Override
		public ColorUIResource getAcceleratorForeground() {
			return new ColorUIResource(Color.BLACK);
		}

		@Override
		public ColorUIResource getAcceleratorSelectedForeground() {
			return new ColorUIResource(Color.WHITE);
		}

		@Override
		public ColorUIResource getTextHighlightColor() {
			return new ColorUIResource(Color.WHITE);
		}

		@Override
		public ColorUIResource getHighlightedTextColor() {
			return new ColorUIResource(Color.BLACK);
		}

		@Override
		public ColorUIResource getSystemTextColor() {
			return new ColorUIResource(Color.BLACK);
		}

		@Override
		public ColorUIResource getInactiveSystemTextColor() {
			return new ColorUIResource(Color.DARK_GRAY);
		}

		@Override
		public ColorUIResource getFocusColor() {
			return new ColorUIResource(AccessibilityPackage.FOREST_DARK_GREEN);
		}

		@Override
		public ColorUIResource getDesktopColor() {
			return new ColorUIResource(Color.BLACK);
		}

		@Override
		public ColorUIResource getWindowTitleBackground() {
			return new ColorUIResource(AccessibilityPackage.FOREST_DARK_GREEN);
		}

		@Override
		public ColorUIResource getUserTextColor() {
			return new ColorUIResource(Color.BLACK);
		}

		@Override
		public ColorUIResource getControlShadow() {
			return new ColorUIResource(Color.BLACK);
		}

		@Override
		public ColorUIResource getPrimaryControlShadow() {
			return new ColorUIResource(AccessibilityPackage.FOREST_GREEN);
		}

		@Override
		public ColorUIResource getPrimaryControlDarkShadow() {
			return new ColorUIResource(Color.BLACK);
		}

		@Override
		public ColorUIResource getControlHighlight() {
			return new ColorUIResource(AccessibilityPackage.FOREST_GREEN);
		}

		@Override
		public ColorUIResource getControlInfo() {
			return new ColorUIResource(Color.BLACK);
		}

		@Override
		public ColorUIResource getControlTextColor() {
			return new ColorUIResource(Color.BLACK);
		}

		@Override
		public ColorUIResource getInactiveControlTextColor() {
			return new ColorUIResource(Color.DARK_GRAY);
		}

		@Override
		public ColorUIResource getControl() {
			return new ColorUIResource(AccessibilityPackage.FOREST_GREEN);
		}

		@Override
		public ColorUIResource getPrimaryControl() {
			return new ColorUIResource(AccessibilityPackage.FOREST_GREEN);
		}

		/**
		 * Returns the shared font rather than a new one, so every caller sees the same
		 * FontUIResource.
		 */
		@Override
		public FontUIResource getControlTextFont() {
			return font;
		}

		@Override
		public FontUIResource getMenuTextFont() {
			return font;
		}

		@Override
		public FontUIResource getSubTextFont() {
			return font;
		}

		@Override
		public FontUIResource getSystemTextFont() {
			return font;
		}

		@Override
		public FontUIResource getUserTextFont() {
			return font;
		}

		@Override
		public FontUIResource getWindowTitleFont() {
			return font;
		}

	}

}
