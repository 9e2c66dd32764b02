/*
 * Wizard step where the user picks a NAS file system, its block size and mount options, which
 * goNext writes into an INASFileSystemDataSource. The constructor builds the form and three
 * per-file-system option panels. The file-system combo's listener refills the block-size list and
 * swaps the matching option panel into a shared holder. init fills the lists from the NAS config
 * for normal wizard use, while setDefaultValues refills them from a resource-policy data source
 * and restores the saved mount options. Back and Next targets come from the data source when it is
 * an IPanelDispatcher, and from two settable fields otherwise.
 */
package com.rennonix.ipsan.console.wizard.createnas;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.INASFileSystemDataSource;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.resourcepolicy.CreateResourcePolicyDataSource;
import com.rennonix.ipsan.xmlconfig.NFileSystemList;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * This is the panel to specify file system types
 * for NAS storage. This will be applied as the default FS type.
 */
public class SelNASFileSystemPanel extends ActionPanel {
	/**
	 * Set by init or setDefaultValues; goNext and goBack both read it, so one of those must run
	 * first.
	 */
	INASFileSystemDataSource m_dataSource = null;
	JTextArea txtAreaResourceInfo = new JTextArea();
	JLabel lblSubTitle = new JLabel();
	JComboBox m_fileSystemsCB = new JComboBox();
	/**
	 * Assigned in the constructor after the file-system listener that uses it is attached; that
	 * listener, init and setDefaultValues each replace its model with Integer items.
	 */
	JComboBox  blockSizeCB  ;

    //Options for different file systems.
    JPanel m_mountOptionP;
    /**
     * Holder inside m_mountOptionP with a BorderLayout; it holds at most one child, the option
     * panel for the selected file system.
     */
    JPanel m_mountOptionPerFSP;
    JPanel m_ext3Panel;
    JPanel m_reiserfsPanel;
    JPanel m_ufsPanel;

    //ext3
    private JRadioButton journalRB ;
    private JRadioButton orderedRB ;
    private JRadioButton writebackRB;

    //reiserfs
    private JCheckBox  m_noTailCB;
    //ufs
    private JCheckBox  m_loggingCB;

    //common option
    JCheckBox m_ioSyncCB;

	/**
	 * Fallback targets for goBack and goNext, used as they are or passed to an IPanelDispatcher as
	 * the default; setPrevPanel and setNextPanel replace them.
	 */
	String m_strPrevPanel = "CreateResourceWelcomePanel";
	String m_strNextPanel = "SelCreateMethodPanel";
    
    /**
     * Hidden by setDefaultValues when the panel is reused for resource-policy creation.
     */
    JLabel lblClickNext;

