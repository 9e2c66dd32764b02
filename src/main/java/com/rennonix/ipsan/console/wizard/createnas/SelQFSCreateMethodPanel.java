/*
 * Wizard page where the user picks Express or Custom creation for a QFS NAS resource and, for
 * Express, enters meta and data drive counts and sizes in MB. The constructor builds the layout.
 * init binds the page to the controller's CreateNASDataSource and writes the default drive values
 * into the fields. refreshData on forward entry loads the available physical devices, selects
 * Express and shows their total size. goNext parses the four fields into the m_ fields, has the
 * data source validate and configure the drives, and returns the next page name, or null to stay.
 * refreshData relies on m_dataSource, which init sets.
 */
package com.rennonix.ipsan.console.wizard.createnas;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.xmlconfig.XmlConfigConst;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SelQFSCreateMethodPanel extends ActionPanel
{
	/**
	 * Defaults and bounds read from XmlConfigConst when the class loads. The MIN/MAX pairs become
	 * the limits and maximum lengths of the numeric fields in the constructor, and the plain
	 * values seed the m_ drive fields below.
	 */
	static int QFS_DATA_DRIVE_SIZE = XmlConfigConst.QFS_DATA_DRIVE_SIZE;
	static int QFS_META_DRIVE_SIZE = XmlConfigConst.QFS_META_DRIVE_SIZE;
	static int MIN_QFS_DATA_DRIVE_SIZE = XmlConfigConst.MIN_QFS_DATA_DRIVE_SIZE;
	static int MAX_QFS_DATA_DRIVE_SIZE = XmlConfigConst.MAX_QFS_DATA_DRIVE_SIZE;
	static int MIN_QFS_META_DRIVE_SIZE = XmlConfigConst.MIN_QFS_META_DRIVE_SIZE;
	static int MAX_QFS_META_DRIVE_SIZE = XmlConfigConst.MAX_QFS_META_DRIVE_SIZE;
	static int QFS_DATA_DRIVES = XmlConfigConst.QFS_DATA_DRIVES;
	static int QFS_META_DRIVES = XmlConfigConst.QFS_META_DRIVES;
	static int MIN_QFS_DATA_DRIVES = XmlConfigConst.MIN_QFS_DATA_DRIVES;
	static int MAX_QFS_DATA_DRIVES = XmlConfigConst.MAX_QFS_DATA_DRIVES;
	static int MIN_QFS_META_DRIVES = XmlConfigConst.MIN_QFS_META_DRIVES;
	static int MAX_QFS_META_DRIVES = XmlConfigConst.MAX_QFS_META_DRIVES;
	static final int DEFAULT_ALLOC_SIZE = 100;
	static final int DEFAULT_MARGIN_ = 25;

	JLabel				lblSubTitle			= new JLabel(			);
	JLabel				lblClickNext		= new JLabel(			);
	JTextArea			txtAreaResourceInfo = new JTextArea(		);
	JRadioButton        rbtnCustom          = new JRadioButton( 	);
	JTextArea           txtAreaCustom       = new JTextArea(    	);
	JRadioButton        rbtnExpress         = new JRadioButton( 	);
	JTextArea           txtAreaExpress      = new JTextArea(    	);
	JLabel				lblTotalAvailableSizeTag= new JLabel(		);
	JLabel				lblQFSDriveDesc		= new JLabel(			);
	JLabel				lblDataDrives		= new JLabel(			);
	NumericTextField	numFldDataDrives	= new NumericTextField(	);
	JLabel				lblDataDriveSize	= new JLabel(			);
	NumericTextField	numFldDataDriveSize	= new NumericTextField(	);
	JLabel				lblMB				= new JLabel(			);
	JLabel				lblMetaDrives		= new JLabel(			);
	NumericTextField	numFldMetaDrives	= new NumericTextField(	);
	JLabel				lblMetaDriveSize	= new JLabel(			);
	NumericTextField	numFldMetaDriveSize	= new NumericTextField(	);
	JLabel				lblMB2				= new JLabel(			);

	/**
	 * Drive values last parsed by getUpdatedValues. They start at the XmlConfigConst defaults,
	 * which setValues copies into the fields during init, and goNext passes them to
	 * validateQFSDriveInfo and configureQFSDrive.
	 */
	int		m_dataDrives   		= QFS_DATA_DRIVES;
	int		m_metaDrives   		= QFS_META_DRIVES;
	long	m_dataDriveSize 	= QFS_DATA_DRIVE_SIZE;
	long	m_metaDriveSize 	= QFS_META_DRIVE_SIZE;

	/**
	 * Keeps the two radio buttons mutually exclusive. getSelectedMethod reads the action command
	 * of the selected button.
	 */
	ButtonGroup 	grpCreateMethods    = new ButtonGroup( );
	
	ImageIcon	iconW = WizardUtil.getWizardIcon( "SelSANResMethod.gif" );
	/**
	 * Null until init casts the controller's data source. Every later method dereferences it.
	 */
	CreateNASDataSource m_dataSource = null;
	
	/**
	 * Total available physical device size in MB. refreshData recomputes it only when moving
	 * forward and shows it in lblTotalAvailableSizeTag.
	 */
	long 	m_lnTotalAvailMB   = 0;
	
	public SelQFSCreateMethodPanel( )
	{
		String strTag = "";
		setPanelDefault( );

		int row = 0;
		WizardUtil.setTextAreaProperties( txtAreaResourceInfo, "", getInfoFont(), getInfoColor());
		// Each add takes the next grid row through row++, so the order of the add calls sets the
		// vertical order. txtAreaResourceInfo is hidden later in init when its text is blank.
		add( txtAreaResourceInfo, 		new GridBagConstraints( 0, row++, GridBagConstraints.REMAINDER, 1,      0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 2, 30), 0, 0));
		lblSubTitle.setText( CreateResourceStr.lblSubTitleSelCreateMethod_text );
		add( lblSubTitle, 				new GridBagConstraints( 0, row++, GridBagConstraints.REMAINDER, 1,      1.0, 0.0 ,GridBagConstraints.WEST  , GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground( getInstructionColor());
		lblSubTitle.setFont( getInstructionFont());
		lblSubTitle.setOpaque(false);
		// Anonymous subclass whose only change is a fixed 4-pixel top inset inside the etched
		// border.
		JPanel panelOptions = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets( 4, 0, 0, 0 );
			}
		};
		panelOptions.setLayout( new GridBagLayout() );
		panelOptions.setOpaque( true );
		panelOptions.setBorder( etchedBorderLowered );
		add( panelOptions, new GridBagConstraints( 0, row++, GridBagConstraints.REMAINDER, 1,      1.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 30, 4, 30), 0, 0));
		// row2 numbers the rows inside panelOptions, just as row does for the outer panel.
		int row2 = 0;
		rbtnCustom.setText( CommonWizardStr.rbtnCustom_text );
		rbtnCustom.setActionCommand( "Custom" );
		panelOptions.add( rbtnCustom, new GridBagConstraints( 0, row2++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0 ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(0, 25, 0, 0), 0, 0 ));
		// set various properties to look 'transparent'
		rbtnCustom.setOpaque(false);
		rbtnCustom.setForeground(getInfoColor());
		rbtnCustom.setFont(getInfoFont());
		WizardUtil.setTextAreaProperties( txtAreaCustom, CreateResourceStr.txtAreaCustomQFS_Text, getInstructionFont(), getInstructionColor()); 
		panelOptions.add( txtAreaCustom, new GridBagConstraints( 0, row2++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0 ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 10), 0, 0 ));
		rbtnExpress.setText( CommonWizardStr.rbtnExpress_text );
		rbtnExpress.setActionCommand( "Express" );
		panelOptions.add( rbtnExpress, new GridBagConstraints( 0, row2++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0 ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(0, 25, 0, 0), 0, 0 ));

		// set various properties to look 'transparent'
		rbtnExpress.setOpaque(false);
		rbtnExpress.setForeground(getInfoColor());
		rbtnExpress.setFont(getInfoFont());

		WizardUtil.setTextAreaProperties( txtAreaExpress, CreateResourceStr.txtAreaExpressQFS_Text, getInstructionFont(), getInstructionColor());
		panelOptions.add( txtAreaExpress, new GridBagConstraints( 0, row2++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0 ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 10), 0, 0 ));
		lblTotalAvailableSizeTag.setFont( getInfoFont() );
		lblTotalAvailableSizeTag.setForeground( getInfoColor());
		lblTotalAvailableSizeTag.setText(CommonWizardStr.lblTotalAvailableSizeTag_text);
		panelOptions.add( lblTotalAvailableSizeTag, new GridBagConstraints(0, row2++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 40,0, 0), 0, 0 ));
		lblQFSDriveDesc.setText( CreateResourceStr.lblQFSDriveDesc_text   );
		panelOptions.add( lblQFSDriveDesc, 	new GridBagConstraints( 0, row2++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 40,4, 0), 0, 0 ));
		lblQFSDriveDesc.setForeground(getInstructionColor());
		lblQFSDriveDesc.setFont( getInstructionFont());
		// META Control--------------------------------
		JPanel panelDriveInfo = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets( 4, 0, 4, 0 );
			}
		};
		panelDriveInfo.setLayout( new GridBagLayout()        );
		panelDriveInfo.setOpaque( true                       );
		panelDriveInfo.setBorder( etchedBorderLowered 	     );
		panelOptions.add( panelDriveInfo, new GridBagConstraints( 0, row2++, GridBagConstraints.REMAINDER, 1,1.0, 0.0 ,GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL, new Insets(0, 40, 4, 30), 0, 0 ));
		int row3 = 0;
		lblMetaDrives.setText( CreateResourceStr.lblMetaDrives_text   );
		panelDriveInfo.add( lblMetaDrives, new GridBagConstraints( 0, row3, 1, 1, 0.0,   0.0 ,GridBagConstraints.WEST,  GridBagConstraints.NONE, new Insets(2,25,2,0), 0, 0 ));
		lblMetaDrives.setForeground(getInstructionColor());
		lblMetaDrives.setFont( getTagFont());
		numFldMetaDrives.setBorder( bevelBorderLowered );
		numFldMetaDrives.setMinValue( new Integer( MIN_QFS_META_DRIVES ) );
		numFldMetaDrives.setMaxValue( new Integer( MAX_QFS_META_DRIVES ) );

		// The field accepts only as many characters as the maximum has digits. For example, a
		// maximum of 64 allows 2 characters.
		numFldMetaDrives.setMaxLen(   String.valueOf(MAX_QFS_META_DRIVES).length() );
		// ipadx 50 widens the field by 50 pixels beyond its preferred width. The other three
		// numeric fields use the same value.
		panelDriveInfo.add( numFldMetaDrives, new GridBagConstraints( 1, row3, 1, 1, 0.0,   0.0 ,GridBagConstraints.WEST,  GridBagConstraints.NONE,new Insets(2,2,0,0), 50, 0 ));
		lblMetaDriveSize.setText( CreateResourceStr.lblMetaDriveSize_text   );
		panelDriveInfo.add( lblMetaDriveSize, new GridBagConstraints( 2, row3, 1, 1, 0.0,   0.0 ,GridBagConstraints.WEST,  GridBagConstraints.NONE, new Insets(2,10,2,0), 0, 0 ));
		lblMetaDriveSize.setForeground(getTagColor());
		lblMetaDriveSize.setFont( getTagFont());
		numFldMetaDriveSize.setBorder( bevelBorderLowered );
		numFldMetaDriveSize.setMinValue( new Integer( MIN_QFS_META_DRIVE_SIZE ) );
		numFldMetaDriveSize.setMaxValue( new Integer( MAX_QFS_META_DRIVE_SIZE ) );
		numFldMetaDriveSize.setMaxLen(   String.valueOf(MAX_QFS_META_DRIVE_SIZE).length() );
		panelDriveInfo.add( numFldMetaDriveSize, new GridBagConstraints( 3, row3, 1, 1, 0.0,   0.0 ,GridBagConstraints.WEST,  GridBagConstraints.NONE,new Insets(2,0,2,0), 50, 0 ));
		lblMB2.setText(   CommonWizardStr.lblMB_text     );
		panelDriveInfo.add( lblMB2, 			new GridBagConstraints( 4,row3++, 0, 1,      1.0, 0.0 ,GridBagConstraints.WEST  , GridBagConstraints.NONE, new Insets(2,4,2,0), 0, 0));
		lblMB2.setForeground(getInstructionColor());
		lblMB2.setFont( getInstructionFont());
		lblMB2.setOpaque(false);

		// DATA Control --------------------------------
		lblDataDrives.setText( CreateResourceStr.lblDataDrives_text   );
		panelDriveInfo.add( lblDataDrives, new GridBagConstraints( 0, row3, 1, 1, 0.0,   0.0 ,GridBagConstraints.WEST,  GridBagConstraints.NONE, new Insets(2,25,0,0), 0, 0 ));
		lblDataDrives.setForeground( getTagColor() );
		lblDataDrives.setFont( getTagFont() );
		numFldDataDrives.setBorder( bevelBorderLowered );
		// Cleared here; setValues in init fills it with the default count.
		numFldDataDrives.setText( "" );
		numFldDataDrives.setMinValue( new Integer( MIN_QFS_DATA_DRIVES ) );
		numFldDataDrives.setMaxValue( new Integer( MAX_QFS_DATA_DRIVES ) );
		numFldDataDrives.setMaxLen(   String.valueOf(MAX_QFS_DATA_DRIVES).length() );
		panelDriveInfo.add( numFldDataDrives, new GridBagConstraints( 1, row3, 1, 1, 0.0,   0.0 ,GridBagConstraints.WEST,  GridBagConstraints.NONE, new Insets(2,2,0,0), 50, 0 ));
		lblDataDriveSize.setText( CreateResourceStr.lblDataDriveSize_text   );
		panelDriveInfo.add( lblDataDriveSize, new GridBagConstraints( 2, row3, 1, 1, 0.0,   0.0 ,GridBagConstraints.WEST,  GridBagConstraints.NONE, new Insets(2,10,0,0), 0, 0 ));
		lblDataDriveSize.setForeground( getInstructionColor() );
		lblDataDriveSize.setFont( getTagFont() );
		numFldDataDriveSize.setBorder( bevelBorderLowered );
		numFldDataDriveSize.setMinValue( new Integer( MIN_QFS_DATA_DRIVE_SIZE ) );
		numFldDataDriveSize.setMaxValue( new Integer( MAX_QFS_DATA_DRIVE_SIZE ) );

		numFldDataDriveSize.setMaxLen(   String.valueOf(MAX_QFS_DATA_DRIVE_SIZE).length() );
		panelDriveInfo.add( numFldDataDriveSize, new GridBagConstraints( 3, row3, 1, 1, 0.0,   0.0 ,GridBagConstraints.WEST,  GridBagConstraints.NONE,new Insets(2,0,0,0), 50, 0 ));
		lblMB.setText(   CommonWizardStr.lblMB_text     );
		panelDriveInfo.add( lblMB, 			new GridBagConstraints( 4,row3++, 0, 1,      1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(2,2,0,0), 0, 0));
		lblMB.setForeground(getInstructionColor());
		lblMB.setFont( getInstructionFont());
		lblMB.setOpaque(false);
		// empty area
		JTextArea txtAreaDummy = new JTextArea();
		WizardUtil.setTextAreaProperties( txtAreaDummy, " ", getInstructionFont(), getInstructionColor());
		panelOptions.add( txtAreaDummy, new GridBagConstraints( 0, row2++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0 ,GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(0, 40, 0, 0), 0, 0 ));
		lblClickNext.setText( BaseStr.getString( "lblClickNext_text" ) );
		add( lblClickNext, new GridBagConstraints( 0, row++, GridBagConstraints.REMAINDER, 1,      0.0, 0.0 ,GridBagConstraints.WEST  , GridBagConstraints.HORIZONTAL, new Insets(2, 30,4, 0), 0, 0));
		lblClickNext.setForeground( getInfoColor());
		lblClickNext.setFont( getInstructionFont());
		// No button is selected at construction. refreshData selects Express on forward entry.
		grpCreateMethods.add( rbtnExpress );
		grpCreateMethods.add( rbtnCustom );
		// add listeners
		panelAction panelActionListener = new panelAction();
		rbtnExpress.addActionListener( panelActionListener );
		rbtnCustom.addActionListener(  panelActionListener);
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return CreateResourceStr.lblHeadingSelCreateMethod_text;
	}

	public String getSubHeading()
	{
		return "";
	}

	public String getIconName()
	{
		return "SelSANResMethod.gif";
	}

	public void init(WizardController theController)
	{
		// m_controller is read only after super.init, which must therefore set it first.
		super.init(theController);
		m_dataSource = (CreateNASDataSource) m_controller.getDataSource();
		// initialize display
		txtAreaResourceInfo.setText( m_dataSource.getResourceDesc() );
		// Exactly one of the resource info and lblClickNext is visible: the info when its trimmed
		// text is non-empty, the label otherwise.
		txtAreaResourceInfo.setVisible( txtAreaResourceInfo.getText().trim().length()>0 );
		setSubTitle( lblSubTitle);
		// These two calls do nothing in this class, so the text areas keep the descriptions set in
		// the constructor.
		setCustomModeDesc( txtAreaCustom );
		setExpressModeDesc( txtAreaExpress );
        // set icon
		ImageIcon pdIcon = WizardUtil.getWizardIcon("tree_harddisk.gif");
		lblTotalAvailableSizeTag.setIcon( pdIcon );
		lblClickNext.setVisible( txtAreaResourceInfo.getText().trim().length()==0);     
		// Overwrites the field contents with the current m_ values, which are the XmlConfigConst
		// defaults on first init.
		setValues( );
	}

	public void refreshData( boolean bBackward)
	{
		super.refreshData( bBackward );
		// reset
		lblSubTitle.setIcon( m_dataSource.getResourceIcon() );

		// Drive info in the data source is reset on both forward and backward entry. Only forward
		// entry reloads devices and resets the selection.
		m_dataSource.resetMultiDriveInfo( );
		if ( !bBackward )
		{
			m_dataSource.loadAvailPDs(  m_dataSource.getDeviceCategory( ) );
			// setSelected does not fire ActionListener, so the fields are enabled explicitly below
			// instead of through panelAction.
			rbtnExpress.setSelected( true );
			// Default-locale formatter, so the total is shown with grouping; for example, 1234567
			// becomes "1,234,567" with US settings.
			DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(); 
			m_lnTotalAvailMB   = WizardUtil.toMB( m_dataSource.getTotalAvailPDevSize( ));
			lblTotalAvailableSizeTag.setText(CommonWizardStr.lblTotalAvailableSizeTag_text+df.format(m_lnTotalAvailMB)+" "+CommonWizardStr.lblMB_text);
			enableDriveInfo( true );
		}
	}

	public String getName()
	{
		return "SelQFSCreateMethodPanel";
	}

	public String goBack()
	{
		return "SelNASFileSystemPanel";
	}

	/**
	 * Returns "Express" or "Custom", or "" when no button is selected, in which case goNext stays
	 * on the page.
	 */
	protected String getSelectedMethod()
	{
		String strCommand = "";
		ButtonModel bm = grpCreateMethods.getSelection();
		if ( bm != null)
		{
			strCommand = bm.getActionCommand();
		}
		return strCommand;
	}

	public String goNext()
	{
		String strCommand = getSelectedMethod();
		if ( strCommand != null && strCommand.length() > 0 )
		{
			// The mode is stored before any validation, so it is set even when the page does not
			// advance.
			m_dataSource.setConfigMode( strCommand );
			// expresss mode
			if ( strCommand.equals("Express") )
			{
				// All four fields must hold digits. An empty field keeps the wizard on this page
				// with the focus on that field.
				try
				{
					getUpdatedValues();
				}
				catch ( NumberFormatException e )
				{
					// Checked in the order data drives, meta drives, data size, meta size, and
					// only the first empty field gets focus. If none is empty but parsing still
					// failed, for instance because a number exceeds the int or long range, no
					// focus moves but the page still stays.
					NumericTextField[] flds = { numFldDataDrives, numFldMetaDrives, numFldDataDriveSize, numFldMetaDriveSize };
					for ( int i = 0; i < flds.length; i++ )
					{
						if ( flds[i].getText().trim().length() == 0 )
						{
							flds[i].requestFocus();
							break;
						}
					}
					return null;
				}

				int ret = m_dataSource.validateQFSDriveInfo( m_controller.getWizardDialog()
						                                   , m_dataDrives
						                                   , m_dataDriveSize
						                                   , m_metaDrives
						                                   , m_metaDriveSize );

				// non-zero result tells which field failed validation
				if ( ret != 0 )
				{
					// Codes map to fields as 1 data drive count, 2 meta drive count, 3 meta drive
					// size. Any other non-zero code keeps the page without moving focus.
					if ( ret == 1 )
					{
						numFldDataDrives.requestFocus();
					}
					else if ( ret == 2 )
					{
						numFldMetaDrives.requestFocus();
					}
					else if ( ret == 3 )
					{
						numFldMetaDriveSize.requestFocus();
					}
					return null;
				}

				// When configuration fails, control falls through to the final return null and the
				// wizard stays here.
				if ( m_dataSource.configureQFSDrive( 
						  m_controller.getWizardDialog()
						, m_dataDrives
						, m_dataDriveSize
						, m_metaDrives
						, m_metaDriveSize
						) ) 
				{
					return "InputQFSResourceNamePanel";
				}
			}
			else if ( strCommand.equals("Custom") )
			{
				// Custom mode skips parsing, so whatever is in the four fields is neither read nor
				// checked.
				return "SelPhysicalSegmentPanel";
			}
		}

		return null;
	}

	public String getText4Back()
	{
		return BaseStr.getString("btnBack_text");
	}

	public String getText4Next()
	{
		return BaseStr.getString("btnNext_text");
	}

	public String getText4Final()
	{
		return BaseStr.getString("btnCancel_text");
	}

	/**
	 * Routes radio clicks: Custom disables the four drive fields, Express enables them and focuses
	 * the meta drive count.
	 */
	class panelAction implements ActionListener
	{

		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			//-----------------main wizard action--------------------------
			if (object == rbtnCustom)
			{
				enableDriveInfo( false );
			}
			else if (object == rbtnExpress)
			{
				enableDriveInfo( true );
			}
		}
	}

	void enableDriveInfo( boolean bEnable )
	{
		numFldDataDrives.setEnabled( bEnable );
		numFldMetaDrives.setEnabled( bEnable );
		numFldDataDriveSize.setEnabled( bEnable);
		numFldMetaDriveSize.setEnabled( bEnable);
		// When enabling, the meta drive count gets focus with all its text selected, so typing
		// replaces the value.
		if (bEnable)
		{
			numFldMetaDrives.requestFocus();
			numFldMetaDrives.setSelectionStart(0);
			numFldMetaDrives.setSelectionEnd(numFldMetaDrives.getText().length());
		}
	}

	void getUpdatedValues()
	{
		// Parses field by field, so when a later field throws NumberFormatException, the fields
		// parsed before it keep their new values in the m_ members.
		m_dataDrives   = Integer.parseInt(numFldDataDrives.getText());
		m_metaDrives = Integer.parseInt(numFldMetaDrives.getText());
		m_dataDriveSize = Long.parseLong(numFldDataDriveSize.getText());
		m_metaDriveSize   = Long.parseLong(numFldMetaDriveSize.getText());
	}

	/**
	 * Inverse of getUpdatedValues: writes the four m_ values back into the fields as decimal text.
	 */
	void setValues( )
	{
		numFldDataDrives.setText( String.valueOf( m_dataDrives ));
		numFldMetaDrives.setText( String.valueOf( m_metaDrives ));
		numFldDataDriveSize.setText(  String.valueOf( m_dataDriveSize) );
		numFldMetaDriveSize.setText(    String.valueOf( m_metaDriveSize) );
	}

	public void setSubTitle( JLabel lblSubTitle)
	{
		// Replaces the unformatted template set in the constructor with one filled in with the
		// data source's resource type string.
		lblSubTitle.setText(Util.formatMessage( CreateResourceStr.lblSubTitleSelCreateMethod_text
				                              , m_dataSource.getResourceTypeStr()
				                              , "\t"));
	}

	/**
	 * Hook that does nothing in this class; init calls it and the next method with the page's own
	 * text areas.
	 */
	public void setCustomModeDesc( JTextArea txtAreaCustom)
	{
	}

	public void setExpressModeDesc( JTextArea txtAreaExpress)
	{		  
	}
}
