package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.util.Gallery;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Arrow button for FSScrollBarUI. It draws only an image, with no border, focus or press feedback.
 */
public class FSScrollBarButton extends JButton
{
    /** Icon to use when drawing this button */
    Icon icon;
    /** Direction to point the arrow */
    int direction;
    private static Insets noInsets = new Insets(0,0,0,0);

    /**
     * Create a scroll-bar arrow button.
     *
     * @param direction The direction to point the arrow button (NORTH,SOUTH,EAST,WEST)
     */
    public FSScrollBarButton(int direction) {
	super();

	// Direction is a SwingConstants compass value. Anything else throws IllegalArgumentException.
	switch (direction) {
	case NORTH:
	    icon = Gallery.getImageIcon("vert_up_arrow.gif");
	    break;
	case SOUTH:
	    icon = Gallery.getImageIcon("vert_down_arrow.gif");
	    break;
	case EAST:
	    icon = Gallery.getImageIcon("horz_right_arrow.gif");
	    break;
	case WEST:
	    icon = Gallery.getImageIcon("horz_left_arrow.gif");
	    break;
	default:
	    throw new IllegalArgumentException("invalid direction");
	}

	this.direction = direction;
	setIcon(icon);
	// The pressed icon is the same image, so pressing does not change the look.
	setPressedIcon(icon);

	setRequestFocusEnabled(false);
	setBorderPainted(false);
	setOpaque(false);
	setFocusPainted(false);
    }

	/**
	 * Zero insets let the icon fill the button. This one Insets object is shared by every
	 * instance, so callers must not modify it.
	 */
	public Insets getInsets()
	{
		return noInsets;
	}

    /**
     * The preferred size of the button
     */
    public Dimension getPreferredSize() {

	// Vertical arrows are 13x12 and horizontal ones 12x13. Minimum and maximum return the same
	// size, so layouts cannot stretch the button.
	switch (direction) {
	case NORTH:
	case SOUTH:
	    return(new Dimension(13, 12));
	case EAST:
	case WEST:
	default:
	    return(new Dimension(12, 13));
	}
    }

    /**
     * The minimum size of the button is the same as the preferred size
     */
    public Dimension getMinimumSize() {
	return getPreferredSize();
    }

    /**
     * The maximum size of the button is the same as the preferred size
     */
    public Dimension getMaximumSize() {
	return getPreferredSize();
    }

    /**
     * Our buttons are not focusable
     */
    public boolean isFocusable() {
	return(false);
    }
}
