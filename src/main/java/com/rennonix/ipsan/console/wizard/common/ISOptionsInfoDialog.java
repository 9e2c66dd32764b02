/*
 * Shows a modal table of server options, with one Supported or NotSupported column per SAN bridge,
 * for one bridge or two. The constructor builds the layout and then calls loadISOptions to pick
 * the rows. With optionFlags given, only the listed option codes appear; with null, the preset
 * checkOption values decide. With a second bridge, a renderer on the option column draws a small
 * icon whose color shows whether the two bridge cells agree. areAllOptionsMatched answers the same
 * question from the bridges directly. OK and window close both end in exitDialog, which hides and
 * disposes the dialog.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTablePanel;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class ISOptionsInfoDialog extends FSJDialog
{
	public static final int DEFAULT_MARGIN = 22;
	static final int ICON_WIDTH = 8;
	static final int ICON_HEIGHT = 8;
	static final int VERTICAL_SPACE = 5;
	/**
	 * These nine codes are exactly the entries whose checkOption preset is true in m_isOptions (2,
	 * 3, 4 and 12 to 17). The array is static and returned by reference, so writing into it
	 * changes it for every caller.
	 */
	static int[] defaultFailoverOptions = { 2, 3, 4, 
											12, 13, 14, 
											15, 16, 17 };

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

    JPanel panelActions = new JPanel();
    JButton btnClose = new JButton();
    
    DataTableColumns columnsISOptions = new DataTableColumns();
    DataTable tableISOptions = null;
    DataTablePanel panelContainer = new DataTablePanel(btnClose, btnClose);
	
	JLabel lblSubTitle = new JLabel();
	JTextArea txtAreaSubTitle = new JTextArea();
	JTextArea txtAreaInstruction = new JTextArea();

	private Dialog m_parentDlg = null;
	JPanel basePanel = new JPanel();
	
	GuiSANBridge m_guisb = null;
	GuiSANBridge m_guisbSecondary = null;
	/**
	 * Kept only so the constructor can pass it to loadISOptions.
	 */
	int[] m_optionFlags = null;
	
	/**
	 * One option row: its numeric code as passed to getOptionValue, its display text, and whether
	 * it is shown.
	 */
	protected class ISOptionInfo {		
		public int option;
		public String optionDesc;
		public boolean checkOption;
		
		protected ISOptionInfo( int option, String optionDesc, boolean checkOption ) {
			this.option = option; 
			this.optionDesc = optionDesc;
			this.checkOption = checkOption;
		}
	}
	
	/**
	 * An instance field, so each dialog gets its own entries; loadISOptions rewrites checkOption
	 * and areAllOptionsMatched reads it afterwards. Array order is row order in the table.
	 */
	ISOptionInfo[] m_isOptions = {
		new ISOptionInfo( 2, CommonStr.OPTION_FC_Desc, true ),
		new ISOptionInfo( 3, CommonStr.OPTION_SIP_Desc, true ),
		new ISOptionInfo( 4,	CommonStr.OPTION_ISC_Desc, true ),
		new ISOptionInfo( 5,	CommonStr.OPTION_LIC_Desc, false ),
		new ISOptionInfo( 6,	CommonStr.OPTION_SYS_Desc, false ),
		new ISOptionInfo( 7,	CommonStr.OPTION_FO_Desc, false ),
		new ISOptionInfo( 8,	CommonStr.OPTION_NCF_Desc, false ),
        new ISOptionInfo( 9,	CommonStr.OPTION_SUP_Desc, false ),
        new ISOptionInfo( 10,	CommonStr.OPTION_SH_Desc, false ),
        new ISOptionInfo( 11,	CommonStr.OPTION_RST_Desc, false ),
        new ISOptionInfo( 12,	CommonStr.OPTION_MIR_Desc, true ),
        new ISOptionInfo( 13, CommonStr.OPTION_RPL_Desc, true ),
        new ISOptionInfo( 14, CommonStr.OPTION_SCP_Desc, true ),
        new ISOptionInfo( 15, CommonStr.OPTION_TM_Desc, true ),
        new ISOptionInfo( 16, CommonStr.OPTION_BK_Desc, true ),
        new ISOptionInfo( 17, CommonStr.OPTION_CM_Desc, true ),
        new ISOptionInfo( 18, CommonStr.OPTION_XM_Desc, false ),
        
	};

	public ISOptionsInfoDialog(Dialog parentDlg, String strTitle, 
							String strSubTitle, String strSubTitleDesc, String strInstruction, 
							int[] optionFlags,
							GuiSANBridge guisb, GuiSANBridge guisbSecondary )
	{
		super(parentDlg);
		m_parentDlg = parentDlg;
		m_guisb = guisb;
		m_guisbSecondary = guisbSecondary;
		m_optionFlags = optionFlags;
	  
		setModal(true);
		setResizable(true);
		setTitle(strTitle);
		// Closing is not automatic: statusWindow sends the close request through
		// btnClose_actionPerformed, so both ways out share one path.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		basePanel.setLayout( new BorderLayout() );
		getContentPane().add(basePanel, null);
		setVisible(false);

		panelContainer.setLayout(new GridBagLayout());
		panelContainer.setBorder(bevelBorderRaised);
		basePanel.add("Center", panelContainer );

		// Each added component takes the next grid row. The instruction row is only added when an
		// instruction is given, so no empty row is left.
		int row = 0;

		lblSubTitle.setText( strSubTitle );
		lblSubTitle.setFont(new Font("Dialog", Font.BOLD, 14));
		panelContainer.add(lblSubTitle, new GridBagConstraints( 0, row++, 1, 1, 0, 0,
										GridBagConstraints.CENTER, GridBagConstraints.NONE, 
										new Insets(10, DEFAULT_MARGIN, 2, DEFAULT_MARGIN), 0, 0 ) );

		WizardUtil.setTextAreaProperties( txtAreaSubTitle, strSubTitleDesc, new Font("Dialog", Font.PLAIN, 12), Color.black );
		panelContainer.add(txtAreaSubTitle, new GridBagConstraints( 0, row++, 1, 1, 0, 0,
										GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
										new Insets(4, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0 ) );

		columnsISOptions.addColumn( CommonStr.ISOptionFeatureColumn_Option,	String.class, 0, 120, 120 );
		// guisb must be non-null and its node an XSANBridge. The column header is the bridge name,
		// which isOptionMatched later uses to find the column.
		columnsISOptions.addColumn( ((XSANBridge)m_guisb.getXNode()).getName(), String.class, 0, 40, 40 );
		if( m_guisbSecondary != null ) {
			columnsISOptions.addColumn( ((XSANBridge)m_guisbSecondary.getXNode()).getName(),
					String.class, 0, 40, 40);
		}
		
		DataTableInfo tableInfoISOptions = new DataTableInfo(
			new Dimension( 400, 160 ), 2, 0, columnsISOptions, 0 );
		
		tableISOptions = new DataTable( tableInfoISOptions );
		tableISOptions.setBorder(bevelBorderLowered);
	    JScrollPane spaneISOptions = new JScrollPane(tableISOptions);

	    // The renderer is installed only when a second bridge exists, because isOptionMatched
	    // reads the second bridge's column.
	    if( m_guisbSecondary != null ) {
	    	tableISOptions.setColumnRenderer(
	    		tableISOptions.getColumnIndex(CommonStr.ISOptionFeatureColumn_Option), new ISOptionCellRenderer() );	    
	    }

	    panelContainer.add( spaneISOptions, new GridBagConstraints( 0, row++, 1, 1, 1, 1,
	    					GridBagConstraints.WEST, GridBagConstraints.BOTH, 
	    					new Insets(4, DEFAULT_MARGIN, 4, DEFAULT_MARGIN), 0, 0 ) );
	    
		// Must run after tableISOptions is created, since it fills that table through
		// initDataTable.
		loadISOptions( m_optionFlags );
	    
	    if( strInstruction != null ) {
			WizardUtil.setTextAreaProperties( txtAreaInstruction, strInstruction, new Font("Dialog", Font.BOLD, 12), Color.black );

		    panelContainer.add(txtAreaInstruction, new GridBagConstraints( 0, row++, 1, 1, 1, 0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
					new Insets(4, DEFAULT_MARGIN, 10, DEFAULT_MARGIN), 0, 0 ) );
	    }
		
		panelActions.setLayout(new GridBagLayout());
		basePanel.add("South", panelActions);

	    btnClose.setBorder(bevelBorderRaised);
	    btnClose.setText(CommonStr.btnOk_text);
	    btnClose.setMnemonic((int) CommonStr.btnOk_text.charAt(0));
		panelActions.add(btnClose, new GridBagConstraints( 3, 0, 1, 1, 0, 0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 20, 6 ) );

		statusWindow astatusWindow = new statusWindow();
		addWindowListener(astatusWindow);

		statusAction lstatusAction = new statusAction();
	    btnClose.addActionListener(lstatusAction);

	    // The dialog stays hidden; because it is modal, the caller's later setVisible(true) blocks
	    // until OK or close.
	    pack();
	}	// end of constructor
	
	class statusWindow extends WindowAdapter
	{
	    public void windowClosing(WindowEvent event)
	    {
	        Object object = event.getSource();
	        if (object == ISOptionsInfoDialog.this)
	            ISOptionsInfoDialog_windowClosing(event);
	    }
	}

	/**
	 * Any exception raised while closing is swallowed, so a failure here leaves the window as it
	 * is without reporting.
	 */
	void ISOptionsInfoDialog_windowClosing(WindowEvent event)
	{
	    try
	    {
	        btnClose_actionPerformed(null);
	    }
	    catch (Exception exception)
	    {
	    }
	}

	void exitDialog()
	{
	    try
	    {
	        endDialog();
	    }
	    catch (Exception exception)
	    {
	    }
	}

	void endDialog()
	{
	    setVisible(false);
	    dispose();
	}

	class statusAction implements java.awt.event.ActionListener
	{

	    public void actionPerformed(ActionEvent event)
	    {
	        Object object = event.getSource();
	        if (object == ISOptionsInfoDialog.this.btnClose)
	            btnClose_actionPerformed(event);
	    }
	}

	void btnClose_actionPerformed(ActionEvent event)
	{
		exitDialog();
	}

	/**
	 * With non-null flags, every entry is first cleared and then only matching codes are set. For
	 * example, {3, 18} gives two rows, SIP and XM, while an empty array gives no rows. Unknown
	 * codes match nothing and duplicates just set the same entry again. With null, the presets
	 * stand, which gives nine rows. A bridge value of 0 shows Supported and any other value shows
	 * NotSupported.
	 */
	void loadISOptions( int[] optionFlags ) {
		Vector options = new Vector();
		if( optionFlags != null ) {
			for( int i=0; i<m_isOptions.length; ++i ) {
				m_isOptions[i].checkOption = false;
			}
			for( int o=0; o<optionFlags.length; ++o ) {
				for( int i = 0; i<m_isOptions.length; ++i ) {
					if( optionFlags[o] == m_isOptions[i].option ) {
						m_isOptions[i].checkOption = true;
					}
				}
			}
		}
		for( int i = 0; i<m_isOptions.length; ++i ) {			
			if( m_isOptions[i].checkOption ) {
				Vector row = new Vector();
				row.add( m_isOptions[i].optionDesc );
				row.add( m_guisb.getOptionValue( m_isOptions[i].option ) == 0?CommonStr.Supported_text:CommonStr.NotSupported_text );
				if( m_guisbSecondary != null ) {				
					row.add( m_guisbSecondary.getOptionValue( m_isOptions[i].option ) == 0?CommonStr.Supported_text:CommonStr.NotSupported_text );
				}
				options.add(row);
			}
		}
		tableISOptions.initDataTable( options );
	}
	
	/**
	 * Compares the displayed strings in this row's two bridge columns, looked up by bridge name,
	 * so it needs a non-null second bridge. The row index is the one passed to the renderer.
	 */
	private boolean isOptionMatched( int row )
	{
		int clientSelectColumn = tableISOptions.getColumnIndex( ((XSANBridge)m_guisb.getXNode()).getName() );
		int deviceSelectColumn = tableISOptions.getColumnIndex( ((XSANBridge)m_guisbSecondary.getXNode()).getName() );
		
		String str1 = (String) tableISOptions.getValueExAt( row, clientSelectColumn );
		String str2 = (String) tableISOptions.getValueExAt( row, deviceSelectColumn );

		return str1.equals( str2 );
	}
	
	
	
	class ISOptionCellRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Constructs an ISOptionCellRenderer object.
		 */
		public ISOptionCellRenderer()
		{
			super();
		}

		public Component getTableCellRendererComponent(
		    JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
		{
			// The superclass call sets the label's text and its selected or unselected background
			// before the icon is added.
			JLabel label = (JLabel) super.getTableCellRendererComponent(
				table, value, isSelected, hasFocus, row, col);
			label.setBorder(new EmptyBorder(
				new Insets(1, 2, 1, 1)));
			Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
			ConsoleFontTable.getFontColor();

			m_accPkg.getDataTableNoHighlightColor();
			// The normal color is the default; only a mismatch switches it to the error color
			// below.
			Color iconColor = ColorTable.getNormalColor();
			// options that differ between the two servers get the error color
			if( !isOptionMatched( row ) )
			{
				iconColor = ColorTable.getErrorColor();
			}
			
			// A new icon is built on every render call, using the label's current background so
			// that selection highlighting carries into the icon.
			ImageIcon icon = Util.createIcon(ISOptionsInfoDialog.this, 
				ICON_WIDTH, ICON_HEIGHT, iconColor, label.getBackground());
			label.setIcon(icon);
			
			return label;
		}
				
	}

	/////////////////////////////////////////
	//
	// public methods
	//
	
	public boolean areAllOptionsMatched(){
		// With a single bridge there is nothing to compare, so the result is true.
		if( m_guisbSecondary == null)
			return true;

		boolean    op1 = false;
		boolean    op2 = false;
		boolean    ret = true;
		// Only rows currently shown count, because checkOption is as loadISOptions left it. Values
		// are compared as zero or nonzero, so 1 and 2 count as matched, while 0 and 1 return false
		// at once.
		for( int i=0; i<m_isOptions.length; ++i ) {
			if( m_isOptions[i].checkOption )
			{
				op1 = m_guisb.getOptionValue( m_isOptions[i].option ) == 0;
				op2 = m_guisbSecondary.getOptionValue( m_isOptions[i].option ) == 0;
				if( op1 != op2)
				{
					return false;
				}
			}
		}
		// Reaching here means every shown option matched.
		return ret;
	}
	
	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public static int[] getDefaultFailoverOptions() {
		return defaultFailoverOptions;
	}
}
