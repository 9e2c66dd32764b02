/*
 * Holds the console's single shared record of the active visual theme: the selection, table,
 * dialog and background colors, and whether it runs on Windows. setThemeSetting is the entry point
 * for a change; it stores the theme number, lets setThemeColors fill the color fields and install
 * the matching Swing look and feel, then rebuilds report pages and repaints the main frame and its
 * owned windows. Other console code reads the results through the getters, which return whatever
 * the last setThemeColors or setDefaultValues call stored. Separate checks compare UIManager
 * values against the saved ones or known system colors, and look for a screen reader process by
 * running a task-listing command.
 */
package com.rennonix.ipsan.console.accessiblity;

import com.rennonix.ipsan.console.ConsoleViewPanel;
import com.rennonix.ipsan.console.XMLTree;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.widget.FSJSplitPane;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReportPage;
import com.rennonix.ipsan.console.xmlnode.GuiReports;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Enumeration;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;


public class AccessibilityPackage {
    /**
     * Equal in value to THEME_HIGH_CONTRAST_BLACK; setThemeColors switches on the number alone, so
     * passing it selects that case.
     */
    public static final int THEME_LARGE_FONT_INDEX = 2;
    public static final int THEME_HIGH_CONTRAST_WHITE = 1;
    public static final int THEME_HIGH_CONTRAST_BLACK = 2;
    public static final int THEME_OFF = 3;
    public static final int THEME_MARINE = 4;
    public static final int THEME_MAPLE = 5;
    public static final int THEME_PLUM = 6;
    public static final int THEME_ROSE = 7;
    public static final int THEME_FOREST = 8;
    public static final int THEME_SYSTEM = 10;

    /**
     * Palette entries assigned to the color fields by the matching case of setThemeColors; each
     * theme uses a dark tone for selections, a light tone for backgrounds and a middle tone for
     * dialogs.
     */
    public static final Color WHITE_WHITE = Color.WHITE;
    public static final Color WHITE_BLACK = Color.BLACK;
    public static final Color BLACK_BLACK = Color.BLACK;
    public static final Color BLACK_WHITE = Color.WHITE;
    public static final Color BLACK_PURPLE = new Color(132,0,132);
    public static final Color MARINE_LIGHT_BLUE = new Color(227,234,255);
    public static final Color MARINE_MED_BLUE = new Color(140,195,189);
    public static final Color MARINE_DARK_BLUE = new Color(0,0,132);
    public static final Color MAPLE_LIGHT_YELLOW = new Color(255,255,220);
    public static final Color MAPLE_PEACH = new Color(231,219,173);
    public static final Color MAPLE_DARK_YELLOW = new Color(198,166,66);
    public static final Color PLUM_GRAY = new Color(173,154,148);
    public static final Color PLUM_LIGHT_PURPLE = new Color(222,211,206);
    public static final Color PLUM_TEAL = new Color(0,130,132);
    public static final Color ROSE_LIGHT_PINK = new Color(255,220,255);
    public static final Color ROSE_PINK = new Color(206,174,181);
    public static final Color ROSE_DARK_PINK = new Color(156,97,115);
    public static final Color FOREST_LIGHT_GREEN = new Color(180,220,180);
    public static final Color FOREST_GREEN = new Color(74,166,89);
    public static final Color FOREST_DARK_GREEN = new Color(0,98,18);
    /**
     * Background and menu-selection colors that isDefaultThemeOnWindowsOS compares against
     * UIManager values, along with WIN_DEFAULT_FONT_SIZE as the largest menu font size it still
     * accepts.
     */
    private static final Color WINXP_BLUE_AND_GREEN = new Color(236,233,216);
    private static final Color WINXP_SILVER = new Color(224,223,227);
    private static final Color WIN_CLASSIC = new Color(192,192,192);
    private static final Color WIN_STANDARD = new Color(212,208,200);
    private static final Color WIN_STORM_THEME_MENU_COLOR = new Color(128,0,128);
    private static final Color WIN_TEAL_THEME_MENU_COLOR = new Color(0,128,128);
    private static final int WIN_DEFAULT_FONT_SIZE = 14;
    public static final int LARGE_FONT_STATUS_BAR_HEIGHT = 30;
    public static final int DIALOG_TITLE_ALPHA = 254;

