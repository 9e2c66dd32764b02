/*
 * Modal dialog that lets the user reorder a space-separated list of names. The constructor stores
 * the incoming string in m_order, and initUI splits it into one list entry per token. The up and
 * down buttons swap the selected entry with its neighbour, and valueChanged keeps their enabled
 * state in step with the selection. OK joins the entries back into m_order with single spaces.
 * Cancel or closing the window hides the dialog and leaves m_order as given, so getValue returns
 * either the edited order or the original one.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class NASCIFSNameResolveOrderDialog extends FSJDialog implements ActionListener, ListSelectionListener 
{
	int wid = 300;
	int hgt = 200;

	FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
	FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);
    
    DefaultListModel	mdlOrder = new DefaultListModel();
	JList	lstOrder = null;
	/* 0 = up, 1 = down */
	FSDirectionButton	btnUp = new FSDirectionButton(0);
	FSDirectionButton	btnDown = new FSDirectionButton(1);
	
	/**
	 * Holds the order passed in until OK replaces it with the edited one; it must be non-null,
	 * because initUI hands it straight to StringTokenizer.
	 */
	String	m_order = null;
	/**
	 * Constructor
	 */
	NASCIFSNameResolveOrderDialog(Dialog parent, String order)
	{        
		super(parent, XmlNodeStr.NASCIFS_NameResolveOrder_title, true);
		
		m_order = order;
		
		initUI();
		
		btnOk.addActionListener(this);
		btnCancel.addActionListener(this);

		pack();
		// pack lays out the components first, and this then replaces the packed size with the
		// fixed 300 by 200.
		setSize(wid, hgt);
		Util.centerWindow(parent, this);
		getRootPane().setDefaultButton(btnOk);
		// Hiding rather than disposing keeps m_order readable through getValue after the dialog
		// closes; closing from the window frame acts like Cancel.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
	}
    
    /**
	 * Init UI for property dialog.
	 */
	private void initUI()
	{
		GridBagLayout   gbl = new GridBagLayout();
		JPanel container = new JPanel()
			{
				public Insets getInsets()
				{
					return new Insets(5, 10, 5, 10);
				}
			};
		container.setBorder(BorderFactory.createEtchedBorder());
		container.setLayout(gbl);
		this.getContentPane().add(container, BorderLayout.CENTER);
		
        JLabel	lblDescription = new JLabel(XmlNodeStr.NASCIFS_NamingServiceOrder_text);
        GBUtil.addControl(container, gbl, lblDescription, 0, 0, 0, 1, 1.0, 0, 
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 10, 5, 10));
        
        // Only the space character separates entries, so runs of spaces collapse: "a  b c" gives
        // three entries a, b, c, and an empty string gives none.
        StringTokenizer st = new StringTokenizer(m_order, " ");
        while(st.hasMoreTokens())
        {
			mdlOrder.addElement(st.nextToken());        	
        }
        lstOrder = new JList(mdlOrder);
        // On an empty list this selects nothing, and getSelectedIndex stays -1. The listener is
        // added only later, so the initial button states below are set by hand.
        lstOrder.setSelectedIndex(0);
        lstOrder.setBorder(BorderFactory.createEtchedBorder());
        lstOrder.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstOrder.setVisibleRowCount(4);
		lstOrder.addListSelectionListener(this);
        GBUtil.addControl(container, gbl, lstOrder, 0, 1, 1, 0, 1.0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 10, 5, 10));
        
		// With three entries and index 0 selected, Up is disabled (0 > 0 is false) and Down is
		// enabled (0 < 2). With no entries, both tests fail and both buttons stay disabled.
		btnUp.setEnabled(lstOrder.getSelectedIndex()>0);
		btnUp.addActionListener(this);
		btnDown.setEnabled(lstOrder.getSelectedIndex()<mdlOrder.size()-1);
		btnDown.addActionListener(this);

        GBUtil.addControl(container, gbl, btnUp, 1, 1, 1, 1, 0, 0,
		                  GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 10));
        GBUtil.addControl(container, gbl, btnDown, 1, 2, 1, 1, 0, 1,
		                  GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 10));

		/* Buttons */
		JPanel buttonPanel = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(15, 0, 15, 0);
			}
		};

		buttonPanel.setLayout(gbl);
		/* Buttons */
		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnOk.setMnemonic(XmlNodeStr.NASCIFSNameResolveOrderDialog_Mnemonic_btnOk.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1.0, 0, 
		                  GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));

		btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnCancel.setMnemonic(XmlNodeStr.NASCIFSNameResolveOrderDialog_Mnemonic_btnCancel.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnCancel, 1, 0, 1, 1, 0, 0, 
		                  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20));

		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	// ********************************************************************************************
	// ListSelectionListener interface
	// ********************************************************************************************
	public void valueChanged(ListSelectionEvent e)
	{
		btnUp.setEnabled(lstOrder.getSelectedIndex()>0);
		// The >= 0 test matters when the selection is cleared: with three entries, -1 < 2 would
		// otherwise enable Down with no entry to move.
		btnDown.setEnabled(lstOrder.getSelectedIndex()>=0 && lstOrder.getSelectedIndex()<mdlOrder.size()-1);
	}

    // ********************************************************************************************
	// ActionListener interface
	// ********************************************************************************************
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		
		// Up is enabled only when the selection is above 0, so index-1 is a valid slot. Example:
		// [a, b, c] with c selected becomes [a, c, b], and the selection follows c to index 1.
		if(source==btnUp)
		{
			int index = lstOrder.getSelectedIndex();
			Object prev = mdlOrder.getElementAt(index-1);
			mdlOrder.setElementAt(mdlOrder.getElementAt(index), index-1);
			mdlOrder.setElementAt(prev, index);
			lstOrder.setSelectedIndex(index-1);
			btnUp.setEnabled(lstOrder.getSelectedIndex()>0);
			btnDown.setEnabled(lstOrder.getSelectedIndex()<mdlOrder.size()-1);
		}
		else if(source==btnDown)
		{
			// Down mirrors Up and is enabled only below the last index, so index+1 exists: [a, b,
			// c] with a selected becomes [b, a, c].
			int index = lstOrder.getSelectedIndex();
			Object next = mdlOrder.getElementAt(index+1);
			mdlOrder.setElementAt(mdlOrder.getElementAt(index), index+1);
			mdlOrder.setElementAt(next, index);
			lstOrder.setSelectedIndex(index+1);
			btnUp.setEnabled(lstOrder.getSelectedIndex()>0);
			btnDown.setEnabled(lstOrder.getSelectedIndex()<mdlOrder.size()-1);
		}

        if (source == btnOk) 
        {
        	String newOrder = getNameResolveOrder();
            // Even with no moves, the result can differ from the input, because
            // getNameResolveOrder rebuilds it with single spaces.
            if(!m_order.equals(newOrder))
				m_order = newOrder;
                
            this.setVisible(false);
        } 
        else if (source == btnCancel) 
        {
			this.setVisible(false);
        }                
    }

	/**
	 * Walks the model in display order and puts one space between entries, none at either end: [x,
	 * y, z] gives "x y z", and an empty model gives "".
	 */
	private String getNameResolveOrder()
	{
		StringBuffer order = new StringBuffer();
		for(int i=0;i<mdlOrder.getSize();i++)
		{
			if(i!=0)
				order.append(" ");
			order.append((String)mdlOrder.getElementAt(i));
		}
		return order.toString();
	}

	public String getValue()
	{
        return m_order;
	}
}
