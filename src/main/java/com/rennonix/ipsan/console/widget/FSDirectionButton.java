/*
 * Draws a small Swing button with a filled arrow: a single triangle for types 0–3 (up, down, left,
 * right) or two stacked triangles for types 4–7. The arrow polygons are rasterized by createIcon
 * into an image filled with the button background. The two-argument constructor builds the normal
 * and disabled icons right away, while the other constructors leave them null so the first paint
 * builds them. On a key press, this type's own key fires a normal action event, and the other keys
 * in the default table go to the registered direction-key listeners.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Direction Button
 */

public class FSDirectionButton extends JButton
{
	public static final int BUTTON_TYPE_UP    = 0;
	public static final int BUTTON_TYPE_DN    = 1;
	public static final int BUTTON_TYPE_LEFT  = 2;
	public static final int BUTTON_TYPE_RIGHT = 3;
	/**
	 * Types at or above this value get a two-slot polygon array, one slot for each triangle.
	 */
	public static final int FIRST_DOUBLE_ARROWS = 4;
	public static final int BUTTON_TYPE_DOUBLE_UP    = 4;
	public static final int BUTTON_TYPE_DOUBLE_DN    = 5;
	public static final int BUTTON_TYPE_DOUBLE_LEFT  = 6;
	public static final int BUTTON_TYPE_DOUBLE_RIGHT = 7;

	public static final int BTN_WIDTH     = 16;
	public static final int BTN_HEIGHT    = 16;
	/**
	 * Size of the arrow image itself, drawn at the origin of that image and centred by the
	 * button's normal icon placement.
	 */
	public static final int ARROW_WIDTH   = 8;
	public static final int ARROW_HEIGHT  = 8;

	/**
	 * Also used as an index into defaultDirectionKeys, so it must stay within 0–7 or key handling
	 * fails with an array index error.
	 */
	int m_nType = BUTTON_TYPE_UP;
	/**
	 * Null means the arrows have not been built yet; paint tests this field to decide whether to
	 * build them.
	 */
	ImageIcon m_icon = null;
	ImageIcon m_disabledIcon = null;
	int m_width  = BTN_WIDTH;
	int m_height = BTN_HEIGHT;
	int m_arrowWidth  = ARROW_WIDTH;
	int m_arrowHeight = ARROW_HEIGHT;
	/**
	 * Holds FSDirectionKeyEventListener objects, which fireDirectionKeyEvent casts back when it
	 * notifies them.
	 */
	Vector m_listeners = new Vector();

	/**
	 * Indexed by type code: 0–3 map to the arrow keys, and 4–7 (double up, down, left, right) map
	 * to Page Up, Page Down, Home and End.
	 */
	int defaultDirectionKeys[] = { 
		KeyEvent.VK_UP,
		KeyEvent.VK_DOWN,
		KeyEvent.VK_LEFT,
		KeyEvent.VK_RIGHT,
		KeyEvent.VK_PAGE_UP,
		KeyEvent.VK_PAGE_DOWN,
		KeyEvent.VK_HOME,
		KeyEvent.VK_END,
	};

	/**
	 * Uses the default 16x16 button and 8x8 arrow and builds no icons, so paint creates them on
	 * first display.
	 */
	public FSDirectionButton(int nType)
	{
		this(nType, BTN_WIDTH, BTN_HEIGHT, ARROW_WIDTH, ARROW_HEIGHT);
	}

	/**
	 * Builds both icons right away from the background colour at construction time, with
	 * parentComponent as the image source when it is showing and Global.frame otherwise.
	 */
	public FSDirectionButton(int nType, Component parentComponent)
	{
		this(nType, BTN_WIDTH, BTN_HEIGHT, ARROW_WIDTH, ARROW_HEIGHT);
		m_icon = createDirectionIcon(m_arrowWidth, m_arrowHeight, 
									 getBackground(), Color.black, m_nType, parentComponent);
		setIcon(m_icon);
		// The disabled icon is the same shape drawn in the console's darkgray colour.
		m_disabledIcon = createDirectionIcon(m_arrowWidth, m_arrowHeight, 
											 getBackground(), ColorTable.getColor("darkgray"), m_nType, parentComponent);
		setDisabledIcon(m_disabledIcon);
	}