    /**
     * Created on the first getInstance call and then reused for the life of the program.
     */
    private static AccessibilityPackage m_accPkg = null;

    private Color m_treeSelectionForegroundColor;
    private Color m_treeSelectionBackgroundColor;
    private Color m_tableSelectionBackgroundColor;
    private Color m_tableSelectionForegroundColor;
	private Color m_consoleBackgroundColor;
	private Color m_primaryViewTableColor;
	private Color m_secondaryViewTableColor;
	private Color m_dialogTitleBackgroundColor;
	private Color m_dialogBackgroundColor;
	private boolean m_isWindowsOS;
	/**
	 * Snapshot of UIManager's menu item font, taken in setDefaultValues and in the THEME_SYSTEM
	 * case, which hasThemeChangedOnWindowsOS compares against the live value.
	 */
	private Font m_currOSFont;
	/**
	 * Font size increment read from ConsoleFontTable before the latest theme was applied;
	 * wasLastThemeLargeFont tests it for being positive.
	 */
	private int m_lastFontIncrement;
	/**
	 * Set true by every setThemeSetting call and cleared only through setDialogThemeChanged, so
	 * callers can tell whether dialogs still need restyling.
	 */
	private boolean m_dialogThemeChanged;
	private int m_themeSetting;
	
	/**
	 * Defaults to enabled
	 */
	private static boolean enableScan = true;

	/**
	 * Lazily builds the instance; the first call runs the constructor, which reads UIManager
	 * values and the os.name property.
	 */
	public static AccessibilityPackage getInstance(){
	    if (m_accPkg == null){
	        m_accPkg = new AccessibilityPackage();
	    }
	    return m_accPkg;
	}
	
	/**
	 * Any setting other than THEME_OFF counts as on, THEME_SYSTEM included.
	 */
	public boolean isThemeOn(){
	    return (m_themeSetting != THEME_OFF);
	}
	
	/**
	 * Needs both a theme other than THEME_OFF and a positive font increment in ConsoleFontTable.
	 */
	public boolean isLargeFontThemeOn(){
	    return isThemeOn() && (ConsoleFontTable.getFontSizeIncrement() > 0);
	}
	
	public boolean wasLastThemeLargeFont(){
	    return m_lastFontIncrement > 0;
	}
	
	public int getThemeSetting(){
	    return m_themeSetting;
	}
	
	public Color getTreeSelectionForegroundColor(){
	    return m_treeSelectionForegroundColor;
	}

	public Color getTreeSelectionBackgroundColor(){
	    return m_treeSelectionBackgroundColor;
	}

	public Color getTableSelectionBackgroundColor(){
	    return m_tableSelectionBackgroundColor;
	}
	
	public Color getTableSelectionForegroundColor(){
	    return m_tableSelectionForegroundColor;
	}
	
	public Color getPrimaryViewTableColor(){
	    return m_primaryViewTableColor;
	}
	
	public Color getSecondaryViewTableColor(){
	    return m_secondaryViewTableColor;
	}
	
	/**
	 * This getter and the next three for no-highlight, text field and info tree backgrounds all
	 * return m_secondaryViewTableColor, so one assignment in setThemeColors changes every one of
	 * them.
	 */
	public Color getDataTableBackgroundColor(){
	    return m_secondaryViewTableColor;
	}
	
	public Color getDataTableNoHighlightColor(){
	    return m_secondaryViewTableColor;
	}
	
	public Color getDialogBackgroundColor(){
	    return m_dialogBackgroundColor;
	}
	
	public Color getTextFieldBackgroundColor(){
	    return m_secondaryViewTableColor;
	}
	
	public Color getInfoTreeBackgroundColor(){
	    return m_secondaryViewTableColor;
	}
	
	public Color getDialogTitleBackgroundColor(){
	    return m_dialogTitleBackgroundColor;
	}
	
