/*
 * Defines a high-contrast Swing look and feel on Metal by swapping its base colors. The
 * constructor installs a new HighContrastBlackTheme through the static
 * MetalLookAndFeel.setCurrentTheme, and Metal reads colors and fonts from it when defaults are
 * built. getWhite returns black and getBlack returns white, so everything Metal derives from those
 * two turns light-on-dark. AccessibilityPackage.BLACK_PURPLE marks menu selection, text highlight,
 * focus, window title and user text. All six font methods share one bold Dialog font.
 */
package com.rennonix.ipsan.console.accessiblity;

import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class HighContrastBlackLookAndFeel extends MetalLookAndFeel
{
	/**
	 * Because setCurrentTheme is static, this also changes the theme seen by any other Metal look
	 * and feel in the process.
	 */
	public HighContrastBlackLookAndFeel() {
		MetalLookAndFeel.setCurrentTheme(new HighContrastBlackTheme());
	}

	public String getName() { 
		return "High Contrast Black Look and Feel"; 
	}

	public String getDescription() { 
		return "";	
	}

	public String getID() { 
		return this.getClass().getName(); 
	}

	/**
	 * Contributes no entries; the table keeps what Metal put there from the current theme.
	 */
	protected void initComponentDefaults(UIDefaults table) {
		super.initComponentDefaults(table);

		Object[] defaults = {
		};
		table.putDefaults(defaults);

	}

	public class HighContrastBlackTheme extends DefaultMetalTheme {
		
		private FontUIResource fontHighContrastBlackTheme;
		public HighContrastBlackTheme() {
			super();
			fontHighContrastBlackTheme = new FontUIResource(ConsoleFontTable.Dialog_Bold_12);
		}
		
		/**
		 * Metal takes window backgrounds from getWhite, so they become black here.
		 */
		protected ColorUIResource getWhite() {
			return new ColorUIResource(Color.BLACK); 
		}
		
		protected ColorUIResource getBlack() {
			return new ColorUIResource(Color.WHITE);
		}
		
		/**
		 * Primary and secondary levels run from white at 1 through gray at 2 to black at 3, the
		 * reverse of DefaultMetalTheme, where level 1 is the darkest.
		 */
		protected ColorUIResource getPrimary1() {
			return new ColorUIResource(Color.WHITE);
		}
		
		protected ColorUIResource getPrimary2() {
			return new ColorUIResource(Color.GRAY);
		}
		
		protected ColorUIResource getPrimary3() {
			return new ColorUIResource(Color.BLACK);
		}
		
		protected ColorUIResource getSecondary1() {
			return new ColorUIResource(Color.WHITE);
		}
		
		protected ColorUIResource getSecondary2() {
			return new ColorUIResource(Color.GRAY);
		}
		
		protected ColorUIResource getSecondary3() {
			return new ColorUIResource(Color.BLACK);
		}
		
		
		public ColorUIResource getMenuSelectedBackground() {
			return new ColorUIResource(AccessibilityPackage.BLACK_PURPLE);
		}
		
		public ColorUIResource getMenuSelectedForeground() {
			return new ColorUIResource(Color.WHITE);
		}
		
		public ColorUIResource getAcceleratorForeground() {
			return new ColorUIResource(Color.WHITE);
		}
		
		public ColorUIResource getAcceleratorSelectedForeground() {
			return new ColorUIResource(Color.WHITE);
		}
		
		public ColorUIResource getTextHighlightColor() {
			return new ColorUIResource(AccessibilityPackage.BLACK_PURPLE);
		}
		
		public ColorUIResource getHighlightedTextColor() {
			return new ColorUIResource(Color.WHITE);
		}
		
		public ColorUIResource getSystemTextColor() {
			return new ColorUIResource(Color.WHITE);
		}
		
		public ColorUIResource getInactiveSystemTextColor() {
			return new ColorUIResource(Color.GRAY);
		}
		
		public ColorUIResource getFocusColor() {
			return new ColorUIResource(AccessibilityPackage.BLACK_PURPLE);
		}
		
		public ColorUIResource getDesktopColor() {
			return new ColorUIResource(Color.WHITE);
		}
		
		public ColorUIResource getWindowTitleBackground() {
			return new ColorUIResource(AccessibilityPackage.BLACK_PURPLE);
		}
		
		/**
		 * Unlike the other text colors, text the user types is drawn in BLACK_PURPLE rather than
		 * white.
		 */
		public ColorUIResource getUserTextColor() {
			return new ColorUIResource(AccessibilityPackage.BLACK_PURPLE);
		}
		
		public ColorUIResource getControlShadow() {
			return new ColorUIResource(Color.WHITE);
		}
		
		public ColorUIResource getPrimaryControlShadow() {
			return new ColorUIResource(Color.BLACK);
		}
		
		public ColorUIResource getPrimaryControlDarkShadow() {
			return new ColorUIResource(Color.WHITE);
		}
		
		public ColorUIResource getControlHighlight() {
			return new ColorUIResource(Color.WHITE);
		}
		
		public ColorUIResource getControlInfo() {
			return new ColorUIResource(Color.WHITE);
		}
		
		public ColorUIResource getControlTextColor() {
			return new ColorUIResource(Color.WHITE);
		}
		
		public ColorUIResource getInactiveControlTextColor() {
			return new ColorUIResource(Color.GRAY);
		}
		
		public ColorUIResource getControl() {
			return new ColorUIResource(Color.BLACK);
		}
		
		public ColorUIResource getPrimaryControl() {
			return new ColorUIResource(Color.BLACK);
		}

		/**
		 * All six font getters return the same instance built in the constructor.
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
