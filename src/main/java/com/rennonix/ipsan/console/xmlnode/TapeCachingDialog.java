/*
 * Shows a modal dialog for editing the tape caching policy of one virtual tape library and saving
 * it to the server. The panel built in initDialog holds the settings. OK and Apply check the
 * panel, then call okButtonAction. That method asks the user to confirm and opens a transaction on
 * the SAN bridge. It may turn off auto archive first, then sends the policy by RPC through the
 * task processor. When caching is turned off, it clears the caching flag on the library's tapes,
 * then commits or aborts the transaction.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.createlibrary.CreateLibraryWizardStr;
import com.rennonix.ipsan.console.wizard.createlibrary.tapecaching.TapeCachingData;
import com.rennonix.ipsan.console.wizard.createlibrary.tapecaching.TapeCachingInfoPanel;
import com.rennonix.ipsan.rpc.TLESetVLibPropertiesArgs;
import com.rennonix.ipsan.rpc.TLESetVLibTapeCachingPoliciesArgs;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryProperties;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.rpc.RPCException;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TapeCachingDialog extends FSJDialog{
    JLabel                lblDescription      = new JLabel(XmlNodeStr.lblChangeTLEPropertiesDesc);
    JButton               okButton            = new JButton(CommonStr.btnOk_text);
    JButton               cancelButton        = new JButton(CommonStr.btnCancel_text);
    JButton               applyButton         = new JButton(XmlNodeStr.btnApply_text);
    /**
     * Owner used to center the dialog and as the parent of the error boxes that OptAction and
     * okButtonAction show.
     */
    Frame                 parentFrame         = null;
    GuiVirtualTapeLibrary guivtl              ;
    /**
     * Host cached at construction and used only by disableAutoArchive; okButtonAction fetches the
     * host again from m_guisb.
     */
    SANHost               m_sanHost           = null;
    XVirtualDev           xvd                 ;
    GuiSANBridge          m_guisb             ;
    JPanel                panelTapeCaching    = new JPanel(new GridBagLayout());
    /**
     * Settings panel created in initDialog; canContinue, updateDB and the policy flag are all read
     * from it.
     */
    TapeCachingInfoPanel  tcp                 ;
    JScrollPane           spane               = null;

    public TapeCachingDialog() {
    }

    /**
     * If the library has no SAN bridge, the constructor returns before initDialog, so no content
     * is built and the dialog is never shown.
     */
    public TapeCachingDialog(Frame parentFrame, GuiVirtualTapeLibrary guitle){
        super(parentFrame, CreateLibraryWizardStr.TapeCachingPolicyDialogTitle, true);
        this.parentFrame    = parentFrame;
        this.guivtl         = guitle;
        this.xvd            = guitle.xvtl;
        // The bridge lookup must come before initDialog, because the panel and every transaction
        // use m_guisb.
        this.m_guisb        = GuiUtil.getGuiSANBridge(guitle);
        if(m_guisb == null)
            return;
        m_sanHost =  m_guisb.getHost();
        initDialog();
    }

    public TapeCachingDialog(Frame parentFrame, GuiVirtualTapeLibrary guixvd,GuiVirtualTapeLibrary guivtl ){
        super(parentFrame, XmlNodeStr.TapeCachingDialogTitle, true);
        this.parentFrame    = parentFrame;
        this.guivtl         = guixvd;
        this.xvd            = guixvd.xvtl;
        this.m_guisb        = GuiUtil.getGuiSANBridge(guixvd);
        if(m_guisb == null)
            return;
        m_sanHost =  m_guisb.getHost();
        initDialog();
    }

    /**
     * The dialog is modal, so setVisible(true) at the end blocks until exitDialog hides it; the
     * constructors do not return before then.
     */
    public void initDialog() {
        setModal(true);
        tcp = new TapeCachingInfoPanel(xvd, this, m_guisb);
        JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        btnPanel.add(okButton);
        btnPanel.add(cancelButton);
        btnPanel.setBorder(BorderFactory.createEtchedBorder());

        // add action listener
        OptAction opt   = new OptAction();
        okButton.addActionListener(opt);
        cancelButton.addActionListener(opt);
        applyButton.addActionListener(opt);
        // Each mnemonic is the first character of its label string, so an empty string would throw
        // here.
        okButton.setMnemonic((int) XmlNodeStr.Mnemonic_Ok.charAt(0));
        cancelButton.setMnemonic((int) XmlNodeStr.Mnemonic_Cancel.charAt(0));
        applyButton.setMnemonic((int) XmlNodeStr.btnApply_text.charAt(0));
        spane = new JScrollPane(tcp);

        getContentPane().add(spane,  BorderLayout.CENTER);
        getContentPane().add(btnPanel,   BorderLayout.SOUTH);

        // Both closing and closed only hide the dialog; nothing is saved and no transaction is
        // open at that point.
        addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e) {
                exitDialog();
            }

            public void windowClosed(WindowEvent e) {
                exitDialog();
            }
        });
        setResizable(false);
        pack();
        // The size after the second pack is fixed with setSize, and centering uses that final
        // size.
        pack();
        this.setSize(getSize());
        Util.centerWindow(parentFrame, this);
        setVisible(true);
    }

    private void exitDialog(){
        setVisible(false);
    }
    /**
     * One listener serves all three buttons and tells them apart by comparing the event source.
     */
    class OptAction implements ActionListener {
        public void actionPerformed(ActionEvent event){
            Object object   = event.getSource();
            // OK and Apply both require tcp.canContinue(); if it fails, an error box appears and
            // the dialog stays open with nothing sent.
            if( ((object == TapeCachingDialog.this.okButton) || (object == TapeCachingDialog.this.applyButton)) && !tcp.canContinue()){
                // display error message
                JOptionPane.showMessageDialog(parentFrame, CreateLibraryWizardStr.TapeCachingPolicySelectTriggerErrorMsg, CreateLibraryWizardStr.TapeCachingPolicyHeadingSelectTriggers, JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (object == TapeCachingDialog.this.okButton){
              // OK hides the dialog once okButtonAction returns, whatever its result; Apply leaves
              // the dialog open.
              okButtonAction();
              exitDialog();
            }
            else if (object == TapeCachingDialog.this.cancelButton){
              exitDialog();
            }
            else if (object == TapeCachingDialog.this.applyButton){
              okButtonAction();
            }
        }
    }

    /**
     * Runs the whole save, shown in order: confirmations, transaction, auto archive change, policy
     * RPC, local tape flag updates, commit or abort, then view refresh.
     */
    void okButtonAction(){
        int ret=0;
      // Enabling Tape Caching while AR/REP is enabled needs confirmation.
      if(this.xvd.isAutoArchiveEnabledVirtualLibrary() && tcp.getTapeCachingPolicyEnabled()){
        Object[] options = {CommonWizardStr.lblCannotEnableTapeCachingOptionYes, CommonWizardStr.lblCannotEnableTapeCachingOptionNo};
        XTapeLibraryProperties xtlp = this.xvd.getTapeLibraryProperties();
        // The mode wording depends on whether the library has the auto replication option; it is
        // passed twice, joined by a tab, because tab is the field separator given to
        // formatMessage.
        String mode = xtlp.hasAutoReplicationOption() ? XmlNodeStr.autoReplicationMode : XmlNodeStr.autoArchiveMode;
        int opt = JOptionPane.showOptionDialog(this,
                Util.formatMessage(CommonWizardStr.lblCannotEnableTapeCaching, mode+"\t"+mode, "\t"),
                CommonWizardStr.lblCannotEnableTapeCachingTitle,
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE, null,
                options, options[1]);
        // showOptionDialog returns the index of the chosen option, so picking the first (Yes)
        // option gives 0, which equals YES_OPTION. No (the default) or closing the box returns
        // without opening a transaction.
        if(opt != JOptionPane.YES_OPTION){
            // Dialog should stay when it cannot continue
          return;
        }
      }
      if(tcp.getTapeCachingPolicyEnabled()){
      int reply = JOptionPane.showConfirmDialog(this, XmlNodeStr.warningAutoArchiveOnEnableTC,
                                                CommonWizardStr.lblCannotEnableTapeCachingTitle,
                                                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
      // Only an explicit Yes goes on. No or closing this box stops here.
      if (reply != JOptionPane.YES_OPTION)
        return;
      }
      
      // Read from the panel before updateDB, so it reflects what the user chose in this dialog.
      boolean tapeCachingIsDisabled = !tcp.getTapeCachingPolicyEnabled();

      if(!tcp.getTapeCachingPolicyEnabled()){
          XTapeLibraryProperties xlp = this.xvd.getTapeLibraryProperties();
          // Turning caching off on a library that has it on only raises a warning; the save still
          // goes ahead.
          if(xlp != null && xlp.getTapeCachingEnabled()){
              JOptionPane.showMessageDialog(this, XmlNodeStr.warningDisableTapeCachingTapes,getTitle(), JOptionPane.WARNING_MESSAGE );
          }
      }
        
        SANHost sanHost = m_guisb.getHost();
        // A nonzero result means no transaction was opened, so the method returns without calling
        // abort or endTransaction.
        if(m_guisb.beginTransaction(0, true, XmlNodeStr.GuiVirtualDev_title) != 0){
            return;
        }
        // The panel must write its values into tcd before the RPC arguments are built from tcd.
        tcp.updateDB();
        TapeCachingData tcd = tcp.tcd;
        ret = disableAutoArchive();
        if(ret == 0){
            TLESetVLibTapeCachingPoliciesArgs args = tcd.genTLESetVLibTapeCachingPoliciesArgs(sanHost, this.xvd);
            Object[] obj = {args, sanHost};
            // doOKRPC is named by string here, with args and sanHost in its parameter order, so
            // any rename or signature change must be mirrored here. The result replaces ret, which
            // was 0 from disableAutoArchive.
            ret = GuiUtil.invokeDefaultTaskProcessor(this, "doOKRPC", obj, XmlNodeStr.ChangeLibPropertiesTitle, Util.formatMessage(XmlNodeStr.ChangeLibPropertiesProcess, xvd.getName(), "\t") );
           // The local flags change only when the RPC succeeded, caching was turned off, and the
           // bridge lacks 64K tape support.
           if(ret == 0 && tapeCachingIsDisabled && (!m_guisb.is64KTapeSupport())){
            Enumeration enumNode = guivtl.breadthFirstEnumeration(); 
            while (enumNode.hasMoreElements()) {
              GuiNode guiNode = (GuiNode) enumNode.nextElement();
              if(!(guiNode instanceof GuiVirtualDev)){
                continue;
              }
              GuiVirtualDev guivd = (GuiVirtualDev) guiNode;
              // This local xvd hides the library field of the same name; here it means the tape
              // node being visited.
              XVirtualDev xvd = guivd.xvd;
              if(xvd.isTapeCachingTape()){
                xvd.setTapeCachingEnabled(false);
              }
            }
            //Also update TapeCachingEnabled setting for tapes associated with this library that are
            //not listed under it, since only visible devices are loaded into the console tree
            GuiVirtualVault guivts = m_guisb.getGuiVirtualVault();
            enumNode = guivts.breadthFirstEnumeration(); 
            while (enumNode.hasMoreElements()) {
              GuiNode guiNode = (GuiNode) enumNode.nextElement();
              if(!(guiNode instanceof GuiVirtualDev)){
                continue;
              }
              GuiVirtualDev guivd = (GuiVirtualDev) guiNode;
              XVirtualDev xvd = guivd.xvd;
              // Tapes in the vault are matched to this library by comparing the parent library ID
              // with the library's own ID.
              if(xvd.getParentLibVID() == guivtl.xvtl.getID() && xvd.isTapeCachingTape()){
                  xvd.setTapeCachingEnabled(false);
              }
            }
          
          }
        }
        // A failure in either disableAutoArchive or the policy RPC aborts the transaction. Success
        // bumps the bridge instance count before commit.
        if( ret != 0){
            // display error message
            JOptionPane.showMessageDialog(parentFrame, CommonWizardStr.lblFailedToSetTapeCachingPolicy, XmlNodeStr.IPStorConsoleTitle, JOptionPane.ERROR_MESSAGE);
            m_guisb.abort();
        }
        else{
            m_guisb.getSANBridge().incrementInstance();
            m_guisb.commit();
        }
        // Reached on every path where beginTransaction succeeded, so each opened transaction is
        // ended.
        m_guisb.endTransaction();
        guivtl.refreshViewPanel();
    }

    /**
     * Does nothing and returns 0 unless the library has both auto archive and tape caching
     * enabled. Otherwise it clears the archive settings in the local model, then sends the whole
     * configuration XML to the server. Returns the RPC status, or an error code.
     */
    int disableAutoArchive(){
        if(xvd.isAutoArchiveEnabledVirtualLibrary() && xvd.isTapeCachingEnabledVirtualLibrary()){
            XTapeLibraryProperties xlp = xvd.getTapeLibraryProperties();
            // Returns -1 when the library has no properties; okButtonAction treats any nonzero
            // result as failure and aborts.
            if(xlp == null)
                return -1;
            xlp.setAutoArchiveMode("");
            xlp.setRemoteServerName(null);
            xlp.setDelayDeleteInMinutes(0);
            xlp.setAutoArchiveEnabled(false);
            XTapeProperties xtp = xvd.getTapeProperties();
            xtp.setAutoArchiveEnabled(false);
            xtp.setAutoArchiveMode("");
            if(!m_guisb.is64KTapeSupport()){
              Vector tpList =xvd.getTapesWithInheritedArchiveMode();
              XVirtualDev xtape = null;
              XTapeProperties tps1 = null;
              // Tapes that inherit the archive mode copy the library's enabled flag, which was
              // just set to false, so each one ends up disabled.
              for(int i=0;i<tpList.size();i++){
                xtape = (XVirtualDev)tpList.elementAt(i);
                tps1= xtape.getTapeProperties();
                if(tps1 != null)
                  tps1.setAutoArchiveEnabled(xlp.getAutoArchiveEnabled());
              }
            }
            int ret = -1;
            try{
                String xml = GuiUtil.getEntireXML(m_guisb);
                // A null XML is turned into an exception so that it takes the same catch path as
                // an RPC failure.
                if(xml == null)
                    throw new Exception();
                TLESetVLibPropertiesArgs args = new TLESetVLibPropertiesArgs(m_sanHost.getHandle(), xvd.getID(), xml.getBytes());
                Object[] object = {args, m_sanHost};
                ret = GuiUtil.invokeDefaultTaskProcessor(guivtl, "changeLibPropertiesRPC", object, XmlNodeStr.ChangeLibPropertiesTitle, Util.formatMessage(XmlNodeStr.ChangeLibPropertiesProcess, xvd.getName(), "\t") );
            }catch(Exception ex){
                // Any exception is converted to a numeric error code. The model fields changed
                // above stay changed, and the caller's abort decides their fate.
                ret = IPStorError.getErrorCode(ex);
                ex.printStackTrace();
            }
            return ret;
        }
        return 0;
    }
    
    /**
     * Called by name from okButtonAction through the task processor. It returns the server's
     * status code; an RPCException or IOException is passed back to that processor.
     */
    public int doOKRPC(TLESetVLibTapeCachingPoliciesArgs args, SANHost sanHost) throws RPCException, IOException{
        int ret=0;
        ret =  sanHost.getRPCServer().SANConsoleRPCTLESetVLibTapeCachingPolicies_1(args);
        return ret;
    }
}