	public int getLastFontSizeIncrement(){
	    return m_lastFontIncrement;
	}
	
	public boolean hasDialogThemeChanged(){
	    return m_dialogThemeChanged;
	}
	
	public void setDialogThemeChanged(boolean a_changed){
	    m_dialogThemeChanged = a_changed;
	}
	
	/**
	 * Base height is 19 pixels and grows only when the dialog font exceeds 16 points: a 16-point
	 * font gives 19, while an 18-point font gives 19 + (18 - 12) = 25.
	 */
	public int getTableRowHeight(){
	    if (ConsoleFontTable.Dialog_Plain_12.getSize() > 16){
	        return 19 + (ConsoleFontTable.Dialog_Plain_12.getSize() - 12);
	        }
	    else{
		    return 19;
		    }
	}
	
	public boolean isWindowsOS(){
	    return m_isWindowsOS;
	}
			
	/**
	 * Determine if the current theme on Windows has changed by comparing the current UIManager default UI
	 * settings with the saved settings.
	 */
	
	public boolean hasThemeChangedOnWindowsOS(){
		// All five saved values must equal the current UIManager entries for the theme to count as
		// unchanged; any single mismatch returns true.
		if (m_treeSelectionForegroundColor.equals(UIManager.getColor(AccessibilityStr.UIManager_Tree_SelectionForeground)) &&
	    		   m_treeSelectionBackgroundColor.equals(UIManager.getColor(AccessibilityStr.UIManager_Tree_SelectionBackground))&&
	    		   m_consoleBackgroundColor.equals(UIManager.getColor(AccessibilityStr.UIManager_Table_Background)) &&
	    		   m_dialogBackgroundColor.equals(UIManager.getColor(AccessibilityStr.UIManager_Label_Background)) &&
	    		   m_currOSFont.equals(UIManager.getFont(AccessibilityStr.UIManager_MenuItem_Font))){
			return false;
		}
		else{
			return true;
		}
	}
	
	public boolean isDefaultThemeOnWindowsOS(){
		// Reads three live UIManager values; the checks below assume none of them is null.
		Color currWidgetColor = UIManager.getColor(AccessibilityStr.UIManager_CheckBox_Background);
		Color currMenuSelColor = UIManager.getColor(AccessibilityStr.UIManager_Menu_SelectionBackground);
		Font currFont = UIManager.getFont(AccessibilityStr.UIManager_MenuItem_Font);

		// Because && binds tighter than ||, this is false when the widget color matches none of
		// the four known backgrounds, or when the menu font is larger than 14 points regardless of
		// color; for example a 16-point font on a known color still returns false.
		if (!currWidgetColor.equals(WINXP_BLUE_AND_GREEN) && !currWidgetColor.equals(WINXP_SILVER) && 
			!currWidgetColor.equals(WIN_CLASSIC) && !currWidgetColor.equals(WIN_STANDARD) ||
			currFont.getSize() > WIN_DEFAULT_FONT_SIZE){
			return false;
		}
		else if (currMenuSelColor.equals(WIN_STORM_THEME_MENU_COLOR) || currMenuSelColor.equals(WIN_TEAL_THEME_MENU_COLOR)){
			return false;
		}
		return true;
	}
	
	public boolean isJAWSScreenReaderRunning(){
		// The task list is only queried on Windows; elsewhere the answer is false without starting
		// a process.
		if (!m_isWindowsOS){
			return false;
		}
		boolean isRunning = false;
		Process p = null;
		try { 
			// Starts the command held in AccessibilityStr.ScreenReader_Process_TaskList and scans
			// its standard output line by line.
			p = new ProcessBuilder(AccessibilityStr.ScreenReader_Process_TaskList).start();
			InputStream is = p.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			isRunning = doesTaskListContainJAWSExe(br);
			// The value is taken before the finally block runs, so the process is cleaned up after
			// the result is decided.
			return isRunning;
		}
		catch(Exception e){
			// Any failure to start the command or read its output is treated as no screen reader
			// running.
			return false;
			}
		finally{
			// Runs on both the success and failure paths: the three process streams are closed,
			// errors from closing are ignored, and the process is then destroyed.
			if (p != null){
				try {
					p.getInputStream().close();
					p.getErrorStream().close();
					p.getOutputStream().close();
				}
				catch(Exception e){
				}
				p.destroy();
			}
		}
	}
	
