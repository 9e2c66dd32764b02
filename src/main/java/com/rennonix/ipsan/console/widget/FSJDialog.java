/*
 * Base console dialog that applies the accessibility theme to its whole component tree, sizes and
 * places itself, and registers with the current bridge while it is shown. show(Point) runs the
 * steps in order: it installs the timeout handler's default actions, restyles and resizes when the
 * theme is on, centers on m_parent or clamps a given point to the screen, then registers with the
 * bridge around super.show(). update() repeats the restyle for this dialog and its owned dialogs
 * whenever the accessibility package reports a theme change, then clears that flag.
 * setSize(Dimension) and setPreferredSize cap sizes to the screen less 100 pixels.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.singlelogin.SingleLoginTaskProcessDialog;
import com.rennonix.ipsan.console.util.ServerTimeoutHandler;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardDialog;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.ISANBridge;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class FSJDialog extends JDialog 
{
	/**
	 * Read once when the class loads, so later screen resolution changes are not reflected in the
	 * size limits below.
	 */
	protected static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

	/**
	 * On a 1920x1080 screen the limits are 1820 wide and 980 high.
	 */
	protected static final int MAX_DIALOG_WIDTH = screenSize.width - 100;
	protected static final int MAX_DIALOG_HEIGHT = screenSize.height - 100;

	/**
	 * Owner passed to the constructor; show() centers the dialog on it. It stays null for the
	 * no-argument constructor.
	 */
	Component m_parent = null;
	/**
	 * Set only by addPopupWindow, so it stays null until the dialog has been shown while
	 * Global.currentGuiSANBridge was non-null.
	 */
	ISANBridge m_guisb = null;
	ServerTimeoutHandler m_serverTimeoutHandler = null;

	/**
	 * Evaluated at construction, so Global.frame must already hold a ConsoleFrame before any
	 * dialog is created, or the cast fails.
	 */
	protected AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

    public FSJDialog() 
    {
    	super();
    }
    
    public FSJDialog(Dialog owner)
    {
		super(owner);
		m_parent = owner;
	}

    public FSJDialog(Dialog owner, boolean modal)
    {
		super(owner, modal);
		m_parent = owner;
	}

    public FSJDialog(Dialog owner, String title)
    {
		super(owner, title);
		m_parent = owner;
	}

    public FSJDialog(Dialog owner, String title, boolean modal)
    {
		super(owner, title, modal);
		m_parent = owner;
	}

    public FSJDialog(Frame owner)
    {
		super(owner);
		m_parent = owner;
	}

    public FSJDialog(Frame owner, boolean modal)
    {
		super(owner, modal);
		m_parent = owner;
	}

    public FSJDialog(Frame owner, String title)
    {
		super(owner, title);
		m_parent = owner;
	}

    public FSJDialog(Frame owner, String title, boolean modal)
    {
		super(owner, title, modal);
		m_parent = owner;
	}
    
	/**
	 * Creates the handler once, on the first show, and reuses it on later shows; dispose() later
	 * calls cleanupActions on the same instance.
	 */
	private void setDefaultActions()
	{
		if ( null == m_serverTimeoutHandler ) {
			m_serverTimeoutHandler =  new ServerTimeoutHandler(this.getContentPane());
		}
		if ( null != m_serverTimeoutHandler ) {
			m_serverTimeoutHandler.setDefaultActions();
		}
	}
	
	public void show()
    {
    	show(null);
    }
	
	/**
	 * The given point is changed in place when it is clamped, so the caller sees the adjusted
	 * coordinates.
	 */
	public void show(Point ptLocation)
    {
		setDefaultActions();
    	
    	if (m_accPkg.isThemeOn()) {
	    	updateUI(getContentPane());
	    	
	    	resetSize();
    	}
		
		// Right and bottom overflow are pulled back on screen: a 400-wide dialog asked for x =
		// 1700 on a 1920-wide screen is moved to x = 1520.
		if (ptLocation == null) {
			Util.centerWindow(m_parent, this);
		} else {
			final Dimension sz = getSize();
			final Dimension scSize = Toolkit.getDefaultToolkit().getScreenSize();	
			if ((ptLocation.x + sz.width) > scSize.width)
				ptLocation.x = scSize.width - sz.width;
			if ((ptLocation.y + sz.height) > scSize.height)
				ptLocation.y = scSize.height - sz.height;
			setLocation(ptLocation);
		}		
		
		// Registration comes before super.show() because, for a modal dialog, that call does not
		// return until the dialog is hidden.
		addPopupWindow();
		
	    // with the JAWS screen reader running, send a Tab key press for dialogs holding a data table
	    if (!(this instanceof WizardDialog) && m_accPkg.isJAWSScreenReaderRunning() && 
	    		containsDataTable(getContentPane())) {
			try {
				Robot r = new Robot();
				r.keyPress (KeyEvent.VK_TAB);
				r.keyRelease (KeyEvent.VK_TAB);
			} catch(AWTException e) {
				e.printStackTrace();
			}			
	    }
	    
		super.show();
		
		// For a modal dialog this runs after the dialog is closed; for a non-modal one it runs as
		// soon as the window appears.
		removePopupWindow();		
    }
    
    /**
     * Routing true through show() makes setVisible(true) apply the same theming, placement and
     * bridge registration as show().
     */
    public void setVisible(boolean vis)
    {
    	if (vis) {
    		show();
    	} else {
    		super.setVisible(vis);
    	}
    }
    
    protected void addPopupWindow()
    {
        if(Global.currentGuiSANBridge != null){
			m_guisb = (ISANBridge)Global.currentGuiSANBridge;
			((ISANBridge)Global.currentGuiSANBridge).addPopupWindow(this);
		}
    }
    
    protected void removePopupWindow()
    {
		if(m_guisb != null){
			m_guisb.removePopupWindow(this);
		}    
    }

    
    /**
     * Returns false until the dialog has been registered with a bridge through addPopupWindow.
     */
    public boolean isServerConfigChanged(){
    	if(m_guisb != null){
    		return m_guisb.isConfigChanged(this);
    	}else{
    		return false;
    	}    
    }
    
    /**
     * Releases the timeout handler's actions before the window itself is disposed.
     */
    public void dispose()
    {
    	if(null != m_serverTimeoutHandler){
    		m_serverTimeoutHandler.cleanupActions();
    	}
    	super.dispose();
    }
    
    /**
     * Declared final so subclasses cannot skip the theme refresh that runs before every update
     * paint.
     */
    public final void update(Graphics g)
    {
    	if (m_accPkg.hasDialogThemeChanged()) {
    		// Calendar dialogs owned by this one are closed and disposed rather than restyled;
    		// other owned FSJDialogs get the same restyle and resize as this one.
    		Window[] owned = getOwnedWindows();
    		for (int i = 0; i < owned.length; i++) {
    			if (owned[i] instanceof FSCalendarDialog) {
    				owned[i].setVisible(false);
    				owned[i].dispose();
    			} else if (owned[i] instanceof FSJDialog) {
	    			updateUI(((FSJDialog)owned[i]).getContentPane());
	    			((FSJDialog)owned[i]).resetSize();
    			}
    		}
    		
    		updateUI(getContentPane());
    		resetSize();
    		
    		// Clearing the flag limits the restyle to the first update after each theme change.
    		m_accPkg.setDialogThemeChanged(false);
    	}
    	
    	super.update(g);
    }

    /**
     * Restyles one component and then, depending on its type, its children: background, table
     * selection colors, look and feel, font, foreground and disabled text color.
     */
    private void updateUI(Component a_comp)
    {
    	if (a_comp == null) return;
    	
    	final Color dBackColor = m_accPkg.getDialogBackgroundColor();
    	final Color vtBackColor = m_accPkg.getDataTableBackgroundColor();
    	
    	if (a_comp instanceof JPanel) {
    		// panels whose background alpha is 254 get the title background color
    		int alpha = a_comp.getBackground().getAlpha();
    		if (alpha == 254) {
        		a_comp.setBackground(m_accPkg.getDialogTitleBackgroundColor());
    		} else {
        		a_comp.setBackground(m_accPkg.getDialogBackgroundColor());
    		}
    		
    		Border border = ((JPanel)a_comp).getBorder();
    		if (border != null && border instanceof TitledBorder) {
    			TitledBorder tb = (TitledBorder)border;
    			tb.setTitleFont(getNewComponentFont(tb.getTitleFont()));
    		}
    	} else if ((a_comp instanceof JTextArea) || (a_comp instanceof JTextField)) {
    		// Editable text fields and areas get the data table background, read-only ones the
    		// dialog background; building a new Color from the RGB parts makes either one fully
    		// opaque.
    		boolean editable = (a_comp instanceof JTextField) ? 
    				((JTextField)a_comp).isEditable() : ((JTextArea)a_comp).isEditable();
    		if (editable) {
    			a_comp.setBackground(new Color(vtBackColor.getRed(), vtBackColor.getGreen(), 
    					vtBackColor.getBlue()));
    		} else {
    			a_comp.setBackground(new Color(dBackColor.getRed(), dBackColor.getGreen(), 
    					dBackColor.getBlue()));
    		}
    	} else {
    		a_comp.setBackground(new Color(dBackColor.getRed(), dBackColor.getGreen(), 
    									dBackColor.getBlue()));
    	}
    	
    	if (a_comp instanceof JTable) {
    		if (a_comp instanceof DataTable) {
    			((DataTable)a_comp).resetUI();
    		} else {
    			if (m_accPkg.isThemeOn()) {
	    			((JTable)a_comp).setSelectionBackground(m_accPkg.getTableSelectionBackgroundColor());
    			} else {
	    			((JTable)a_comp).setSelectionBackground(ColorTable.getColor("paleblue"));
    			}
	    		((JTable)a_comp).setSelectionForeground(ConsoleFontTable.getFontColor());
    		}
    	}

    	if (a_comp instanceof JComponent) {
    		((JComponent)a_comp).updateUI();
    	}
    	
    	// Plain toggle buttons keep their font; check boxes, radio buttons and every component
    	// that is not a toggle button are refonted.
    	if (!(a_comp instanceof JToggleButton) || 
            	(a_comp instanceof JToggleButton && (a_comp instanceof JCheckBox || 
            			a_comp instanceof JRadioButton))) {
        	setComponentFont(a_comp);
    	}
		
		a_comp.setForeground(ConsoleFontTable.getFontColor());
		
		if (a_comp instanceof JTextArea)    ((JTextArea)a_comp).setDisabledTextColor(ConsoleFontTable.getFontColor());
		if (a_comp instanceof JTextField)    ((JTextField)a_comp).setDisabledTextColor(ConsoleFontTable.getFontColor());
		
		// Children are restyled after their parent, so a child's settings are never overwritten by
		// the parent's pass.
		if (a_comp instanceof Container) {
	    	Component[] child = ((Container)a_comp).getComponents();
	    	for (int i = 0; i < child.length; i++) {
	    		updateUI(child[i]);
	    	}
    	}
    	
    	// Runs after the children are restyled, so the selector tree ends up with the data table
    	// background instead of the dialog background it was given above.
    	if (a_comp instanceof FSSelectorTree) {
			((FSSelectorTree)a_comp).resetUI();
    		a_comp.setBackground(new Color(vtBackColor.getRed(), vtBackColor.getGreen(), 
					vtBackColor.getBlue()));
    	}
    }
    
    /**
     * Chooses a sizing rule by dialog type; it is called after restyling because the font size
     * changes the space the content needs.
     */
    private void resetSize()
    {
    	if ((this instanceof TaskProcessDialog) || (this instanceof SimpleTaskProcessDialog) || 
    		(this instanceof SingleLoginTaskProcessDialog)) {
    		// Task-process dialogs get a fixed 340x120 content area plus the window insets; with
    		// insets of 30 top and 4 on the other sides the result is 348x154, or 448x284 under
    		// the large-font theme.
    		Dimension d = new Dimension(340, 120);
			Insets insets = getInsets();
			Dimension newSize = null;
			if (m_accPkg.isLargeFontThemeOn()) {
				newSize = new Dimension(insets.left + insets.right + d.width + 100, insets.top 
						+ insets.bottom + d.height + 130);
			} else {
				newSize = new Dimension(insets.left + insets.right + d.width, insets.top 
						+ insets.bottom + d.height);
			}
			setSize(newSize);
    	} else if (this instanceof WizardDialog) {
    		// Under the large-font theme a wizard fills the maximum size; setPreferredSize forces
    		// the maximum here regardless of the value passed.
    		if (m_accPkg.isLargeFontThemeOn()) {
    			setPreferredSize(new Dimension(MAX_DIALOG_WIDTH, MAX_DIALOG_HEIGHT));
    			pack();
    		}
    		// Leaving the large-font theme: a wizard still at its original size gets 600x420,
    		// otherwise the original size is used with a minimum height of 420.
    		if (!m_accPkg.isLargeFontThemeOn() && m_accPkg.wasLastThemeLargeFont()) {
    			Dimension orig = ((WizardDialog)this).getOriginalSize();
    			Dimension curr = getSize();
    			if (orig.equals(curr)) {
    				setPreferredSize(new Dimension(600, 420));
    			} else {
	    			if (orig.height < 420) orig.height = 420;
	    			setPreferredSize(((WizardDialog)this).getOriginalSize());
    			}
    			pack();
    		}
    	} else if (this instanceof FSCalendarDialog) {
    		// Calendar dialogs keep whatever size they already have.
    		return;
    	} else {
			// Packing, freezing the packed size as preferred and packing again fixes the dialog at
			// the size the current fonts need.
			if (m_accPkg.wasLastThemeLargeFont() || m_accPkg.isLargeFontThemeOn()) {
				pack();
	    		setPreferredSize(getSize());
				pack();
			}
			// Outside the large-font theme the preferred size is cleared first, so pack() computes
			// the natural size before it is frozen.
			if (!m_accPkg.isLargeFontThemeOn()) {
				setPreferredSize(null);
				pack();
	    		setPreferredSize(getSize());
				pack();
			}
    	}
    }
    
    /**
     * A null size clears the preferred size so pack() falls back to the layout's own computation.
     */
    public void setPreferredSize(Dimension a_size)
    {
    	if (a_size == null) {
    		super.setPreferredSize(null);
    		return;
    	}
    	
    	// The passed Dimension is clamped in place, so the caller's object also ends up capped at
    	// the maximum size.
    	Dimension dSize = a_size;
		if ((a_size.width > MAX_DIALOG_WIDTH) || (a_size.height > MAX_DIALOG_HEIGHT)) {
			if (a_size.width > MAX_DIALOG_WIDTH) dSize.width = MAX_DIALOG_WIDTH;
			if (a_size.height > MAX_DIALOG_HEIGHT) dSize.height = MAX_DIALOG_HEIGHT;
		}
		
    	// A wizard under the large-font theme always gets the full maximum size, whatever was
    	// requested.
    	if ((this instanceof WizardDialog) && m_accPkg.isLargeFontThemeOn()) {
			dSize.setSize(new Dimension(MAX_DIALOG_WIDTH, MAX_DIALOG_HEIGHT));
    	}
		
    	super.setPreferredSize(dSize);
    }
    
    /**
     * Applies the same in-place clamp and wizard rule as setPreferredSize.
     */
    public void setSize(Dimension a_size)
    {
    	Dimension dSize = a_size;
		if ((a_size.width > MAX_DIALOG_WIDTH) || (a_size.height > MAX_DIALOG_HEIGHT)) {
			if (a_size.width > MAX_DIALOG_WIDTH) dSize.width = MAX_DIALOG_WIDTH;
			if (a_size.height > MAX_DIALOG_HEIGHT) dSize.height = MAX_DIALOG_HEIGHT;
		}
		
    	if ((this instanceof WizardDialog) && m_accPkg.isLargeFontThemeOn()) {
			dSize.setSize(new Dimension(MAX_DIALOG_WIDTH, MAX_DIALOG_HEIGHT));
    	}
		
    	super.setSize(dSize);
    }
    
    /**
     * Maps a font to the console font table by treating its size as a base size plus the last font
     * size increment: with an increment of 2, a plain 14-point font matches base 12 and returns
     * Dialog_Plain_12.
     */
    private Font getNewComponentFont(Font oldFont)
    {
	    final int style = oldFont.getStyle(), size = oldFont.getSize();
	    final int incr = m_accPkg.getLastFontSizeIncrement();
	    
		switch (style) {
		case Font.BOLD:
			if (size == (10 + incr)) {
				return ConsoleFontTable.Dialog_Bold_10;
			} else if (size == (11 + incr)) {
				return ConsoleFontTable.Dialog_Bold_11;
			} else if (size == (12 + incr)) {
				return ConsoleFontTable.Dialog_Bold_12;
			} else if (size == (14 + incr)) {
				return ConsoleFontTable.Dialog_Bold_14;
			} else if (size == (16 + incr)) {
				return ConsoleFontTable.Dialog_Bold_16;
			}
			break;
		case Font.ITALIC:
			if (size == (10 + incr)) {
				return ConsoleFontTable.Dialog_Italic_10;
			} else if (size == (11 + incr)) {
				return ConsoleFontTable.Dialog_Italic_11;
			} else if (size == (12 + incr)) {
				return ConsoleFontTable.Dialog_Italic_12;
			} else if (size == (14 + incr)) {
				return ConsoleFontTable.Dialog_Italic_14;
			} else if (size == (16 + incr)) {
				return ConsoleFontTable.Dialog_Italic_16;
			}
			break;
		// Only the 12-point base size has a bold-italic entry in the table.
		case (Font.BOLD + Font.ITALIC):
			if (size == (12 + incr)) {
				return ConsoleFontTable.Dialog_BoldItalic_12;
			}
			break;
		case Font.PLAIN:
			if (size == (10 + incr)) {
				return ConsoleFontTable.Dialog_Plain_10;
			} else if (size == (11 + incr)) {
				return ConsoleFontTable.Dialog_Plain_11;
			} else if (size == (12 + incr)) {
				return ConsoleFontTable.Dialog_Plain_12;
			} else if (size == (14 + incr)) {
				return ConsoleFontTable.Dialog_Plain_14;
			} else if (size == (16 + incr)) {
				return ConsoleFontTable.Dialog_Plain_16;
			}
			break;
		default:
			break;
		}

		// Styles or sizes without a table entry keep the existing font.
		return oldFont;
    }
	   
    private void setComponentFont(Component a_comp)
    {
    	final Font newFont = getNewComponentFont(a_comp.getFont());

		a_comp.setFont(newFont);
    }
    
    /**
     * Depth-first search of the component tree that stops at the first DataTable found.
     */
    private boolean containsDataTable(Component a_comp)
    {
    	if (a_comp == null) return false;
    	
    	if (a_comp instanceof DataTable) return true;
    	
		if (a_comp instanceof Container) {
	    	Component[] child = ((Container)a_comp).getComponents();
	    	for (int i = 0; i < child.length; i++) {
	    		if (containsDataTable(child[i])) return true;
	    	}
    	}
		
		return false;
    }
}
