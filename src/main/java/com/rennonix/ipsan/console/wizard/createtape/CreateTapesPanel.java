/*
 * Wizard page listing the tapes to be created, with optional barcode start and end labels and a
 * text area of remote archive setup information. The base panel calls addCustomComponent and
 * addCustomSetupInfo to build these widgets, refreshData fills them from the shared
 * CreateTapeDataSource, and goBack and goNext pick neighbouring pages by name from that data
 * source's flags. init must run first, since every other method reads m_dataSource.
 */
package com.rennonix.ipsan.console.wizard.createtape;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.CreateResourcesPanel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CreateTapesPanel extends CreateResourcesPanel implements SupportContextHelp {

	/**
	 * Set by init; the cast throws ClassCastException if the controller holds another kind of data
	 * source.
	 */
	CreateTapeDataSource m_dataSource = null;
  
  JLabel lblBarcodeStartTag;
  JLabel lblBarcodeStart;
  JLabel lblBarcodeEndTag;
  JLabel lblBarcodeEnd;

  JTextArea txtAreaSetupInfo;
  JScrollPane m_spaneSetupInfo;
            
  public void init( WizardController theController )
  {
      super.init( theController );
      
      m_dataSource = (CreateTapeDataSource)m_controller.getDataSource();        
  }
  
  void showBarcodes( boolean bVisible )
  {
      lblBarcodeStartTag.setVisible(bVisible);
      lblBarcodeStart.setVisible(bVisible);
      
      lblBarcodeEndTag.setVisible(bVisible);
      lblBarcodeEnd.setVisible(bVisible);
  }
  
  public void refreshData(boolean bBackward)
  {
      super.refreshData(bBackward);
      
      // Runs after the base refresh on every visit, forward or back, so the barcode labels follow
      // a range changed on an earlier page.
      showBarcodes(m_dataSource.getUseBarcodes());
      lblBarcodeStart.setText(m_dataSource.getBarcodeStart());
      lblBarcodeEnd.setText(m_dataSource.getBarcodeEnd());
      
      // The setup text is only refilled while a remote archive option is being processed;
      // otherwise the pane is hidden and keeps its old text.
      m_spaneSetupInfo.setVisible( m_dataSource.isProcessingRemoteAutoArchiveOption() );
      if( m_spaneSetupInfo.isVisible() )
      {
          txtAreaSetupInfo.setText( m_dataSource.getRemoteAutoArchiveInfo() );
          
          // select the start of the text in text area
          txtAreaSetupInfo.select( 0, 10 );
      }
  }
  
  public String goBack()
  {
      // Branches are tried in order, so the barcode range page is chosen only when no archive or
      // caching option is in progress; with barcodes supported while a remote archive is
      // processed, the second branch returns the last remote archive panel.
      if( m_dataSource.isBarcodeRangeSupported() && 
          !m_dataSource.isProcessingAutoArchiveOption() &&
          !m_dataSource.isProcessingRemoteAutoArchiveOption() &&
          !m_dataSource.isProcessingTapeCachingOption() )
      {
          return "InputTapeResInfoPanel";
      }
      else if (m_dataSource.isProcessingRemoteAutoArchiveOption()) {
    	  // goto last panel for configuring "Archive on Remote Tape Pool/Library/Drive" option
    	  return m_dataSource.getLastRemoteAutoArchivePanel();
      }
      else if (m_dataSource.hasRemoteAutoArchiveOption()) {
    	  return "SelRemoteServerPanel";
      }

      return "InputBatchModeInfoPanel";
  }
  
  public String goNext()
  {
      // The flag is set before delegating so it is already in the data source when the base class
      // moves on.
      if( m_dataSource.isProcessingRemoteAutoArchiveOption() )
      {
          // do not show summary for processing "Archive on Remote Tape Pool/Library/Drive"
          m_dataSource.setDisplayResult( false );
      }
      
      return super.goNext();
  }
  
  /**
   * Places the four barcode labels on one grid row and returns the next free row; called with row
   * 5, all four land on row 5 and 6 is returned, because row is only incremented on the last add.
   */
  public int addCustomComponent( int	row )
  {
      lblBarcodeStart = new JLabel();
      lblBarcodeStartTag = new JLabel();
      lblBarcodeEnd = new JLabel();
      lblBarcodeEndTag = new JLabel();
      
      lblBarcodeStartTag.setText( CreateResourceStr.lblBarcodeStart_text );
      add(
          lblBarcodeStartTag,
          new GridBagConstraints(
          0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
          GridBagConstraints.NONE, new Insets(0, 55, 0, 0), 
          0, 0) );
	  lblBarcodeStartTag.setForeground( getTagColor() );
	  lblBarcodeStartTag.setFont( getTagFont() );


      lblBarcodeStart.setText( "" );
      add(
          lblBarcodeStart,
          new GridBagConstraints(
          1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, new Insets(2, 4, 0, 0), 
          50, 0) );
      
      lblBarcodeEndTag.setText( CreateResourceStr.lblBarcodeEnd_text );
      add(
          lblBarcodeEndTag,
          new GridBagConstraints(
          2, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(2, 55, 0, 0), 
          0, 0));
	  lblBarcodeEndTag.setForeground( getTagColor()  );
	  lblBarcodeEndTag.setFont( getTagFont() );

      lblBarcodeEnd.setText( "" );
      // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the end value spans the rest of the
      // row.
      add(
          lblBarcodeEnd,
          new GridBagConstraints(
          3, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, new Insets(2, 4, 0, 0), 
          50, 0) );
          
      return row;
  }
  
  public int addCustomSetupInfo( int row )
  {
      txtAreaSetupInfo = new JTextArea();
	  WizardUtil.setTextAreaProperties( txtAreaSetupInfo, "", getInstructionFont(), getInstructionColor() );
	  txtAreaSetupInfo.setOpaque( true );
      
      m_spaneSetupInfo = new JScrollPane( txtAreaSetupInfo );
      // Spans the rest of the row like the end label, and its weighty of 2.0 gives it extra
      // vertical space when the panel grows.
      add(
          	m_spaneSetupInfo, 
            new GridBagConstraints(
          		0, 
          		row++, 
          		0, 
          		1, 
          		1.0, 
          		2.0, 
          		GridBagConstraints.WEST,
          		GridBagConstraints.BOTH, 
          		new Insets(2, 30, 0, 30), 
          		0,
          		0 ) );
      		
      return row;
  }
  
  public String contextHelpURL(){
	   
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile +"#1084399";
  }
}
