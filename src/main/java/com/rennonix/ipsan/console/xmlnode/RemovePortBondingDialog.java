/*
 * Shows a modal dialog that lists the bonded ports reported by a SAN host over RPC, lets the user
 * tick some of them, and asks the host to remove the ticked bonds. The constructor builds the
 * layout, wires the buttons, loads rows behind a progress dialog, and only then sets which buttons
 * are enabled, because enableComps reads the filled model. Each model row holds a checkbox
 * Boolean, two display strings and the BondPort itself in a fourth slot that the table never
 * shows. The checkbox editor and the select and deselect buttons all call enableComps after
 * changing ticks, so the buttons follow the ticked count.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.rpc.BondPort;
import com.rennonix.ipsan.rpc.EnumBondPortsArgs;
import com.rennonix.ipsan.rpc.EnumBondPortsRes;
import com.rennonix.ipsan.rpc.RemoveBondPortsArgs;
import com.rennonix.ipsan.rpc.RemoveBondPortsRes;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class RemovePortBondingDialog extends FSJDialog
{
   /**
    * Pixel gap used around the description, the table and the selection button row.
    */
   public static final int MARGIN = 10;
   
   private JButton btnOK;
   private JButton btnCancel;
   private JButton btnSelectAll;
   private JButton btnDeSelectAll;

   private JTable tblBonds;
   private BondsModel mdlBonds;
   /**
    * Supplies the SANHost whose handle and RPC server both RPC helpers use.
    */
   private GuiSANBridge guisb;
   

   /**
    * The order matters: initActions needs the buttons created by initDialog, and enableComps must
    * run after initValues so the counts reflect the loaded rows.
    */
   public RemovePortBondingDialog(JFrame parent, GuiSANBridge guisb)
   {
      super(parent, XmlNodeStr.PortBonding_RemoveTitle_text, true);
      this.guisb = guisb;
      initDialog();
      initActions();
      initValues();
      enableComps();
      pack();
      setResizable(false);
   }
   
   public void initDialog()
   {
      // Incremented after each add, so every component gets its own row in a single-column grid.
      int row = 0;
      setLayout(new GridBagLayout());
      
      JPanel pnlTitle = new JPanel(new BorderLayout())
      {
         // Pads the title label by 2 pixels top and bottom and 5 left and right, inside the etched
         // border.
         @Override
		public Insets getInsets()
         {
            return new Insets(2,5,2,5);
         }
      };
      pnlTitle.setOpaque(true);
      pnlTitle.setBackground(m_accPkg.getDialogTitleBackgroundColor());
      pnlTitle.setBorder(BorderFactory.createEtchedBorder());
      JLabel lblTitle = new JLabel(XmlNodeStr.PortBonding_RemoveSubtitle_text);
      lblTitle.setIcon(Gallery.getImageIcon("tree_physical_adapter.gif"));
      pnlTitle.add(lblTitle, BorderLayout.WEST);
      add(pnlTitle, new GridBagConstraints(0, row++, 1, 1, 1, 0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0,0,0,0), 0, 0));
      
      JTextArea taDesc = new JTextArea();
      taDesc.setOpaque(false);
      taDesc.setText(XmlNodeStr.PortBonding_RemoveBondDesc);
      taDesc.setFont(ConsoleFontTable.Dialog_Plain_12);
      taDesc.setEditable(false);
      add(taDesc,
          new GridBagConstraints(0, row++, 1, 1, 1, 0,
                                 GridBagConstraints.WEST,
                                 GridBagConstraints.HORIZONTAL,
                                 new Insets(MARGIN,MARGIN,MARGIN,MARGIN), 0, 0));

      mdlBonds = new BondsModel();
      tblBonds = new JTable(mdlBonds);
      // With row selection off, clicks only toggle the checkbox column and never highlight rows.
      tblBonds.setRowSelectionAllowed(false);
      tblBonds.getTableHeader().setReorderingAllowed(false);
      tblBonds.setRowHeight(m_accPkg.getTableRowHeight());
      // A click count of 1 lets a single click toggle a box instead of needing a double click.
      SelectionCellEditor editor = new SelectionCellEditor(new JCheckBox());
      editor.setClickCountToStart(1);
      // Column 0 is COL_STAR; fixing its width at 20 keeps it just wide enough for the checkbox.
      TableColumn cbCol = tblBonds.getColumnModel().getColumn(0);
      cbCol.setCellRenderer(new SelectionCellRenderer());
      cbCol.setCellEditor(editor);
      cbCol.setMinWidth(20);
      cbCol.setMaxWidth(20);
      JScrollPane sp = new JScrollPane(tblBonds);
      sp.setPreferredSize(new Dimension(300,150));
      // This is the only component with weighty 1, so the table takes any extra vertical space.
      add(sp,
          new GridBagConstraints(0, row++, 1, 1, 1, 1,
                                 GridBagConstraints.NORTHWEST,
                                 GridBagConstraints.BOTH,
                                 new Insets(0,MARGIN,MARGIN,MARGIN), 0, 0));
      
      JPanel pnlSelects = new JPanel(new FlowLayout(FlowLayout.LEFT));
      btnSelectAll = new JButton(XmlNodeStr.PortBonding_SelectAll_text);
      btnDeSelectAll = new JButton(XmlNodeStr.PortBonding_DeSelectAll_text);
      pnlSelects.add(btnSelectAll);
      pnlSelects.add(btnDeSelectAll);
      add(pnlSelects,
          new GridBagConstraints(0, row++, 1, 1, 1, 0,
                                 GridBagConstraints.WEST,
                                 GridBagConstraints.HORIZONTAL,
                                 new Insets(0,MARGIN,MARGIN,MARGIN), 0, 0));

      JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      pnlButtons.setBorder(BorderFactory.createEtchedBorder());
      btnOK = new JButton(XmlNodeStr.ConfirmDialog_btnOK);
      btnCancel = new JButton(XmlNodeStr.ConfirmDialog_btnCancel);
      pnlButtons.add(btnOK);
      pnlButtons.add(btnCancel);
      add(pnlButtons,
          new GridBagConstraints(0, row++, 1, 1, 1, 0,
                                 GridBagConstraints.WEST,
                                 GridBagConstraints.HORIZONTAL,
                                 new Insets(0,0,0,0), 0, 0));
   }
   
   private void initActions()
   {
      btnOK.addActionListener(new ActionListener(){
         @Override
		public void actionPerformed(ActionEvent e)
         {
            okAction();
         }
      });
      btnCancel.addActionListener(new ActionListener(){
         @Override
		public void actionPerformed(ActionEvent e)
         {
            closeDialog();
         }
      });
      btnSelectAll.addActionListener(new ActionListener(){
         @Override
		public void actionPerformed(ActionEvent e)
         {
            selectAllAction();
         }
      });
      btnDeSelectAll.addActionListener(new ActionListener(){
         @Override
		public void actionPerformed(ActionEvent e)
         {
            deSelectAllAction();
         }
      });
  }
   
   private void initValues()
   {
      // Runs loadBondPortsRPC under a progress dialog owned by the main frame. If no array comes
      // back, the table stays empty and enableComps later disables all three action buttons, since
      // 0 ticked of 0 rows fails every test.
      BondPort[] bonds =
         new SimpleTaskProcessDialog<BondPort[]>(Global.frame, null,
            XmlNodeStr.PortBonding_RetrievingExistingBonds_text, new Callable<BondPort[]>(){
         @Override
		public BondPort[] call()
         {
            return loadBondPortsRPC();
         }
      }).getResult();

      if(bonds == null)
         return;

      bonds = filterBonds(bonds);
      Vector<Object[]> data = new Vector<Object[]>();
      for(int i = 0;i < bonds.length;i++)
      {
         // Slot order matches the BondsModel COL_ constants; slot 3 keeps the BondPort so
         // getSelectedBonds can pass it back to the remove RPC.
         Object[] row = new Object[4];
         row[0] = Boolean.FALSE;
         row[1] = bonds[i].bondPort;
         row[2] = getPortsString(bonds[i]);
         row[3] = bonds[i];
         data.add(row);
      }
      mdlBonds.setData(data);
   }

   /**
    * Puts a space before and a comma after each port, then trims the final comma. For ports a and
    * b this gives " a, b", with the leading space kept. An empty basePort array returns "".
    */
   private String getPortsString(BondPort bond)
   {
      String s = "";
      for(int i = 0;i < bond.basePort.length;i++)
      {
         s += " " + bond.basePort[i].port + ",";
      }
      return s.length() > 0 ? s.substring(0, s.length() - 1) : s;
   }
   
   //skip the bond that ip is 0.0.0.0
   private BondPort[] filterBonds(BondPort[] oldBonds)
   {
      Vector<BondPort> newBonds = new Vector<BondPort>();
      for(int i = 0;i < oldBonds.length;i++)
      {
         String ip = Integer.toString(oldBonds[i].ipAddress[0]) + "." +
                     Integer.toString(oldBonds[i].ipAddress[1]) + "." +
                     Integer.toString(oldBonds[i].ipAddress[2]) + "." +
                     Integer.toString(oldBonds[i].ipAddress[3]);
         if(!ip.equals("0.0.0.0"))
            newBonds.add(oldBonds[i]);
      }
      return newBonds.toArray(new BondPort[0]);
   }
   
   private void okAction()
   {
      // Any answer other than Yes, including closing the prompt, returns and leaves this dialog
      // open with its ticks unchanged.
      int reply = JOptionPane.showConfirmDialog(this, 
                                                XmlNodeStr.PortBonding_ConfirmRemoveBond_text, 
                                                XmlNodeStr.PortBonding_RemoveTitle_text, 
                                                JOptionPane.YES_NO_OPTION, 
                                                JOptionPane.INFORMATION_MESSAGE);
      if(reply != JOptionPane.YES_OPTION)
         return;

      // enableComps disables OK when nothing is ticked, so at least one bond is normally selected
      // here.
      final BondPort[] bonds = getSelectedBonds();

      // removeBondPortsRPC yields -1 when the call throws or gets no response, and the server's rc
      // otherwise.
      Integer ret = 
         new SimpleTaskProcessDialog<Integer>(this,
            null, 
            XmlNodeStr.PortBonding_RemoveBondProcess_text, new Callable<Integer>(){
         @Override
		public Integer call()
         {
            return removeBondPortsRPC(bonds);
         }
      }).getResult();
      
      // Only an rc of 0 counts as success. A null result or any nonzero code shows the failure
      // message, and the dialog closes in both cases.
      if(ret != null && ret.intValue() == 0)
      {
         JOptionPane.showMessageDialog(this, 
                                 XmlNodeStr.PortBonding_RemoveBondSuccess_text, 
                                 XmlNodeStr.PortBonding_RemoveTitle_text, 
                                 JOptionPane.INFORMATION_MESSAGE);
      }
      else
         JOptionPane.showMessageDialog(this, 
                               XmlNodeStr.PortBonding_RemoveBondFailed_text, 
                               XmlNodeStr.PortBonding_RemoveTitle_text, 
                               JOptionPane.ERROR_MESSAGE);
      closeDialog();
   }

   /**
    * Each setValueAt fires a full data-changed event; enableComps runs once after the loop.
    */
   private void selectAllAction()
   {
      for(int i = 0;i < mdlBonds.getRowCount();i++)
         mdlBonds.setValueAt(Boolean.TRUE, i, BondsModel.COL_STAR);
      enableComps();
   }
   
   private void deSelectAllAction()
   {
      for(int i = 0;i < mdlBonds.getRowCount();i++)
         mdlBonds.setValueAt(Boolean.FALSE, i, BondsModel.COL_STAR);
      enableComps();
   }

   /**
    * For 3 rows with 1 ticked, OK, Select All (1 < 3) and Deselect All are all enabled; with all 3
    * ticked, Select All turns off.
    */
   private void enableComps()
   {
      int selected = getSelectedCount();
      btnOK.setEnabled(selected > 0);
      btnSelectAll.setEnabled(selected < mdlBonds.getRowCount());
      btnDeSelectAll.setEnabled(selected > 0);
   }

   /**
    * Collects the stored BondPort from column 3 of each ticked row, in table row order.
    */
   private BondPort[] getSelectedBonds()
   {
      Vector<BondPort> bondVec = new Vector<BondPort>();
      for(int i = 0;i < mdlBonds.getRowCount();i++)
      {
         // Column 0 of every row holds a Boolean, set by initValues, by the select actions or by
         // the editor.
         if(((Boolean)mdlBonds.getValueAt(i, BondsModel.COL_STAR)).booleanValue())
            bondVec.add((BondPort)mdlBonds.getValueAt(i, BondsModel.COL_BONDPORT));
      }
      return bondVec.toArray(new BondPort[0]);
   }
   
   private int getSelectedCount()
   {
      int selected = 0;
      for(int i = 0;i < mdlBonds.getRowCount();i++)
      {
         if(((Boolean)mdlBonds.getValueAt(i, BondsModel.COL_STAR)).booleanValue())
            selected++;
      }
      return selected;
   }
   
   /**
    * Hides the dialog, then disposes it to release its window resources.
    */
   private void closeDialog()
   {
      setVisible(false);
      dispose();
   }
   
   /**
    * Returns an empty array in every failure case: the call throws (the stack trace is printed),
    * the response is null, or rc is nonzero.
    */
   private BondPort[] loadBondPortsRPC()
   {
      SANHost host = guisb.getHost();
      
      EnumBondPortsArgs args = new EnumBondPortsArgs(host.getHandle());
      EnumBondPortsRes res;
      try
      {
         res = host.getRPCServer().RPCEnumBondPorts_1(args);
      }
      catch(Exception e)
      {
         e.printStackTrace();
         return new BondPort[0];
      }

      if(res == null || res.rc != 0)
         return new BondPort[0];
      else
         return res.bondPort;
   }
   
   /**
    * Maps a thrown exception or a null response to -1; otherwise passes the server's rc through
    * unchanged.
    */
   private int removeBondPortsRPC(BondPort[] bonds)
   {
      SANHost host = guisb.getHost();
      
      RemoveBondPortsArgs args = new RemoveBondPortsArgs(host.getHandle(), bonds);
      RemoveBondPortsRes res;
      try
      {
         res = host.getRPCServer().RPCRemoveBondPorts_1(args);
      }
      catch(Exception e)
      {
         e.printStackTrace();
         return -1;
      }
      if(res == null)
         return -1;
      else
         return res.rc;
   }
   
   /**
    * colName has three entries, so the table shows three columns even though each row array
    * carries four values.
    */
   class BondsModel extends AbstractTableModel
   {
      public static final int COL_STAR = 0;
      public static final int COL_BOND = 1;
      public static final int COL_PORTS = 2;
      public static final int COL_BONDPORT = 3;
      
      private String[] colName = {"*", XmlNodeStr.PortBonding_Bond_text, XmlNodeStr.PortBonding_Ports_text};
      private Vector<Object[]> content = new Vector<Object[]>();
      
      /**
       * Replaces the backing vector as given; the dialog calls it once, during construction,
       * before the table is shown.
       */
      public void setData(Vector<Object[]> content)
      {
         this.content = content;
      }
      public int getColumnCount()
      {
         return colName.length;
      }
      
      public String getColumnName(int col)
      {
         return colName[col];
      }
      
      public int getRowCount()
      {
         return content.size();
      }
      
      public Object getValueAt(int row, int col)
      {
         return content.elementAt(row)[col];
      }
      
      /**
       * Writes into the shared row array, so getSelectedBonds and getSelectedCount see the change
       * at once, then repaints the whole table.
       */
      public void setValueAt(Object value, int row, int col)
      {
         content.elementAt(row)[col] = value;
         fireTableDataChanged();
      }
      
      public boolean isCellEditable(int row, int col)
      {
         // Only the checkbox column accepts edits; the bond and port text are read-only.
         return col == COL_STAR;
      }
   }
   
   /**
    * Draws a fresh checkbox for each cell from its Boolean, using the data table background and
    * ignoring the selection and focus flags.
    */
   class SelectionCellRenderer extends DefaultTableCellRenderer
   {
      public JComponent getTableCellRendererComponent(JTable table, Object value,
         boolean selected, boolean focus, int row, int col)
      {
         JCheckBox cb = new JCheckBox();
         cb.setBackground(m_accPkg.getDataTableBackgroundColor());
         cb.setSelected(((Boolean)value).booleanValue());
         return cb;
      }
   }
   
   /**
    * Edits the tick column through a checkbox; the listener recalculates the button states
    * whenever an edit is committed.
    */
   class SelectionCellEditor extends DefaultCellEditor
   {
      private JCheckBox cb;
      
      public SelectionCellEditor(JCheckBox cb)
      {
         super(cb);
         this.cb = cb;
         addCellEditorListener(new CellEditorListener(){
            public void editingStopped(ChangeEvent e)
            {
               enableComps();
            }
            public void editingCanceled(ChangeEvent e)
            {
            }
         });
      }
      
      /**
       * Hands the checkbox state back as a Boolean, which JTable then stores through
       * BondsModel.setValueAt into COL_STAR.
       */
      public Object getCellEditorValue()
      {
         return Boolean.valueOf(cb.isSelected());
      }
   }
}
