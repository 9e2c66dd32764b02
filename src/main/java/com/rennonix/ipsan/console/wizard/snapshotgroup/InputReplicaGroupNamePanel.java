/*
 * Shows one wizard step that asks for a replica group name. The constructor lays out read-only
 * server and group labels, a name field and help text in a single GridBag column. init must run
 * before refreshData or goNext, because it fetches the replication data source from the controller
 * and sets the field's length limit and filters for the resource type. On a forward visit
 * refreshData fills the labels and field from the data source, and goNext hands the typed name
 * back to it for checking. Key, action and focus handlers keep the Next button enabled only while
 * the trimmed name is non-empty.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

public class InputReplicaGroupNamePanel extends ActionPanel {
   	
	JLabel 		lblSubTitle 			= new JLabel();
	JLabel		lblPrimaryServer		= new JLabel();
	JLabel		lblTargetServer	= new JLabel();
	JLabel		lblPrimaryGroupName	= new JLabel();
	JLabel		lblGroupNameTag 	= new JLabel();
	/**
	 * The length of 64 and this filter string are only initial values, since init replaces both
	 * with the limits for the data source's resource type.
	 */
	GroupNameTextField	txtFldGroupName	= new GroupNameTextField( 64,"<>\"&$/\\'" );
	JLabel		lblNameFilters		= new JLabel();
	JCheckBox	chkboxEnableReplication	= new JCheckBox();
	JTextArea	txtAreaCreateGroupDesc 	= new JTextArea();
	JLabel      lblClickNext            = new JLabel();
	
	IReplicationPolicyDataSource m_dataSource = null;
	/**
	 * Default routing targets; setPrevPanel and setNextPanel can change them, and goBack may still
	 * be redirected by a dispatching data source.
	 */
	String		m_strPrevPanel	= "GetReplicationServerIPPanel";
	String		m_strNextPanel	= "SetReplicationPolicyPanel";

	public InputReplicaGroupNamePanel() {
    	setPanelDefault();
    	int nRow = 0;
    	lblSubTitle.setText(SnapshotGroupStr.lblSubTitleInputReplicaGroupName_text);
    	// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each full-width item fills its row,
    	// and nRow++ moves the next item down one row.
    	add(lblSubTitle, new GridBagConstraints(0, nRow++,
    		0, 1,
    		1.0, 0.0,
    		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
    		new Insets(8, 30, 0, 0), 0, 0));
      lblSubTitle.setForeground(getInstructionColor());
      lblSubTitle.setFont(getInstructionFont());

    	lblPrimaryServer.setText(SnapshotGroupStr.ReplicationPrimaryServer_text);
    	add(lblPrimaryServer, new GridBagConstraints(0, nRow++,
    		0, 1,
    		0.0, 0.0,
    		GridBagConstraints.WEST, GridBagConstraints.NONE,
    		new Insets(4, 50, 0, 0), 0, 0));
      lblPrimaryServer.setForeground(getTagColor());
      lblPrimaryServer.setFont(getTagFont());

    	lblPrimaryGroupName.setText(SnapshotGroupStr.lblGroupNameTag_text);
    	add(lblPrimaryGroupName, new GridBagConstraints(0, nRow++,
    		0, 1,
    		0.0, 0.0,
    		GridBagConstraints.WEST, GridBagConstraints.NONE,
    		new Insets(2, 50, 0, 0), 0, 0));
      lblPrimaryGroupName.setForeground(getTagColor());
      lblPrimaryGroupName.setFont(getTagFont());

    	lblTargetServer.setText(SnapshotGroupStr.ReplicationTargetServer_text);
    	add(lblTargetServer, new GridBagConstraints(0, nRow++,
    		0, 1,
    		0.0, 0.0,
    		GridBagConstraints.WEST, GridBagConstraints.NONE,
    		new Insets(4, 50, 0, 0), 0, 0));
	  lblTargetServer.setForeground(getTagColor());
      lblTargetServer.setFont(getTagFont());

    	lblGroupNameTag.setText(SnapshotGroupStr.lblReplicaGroupNameTag_text);
    	// nRow is not incremented here, so this tag in column 0 shares its row with the text field
    	// placed in column 1.
    	add(lblGroupNameTag, new GridBagConstraints(0, nRow,
    		1, 1,
    		0.0, 0.0,
    		GridBagConstraints.WEST, GridBagConstraints.NONE,
    		new Insets(2, 50, 0, 0), 0, 0));
      lblGroupNameTag.setForeground(getTagColor());
      lblGroupNameTag.setFont(getTagFont());

    	txtFldGroupName.setText("");
    	// The ipadx of 200 widens the field past its preferred size.
    	add(txtFldGroupName, new GridBagConstraints(1, nRow++,
    		0, 1,
    		0.0, 0.0,
    		GridBagConstraints.WEST, GridBagConstraints.NONE,
    		new Insets(2, 5, 0, 0), 200, 0));
      txtFldGroupName.setForeground(getDataEntryColor());
      txtFldGroupName.setFont(getDataEntryFont());
      txtFldGroupName.setBorder(bevelBorderLowered);

      // Generic filter text for the first layout; init swaps in the description for the actual
      // resource type.
      lblNameFilters.setText(SANResourceUtil.getNameFilterDesc());
      lblNameFilters.setFont(getInstructionFont());
      lblNameFilters.setForeground(getInstructionColor());

      add(lblNameFilters, new GridBagConstraints(0, nRow++,
		0, 1,
		1.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(2, 50, 0, 0), 0, 0));

    	WizardUtil.setTextAreaProperties( txtAreaCreateGroupDesc, SnapshotGroupStr.txtAreaReplicaGroupDesc_text,
    										  new Font( "Dialog", Font.BOLD, 12 ),
    										  getInfoColor() );
      // As the only item with weighty 1.0 and BOTH fill, the description area takes all spare
      // vertical space and pushes the click-Next hint to the bottom.
      add(txtAreaCreateGroupDesc,
		new GridBagConstraints(0, nRow++,
			0, 1,
			1.0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(20, 50, 0, 10), 0, 0));
      
      lblClickNext.setText(WizardBaseStr.lblClickNext_text);
      add(lblClickNext,
            new GridBagConstraints(0, nRow++,
                    0, 1,
                    0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    new Insets(8, 30, 3, 0), 0, 8));
      lblClickNext.setForeground(getInstructionColor());
      lblClickNext.setFont(getInstructionFont());      
      panelAction lpanelAction = new panelAction();
      txtFldGroupName.addActionListener(lpanelAction);
      FocusHandler lfocusHandler = new FocusHandler();
      txtFldGroupName.addFocusListener(lfocusHandler);
    }
    public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return SnapshotGroupStr.lblHeadingInputReplicaGroupName_text;
	}
	
	public String getSubHeading() {
		return SnapshotGroupStr.lblSubHeadingInputReplicaGroupName_text;
	}
	
	public String getIconName() {
		return "InputSANDeviceName.gif";
	}

    public void init(WizardController theController) {
    	super.init(theController);
    	// The cast requires the controller's data source to implement
    	// IReplicationPolicyDataSource, and otherwise throws ClassCastException; every later
    	// method depends on this field being set.
    	m_dataSource = (IReplicationPolicyDataSource) m_controller.getDataSource();
    	
    	lblSubTitle.setIcon(Gallery.getImageIcon("tree_snapshot_group_24.gif"));

    	// set text field parameters
    	txtFldGroupName.setMaxLen(SANResourceUtil.getMaxResourceNameLen( m_dataSource.getResourceType() ) );
    	// Filters and maximum length follow the resource type, so one panel serves resource kinds
    	// with different naming rules.
    	txtFldGroupName.setFilters(SANResourceUtil.getResourceNameFilters( m_dataSource.getResourceType() ) );

    	lblNameFilters.setText(SANResourceUtil.getResourceNameFilterDesc( m_dataSource.getResourceType() ));
	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		// Only a forward arrival reloads from the data source, so returning from a later panel
		// keeps whatever the user last typed.
		if(!bBackward) {
			lblPrimaryServer.setText(
					SnapshotGroupStr.ReplicationPrimaryServer_text+m_dataSource.getPrimaryServerName());
			lblTargetServer.setText(
					SnapshotGroupStr.ReplicationTargetServer_text+m_dataSource.getTargetServerName());
			lblPrimaryGroupName.setText(
					SnapshotGroupStr.lblGroupNameTag_text+m_dataSource.getGroupName());
			txtFldGroupName.setText(m_dataSource.getReplicaGroupName());
			txtFldGroupName.requestFocus();
			txtFldGroupName.setSelectionStart(0);
			// Selecting the whole preloaded name lets the first keystroke replace it.
			txtFldGroupName.setSelectionEnd(txtFldGroupName.getText().length());
		}
	}

	public String getName() {
		return "InputReplicaGroupNamePanel";
	}

	public String goBack() {
		if( m_dataSource instanceof IPanelDispatcher ) {
			// The dispatcher gets this panel's name and the default previous panel and chooses the
			// real one.
			return ((IPanelDispatcher)m_dataSource).getPrevPanel( getName(), m_strPrevPanel );
		}
		return m_strPrevPanel;
	}

	public String goNext() {
		String strGroupName = txtFldGroupName.getText();

		// The length is taken untrimmed, so a name made only of spaces passes here and goes on to
		// setReplicaGroupName.
		if( strGroupName.length() <= 0) {			
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					SnapshotGroupStr.EmptyGroupName_text,
						m_controller.getWizardDialog().getTitle(),
						JOptionPane.ERROR_MESSAGE);	
			txtFldGroupName.requestFocus();	
			// On a failed check it returns null instead of a panel name, after putting focus back
			// in the field.
			return null;
		}

		// The data source does the real validation and storage; any non-zero result counts as
		// rejection, and its last error message is shown.
		if( m_dataSource.setReplicaGroupName(strGroupName) != 0 ) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					m_dataSource.getLastErrorMessage(),
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
			return null;
		}
		
		return m_strNextPanel;
	}
	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}
	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}
	public String getText4Final()
	{
		// The final button on this step is labelled Cancel, not Finish.
		return WizardBaseStr.btnCancel_text;
	}
	/**
	 * Works out the Next state again when the field fires an action event.
	 */
	class panelAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if(object == txtFldGroupName)
			{
				m_controller.getWizardDialog().enableNext(txtFldGroupName.getText().trim().length()>0);
			}
		}
	}
	class FocusHandler extends FocusAdapter
	{
		public void focusGained(FocusEvent e) {
			super.focusGained(e);
			
		}

		public void focusLost(FocusEvent e) {
			super.focusLost(e);
			
			Object object = e.getSource();
			// The controller check covers focus changes that happen before init has set
			// m_controller.
			if(object == txtFldGroupName && m_controller != null)
			{
				m_controller.getWizardDialog().enableNext(txtFldGroupName.getText().trim().length()>0);
			}
		}
		
	}
	public void setFocusToPrevComponent() {
		txtFldGroupName.requestFocus();
	}
	class GroupNameTextField extends FSTextField {
		public GroupNameTextField() {
			super();
		}
		public GroupNameTextField(int MaxLen) {
			super(MaxLen);
		}
		public GroupNameTextField(int MaxLen, String filter) {
			super(MaxLen,filter);
		}

		/**
		 * Only key events from this field count. Enter pressed without Ctrl while focused, with a
		 * non-blank name such as "g1", is consumed and triggers Next directly, skipping normal
		 * processing. For "   ", trim gives length 0, so Next is disabled and the key falls
		 * through.
		 */
		protected void processComponentKeyEvent(KeyEvent e) {
			if (e.getSource()!=this)
	            return;
			if(e.getKeyCode() == KeyEvent.VK_ENTER && !e.isControlDown() && e.getID() == KeyEvent.KEY_PRESSED && hasFocus()){
				m_controller.getWizardDialog().enableNext(this.getText().trim().length() > 0);
				if(txtFldGroupName.getText().trim().length() > 0 )
				{
					e.consume();
					m_controller.getWizardDialog().activateNext();
					return;
				}
			}
			super.processComponentKeyEvent(e);
			// This runs after the superclass has handled the key, so it judges the text as that
			// key changed it; for example, deleting the last character disables Next.
			m_controller.getWizardDialog().enableNext(this.getText().trim().length() >0 );
			
		}
	}
	/**
	 * Lets a caller send this step to a different panel than SetReplicationPolicyPanel.
	 */
	public void setNextPanel(String m_strNextPanel) {
		this.m_strNextPanel = m_strNextPanel;
	}
	public void setPrevPanel(String m_strPrevPanel) {
		this.m_strPrevPanel = m_strPrevPanel;
	}    


}