	/**
	 * Stores the geometry and type without checking the type and builds no icon; sizes are used as
	 * given, so an arrow smaller than about 5 pixels gives degenerate double arrows.
	 */
	public FSDirectionButton(int nType, int width, int height, int arrowWidth, int arrowHeight)
	{
		m_width  = width;
		m_height = height;
		m_arrowWidth  = arrowWidth;
		m_arrowHeight = arrowHeight;
		m_nType  = nType;

		setSize(m_width, m_height);
	}

	// Builds the arrow icons on the first paint if they were not created yet.

	public void paint(Graphics g)
	{
		// The button is painted first; an icon set below takes effect on a later repaint.
		super.paint(g);

		Polygon pgs[] = null;
		// This block usually runs once, but if createIcon returns null the field stays null and
		// every later paint tries again.
		if ( m_icon == null ){
			// Create an Icon
			if ( m_nType < FIRST_DOUBLE_ARROWS ) {
				pgs = new Polygon[1];
			} else {
				pgs = new Polygon[2];
			}
			switch ( m_nType ) {
			case BUTTON_TYPE_UP:
				// With the 8x8 default the apex is (3,0) and the base runs from (0,7) to (7,7);
				// the same shapes are repeated in createDirectionIcon.
				int xPtsUp[] = { m_arrowWidth / 2 - 1, m_arrowWidth - 1, 0 };
				int yPtsUp[] = { 0, m_arrowHeight - 1, m_arrowHeight - 1 };
				pgs[0] = new Polygon(xPtsUp, yPtsUp, xPtsUp.length);
				break;
			case BUTTON_TYPE_DN:
				int xPtsDn[] = { 0, m_arrowWidth - 1, m_arrowWidth / 2 - 1};
				int yPtsDn[] = { 0, 0, m_arrowHeight - 1 };
				pgs[0] = new Polygon(xPtsDn, yPtsDn, xPtsDn.length);
				break;
			case BUTTON_TYPE_LEFT:
				int xPtsLeft[] = { 0, m_arrowWidth - 1, m_arrowWidth - 1 };
				int yPtsLeft[] = { m_arrowHeight / 2 - 1, 0, m_arrowHeight - 1 };
				pgs[0] = new Polygon(xPtsLeft, yPtsLeft, xPtsLeft.length);
				break;
			case BUTTON_TYPE_RIGHT:
				int xPtsRight[] = { 0, m_arrowWidth - 1, 0};
				int yPtsRight[] = { 0, m_arrowHeight / 2 - 1, m_arrowHeight - 1 };
				pgs[0] = new Polygon(xPtsRight, yPtsRight, xPtsRight.length);
				break;
			case BUTTON_TYPE_DOUBLE_LEFT:
				// The fixed 4-pixel offset splits an 8-wide image into two halves: the first
				// triangle spans x 0–3 and the second x 4–7, and both tips sit at y 3.
				int xPts1[] = { 0, m_arrowWidth - 4 - 1, m_arrowWidth - 4 - 1};
				int yPts1[] = { m_arrowHeight / 2 - 1, 0, m_arrowHeight - 1 };
				pgs[0] = new Polygon(xPts1, yPts1, xPts1.length);
				int xPts2[] = { 4, m_arrowWidth - 1, m_arrowWidth - 1};
				int yPts2[] = { m_arrowHeight / 2 - 1, 0, m_arrowHeight - 1 };
				pgs[1] = new Polygon(xPts2, yPts2, xPts2.length);
				break;
			case BUTTON_TYPE_DOUBLE_RIGHT:
				int xPts3[] = { 4, m_arrowWidth - 1, 4 };
				int yPts3[] = { 0, m_arrowHeight / 2 - 1, m_arrowHeight - 1 };
				pgs[0] = new Polygon(xPts3, yPts3, xPts3.length);
				int xPts4[] = { 0, m_arrowWidth - 4 - 1, 0 };
				int yPts4[] = { 0, m_arrowHeight / 2 - 1, m_arrowHeight - 1};
				pgs[1] = new Polygon(xPts4, yPts4, xPts4.length);
				break;
			case BUTTON_TYPE_DOUBLE_UP:
				int xPts5[] = { m_arrowWidth / 2 - 1, m_arrowWidth - 1, 0 };
				// For 8x8 the upper triangle covers y 0–3 and the lower one y 4–7, both with their
				// apex at x 3.
				int yPts5[] = { 0, m_arrowHeight - 4 - 1, m_arrowHeight - 4 - 1 };
				pgs[0] = new Polygon(xPts5, yPts5, xPts5.length);
				int xPts6[] = { m_arrowWidth / 2 - 1, m_arrowWidth - 1, 0 };
				int yPts6[] = { 4, m_arrowHeight - 1, m_arrowHeight - 1 };
				pgs[1] = new Polygon(xPts6, yPts6, xPts6.length);
				break;
			case BUTTON_TYPE_DOUBLE_DN:
				int xPts7[] = { 0, m_arrowWidth - 1, m_arrowWidth / 2 - 1 };
				int yPts7[] = { 4, 4, m_arrowHeight - 1 };
				pgs[0] = new Polygon(xPts7, yPts7, xPts7.length);
				int xPts8[] = { 0, m_arrowWidth - 1, m_arrowWidth / 2 - 1 };
				int yPts8[] = { 0, 0, m_arrowHeight - 4 - 1 };
				pgs[1] = new Polygon(xPts8, yPts8, xPts8.length);
				break;
			default:
				// Types with no shape leave both icons unset.
				return;
			}
			// The live button is passed as the image source, which is showing while it paints.
			m_icon = FSDirectionButton.createIcon(m_arrowWidth, m_arrowHeight, pgs, 
												  getBackground(), Color.black, this);
			setIcon(m_icon);
			m_disabledIcon = FSDirectionButton.createIcon(m_arrowWidth, m_arrowHeight, pgs, 
														  getBackground(),	ColorTable.getColor("darkgray"), this); 
			setDisabledIcon(m_disabledIcon);
		}
	}