	public void setThemeSetting(int a_themeSetting, ConsoleViewPanel a_viewPanel, FSJSplitPane a_splitPanel){
	    // The order matters here: the setting is stored first because setThemeColors switches on
	    // it.
	    m_themeSetting = a_themeSetting;
	    // Read before ConsoleFontTable.setToHighContrast runs, so it records the increment in
	    // effect before this change.
	    m_lastFontIncrement = ConsoleFontTable.getFontSizeIncrement();
        m_dialogThemeChanged = true;
        ConsoleFontTable.setToHighContrast(m_themeSetting);
	    // Installs the new look and feel and color fields; everything below repaints using those
	    // values.
	    setThemeColors(a_splitPanel);
	    // The main background image is shown only when the theme is off; every other theme hides
	    // it.
	    Global.showMainBackgroundImage = (m_themeSetting == THEME_OFF);
	    a_splitPanel.showBackgroundImage(Global.showMainBackgroundImage);
	    a_viewPanel.resetViewPanelsForHighContrast();
	    // refreshReports dereferences Global.tree without a null test, so the tree must exist when
	    // a theme is set.
	    refreshReports();
	    // Global.frame must be set; the frame and every window it owns are rebuilt so their
	    // components pick up the newly installed look and feel.
	    SwingUtilities.updateComponentTreeUI(Global.frame);
        Window[] w = Global.frame.getOwnedWindows();
        for (int i = 0; i < w.length; i++) {
            SwingUtilities.updateComponentTreeUI(w[i]);
            }
        if (Global.tree != null){
            ((XMLTree)Global.tree).resetUI();
            }
        if (Global.currentTreeNode != null){
            ((GuiNode)Global.currentTreeNode).refreshViewPanel();
            }
	}
	
	/**
	 * Private so that getInstance is the only way to obtain the shared object.
	 */
	private AccessibilityPackage(){
		setDefaultValues();
		setIsWindowsOS();
		m_lastFontIncrement = ConsoleFontTable.getFontSizeIncrement();
		m_dialogThemeChanged = false;
	}
	
	
	private void setDefaultValues(){
	    // Restores the THEME_OFF palette; the THEME_OFF case of setThemeColors calls this after
	    // installing the system look and feel.
	    m_themeSetting = THEME_OFF;
	    m_consoleBackgroundColor = Color.WHITE;
        m_treeSelectionForegroundColor = Color.WHITE;
        m_treeSelectionBackgroundColor = Color.BLUE;
        m_tableSelectionBackgroundColor = ColorTable.getColor("paleblue");
        m_tableSelectionForegroundColor = Color.BLACK;
        m_primaryViewTableColor = MARINE_LIGHT_BLUE;
        m_secondaryViewTableColor = Color.WHITE;
        m_dialogBackgroundColor = SystemColor.control;
	    // Taken from whatever look and feel is installed when this runs, so it serves as the
	    // baseline for hasThemeChangedOnWindowsOS.
	    m_currOSFont = UIManager.getFont(AccessibilityStr.UIManager_MenuItem_Font);
		setDialogTitleBackgroundColor(Color.WHITE);
	}
	
