package com.rennonix.ipsan.console.wizard.base;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.ConsoleProperty;
import com.rennonix.ipsan.console.widget.IActionPanel;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagLayout;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

/**
 * This class represents the collection of related components that will be 
 * packed in the base dialog ActionDialog or WizardDialog. These components
 * make up a page for a specific action and are displayed in turn to provide
 * a wizard that leads the user smoothly through the entire process.  
 * 
 * These components include the following:
 *     <ul>
 *     <li> instruction string
 *     <li> labels
 *     <li> input fields
 *     <li> bitmap if needed
 * 
 * It has the following methods:
 *     <ul>
 *     <li> initialize the page before display
 *     <li> get previous panel so wizard can return to the previous page
 *     <li> get next panel so wizard can go to next page
 *     <li> return text for the screen buttons
 *  
 */
public abstract class ActionPanel extends JPanel implements IActionPanel {

	
	public static final int	DEFAULT_WIDTH   = 522;
	public static final int	DEFAULT_HEIGHT  = 340;
	/**
	 * The area below the header is DEFAULT_HEIGHT - DEFAULT_HEADING_HEIGHT = 340 - 58 = 282
	 * pixels. This is the minimum height returned by _getAdjustedDimension.
	 */
	public static final int DEFAULT_HEADING_HEIGHT = 58;
    public static final int	DEFAULT_MARGIN    = 30;
	public static final int DEFAULT_VERTICAL_MARGIN = 6;
	static final int DEFAULT_MAXLINES_SUPPORTED = 13; 
	static final int DEFAULT_TEXTAREA_WIDTH = 440; 
	
	protected BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	protected BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	protected EtchedBorder etchedBorderLowered = new EtchedBorder( EtchedBorder.LOWERED );
	
	public WizardController m_controller = null;
	
	/**
	 * Global.frame must already be a ConsoleFrame when any panel is constructed. Otherwise this
	 * initializer fails for every subclass instance.
	 */
	protected AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();
	
	Font       m_infoFont = ConsoleFontTable.Dialog_Bold_12;
	Font       m_instructionFont = ConsoleFontTable.Dialog_Plain_12;
	Font       m_tagFont = ConsoleFontTable.Dialog_Bold_12;
	Font       m_dataEntryFont = ConsoleFontTable.Dialog_Plain_12;
	Font       m_welcomeHeadingFont = ConsoleFontTable.Dialog_Bold_16;
	Font       m_noteFont = ConsoleFontTable.Dialog_Plain_11;
	Font 	   m_footnoteFont = ConsoleFontTable.Dialog_Bold_11;  //TBD: need new font
	
	Color      m_infoColor = ConsoleFontTable.getFontColor();
	Color      m_instructionColor = ConsoleFontTable.getFontColor();
	Color      m_tagColor = ConsoleFontTable.getFontColor();
	Color      m_dataEntryColor = ConsoleFontTable.getFontColor();
	Color      m_welcomeHeadingColor = ConsoleFontTable.getFontColor();
	/**
	 * This relies on m_accPkg above, so these two fields must stay in this order.
	 */
	Color      m_welcomeBackgroundColor = m_accPkg.getDialogTitleBackgroundColor();
	Color      m_libraryColor = ConsoleFontTable.getFontColor();
	Color      m_noteColor = ConsoleFontTable.getFontColor();
	
	Dimension m_calculatedSize = null;
	
	/**
	 *  default constructor.
	 */
	public ActionPanel() {
		super();
	}
	
	public void setPanelDefault() {
		setBorder( etchedBorderLowered);
		// TBD: have only 1 border same in ConfigPanel and ActionPanel
		
		setLayout( new GridBagLayout());
		// Subtracting 58 (DEFAULT_HEADING_HEIGHT) leaves a 522 x 282 area for a page shown under a
		// header.
		setBounds(0, 0, DEFAULT_WIDTH, DEFAULT_HEIGHT - 58);
		setVisible( false );
	}
	
	/**
	 * initialize() refers to the actions taken to set up 
	 * the panel's components prior to display. In this
	 * sense essential means "required" and not "crucial".
	 * 
	 */
	public void init(WizardController theController) {
		// refreshData, the focus methods and doNext dereference m_controller without a null check,
		// so init must be called before any of them.
		m_controller = theController;
	}

	/**
	 * enable / disable Next or Finish button based on the panel data.
	 * need to override this method to enable / disable the button.
	 * 
	 */
	public void refreshData( boolean bBackward ) {
		// default is to enable the 'Next' button and disable 'AddMore', 'Custom' buttons
		WizardDialog dlg = m_controller.getWizardDialog();
		// With no dialog, refreshData leaves the buttons as they are.
		if ( dlg != null ) {
			dlg.enableNext( true );
			dlg.showAddMore( false );
			dlg.showCustom( false );
		}
	}
	public Color getInfoColor() {
		return m_infoColor;
	}

	public Font getInfoFont() {
		return m_infoFont;
	}

	public Color getInstructionColor() {
		return m_instructionColor;
	}

	public Font getInstructionFont() {
		return m_instructionFont;
	}

	public Color getTagColor() {
		return m_tagColor;
	}

	public Font getTagFont() {
		return m_tagFont;
	}
	
	public Color getDataEntryColor() {
		return m_dataEntryColor;
	}

	public Font getDataEntryFont() {
		return m_dataEntryFont;
	}
	
	public Color getWelcomeHeadingColor() {
		return m_welcomeHeadingColor;
	}

	public Font getWelcomeHeadingFont() {
		return m_welcomeHeadingFont;
	}