	/**
	 * Component.createImage returns null for a component that is not displayable, so a hidden
	 * component is swapped for Global.frame. Null is returned if no image or graphics context can
	 * be had. The background is filled first so the icon matches the button face.
	 */
	static ImageIcon createIcon(int w, int h, Polygon pg[], Color bkColor, Color iconColor, Component c)
	{
		ImageIcon icon = null;
		Component nc = ( c.isShowing() ) ? c : Global.frame;
		BufferedImage bi = (BufferedImage)nc.createImage(w,h);
		if (bi == null) return null;
		Graphics2D g2 = bi.createGraphics();
		if ( g2 == null )	return null;
		g2.setColor(bkColor);
		g2.fillRect(0,0,w,h);
		g2.setColor(iconColor);
		for ( int i = 0 ; i < pg.length; i++ ) {
			// fillPolygon leaves out the right and bottom edge pixels, and drawPolygon adds the
			// outline so the tips and edges show.
			g2.fillPolygon(pg[i]);
			g2.drawPolygon(pg[i]);
		}
		icon = new ImageIcon(bi);
		// The pixels are already in the image, so releasing the graphics context here leaves the
		// icon unchanged.
		g2.dispose();
		return icon;
	}


	/**
	 * Builds the same shapes as paint for an explicit size and type, and returns null for a type
	 * outside 0–7 or when createIcon cannot get an image.
	 */
	public static ImageIcon createDirectionIcon(int arrowWidth, int arrowHeight, 
												Color bkColor, Color iconColor, int nType, Component c)
	{
		Polygon pgs[] = null;
		if ( nType < FIRST_DOUBLE_ARROWS ) {
			pgs = new Polygon[1];
		} else {
			pgs = new Polygon[2];
		}
		switch ( nType ) {
		case BUTTON_TYPE_UP:
			int xPtsUp[] = { arrowWidth / 2 - 1, arrowWidth - 1, 0 };
			int yPtsUp[] = { 0, arrowHeight - 1, arrowHeight - 1 };
			pgs[0] = new Polygon(xPtsUp, yPtsUp, xPtsUp.length);
			break;
		case BUTTON_TYPE_DN:
			int xPtsDn[] = { 0, arrowWidth - 1, arrowWidth / 2 - 1, };
			int yPtsDn[] = { 0, 0, arrowHeight - 1 };
			pgs[0] = new Polygon(xPtsDn, yPtsDn, xPtsDn.length);
			break;
		case BUTTON_TYPE_LEFT:
			int xPtsLeft[] = { 0, arrowWidth - 1, arrowWidth - 1 };
			int yPtsLeft[] = { arrowHeight / 2 - 1, 0, arrowHeight - 1 };
			pgs[0] = new Polygon(xPtsLeft, yPtsLeft, xPtsLeft.length);
			break;
		case BUTTON_TYPE_RIGHT:
			int xPtsRight[] = { 0, arrowWidth - 1, 0};
			int yPtsRight[] = { 0, arrowHeight / 2 - 1, arrowHeight - 1 };
			pgs[0] = new Polygon(xPtsRight, yPtsRight, xPtsRight.length);
			break;
		case BUTTON_TYPE_DOUBLE_LEFT:
			int xPts1[] = { 0, arrowWidth - 4 - 1, arrowWidth - 4 - 1};
			int yPts1[] = { arrowHeight / 2 - 1, 0, arrowHeight - 1 };
			pgs[0] = new Polygon(xPts1, yPts1, xPts1.length);
			int xPts2[] = { 4, arrowWidth - 1, arrowWidth - 1};
			int yPts2[] = { arrowHeight / 2 - 1, 0, arrowHeight - 1 };
			pgs[1] = new Polygon(xPts2, yPts2, xPts2.length);
			break;
		case BUTTON_TYPE_DOUBLE_RIGHT:
			int xPts3[] = { 4, arrowWidth - 1, 4 };
			int yPts3[] = { 0, arrowHeight / 2 - 1, arrowHeight - 1 };
			pgs[0] = new Polygon(xPts3, yPts3, xPts3.length);
			int xPts4[] = { 0, arrowWidth - 4 - 1, 0 };
			int yPts4[] = { 0, arrowHeight / 2 - 1, arrowHeight - 1};
			pgs[1] = new Polygon(xPts4, yPts4, xPts4.length);
			break;
		case BUTTON_TYPE_DOUBLE_UP:
			int xPts5[] = { arrowWidth / 2 - 1, arrowWidth - 1, 0 };
			int yPts5[] = { 0, arrowHeight - 4 - 1, arrowHeight - 4 - 1 };
			pgs[0] = new Polygon(xPts5, yPts5, xPts5.length);
			int xPts6[] = { arrowWidth / 2 - 1, arrowWidth - 1, 0 };
			int yPts6[] = { 4, arrowHeight - 1, arrowHeight - 1 };
			pgs[1] = new Polygon(xPts6, yPts6, xPts6.length);
			break;
		case BUTTON_TYPE_DOUBLE_DN:
			int xPts7[] = { 0, arrowWidth - 1, arrowWidth / 2 - 1 };
			int yPts7[] = { 4, 4, arrowHeight - 1 };
			pgs[0] = new Polygon(xPts7, yPts7, xPts7.length);
			int xPts8[] = { 0, arrowWidth - 1, arrowWidth / 2 - 1 };
			int yPts8[] = { 0, 0, arrowHeight - 4 - 1 };
			pgs[1] = new Polygon(xPts8, yPts8, xPts8.length);
			break;
		default:
			return null;
		}
		ImageIcon icon = createIcon(arrowWidth, arrowHeight, pgs, bkColor, iconColor, c);
		return icon;
	}

