package com.rennonix.ipsan.console.widget;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollPaneUI;

/**
 * Puts a 4-pixel gap between each scroll bar and the viewport by wrapping the bar's existing
 * border.
 */
public class FSScrollPaneUI extends BasicScrollPaneUI
{
	private final static Border vsbMarginBorderR = new EmptyBorder(0,4,0,0);
	private final static Border vsbMarginBorderL = new EmptyBorder(0,0,0,4);
	private final static Border hsbMarginBorder  = new EmptyBorder(4,0,0,0);

	private Border vsbBorder;
	private Border hsbBorder;

	protected void installDefaults( JScrollPane scrollpane )
	{
		super.installDefaults( scrollpane );

		JScrollBar vsb = scrollpane.getVerticalScrollBar();
		if ( vsb != null )
		{
            // The gap is on the viewport side of the vertical bar, and the bar's own border stays
            // inside it.
            vsbBorder = new CompoundBorder(
                    scrollpane.getComponentOrientation().isLeftToRight() ? vsbMarginBorderR : vsbMarginBorderL,
                    vsb.getBorder() );
			vsb.setBorder( vsbBorder );
		}

		JScrollBar hsb = scrollpane.getHorizontalScrollBar();
		if ( hsb != null )
		{
			hsbBorder = new CompoundBorder(hsbMarginBorder, 
                    hsb.getBorder() );
			hsb.setBorder( hsbBorder );
		}
	}

	protected void uninstallDefaults( JScrollPane pane )
	{
		super.uninstallDefaults( pane );

		JScrollBar vsb = scrollpane.getVerticalScrollBar();
		if ( vsb != null )
		{
			// The original border is restored only if it is still the one installed here, so a
			// border the application set later is kept.
			if ( vsbBorder != null && vsb.getBorder() == vsbBorder )
				vsb.setBorder( ((CompoundBorder) vsbBorder).getInsideBorder() );

			vsbBorder = null;
		}

		JScrollBar hsb = scrollpane.getHorizontalScrollBar();
		if ( hsb != null )
		{
			if ( hsbBorder != null && hsb.getBorder() == hsbBorder )
				hsb.setBorder( ((CompoundBorder) hsbBorder).getInsideBorder() );

			hsbBorder = null;
		}
	}



	public static ComponentUI createUI( JComponent ddc )
	{
		return new FSScrollPaneUI();
	}

}