	public Color getWelcomeBackgroundColor() {
		return m_welcomeBackgroundColor;
	}
	
	public Color getLibraryColor() {
		return m_libraryColor;
	}

	public Color getNoteColor() {
		return m_noteColor;
	}

	public Font getNoteFont() {
		return m_noteFont;
	}
	
	public Font getFootnoteFont() {
		return m_footnoteFont;
	}
	
	// default returns false. If panel that use BasePanel wants to have a heading with icon,
	// override this method
	public boolean hasHeader() {
		return false;
	}
	
	// default returns a empty string for heading.
	// Derived classes override this method to make their own heading
	public String getHeading() {
		return "";
	}

	public String getSubHeading() {
		return "";
	}
	
	// default returns a empty string for icon Name.
	// Derived classes override this method to make their own icon
	public String getIconName() {
		return "";
	}

	// if needed, this method is overridden by the derived class
	public void adjustSize() {
	}

	/**
	 * Return the name of the panel
	 */
	@Override
	public abstract String getName();

	/**
	 * Action for the 'AddMore' button
	 */
	public String addMore() {
		return null;
	}
	
	/**
	 * Return the text for the 'AddMore' button
	 */
	public String getText4AddMore() {
		return WizardBaseStr.btnAddMore_text;
	}
	
	/**
	 * Action for the 'Custom' button
	 */
	public String customAction() {
		return null;
	}
	
	/**
	 * Return the text for the 'Custom' button
	 */
	public String getText4Custom() {
		return WizardBaseStr.btnCustom_text;
	}
	
	/**
	 * Return the string for the button to go to previous panel
	 */
	public abstract String goBack();

	/**
	 * Return the string for the button to go to next panel
	 */
	public abstract String goNext();

	/**
	 * Return the text for the button to go to previous panel
	 */
	public abstract String getText4Back();
	
	/**
	 * Return the text for the button to go to next panel
	 */
	public abstract String getText4Next();

	/**
	 * Return the text for the last button 
	 */
	public abstract String getText4Final();

	/**
	 * Subclasses may override this and still reach the base computation through
	 * _getAdjustedDimension.
	 */
	public Dimension getAdjustedDimension() {
		return _getAdjustedDimension();
	}
	
	/**
	 * Width is at least the current width, growing to the right edge of the widest component plus
	 * DEFAULT_MARGIN. Height is the lowest bottom edge plus 2 * DEFAULT_VERTICAL_MARGIN, never
	 * below 282. Example: a label at x=20 whose text measures 300 px gives 350; a bottom edge of
	 * 250 gives 262, which is raised to 282.
	 */
	public Dimension _getAdjustedDimension() {
		int nMax = getWidth();
		int nWidth = 0;
		int nHeight = 0;
		
		Component c = null;

		int nCount = getComponentCount();
		int fontHeight = 0;
			
		for ( int i=0; i<nCount; i++ ) {
			c = getComponent( i );
			if ( c != null )
			{
				FontMetrics fm = c.getFontMetrics( c.getFont() );
				if ( (fm.getHeight() + fm.getLeading() + fm.getDescent()) > fontHeight )
					fontHeight = fm.getHeight() + fm.getLeading() + fm.getDescent();
				
				// A label is measured by its text in its own font, not by its current width.
				if ( (c instanceof JLabel) ) {
					JLabel lbl = (JLabel)c;
					nWidth = lbl.getText() == null ? 0 : fm.stringWidth(lbl.getText());
				}
				else if ( (c instanceof JTextArea) ||
						  (c instanceof JTextPane) ) {
					// A text area or pane always counts as 440 px wide, whatever its content.
					nWidth = DEFAULT_TEXTAREA_WIDTH;
				}
				else if ( (c instanceof JTextArea) ||
						  (c instanceof JTextPane) ){
					nWidth = 0;
				}
				else{
					nWidth = c.getWidth();
				}
				
				Rectangle rect = c.getBounds();
				nWidth = rect.x + nWidth + DEFAULT_MARGIN;
				if ( nMax < nWidth )
					nMax = nWidth;
				if ( nHeight < rect.y+rect.height )
					nHeight = rect.y+rect.height;
			}
		}

		nHeight += DEFAULT_VERTICAL_MARGIN*2;
		nHeight = nHeight < DEFAULT_HEIGHT-DEFAULT_HEADING_HEIGHT ? DEFAULT_HEIGHT-DEFAULT_HEADING_HEIGHT : nHeight;
		Dimension dim = new Dimension( nMax, nHeight );
		
		return dim;
	}
	
	/**
	 * Focus leaves the panel for the dialog's first button; the previous-component variant goes to
	 * the last button.
	 */
	public void setFocusToNextComponent() {
		WizardDialog dlg = m_controller.getWizardDialog(); 
		if ( dlg != null )
			dlg.setFocusToFirstButton();
	}
	
	public void setFocusToPrevComponent() {
		WizardDialog dlg = m_controller.getWizardDialog(); 
		if ( dlg != null )
			dlg.setFocusToLastButton();
	}
	
	public void doNext() {
		WizardDialog dlg = m_controller.getWizardDialog(); 
		if ( dlg != null )
			dlg.activateNext();
	}
	
	private int getMaxLinesSupported()
	{
		// The console property ActionPanel.MaxLinesSupported overrides the default of 13.
		int lines = ConsoleProperty.getParameterInt("ActionPanel.MaxLinesSupported", DEFAULT_MAXLINES_SUPPORTED);
		return lines;
	}
}