	/**
	 * Only KEY_PRESSED is handled. This type's own key fires an action event with an empty
	 * command, as a click would. Any other table key is sent to the direction listeners with
	 * isDefault false; for example, an up button given VK_DOWN reports type 0 with VK_DOWN. Other
	 * keys are ignored. Every event still goes to the superclass.
	 */
	protected void processComponentKeyEvent(KeyEvent e) {
		if ( e.getID() == KeyEvent.KEY_PRESSED ) {
			if ( e.getKeyCode() == defaultDirectionKeys[m_nType] ){
				fireActionPerformed(new ActionEvent(this, e.getID(), ""));
			}else {
				// The table's eight codes are distinct, so at most one listener notification comes
				// out of this loop.
				for ( int i = 0 ; i < defaultDirectionKeys.length ; i++ ){
					if ( e.getKeyCode() == defaultDirectionKeys[i] ){
						fireDirectionKeyEvent(m_nType, e.getKeyCode(), false);
					}
				}
			}
		}
		super.processComponentKeyEvent(e);
	}

	public void addFSDirectionKeyEventListener(FSDirectionKeyEventListener l)
	{
		// Duplicates are not checked, so a listener added twice is notified twice per key.
		m_listeners.add(l);
	}

	public void removeFSDirectionKeyEventListener(FSDirectionKeyEventListener l)
	{
		// removeElement drops only the first matching entry.
		m_listeners.removeElement(l);
	}

	protected void fireDirectionKeyEvent(int nType, int keyCode, boolean isDefault)
	{
		for ( int i = 0 ; i < m_listeners.size() ; i++ ) {
			FSDirectionKeyEventListener l = (FSDirectionKeyEventListener)m_listeners.elementAt(i);
			// A new DirectionKeyEvent is built for each listener rather than one shared instance.
			l.DirectionKeyPressed(new DirectionKeyEvent(this, nType, keyCode, isDefault));
		}
	}
}