	private void setThemeColors(FSJSplitPane a_splitPanel){
		try{
		    // Each named theme sets the tree and table selection colors as a pair, gives console
		    // and both table colors one background, and uses the same background for the dialog
		    // title; an unlisted number such as 9 leaves every field and the look and feel as they
		    // were.
		    switch(m_themeSetting){
		        case THEME_HIGH_CONTRAST_WHITE:
        	        m_treeSelectionForegroundColor = WHITE_WHITE;
        	        m_treeSelectionBackgroundColor = WHITE_BLACK;
        	        m_tableSelectionBackgroundColor = m_treeSelectionBackgroundColor;
        	        m_tableSelectionForegroundColor = m_treeSelectionForegroundColor;
        	        m_consoleBackgroundColor = WHITE_WHITE;
	                m_primaryViewTableColor = WHITE_WHITE;
	                m_secondaryViewTableColor = WHITE_WHITE;
	                m_dialogBackgroundColor = WHITE_WHITE;
	                setDialogTitleBackgroundColor(WHITE_WHITE);
	                UIManager.setLookAndFeel(new HighContrastWhiteLookAndFeel());
	                break;
		        case THEME_HIGH_CONTRAST_BLACK:
        	        m_treeSelectionForegroundColor = BLACK_WHITE;
        	        m_treeSelectionBackgroundColor = BLACK_PURPLE;
        	        m_tableSelectionBackgroundColor = m_treeSelectionBackgroundColor;
        	        m_tableSelectionForegroundColor = m_treeSelectionForegroundColor;
        	        m_consoleBackgroundColor = BLACK_BLACK;
	                m_primaryViewTableColor = BLACK_BLACK;
	                m_secondaryViewTableColor = BLACK_BLACK;
	                m_dialogBackgroundColor = BLACK_BLACK;
	                setDialogTitleBackgroundColor(BLACK_BLACK);
	                UIManager.setLookAndFeel(new HighContrastBlackLookAndFeel());
	            	break;
		        case THEME_OFF:
		            // Switching back installs the platform look and feel, resets the listed
		            // component fonts, then reloads the default palette.
		            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());	
		            setUIDefaults();
		            setDefaultValues();
		            break;
		        case THEME_MARINE:
                    m_treeSelectionForegroundColor = Color.WHITE;
                    m_treeSelectionBackgroundColor = MARINE_DARK_BLUE;
                    m_tableSelectionBackgroundColor = m_treeSelectionBackgroundColor;
                    m_tableSelectionForegroundColor = m_treeSelectionForegroundColor;
                    m_consoleBackgroundColor = MARINE_LIGHT_BLUE;
                    m_primaryViewTableColor = MARINE_LIGHT_BLUE;
                    m_secondaryViewTableColor = MARINE_LIGHT_BLUE;
                    m_dialogBackgroundColor = MARINE_MED_BLUE;
                    setDialogTitleBackgroundColor(MARINE_LIGHT_BLUE);
                    UIManager.setLookAndFeel(new MarineLookAndFeel());
		            break;
		        case THEME_MAPLE:
                    m_treeSelectionForegroundColor = Color.BLACK;
                    m_treeSelectionBackgroundColor = MAPLE_DARK_YELLOW;
                    m_tableSelectionBackgroundColor = m_treeSelectionBackgroundColor;
                    m_tableSelectionForegroundColor = m_treeSelectionForegroundColor;
                    m_consoleBackgroundColor = MAPLE_LIGHT_YELLOW;
                    m_primaryViewTableColor = MAPLE_LIGHT_YELLOW;
                    m_secondaryViewTableColor = MAPLE_LIGHT_YELLOW;
                    m_dialogBackgroundColor = MAPLE_PEACH;
                    setDialogTitleBackgroundColor(MAPLE_LIGHT_YELLOW);
                    UIManager.setLookAndFeel(new MapleLookAndFeel());
		            break;
		        case THEME_PLUM:
                    m_treeSelectionForegroundColor = Color.WHITE;
                    m_treeSelectionBackgroundColor = PLUM_TEAL;
                    m_tableSelectionBackgroundColor = m_treeSelectionBackgroundColor;
                    m_tableSelectionForegroundColor = m_treeSelectionForegroundColor;
                    m_consoleBackgroundColor = PLUM_LIGHT_PURPLE;
                    m_primaryViewTableColor = PLUM_LIGHT_PURPLE;
                    m_secondaryViewTableColor = PLUM_LIGHT_PURPLE;
                    m_dialogBackgroundColor = PLUM_GRAY;
                    setDialogTitleBackgroundColor(PLUM_LIGHT_PURPLE);
                    UIManager.setLookAndFeel(new PlumLookAndFeel());
		            break;
		        case THEME_ROSE:
                    m_treeSelectionForegroundColor = Color.WHITE;
                    m_treeSelectionBackgroundColor = ROSE_DARK_PINK;
                    m_tableSelectionBackgroundColor = m_treeSelectionBackgroundColor;
                    m_tableSelectionForegroundColor = m_treeSelectionForegroundColor;
                    m_consoleBackgroundColor = ROSE_LIGHT_PINK;
                    m_primaryViewTableColor = ROSE_LIGHT_PINK;
                    m_secondaryViewTableColor = ROSE_LIGHT_PINK;
                    m_dialogBackgroundColor = ROSE_PINK;
                    setDialogTitleBackgroundColor(ROSE_LIGHT_PINK);
                    UIManager.setLookAndFeel(new RoseLookAndFeel());
		            break;
		        case THEME_FOREST:
                    m_treeSelectionForegroundColor = Color.WHITE;
                    m_treeSelectionBackgroundColor = FOREST_DARK_GREEN;
                    m_tableSelectionBackgroundColor = m_treeSelectionBackgroundColor;
                    m_tableSelectionForegroundColor = m_treeSelectionForegroundColor;
                    m_consoleBackgroundColor = FOREST_LIGHT_GREEN;
                    m_primaryViewTableColor = FOREST_LIGHT_GREEN;
                    m_secondaryViewTableColor = FOREST_LIGHT_GREEN;
                    m_dialogBackgroundColor = FOREST_GREEN;
                    setDialogTitleBackgroundColor(FOREST_LIGHT_GREEN);
                    UIManager.setLookAndFeel(new ForestLookAndFeel());
		            break;
		        case THEME_SYSTEM:
		            // Unlike the named themes, the colors here are read back from UIManager after
		            // the system look and feel is installed, so they follow the platform's current
		            // settings.
		            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());	
		            setUIDefaults();
	        	    m_treeSelectionForegroundColor = UIManager.getColor(AccessibilityStr.UIManager_Tree_SelectionForeground);
	        	    m_treeSelectionBackgroundColor = UIManager.getColor(AccessibilityStr.UIManager_Tree_SelectionBackground);
	        	    m_tableSelectionBackgroundColor = m_treeSelectionBackgroundColor;
	        	    m_tableSelectionForegroundColor = m_treeSelectionForegroundColor;
	    	    	m_consoleBackgroundColor = UIManager.getColor(AccessibilityStr.UIManager_Table_Background);
	    	    	m_primaryViewTableColor = m_consoleBackgroundColor;
	    	    	m_secondaryViewTableColor = m_consoleBackgroundColor;
	                m_dialogBackgroundColor = UIManager.getColor(AccessibilityStr.UIManager_Label_Background);
	                m_currOSFont = UIManager.getFont(AccessibilityStr.UIManager_MenuItem_Font);
	                setDialogTitleBackgroundColor(m_consoleBackgroundColor);
	                break;
	        	default:
	                break;	        
		        }
     		// Builds a plain Color from the red, green and blue parts rather than passing the
     		// stored object; if that object is a UIResource, the copy is not, so a later
     		// look-and-feel update leaves the split pane background in place.
     		if (m_consoleBackgroundColor != null && a_splitPanel != null){
     		    a_splitPanel.setBackground(new Color(m_consoleBackgroundColor.getRed(), 
     		    						m_consoleBackgroundColor.getGreen(), m_consoleBackgroundColor.getBlue()));
     		}
    	    }
		catch(Exception e){
			// A failure from setLookAndFeel lands here; fields assigned before the throw keep
			// their new values and the split pane background is not updated.
			e.printStackTrace();
			}
	}

	/**
	 * Keeps the given red, green and blue and fixes alpha at DIALOG_TITLE_ALPHA, so white becomes
	 * (255, 255, 255, 254); a null color would throw.
	 */
	private void setDialogTitleBackgroundColor(Color a_color){
        m_dialogTitleBackgroundColor = new Color(a_color.getRed(), a_color.getGreen(), 
                                                        a_color.getBlue(), DIALOG_TITLE_ALPHA);
	}
	
    private void refreshReports(){
        // When a report page is selected, selection moves to its parent row before the pages are
        // reset below.
        if (Global.currentTreeNode instanceof GuiReportPage){
            Global.tree.setSelectionRow(GuiUtil.getParentRowByNode(Global.currentTreeNode));
            }
        GuiNode root = (GuiNode)Global.tree.getModel().getRoot();
        // Walks every node of the tree breadth first to find each GuiReports node wherever it
        // sits.
        Enumeration enumChild = root.breadthFirstEnumeration();
        while (enumChild.hasMoreElements()) {
            GuiNode node = (GuiNode) enumChild.nextElement();
            if (node instanceof GuiReports){
                // Every child of a GuiReports node is cast to GuiReportPage, so any other child
                // type would throw ClassCastException.
                Enumeration child = node.children();
                while (child.hasMoreElements()) {
                    GuiNode cnode = (GuiNode)child.nextElement();
                    ((GuiReportPage)cnode).resetPage();
                    }
                ((GuiReports)node).resetReportsLoaded();
                ((GuiReports)node).loadReportNodes();
                }
            }
    }

    private void setUIDefaults(){
        Font font = ConsoleFontTable.Dialog_Plain_12;
        // Alternating key and value pairs, the form putDefaults expects; all 17 listed component
        // keys get the same dialog plain font.
        Object fontObjects[] = {
            AccessibilityStr.UIManager_Button_Font, font,
            AccessibilityStr.UIManager_CheckBox_Font, font,
            AccessibilityStr.UIManager_RadioButton_Font, font,
            AccessibilityStr.UIManager_ToggleButton_Font, font,
            AccessibilityStr.UIManager_ToolTip_Font, font,
            AccessibilityStr.UIManager_ProgressBar_Font, font,
            AccessibilityStr.UIManager_ComboBox_Font, font,
            AccessibilityStr.UIManager_Label_Font, font,
            AccessibilityStr.UIManager_List_Font, font,
            AccessibilityStr.UIManager_TabbedPane_Font, font,
            AccessibilityStr.UIManager_Table_Font, font,
            AccessibilityStr.UIManager_TableHeader_Font, font,
            AccessibilityStr.UIManager_JSpinner_Font, font,
            AccessibilityStr.UIManager_Tree_Font, font,
            AccessibilityStr.UIManager_Toolbar_Font, font,
            AccessibilityStr.UIManager_TextField_Font, font,
            AccessibilityStr.UIManager_TextArea_Font, font };

        UIManager.getDefaults().putDefaults(fontObjects);

    }
    
    /**
     * The property is read inside doPrivileged so an installed security manager checks this code's
     * own permissions rather than its callers'.
     */
    private void setIsWindowsOS(){
    	String osName = (String) AccessController.doPrivileged(
    			new PrivilegedAction() {
    				public Object run() {
    					return System.getProperty("os.name");
    				}
    			});
    	// A substring match on the OS name; a missing property counts as not Windows.
    	if (osName != null && osName.indexOf(AccessibilityStr.OSPropertyName_Windows) != -1){
    		m_isWindowsOS = true;
    	} else {
    		m_isWindowsOS = false;
    	}
    }

    /**
     * Returns true at the first line whose first seven characters equal the executable name
     * constant; empty lines are skipped and any read error ends the scan with false.
     */
    private boolean doesTaskListContainJAWSExe(BufferedReader a_reader){
    	try {
    		String line = ""; 
    		while ((line = a_reader.readLine()) != null) {
    			if (line.length() > 0 && line.substring(0,7).equals(AccessibilityStr.ScreenReader_JAWS_ExeName)){
    				return true;
    			}
    		}
    		return false;
    	}
    	catch(Exception e){
    		e.printStackTrace();
    		return false;
    		}
    }

	/**
	 * A static flag independent of the theme state; it starts true and changes only through
	 * setEnableScan.
	 */
	public static boolean isEnableScan() {
		return enableScan;
	}

	public static void setEnableScan(boolean enabled) {
		enableScan = enabled;
	}

}