    public SelNASFileSystemPanel() {
    	
        setPanelDefault();   //set default background,border attribute
        // Row counter for the outer grid: row++ moves the next control to a new row, while a plain
        // row keeps the next control on the same line.
        int row = 0;

        // resource infomation area
        WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(),
            getInfoColor());
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the info area spans the rest of the
        // row; init hides it while its text is blank.
        this.add(txtAreaResourceInfo,
                 new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                                        , new Insets(8, 30, 2, 30), 0, 0));

        lblSubTitle.setText(CommonWizardStr.SelNASFS_subHeading);
        this.add(lblSubTitle,
                 new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0
                                        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                                        , new Insets(8, 30, 0, 0), 0, 4));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());


        //File System Types
        JLabel fileSystemL = new JLabel(CommonWizardStr.FileSystem_Label);
        fileSystemL.setForeground(getTagColor());
        fileSystemL.setFont(getTagFont());
        this.add(fileSystemL,
                 new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST, GridBagConstraints.NONE
                                        , new Insets(4, 55, 0, 5), 0, 0));
		this.add(m_fileSystemsCB,
				 new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0
				                        , GridBagConstraints.WEST, GridBagConstraints.NONE
				                        , new Insets(4, 0, 0, 50), 0, 0));
		// On each selection, rebuilds the block-size list with 4 preselected when it is offered
		// and the first entry otherwise. Example: sizes {1, 2, 4} become Integers 1, 2, 4 with
		// index 2 selected. The listener then swaps in the option panel for the ext3, ReiserFS or
		// UFS type.
		m_fileSystemsCB.addActionListener(
			new ActionListener(){
	           public void actionPerformed(ActionEvent e){
              	String selectedFS = (String)m_fileSystemsCB.getSelectedItem();
               	int [] blockSizes = XmlUtil.getSupportedFSBlockSize(selectedFS);
		        int defaultSelectedIndex  = 0;
               	Integer [] bsInt = new Integer[blockSizes.length];
		           for(int i=0; i<blockSizes.length; i++){
		               bsInt[i] = new Integer(blockSizes[i]);
		               if(blockSizes[i] == 4)
		               	defaultSelectedIndex = i;
		           }
		           blockSizeCB.setModel(new DefaultComboBoxModel( bsInt));
		           blockSizeCB.setSelectedIndex(defaultSelectedIndex);

            	if(XmlUtil.isExt3FS(selectedFS)){
		            // The holder is cleared before each add, so it never shows two option panels
		            // at once.
		            m_mountOptionPerFSP.removeAll();
                    m_mountOptionPerFSP.add( m_ext3Panel, BorderLayout.CENTER );
                    m_mountOptionPerFSP.validate();
              	}else if (XmlUtil.isReiserFS(selectedFS)){
		            m_mountOptionPerFSP.removeAll();
					m_mountOptionPerFSP.add( m_reiserfsPanel, BorderLayout.CENTER );
					m_mountOptionPerFSP.validate();
              	}else if(XmlUtil.isUFS(selectedFS)){
              		m_mountOptionPerFSP.removeAll();
              		m_mountOptionPerFSP.add(m_ufsPanel, BorderLayout.CENTER);
              		m_mountOptionPerFSP.validate();
              	}else{
              		//not supported, need remove existing panel if any
                    int count =     m_mountOptionPerFSP.getComponentCount();
                    // Unsupported types get no option panel; since the holder has at most one
                    // child, removing index 0 empties it.
                    if(count != 0 ){
                   	 Component removedPanel = m_mountOptionPerFSP.getComponent(0);
                   	 m_mountOptionPerFSP.remove(removedPanel);
                   	 m_mountOptionPerFSP.validate();
                    }
              	}
	          }
		   });
		   //Block Size
	 JLabel blockL = new JLabel(CommonWizardStr.BlockSize_Label);
	 blockL.setForeground(getTagColor());
	 blockL.setFont(getTagFont());
	 this.add(blockL,
               new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                                      , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE
                                      , new Insets(4, 55, 0, 5), 0, 5));
	   blockSizeCB   = new JComboBox();
	   this.add(blockSizeCB,
              new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
                                     , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL
                                     , new Insets(4, 0, 0, 5), 0, 0));
               JLabel kbL = new JLabel(CommonWizardStr.KB_Label);
               kbL.setForeground(getTagColor());
               kbL.setFont(getTagFont());
               this.add(kbL,
               new GridBagConstraints(2, row++, 1, 1, 0.0, 0.0
                                      , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE
                                      , new Insets(4, 0, 0, 350), 0, 0));

        	//Mount Options
			m_mountOptionP = new JPanel(new GridBagLayout() ){
	            public Insets getInsets(){
	               return new Insets(10, 0, 10, 0);
	            }
	        };

	        Border mB  = BorderFactory.createTitledBorder(CommonWizardStr.BorderTextMountOptions);
	        m_mountOptionP.setBorder(mB);


			this.add(m_mountOptionP,
			       new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0
			                              , GridBagConstraints.WEST, GridBagConstraints.BOTH
			                              , new Insets(8, 28, 0, 30), 0, 0));

             // Rows inside m_mountOptionP: the I/O sync box first, then the per-file-system holder
             // below it.
             int rowP = 0;
             m_ioSyncCB  = new JCheckBox(CommonWizardStr.IOSyncCheckBox);
             m_ioSyncCB.setToolTipText(CommonWizardStr.IOSyncToolTip);
        m_mountOptionP.add(m_ioSyncCB, new GridBagConstraints(0, rowP++, 0, 1, 1.0, 0.0
                                        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE
                                        , new Insets(8, 30, 10, 30), 0, 0));

             //panel holding the mount options of the selected file system
        m_mountOptionPerFSP = new JPanel(new BorderLayout() ){
     	 public Insets getInsets(){
            return new Insets(0, 0, 0, 0);
         }
        };
        m_mountOptionP.add(m_mountOptionPerFSP, new GridBagConstraints(0, rowP++, 0, 1, 1.0, 1.0
                                        , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL
                                        , new Insets(0, 15, 0, 15), 0, 0));

         //create Panel for file systems
		createMountPanelForFSs();

        // Last row of the outer grid.
        lblClickNext = new JLabel(WizardBaseStr.lblClickNext_text);
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
        this.add(lblClickNext,
               new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
                                      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                                      , new Insets(8, 30, 3, 0), 0, 8));

    }

    /**
     * Builds the ReiserFS, ext3 and UFS option panels once. None is shown until the file-system
     * listener places it in m_mountOptionPerFSP. goNext reads only the controls of the file system
     * that is selected.
     */
    private void createMountPanelForFSs(){
    	 //1 ReiserFS
    	GridBagLayout gblOptReiserP = new GridBagLayout();
        m_reiserfsPanel = new JPanel( gblOptReiserP  );
        //Reiserfs: Notail mode
        m_noTailCB  = new JCheckBox(CommonWizardStr.MountOption_reiser_Notail);
        int rowR = 0;

		GBUtil.addControl(m_reiserfsPanel, gblOptReiserP, m_noTailCB, 0, rowR++, 0, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 3, 0));



        //2 Ext3
        GridBagLayout gblOptP = new GridBagLayout();
        m_ext3Panel = new JPanel( gblOptP  );
        Border b  = BorderFactory.createTitledBorder(CommonWizardStr.MountOption_ext3_JournalMode);
        m_ext3Panel.setBorder(b);

        // The button group makes the three journal modes exclusive, and ordered starts selected.
        ButtonGroup jModeBG = new ButtonGroup();
        journalRB  = new JRadioButton(CommonWizardStr.MountOption_ext3_Journal);
        orderedRB   = new JRadioButton(CommonWizardStr.MountOption_ext3_Ordered, true);
        writebackRB = new JRadioButton(CommonWizardStr.MountOption_ext3_Writeback);
        jModeBG.add(journalRB);
        jModeBG.add(orderedRB);
        jModeBG.add(writebackRB);

        int rowJ = 0;
		// All three buttons share row 0; only writeback has an x weight of 1.0, so it absorbs the
		// spare width and keeps the buttons packed to the left.
		GBUtil.addControl(m_ext3Panel, gblOptP, journalRB, 0, rowJ, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 3));
		GBUtil.addControl(m_ext3Panel, gblOptP, orderedRB, 1, rowJ, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 3, 0,
				3));
		GBUtil.addControl(m_ext3Panel, gblOptP, writebackRB, 2, rowJ, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 3,
				0, 3));


        //3 UFS logging
        GridBagLayout gblOptUfsP = new GridBagLayout();
        m_ufsPanel = new JPanel( gblOptUfsP  );
        // Logging starts unchecked, so a UFS choice yields "nologging" in goNext unless the user
        // checks it.
        m_loggingCB  = new JCheckBox(CommonWizardStr.MountOption_ufs_Logging, false);
        int rowU = 0;

		GBUtil.addControl(m_ufsPanel, gblOptUfsP, m_loggingCB, 0, rowU++, 0, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 3, 0));
    }

	public  boolean  hasHeader(){
		return true;
	}
   public String getHeading(){
	   return CommonWizardStr.SelNASFS_heading;
   }
   public String getSubHeading() {
	   return "";
   }
   public String getIconName(){
	   return "";
   }

	/**
	 * Prepares the panel for normal wizard use: caches the data source, fills the file-system list
	 * from the NAS config, selects the configured default and fills the block sizes for it.
	 */
	public void init(WizardController theController){
		super.init(theController);
		m_dataSource = (INASFileSystemDataSource)m_controller.getDataSource();
		//set resource info visibility
		txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim().length() > 0);
		//reset icon
		lblSubTitle.setIcon(SANResourceUtil.getResourceIcon(2));

		// The getters are chained without checks, so the data source must supply a NAS config that
		// has a file-system list.
		NNASConfig nnc = m_dataSource.getNASConfig();
		NFileSystemList nfsl = nnc.getFileSystemList();
		String defaultFileSystem = nfsl.getDefaultFileSystem();
		String [] fileSystems = nfsl.getSupportedFSTypeFullName();
		// An empty supported list falls back to a single "Ext2" entry, so the combo is never empty
		// and index 0 below is valid.
		if(fileSystems.length <= 0){
			fileSystems = new String[1];
			fileSystems[0] = new String("Ext2");
		}
		// A null or empty configured default selects the first supported type.
		if(defaultFileSystem==null || defaultFileSystem.length() == 0 )
		  defaultFileSystem =  fileSystems[0];
		m_fileSystemsCB.setModel(new DefaultComboBoxModel(fileSystems));

		int defaultFSIndex = 0;
		// Matching ignores case, and index 0 is kept when nothing matches. Example: default "ext3"
		// against the list {"Ext2", "Ext3"} selects index 1.
		for(int i=0; i<fileSystems.length; i++){
			if(fileSystems[i].compareToIgnoreCase(defaultFileSystem) == 0){
				defaultFSIndex = i;
				break;
			}
		}
		m_fileSystemsCB.setSelectedIndex(defaultFSIndex);

		// The block sizes are filled here from the chosen type, with 4 preselected when present,
		// the same way the listener does it.
		String firstFS = (String)m_fileSystemsCB.getItemAt(defaultFSIndex);
		int [] blockSizes = XmlUtil.getSupportedFSBlockSize(firstFS);
        int defaultSelectedIndex  = 0;
		Integer [] bsInt = new Integer[blockSizes.length];
        for(int i=0; i<blockSizes.length; i++){
            bsInt[i] = new Integer(blockSizes[i]);
            if(blockSizes[i] == 4)
            	defaultSelectedIndex = i;
        }
        blockSizeCB.setModel(new DefaultComboBoxModel( bsInt));
        blockSizeCB.setSelectedIndex(defaultSelectedIndex);
	}

	public void  refreshData(boolean bBackward){
		super.refreshData(bBackward);
	}

    public String getName() {
        return "SelNASFileSystemPanel";
    }

	/**
	 * Lets a dispatching data source choose the previous panel, passing m_strPrevPanel as its
	 * default.
	 */
	public String goBack(){
		if(m_dataSource instanceof IPanelDispatcher)
			return ((IPanelDispatcher)m_dataSource).getPrevPanel(getName(),
				m_strPrevPanel);
		else
			return m_strPrevPanel;
	}

	/**
	 * Stores I/O sync, a mount-option string and the file-system type with its block size in the
	 * data source, then picks the next panel.
	 */
	public String goNext(){
	    //set NAS FS type
	    String selectFS =  (String)m_fileSystemsCB.getSelectedItem();
	    // blockSizeCB holds Integer items, as built by the listener, init or setDefaultValues.
	    Integer blockSizeInt = (Integer)blockSizeCB.getSelectedItem();

	    //set IOSync for the data source
	    m_dataSource.setIOSync(m_ioSyncCB.isSelected());

	    //set mount options as string
	    StringBuffer strbfr = new StringBuffer("");
	    if(XmlUtil.isExt3FS(selectFS)){
	    	if(journalRB.isSelected())
	    		strbfr.append("data=journal");

	    	else if(orderedRB.isSelected())
	    		strbfr.append("data=ordered");
	    	else if(writebackRB.isSelected())
	    		strbfr.append("data=writeback");

	    }else if(XmlUtil.isReiserFS(selectFS) && m_noTailCB.isSelected()){
	    	strbfr.append("notail");
	    }else if(XmlUtil.isUFS(selectFS)){
	    	if(m_loggingCB.isSelected())
	    		strbfr.append("logging");
	    	else
	    		strbfr.append("nologging");
	    }
	    // The option string and I/O sync are stored before the type is checked, so they stay set
	    // even when setNASFileSystemType rejects the type.
	    m_dataSource.setMountOptionsForDiffFSs(strbfr.toString());

        int rtn = m_dataSource.setNASFileSystemType(selectFS, blockSizeInt);
        // A result of -1 means the type is not accepted: an error dialog opens over the wizard
        // dialog and an empty panel name is returned instead of a next panel.
        if ( rtn == -1) {
        	JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
        			CommonWizardStr.WarningNotSupportFS,
        			"",
        			JOptionPane.ERROR_MESSAGE);
        			return "";
        }



		// Same dispatch as goBack, with m_strNextPanel as the default.
		if(m_dataSource instanceof IPanelDispatcher)
			return ((IPanelDispatcher)m_dataSource).getNextPanel(getName(),
				m_strNextPanel);
		else
			return m_strNextPanel;
	}

	public String getText4Back(){
		return WizardBaseStr.btnBack_text;
	}
	public String getText4Next(){
		return WizardBaseStr.btnNext_text;
	}
	public String getText4Final(){
		return WizardBaseStr.btnCancel_text;
	}
	/**
	 * Reuses the panel for resource-policy creation. The given data source must also implement
	 * INASFileSystemDataSource. Selections are restored from the policy's stored type, block size
	 * and mount options instead of the NAS config default.
	 */
	public void setDefaultValues(CreateResourcePolicyDataSource dataSource){
        // hide the prompt for the
        // ResourcePolicy Creation process
        lblClickNext.setVisible(false);


		m_dataSource = (INASFileSystemDataSource)dataSource;

		NNASConfig nnc = m_dataSource.getNASConfig();
		NFileSystemList nfsl = nnc.getFileSystemList();
		// Unlike init, there is no fallback for an empty stored type here; an unmatched type
		// leaves index 0 selected.
		String defaultFileSystem = dataSource.getFileSystemTypeStr();
		String [] fileSystems = nfsl.getSupportedFSTypeFullName();
		if(fileSystems.length <= 0){
			fileSystems = new String[1];
			fileSystems[0] = new String("Ext2");
		}
		m_fileSystemsCB.setModel(new DefaultComboBoxModel(fileSystems));

		int defaultFSIndex = 0;
		for(int i=0; i<fileSystems.length; i++){
			if(fileSystems[i].compareToIgnoreCase(defaultFileSystem) == 0){
				defaultFSIndex = i;
				break;
			}
		}
		m_fileSystemsCB.setSelectedIndex(defaultFSIndex);

		String firstFS = (String)m_fileSystemsCB.getItemAt(defaultFSIndex);
		int [] blockSizes = XmlUtil.getSupportedFSBlockSize(firstFS);
        int defaultSelectedIndex  = 0;
		Integer [] bsInt = new Integer[blockSizes.length];
        for(int i=0; i<blockSizes.length; i++){
            bsInt[i] = new Integer(blockSizes[i]);
            // Preselects the stored block size; when it is not offered, index 0 stays selected.
            if(blockSizes[i] == dataSource.getSupportedFSBlockSize())
            	defaultSelectedIndex = i;
        }
        blockSizeCB.setModel(new DefaultComboBoxModel( bsInt));
        blockSizeCB.setSelectedIndex(defaultSelectedIndex);

        String mountOptions = dataSource.getMountOptions();
        // I/O sync is checked when the options contain "sync" but not "async", or "forcedirectio"
        // but not "noforcedirectio". The exclusion is needed because each longer word contains the
        // shorter one. Example: "rw,async" contains "sync" inside "async", so the box stays
        // unchecked.
        m_ioSyncCB.setSelected(
        	((mountOptions.indexOf("async") == -1) && mountOptions.indexOf("sync")!=-1)
        	||((mountOptions.indexOf("noforcedirectio") == -1) && mountOptions.indexOf("forcedirectio")!=-1));
        // Substring matches; "data=ordered" selects the ordered mode. The ext3, ReiserFS and UFS
        // options are restored here.
        journalRB.setSelected(mountOptions.indexOf("journal") > -1);
        orderedRB.setSelected(mountOptions.indexOf("ordered") > -1);
        writebackRB.setSelected(mountOptions.indexOf("writeback") > -1);
        m_noTailCB.setSelected(mountOptions.indexOf("notail") > -1);
        // "nologging" contains "logging", so the box is checked only when "logging" appears
        // without the "no" form.
        m_loggingCB.setSelected((mountOptions.indexOf("nologging") == -1) && mountOptions.indexOf("logging") != -1);
	}

    /**
     * These setters replace the fallback targets that goBack and goNext use.
     */
    public void setPrevPanel(String prevPanel){
    	m_strPrevPanel = prevPanel;
    }

    public void setNextPanel(String nextPanel){
    	m_strNextPanel = nextPanel;
    }

}
