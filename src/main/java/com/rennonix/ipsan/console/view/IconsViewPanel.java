/*
 * Shows virtual tapes as a Swing list in five layouts and handles their selection, context menus,
 * drag export and renaming. load filters tapes by the tree node's VID range and hands them to the
 * model, which wraps them on a worker thread and publishes batches on the event thread under a
 * generation counter. Choosing a view type, by F3 or the IconSelector menu, sets the layout
 * orientation, installs a fresh renderer and swaps between the list UI's own mouse handler (SAFE)
 * and XPHandler (the other four). XPHandler does click selection and a rubber-band drag selection
 * whose rectangle paintComponent draws over the list. An inner tree cell editor validates and
 * applies device renames.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleDataNode;
import com.rennonix.ipsan.console.iface.IConsoleDataView;
import com.rennonix.ipsan.console.util.FSVidsWrap;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.ConfirmDialog;
import com.rennonix.ipsan.console.xmlnode.FSPopupMenu;
import com.rennonix.ipsan.console.xmlnode.GuiBVTape;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalDev;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeDrive;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.console.xmlnode.PopupMenuItem;
import com.rennonix.ipsan.console.xmlnode.XMLLessNode;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;

//================================================================
//
//                 C L A S S   I C O N S   V I E W   P A N E L
//
//----------------------------------------------------------------


public class IconsViewPanel 
			extends 
						JList 
			implements 
						ITapesView, IConsoleDataView
{
	/**
	 * Singleton consulted by the tile renderer to decide between theme colours and the fixed
	 * black, white and bgColor scheme.
	 */
	AccessibilityPackage m_accPkg = AccessibilityPackage.getInstance();
	/**
	 * Static, so shared by every panel; getIcon raises it from 0 to 1 on the first scaled icon it
	 * builds and never changes it again.
	 */
	private static int staticCount = 0;
	/**
	 * Selection background for the renderer when the theme is off: red and green at 0.25, blue at
	 * 1.0. AlphaColorFilter declares its own bgColor field, which hides this one inside that
	 * class.
	 */
	private Color bgColor = new Color((float)0.25, (float)0.25, (float)1.0);
	
	private static final long serialVersionUID = 1L;
	
	//================================================================
	//
	//        I C O N S   V I E W   M O D E L
	//
	//----------------------------------------------------------------

	private class FSIconViewModel
				extends
							AbstractListModel
	{
		private static final long serialVersionUID = 1L;
		/**
		 * Backing rows of the list. The no-argument constructor, the one this panel uses, starts
		 * it empty; after that only setDelegate's event-thread tasks change it.
		 */
		private Vector<GuiBVTape> delegate;

		public FSIconViewModel() {
			delegate = new Vector<GuiBVTape>();
		}
		/**
		 * A null vector becomes an empty one; otherwise the caller's own vector object becomes the
		 * delegate, so later changes the caller makes reach the model without any list events.
		 */
		public FSIconViewModel(Vector<GuiBVTape> vec) {
			if ( vec == null )
				delegate = new Vector<GuiBVTape>();
			else
				delegate = vec;
		}
		@Override
		public int getSize() {
			return delegate.size();
		}

		@Override
		public Object getElementAt(int index) {
			// Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0..size-1; the
			// list UI only asks for indices below getSize.
			return delegate.get(index);
		}

		/**
		 * Load generation. Each setDelegate call raises it, and every task that call starts
		 * compares its captured value with this field and stops once a newer load has begun.
		 * volatile so the worker thread sees a raise made on the event thread.
		 */
		private volatile int loadGen = 0;

		/**
		 * Wraps the tapes on a new background thread and returns at once; the model itself is
		 * changed on the event thread, and a newer call supersedes an older one. Old rows are
		 * cleared and reported removed first. Then each tape is wrapped and added, with a
		 * contents-changed event and a 100 ms pause at index 0, every 250th index and the last
		 * one. For 600 tapes that is after 0, 250, 500 and 599: four pauses, about 400 ms.
		 */
		public void setDelegate(final Vector bv, DefaultMutableTreeNode treeNode)
		{		
			// Raised on the calling thread before the worker starts, so a later call makes every
			// pending task of this one stale at once.
			final int gen = ++loadGen;
			(new Thread(new Runnable() {
				public void run() {
					// The clear is posted before any batch from this same worker, and invokeLater
					// runs tasks in posting order, so old rows are always gone before new ones
					// arrive.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if( gen != loadGen )
								return;
							// Clearing the selection first keeps selection indices from pointing
							// past the end of the shrunken delegate.
							int count = delegate.size();
							if( count > 0 ) {
								clearSelection();
								delegate.clear();
								// model is the outer panel's field, which holds this very
								// instance, so it serves as the event source.
								fireIntervalRemoved(model, 0, count - 1);
							}
						}
					});
					// Tapes are wrapped off the event thread into pending; each full batch is
					// handed over whole and pending is replaced with a fresh vector, so a posted
					// batch is never modified after posting.
					Vector<GuiBVTape> pending = new Vector<GuiBVTape>();
					for( int i = 0; i < bv.size(); i++) {
						// A newer load stops this worker mid-list; batches it already posted also
						// drop themselves through the same check.
						if( gen != loadGen )
							return;
						BVirtualTape bvt = (BVirtualTape)bv.get(i);
						pending.add(new GuiBVTape(null, bvt));
						// Batch boundaries: for 600 tapes the batches hold indices 0, 1..250,
						// 251..500 and 501..599, that is 1, 250, 250 and 99 tapes. A single tape
						// hits both conditions at index 0 and forms one batch; an empty vector
						// posts only the clear.
						if ( i%250 == 0 || i == (bv.size() - 1) ) {
							final Vector<GuiBVTape> batch = pending;
							final int last = i;
							pending = new Vector<GuiBVTape>();
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									if( gen != loadGen )
										return;
									delegate.addAll(batch);
									// The reported range always spans 251 indices ending at last:
									// -250..0 for the first batch and 349..599 for the 99-tape
									// tail ending at 599.
									fireContentsChanged(model, last-250, last);
								}
							});
							try {
								Thread.sleep(100);
							}
							catch(Exception e) {
								// An interrupt only prints its trace; the loop goes on wrapping
								// the remaining tapes.
								e.printStackTrace();
							}
						}
					}
				}
			})).start();
		}
		
		/**
		 * Returns the index of the first row whose key starts with str, ignoring case, or -1. The
		 * key is the barcode for GuiVirtualDev and GuiBVTape rows and toString otherwise. list
		 * receives distinct prefixes one character longer than str: for "ab" against ABC1, abd2,
		 * abc3 it returns 0 and fills list with "abc" and "abd". An empty str matches every
		 * non-null row.
		 */
		public int locateString( String str, ArrayList<String>list ) {
			int ret = -1;
			boolean found = false;
			// list is cleared first, so it only ever holds candidates from this search.
			list.clear();
			for( int i = 0; i < delegate.size(); i++ ) {
				Object obj = delegate.get(i);
				if( obj != null ) {
					String curStr = obj.toString().toLowerCase();
					if( obj instanceof GuiVirtualDev ) {
						curStr = ((GuiVirtualDev)obj).xvd.getTapeBarcode().toLowerCase();
					}
					else if( obj instanceof GuiBVTape ) {
						curStr = ((GuiBVTape)obj).bvt().getBarcode().toLowerCase();
					}
					if( curStr.startsWith(str.toLowerCase()) ) {
						if( !found ) {
							ret = i;
							found = true;
						}
						// A key exactly as long as str can set the result but adds no candidate,
						// since there is no next character to extend the prefix with.
						if( curStr.length() > str.length() ) {
							String substr = curStr.substring(0, str.length()+1);
							// search for same substring.
							String foundStr = null;
							Iterator<String> iter = list.iterator();
							while( iter.hasNext() ) {
								String iterStr = iter.next();
								if( substr.equalsIgnoreCase(iterStr) ) {
									foundStr = iterStr;
									break;
								}
							}
							if( foundStr == null ) {
								list.add(substr);
							}
						}
						// The match index is set before this check, so stopping early still
						// returns the first match.
						if( list.size() >= 6 ) {
							// Stop once enough auto-completion candidates are collected.
							return ret;
						}
					}
				}
			}
			return ret;
		}
		
		/**
		 * Collects the distinct runtime class names of the rows in first-seen order by a linear
		 * scan of the names found so far; an empty model gives an empty vector. The transfer
		 * handler turns each name into a data flavor.
		 */
		public Vector<String> grabIconTypeNames() {
			Vector<String> vs = new Vector<String>();
			
			if( delegate != null && delegate.size() > 0 ) {
				for( int i = 0; i < delegate.size(); i++ ) {
					String className = delegate.get(i).getClass().getName();
					boolean found = false;
					for( int j = 0; j < vs.size(); j++ ) {
						if( className.equals(vs.get(j)) ) {
							found = true;
							break;
						}
					}
					if( !found ) {
						vs.add(className);
					}
				}
			}
			return vs;
		}
	}

	
	//================================================================
	//
	//        I C O N S   V I E W   T Y P E
	//
	//----------------------------------------------------------------

	enum ViewType { TILES, ICONS, LIST, SAFE, BRIEF };

	
	//================================================================
	//
	//        I C O N S   V I E W   O R A G E   C E L L   R E N D E R
	//
	//----------------------------------------------------------------


	private class FSIconViewOrageCellRenderer
			extends 
						JPanel
			implements
						ListCellRenderer
				
	{
		private static final long serialVersionUID = 1L;
		/**
		 * Child labels reused for every cell; reptile stacks label and the two sub-labels in TILES
		 * view and holds nothing in the others.
		 */
		JLabel icon;
		JLabel label;
		JLabel subLabel1;
		JLabel subLabel2;
		JPanel reptile;
		
		/**
		 * Preferred sizes per layout. setXPrefSize applies only the TILES, ICONS and LIST sets; a
		 * BRIEF renderer keeps the layout's own computed sizes.
		 */
		final Dimension tilesPrefSize        = new Dimension(185, 60);
		final Dimension tilesIconPrefSize    = new Dimension(60, 60);
		final Dimension tilesLabelPrefSize   = new Dimension(100, 60);

		final Dimension iconsPrefSize        = new Dimension(70, 60);
		final Dimension iconsIconPrefSize    = new Dimension(32, 32);
		final Dimension iconsLabelPrefSize   = new Dimension(70, 16);

		final Dimension listPrefSize         = new Dimension(300, 20);
		final Dimension listIconPrefSize     = new Dimension(16, 16);
		final Dimension listLabelPrefSize    = new Dimension(280, 20);
		
		/**
		 * GridBagConstraints arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty,
		 * anchor, fill, insets, ipadx and ipady. Every cell uses this one-pixel inset, and the
		 * text column gets weightx 1 so it takes the spare width while the icon column takes none.
		 */
		Insets dumInsets = new Insets(1,1,1,1);
		GridBagConstraints cTilesIcon      = new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.LINE_START,GridBagConstraints.NONE,dumInsets,0,0);
		GridBagConstraints cTilesLabel     = new GridBagConstraints(1,0,1,1,1,0,GridBagConstraints.LINE_START,GridBagConstraints.NONE,dumInsets,0,0);
		GridBagConstraints cTilesSubLabel1 = new GridBagConstraints(1,1,1,1,1,0,GridBagConstraints.LINE_START,GridBagConstraints.NONE,dumInsets,0,0);
		GridBagConstraints cTilesSubLabel2 = new GridBagConstraints(1,2,1,1,1,0,GridBagConstraints.LINE_START,GridBagConstraints.NONE,dumInsets,0,0);
		
		GridBagConstraints cIconsIcon      = new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,dumInsets,0,0);
		GridBagConstraints cIconsLabel     = new GridBagConstraints(0,1,1,1,1,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,dumInsets,0,0);
		
		GridBagConstraints cListIcon       = new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.LINE_START,GridBagConstraints.NONE,dumInsets,0,0);
		GridBagConstraints cListLabel      = new GridBagConstraints(1,0,1,1,1,0,GridBagConstraints.LINE_START,GridBagConstraints.NONE,dumInsets,0,0);

		/**
		 * Null until the constructor applies its type, so the first caseRendererViewType call
		 * always lays out.
		 */
		ViewType viewType;
		
		public FSIconViewOrageCellRenderer(ViewType type)
		{
			super(new GridBagLayout());
			setOpaque(true);

			setBorder(new EmptyBorder(1, 1, 1, 1));
			
			// The children must exist before caseRendererViewType, because addXComps adds them to
			// this panel and to reptile.
			icon      = new JLabel();
			label     = new JLabel();
			reptile   = new JPanel(new BorderLayout());
			subLabel1 = new JLabel();
			subLabel2 = new JLabel();

			caseRendererViewType(type);
		}
		
		/**
		 * A repeated or null type leaves the current layout untouched; otherwise sizes are set and
		 * the children re-added for the new type.
		 */
		public void caseRendererViewType(ViewType type)
		{
			if (type == viewType || type == null) {
				return;
			}
			
			viewType = type;
			
			setXPrefSize( type );			
			addXComps( type );
		}
		
		private void addXComps(ViewType type)
		{
			// Both containers are emptied because label sits in reptile in TILES but directly in
			// this panel in ICONS, LIST and BRIEF; without it, children from the previous layout
			// would remain.
			removeAll(); 
			reptile.removeAll();
					
			switch (type)
			{
				case TILES:
				{
					reptile.add(label,     BorderLayout.NORTH);
					reptile.add(subLabel1, BorderLayout.CENTER);
					reptile.add(subLabel2, BorderLayout.SOUTH);

					add(icon, cTilesIcon);
					add(reptile, cTilesLabel);
					break;
				}
				case ICONS:
				{
					add(icon, cIconsIcon);
					add(label, cIconsLabel);
					break;
				}
				case LIST:
				case BRIEF:
				{
					add(icon, cListIcon);
					add(label, cListLabel);
					break;
				}
				// SAFE adds no children; setXRenderer gives SAFE the other renderer class.
				default:
					break;
			}
		}
		
		private void setXPrefSize( ViewType type )
		{
			switch (type)
			{
				case TILES:
				{
					setPreferredSize(tilesPrefSize);
					icon.setPreferredSize(tilesIconPrefSize);
					reptile.setPreferredSize(tilesLabelPrefSize);
					break;
				}
				case ICONS:
				{
					setPreferredSize(iconsPrefSize);
					icon.setPreferredSize(iconsIconPrefSize);
					label.setPreferredSize(iconsLabelPrefSize);					
					break;
				}
				case LIST:
				{
					setPreferredSize(listPrefSize);
					icon.setPreferredSize(listIconPrefSize);
					label.setPreferredSize(listLabelPrefSize);
					break;
				}
				default:
					break;
			}
		}

		/**
		 * Loaded GuiBVTape rows and every non-tape value get a composed icon through
		 * setPenguinIcon; unloaded tapes get the plain gallery image. This one component is reused
		 * for all cells, so a null icon leaves the icon set for the previously painted cell.
		 */
		public Component getListCellRendererComponent(JList list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			Icon ic = null;

			if (value instanceof GuiBVTape ) {
				if (((GuiBVTape)value).bvt().isLoaded())
					ic = setPenguinIcon(isSelected, index);
				else
				{
					ic = Gallery.getImageIcon("tree_virtual_tape.gif");
				}
			}
			else
			{
				ic = setPenguinIcon(isSelected, index);
			}
			
			if (ic != null) {
				icon.setIcon(ic);
			}

			// The panel itself stays transparent; the selection highlight comes only from the
			// opaque reptile in TILES or the opaque label in the other layouts.
			setOpaque(false);

			String text = getLabel(value);
			
			// Theme on takes selection and background colours from the accessibility package;
			// theme off uses white on bgColor for selected cells and black on white otherwise.
			if( m_accPkg.isThemeOn() )
			{
				if (viewType == ViewType.TILES)
				{
					label.setText(text);
					// The TILES sub-labels show the same fixed text for every row.
					subLabel1.setText("(Type) Tape or Drive");
					subLabel2.setText("(Size) 100M");

					// reptile paints its background only when selected, so the highlight covers
					// the whole text block of a tile.
					reptile.setOpaque(isSelected);

					label.setForeground(isSelected ? 
							m_accPkg.getTreeSelectionForegroundColor() : 
							ConsoleFontTable.getFontColor());

					label.setBackground(isSelected ?
							m_accPkg.getTreeSelectionBackgroundColor() : 
							m_accPkg.getSecondaryViewTableColor());

					subLabel1.setForeground( isSelected ? Color.white : Color.lightGray);
					subLabel2.setForeground( isSelected ? Color.white : Color.lightGray);

					reptile.setBackground(isSelected ? 
							m_accPkg.getTreeSelectionBackgroundColor() : m_accPkg.getSecondaryViewTableColor());

				} else {
					label.setText(text);
					// Opaque only when selected, so unselected labels show the list background.
					label.setOpaque(isSelected);

					label.setForeground(isSelected ? 
							m_accPkg.getTreeSelectionForegroundColor() : 
							ConsoleFontTable.getFontColor());

					label.setBackground(isSelected ? 
							m_accPkg.getTreeSelectionBackgroundColor() : 
							m_accPkg.getSecondaryViewTableColor());
				}
			} else
			{
				if (viewType == ViewType.TILES)
				{
					label.setText(text);
					subLabel1.setText("(Type) Tape or Drive");
					subLabel2.setText("(Size) 100M");

					reptile.setOpaque(isSelected);

					label.setForeground(isSelected ? Color.white : Color.black);
					subLabel1.setForeground( isSelected ? Color.white : Color.lightGray);
					subLabel2.setForeground( isSelected ? Color.white : Color.lightGray);

					reptile.setBackground(isSelected ? 
							bgColor : Color.white);

				} else {
					label.setText(text);
					label.setOpaque(isSelected);

					label.setForeground(isSelected ? Color.white : Color.black);

					label.setBackground(isSelected ? bgColor : Color.white);
				}				
			}
			return this;
		}
	}
	/**
	 * GuiNode and GuiBVTape rows use their own labels; anything else uses toString, so a null
	 * value throws NullPointerException here.
	 */
	private String getLabel(Object value) {
		String text;

		if (value instanceof GuiNode) {
			GuiNode guiNode = (GuiNode) value;
			text = guiNode.getLabel();
		}
		else if( value instanceof GuiBVTape ) {
			text = ((GuiBVTape)value).getLabel();
		}
		else {
			text = value.toString();
		}
		return text;
	}
	
	
	//================================================================
	//
	//        I C O N S   V I E W   N E I G E   C E L L   R E N D E R
	//
	//---------------------------------------------------------------- 

	private class FSIconViewNeigeCellRenderer extends DefaultListCellRenderer
																									implements
																												ListCellRenderer<Object> 
	{
		/**
		 * Lets DefaultListCellRenderer set its default colours, font and focus border, then
		 * replaces icon, text and border.
		 */
		private static final long serialVersionUID = 1L;

		@Override
		public Component getListCellRendererComponent(JList list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus) {

			super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);
			
			Icon ic = setPenguinIcon(isSelected, index);
			if (ic != null) {
				setIcon(ic);
			}

			setText(getLabel(value));
			setBorder(new EmptyBorder(1, 1, 1, 1));
			// Opaque only when selected, so unselected rows show the list background rather than
			// the default renderer's fill.
			setOpaque(isSelected);

			return this;
		}
	}
	
	//==================================================================
	//
	//       F O L L O W   S E A R C H
	//
	//-----------------------------------------------------------------

	public void followSearch(String str, ArrayList<String> list) {
		// Selects the first row whose key starts with str and scrolls it into view; list is filled
		// with completion candidates for the caller. The selection change also reaches the split
		// view through the selection listener added in init.
		if( model == null ) {
			System.err.println("!!!!!!!!!!!!!!!! model is null !!!!!!!!!!!!!!!!!!!");
			return;
		}
		int index = model.locateString(str, list);
		if( index >= 0 ) {
			System.err.println("----> found at index: " + index);
			setSelectedIndex(index);
			// Cell bounds can be null when the UI has no geometry for the index yet; scrolling is
			// then skipped.
			Rectangle cellBounds = getUI().getCellBounds(this, index, index);
			if( cellBounds != null ) {
				scrollRectToVisible(cellBounds);
			}
		}
	}

	//===================================================================
	//
	//       S E T   P E N G U I N   I C O N 
	//
	//-------------------------------------------------------------------
	
	private Icon setPenguinIcon(boolean isSelected, int index)
	{
		// Unselected rows ask getIcon for a plain icon, selected rows for the blue-tinted version.
		Icon ic = null;
		if (!isSelected) {
			ic = getIcon(index, false);
		} else if (isSelected) {
			ic = getSelectedIcon(index);
		}
		return ic;
		
	}
	
	/**
	 * Maps the view type to 0 for LIST, BRIEF and SAFE, 1 for ICONS and 2 for TILES; getIcon uses
	 * it both as the scale choice and as the index into penguins.
	 */
	private int getIconIndex()
	{
		int returnValue = 0;
		
		switch (viewType)
		{
			case TILES:
			{
				returnValue = 2;
				break;
			}
			case ICONS:
			{
				returnValue = 1;
				break;
			}
			case LIST:
			case BRIEF:
			case SAFE:
			{
				returnValue = 0;
				break;
			}
			default:
				break;
		}
		
		return returnValue;
	}

	/**
	 * For a GuiBVTape row, merges the base image with four corner masks and draws the result
	 * scaled into a new ARGB image on every call. Any other row, and any out-of-range index, gets
	 * penguins at the view's index.
	 */
	protected Icon getIcon(int row, boolean selected)
	{

		if (row < 0 || row >= getModel().getSize()) {
			System.err.println("!!! requesing icon for nonexisting row index: " + row);
		} else {
			Object node = getModel().getElementAt(row);
			
			if (node instanceof GuiBVTape)
			{
				GuiBVTape dataNode = (GuiBVTape)node;
				
				// The position number passed with each overlay pairs with the mask named beside
				// it: 1 with TR, 3 with BR, 2 with TL and 4 with BL.
				ImageIcon iconImage = Util.mergeImages(Gallery.getImageIcon(dataNode.getIconName()), Gallery.getImageIcon(dataNode.getTRMaskIconName()), 1);

				iconImage = Util.mergeImages(iconImage, Gallery.getImageIcon(dataNode.getBRMaskIconName()), 3);
				iconImage = Util.mergeImages(iconImage, Gallery.getImageIcon(dataNode.getTLMaskIconName()), 2);
				iconImage = Util.mergeImages(iconImage, Gallery.getImageIcon(dataNode.getBLMaskIconName()), 4);
				
				switch (getIconIndex()) {
					case 0:
					case 1:
					case 2:
					{
						float scale;
						
						// Scale per view: 1.0 for LIST, BRIEF and SAFE, 1.4 for ICONS and 2.0 for
						// TILES. A 32x32 image becomes 44x44 in ICONS, since 44.8 is truncated,
						// and 64x64 in TILES.
						if (getIconIndex() == 0) 
							scale = 1.0F;
						else if (getIconIndex() == 1) 
							scale = 1.4F;
						else
							scale = 2.0F;

						int iconWidth = iconImage.getIconWidth();
						int iconHeight = iconImage.getIconHeight();
	
						if( staticCount == 0) {
							staticCount ++;
						}
	
						BufferedImage bi = new BufferedImage((int) (iconWidth * scale),
								(int) (iconHeight * scale), BufferedImage.TYPE_INT_ARGB);
						Graphics2D g2 = bi.createGraphics();
						
						g2.getTransform();
						// Drawing through a scale transform from the origin fills the buffer
						// exactly, because its size was computed with the same factor.
						AffineTransform scaleAt = AffineTransform.getScaleInstance(scale, scale);
						
						g2.drawImage(iconImage.getImage(), scaleAt, null);
	
						// Selection is shown by a 25 percent blue layer over the whole scaled
						// image rather than a separate image.
						if (selected) {
							g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25F));
							g2.setColor(Color.blue);
							g2.fillRect(0, 0, (int) (iconWidth * scale),
									(int) (iconHeight * scale));
						}
						g2.dispose();
						return new ImageIcon(bi);
					}
					default:
						break;
				}
			} else if ( node instanceof GuiNode ) {

			} else {
				
			}
		}
		// ImageIcon's String constructor reads a file path, so these images come from the
		// process's working directory.
		return (Icon) penguins[getIconIndex()];
	}
	
	protected Icon getSelectedIcon(int row) {
		return getIcon(row, true);
	}
	
	ImageIcon[] penguins= 
			{ 
				new ImageIcon("hd0.JPG"),
				new ImageIcon("hd1.JPG"),
				new ImageIcon("hd2.JPG"),
				};
	/**
	 * Declared after penguins because field initializers run in source order and these read
	 * penguins; each is a colour-remapped copy made by filterIcon.
	 */
	ImageIcon[] sPenguins = {
				filterIcon(penguins[0]),
				filterIcon(penguins[1]),
				filterIcon(penguins[2])
	};
	
	//===================================================================
	//
	//        C O L O R   F I L T E R S   I M A G E
	//
	//-------------------------------------------------------------------

	private ImageIcon filterIcon(ImageIcon icon) {
		// Pushes the image through AlphaColorFilter, blending each pixel between blue and yellow.
		ImageFilter filter = new AlphaColorFilter(Color.blue, Color.yellow);
		ImageProducer producer = new FilteredImageSource(
				icon.getImage().getSource(), filter);
		Image filteredImage = createImage(producer);
		
		return new ImageIcon(filteredImage);
	}

	private class AlphaColorFilter extends RGBImageFilter {
		Color fgColor, bgColor;

		public AlphaColorFilter(Color fg, Color bg) {
			fgColor = fg;
			bgColor = bg;
			// Lets RGBImageFilter filter the palette of indexed images instead of every pixel,
			// which works because filterRGB ignores x and y.
			canFilterIndexColorModel = true;
		}

		private int interpolate(int fg, int bg, int alpha) {
			// Linear blend: a weight of 255 gives fg, 0 gives bg. With fg 0, bg 255 and weight
			// 128: (0-255)*128/255 is -128, plus 255 gives 127.
			int newval = (((fg - bg) * alpha) / 255) + bg;
			return newval;
		}

		/**
		 * Each colour channel of the source pixel becomes the weight for that same channel of the
		 * blend, and alpha passes through unchanged. Against blue over yellow, a pure white pixel
		 * turns blue and a pure black one turns yellow.
		 */
		@Override
		public int filterRGB(int x, int y, int rgb) {
			int alpha = (rgb >> 24) & 0xff;
			int red = (rgb >> 16) & 0xff;
			int green = (rgb >> 8) & 0xff;
			int blue = (rgb) & 0xff;

			red = interpolate(fgColor.getRed(), bgColor.getRed(), red);
			green = interpolate(fgColor.getGreen(), bgColor.getGreen(), green);
			blue = interpolate(fgColor.getBlue(), bgColor.getBlue(), blue);

			return ((alpha << 24) | (red << 16) | (green << 8) | blue);
		}
	}
	
	/**
	 * Creates the single XPHandler on first call. The xpMIL field initializer calls this before
	 * the constructor body runs, so init already finds a handler to install.
	 */
	private MouseInputListener getXPMIL()
	{
		if ( xpMIL == null )
			xpMIL = new XPHandler();
		return xpMIL;
	}

	/**
	 * locationToIndex returns the nearest cell even for points in the gaps between cells; this
	 * narrows a hit to the bounding box of the row's rendered children and returns -1 outside it.
	 * SAFE view keeps the plain index.
	 */
	private int locateRow4Point(MouseEvent e)
	{
		IconsViewPanel list = this;
		int row = list.locationToIndex(e.getPoint());

		switch (viewType)
		{
			case TILES:
			case ICONS:
			case LIST:
			case BRIEF:
			{
				AccessibleContext ac = list.getAccessibleContext();
				AccessibleContext ac2 = ac.getAccessibleChild(row).getAccessibleContext();

				boolean contains = false;

				Rectangle rec = list.getCellBounds(row, row);
				if (rec == null)
				{
					return  -1;
				}

				// Mins start at 1000 and maxes at 0, so a row with no children rejects any offset
				// below 1000.
				int x0 = 1000;
				int y0 = 1000;

				int x1 = 0;
				int y1 = 0;

				// Let's reduce where you can click in a row...
				int dx = e.getX() -  rec.getLocation().x;
				int dy = e.getY() -  rec.getLocation().y;

				for (int i = 0; i < ac2.getAccessibleChildrenCount(); i++)
				{
					Accessible a = ac2.getAccessibleChild(i);
					JComponent l = (JComponent) a;
					l.getBounds();

					if ( l.getLocation().x < x0 )
						x0 = l.getLocation().x;

					if ( l.getLocation().y < y0 )
						y0 = l.getLocation().y;

					if ( (l.getLocation().x + l.getWidth()) > x1 )
						x1 = l.getLocation().x + l.getWidth();

					if ( (l.getLocation().y + l.getHeight()) > y1 )
						y1 = l.getLocation().y + l.getHeight();

				}
				
				if (x0 > dx || dx > x1 || y0 > dy || dy > y1)
					row = -1;
				break;
			}
			default:
				break;
		}
		return row;
	}

	//======================================================================
	//
	//         H A N D L E R   F O R   X P  
	//
	//----------------------------------------------------------------------

	private class XPHandler implements MouseInputListener
	{
		/**
		 * Alias for the outer panel so the many list calls below read as in a list UI handler.
		 */
		IconsViewPanel list = IconsViewPanel.this;

		/**
		 * True when the press was handled here; the release then only ends a band drag, otherwise
		 * it does the selection itself.
		 */
		private boolean selectedOnPress;

		int dragX0, dragY0;				// first point where dragging starts
		/**
		 * Set only when a left or right press lands outside every row; drags then draw the band.
		 */
		boolean inDragDraw = false;
		Shape oldShape = null;

		/**
		 * Cells per row in HORIZONTAL_WRAP, or per column in VERTICAL_WRAP, recomputed on every
		 * drag update.
		 */
		int step = 0;
		/**
		 * Cells the last band covered, split by whether each was selected before the band touched
		 * it; the next update uses them to put that state back before applying the new band.
		 */
		ArrayList<Integer> onVex  = new ArrayList<Integer>();
		ArrayList<Integer> offVex = new ArrayList<Integer>();
		/**
		 * Corner indices from the last band update; -1 after clearLastSelectRect so the first
		 * update of a drag is never skipped as unchanged.
		 */
		int lastUL, lastUR, lastLL;

		public void mouseClicked(MouseEvent e)    {}
		public void mouseEntered(MouseEvent e)    {}
		public void mouseMoved(MouseEvent e)      {}
		public void mouseExited(MouseEvent e)     {}

		private void adjustFocusAndSelection(MouseEvent e)
		{
			// Only left and right buttons select; middle and other buttons are ignored.
			if (!SwingUtilities.isLeftMouseButton(e) && !SwingUtilities.isRightMouseButton(e))
				return;

			if (!list.isEnabled())
				return;

			if (!list.hasFocus() && list.isRequestFocusEnabled())
				list.requestFocus();

			int row = locateRow4Point(e);
			
			if ( row < 0)
			{
				// A press in empty space clears the selection unless Control or Shift is held, and
				// always starts a band from the press point.
				if (!e.isControlDown() && !e.isShiftDown())
					list.clearSelection();
				inDragDraw = true;
				clearLastSelectRect();
				dragX0 = e.getX();
				dragY0 = e.getY();
			}
			else if (!SwingUtilities.isRightMouseButton(e))
			{
				// Only a press marks the selection as adjusting; when this runs from mouseReleased
				// it clears the flag instead.
				boolean adjusting = e.getID() == MouseEvent.MOUSE_PRESSED;
				list.setValueIsAdjusting(adjusting);

				int anchorIndex = list.getAnchorSelectionIndex();
				// Control toggles the row, Shift with an anchor selects anchor through row, and a
				// plain click selects only the row.
				if (e.isControlDown()) {
					if (list.isSelectedIndex(row)) {
						list.removeSelectionInterval(row, row);
					}
					else {
						list.addSelectionInterval(row, row);
					}
				}
				else if (e.isShiftDown() && (anchorIndex != -1)) {
					list.setSelectionInterval(anchorIndex, row);
				}
				else {
					list.setSelectionInterval(row, row);
				}
			}
			else /* It is the right mouse button. */
			{
				// A right click on an already selected row, or with Control, keeps the current
				// selection so the popup acts on all selected rows.
				if (!e.isControlDown() && !list.isSelectedIndex(row))
				{
					System.err.println("here in adjustFocusAndSelection");
					list.setSelectionInterval(row, row);
				}
			}
		}
		
		public void mousePressed(MouseEvent e)
		{
			// A press already consumed elsewhere does nothing here; its release will run the
			// selection logic instead.
			if (e.isConsumed())
			{
				selectedOnPress = false;
				return;
			}
			selectedOnPress = true;
			adjustFocusAndSelection(e);
		}

		public void mouseReleased(MouseEvent e)
		{
			if (selectedOnPress)
			{
				// Non-left releases end handling here, before the band is cleared.
				if (!SwingUtilities.isLeftMouseButton(e))
				{
					return;
				}
				switch (viewType)
				{
					case TILES:
					case ICONS:
					case LIST:
					case BRIEF:
					{
						// Ends the band: the stored covered cells are dropped so the band's
						// selection stays, and the rectangle is erased on the repaint.
						inDragDraw = false;

						onVex.clear();
						offVex.clear();

						list.setShape(null);
						list.repaint();
						dragX0 = 0;
						dragY0 = 0;
						break;
					}
					default:
						break;
				}
				
				// Clearing the adjusting flag sends the final selection event for a gesture begun
				// on press.
				list.setValueIsAdjusting(false);

			}
			else
			{
				adjustFocusAndSelection(e);
			}

			if (list.getSelectedIndex() >= 0)
			{
			}
		}

		public void mouseDragged(MouseEvent e)
		{
			if (e.isConsumed())
				return;

			if (!SwingUtilities.isLeftMouseButton(e))
			{
				return;
			}

			if (!list.isEnabled())
				return;

			// autoscroll
			int row = list.getUI().locationToIndex(list, e.getPoint());
			if (row != -1)
			{
				Rectangle cellBounds = list.getUI().getCellBounds(list, row, row);
				if (cellBounds != null)
				{
					list.scrollRectToVisible(cellBounds);
				}
			}

			// drag selection
			switch (viewType)
			{
				case TILES:
				case ICONS:
				case LIST:
				case BRIEF:
				{
					// The band only grows when the press started in empty space; a drag begun on a
					// row just autoscrolls.
					if (inDragDraw)
					{
						updateDragDraw(e);
					}
					break;
				}
				default:
					break;
			}
		}
		
		private void clearLastSelectRect()
		{
			lastUL = -1;
			lastUR = -1;
			lastLL = -1;
		}

		/**
		 * Rebuilds the band from the press origin and the pointer and reapplies the selection.
		 * Origin (100,80) with pointer (40,120) gives a rectangle at (40,80) of 60 by 40.
		 */
		private void updateDragDraw(MouseEvent e)
		{
			int x1 = e.getX();
			int y1 = e.getY();

			int x = dragX0 <= x1 ? dragX0 : x1;
			int y = dragY0 <= y1 ? dragY0 : y1;

			int width = Math.abs(x1 - dragX0);
			int height = Math.abs(y1 - dragY0);

			Rectangle2D.Double newShape = new Rectangle2D.Double(x, y, width, height);
			list.setShape(newShape);

			int rowUL = list.locationToIndex(new Point(x, y));
			int rowUR = list.locationToIndex(new Point(x + width, y));
			int rowLL = list.locationToIndex(new Point(x, y + height));
			list.locationToIndex(new Point(x + width, y + height));

			// step is one more than the index at the list's far edge: five cells per row in
			// HORIZONTAL_WRAP put index 4 at (width,0) and give 5.
			if (list.getLayoutOrientation() == JList.VERTICAL_WRAP)
			{
				step = 1 + list.locationToIndex(new Point(0, list.getSize().height));
			}
			else
			{
				step = 1 + list.locationToIndex(new Point(list.getSize().width, 0));
			}

			// Corners that land in gaps between rendered content are moved to the neighbouring
			// cell the band actually reaches.
			rowUL = adjustIndex(0, rowUL, newShape);
			rowUR = adjustIndex(1, rowUR, newShape);
			rowLL = adjustIndex(2, rowLL, newShape);

			// swap for list view
			if (list.getLayoutOrientation() == JList.VERTICAL_WRAP)
			{
				rowUR = rowUR + rowLL;
				rowLL = rowUR - rowLL;
				rowUR = rowUR - rowLL;
			}

			// An unchanged set of corners would only redo the same restore and selection, so the
			// update stops here.
			if (rowUL == lastUL && rowUR == lastUR && rowLL == lastLL)
			{
				// nothing has changed, return now.
				return;
			}

			// Restores the selection each cell had before the previous band touched it.
			for (int i = 0; i < onVex.size(); i++)
			{
				list.addSelectionInterval(onVex.get(i), onVex.get(i));
			}
			for (int i = 0; i < offVex.size(); i++)
			{
				list.removeSelectionInterval(offVex.get(i), offVex.get(i));
			}

			onVex.clear();
			offVex.clear();

			// A corner off every cell, or an inverted band, selects nothing beyond the restored
			// state.
			if (rowUL == -1 || rowUR == -1 || rowUR < rowUL)
				;
			else
			{

				// Walks one row per step from the top-left to the bottom-left index. With 5
				// columns, UL 6, UR 8 and LL 16, the rows start at 6, 11 and 16; end adds
				// (20+2)%5, so each covers three cells: 6..8, 11..13 and 16..18.
				for (int i = rowUL; i <= rowLL; i += step)
				{
					int end = i + (step * 4 + rowUR - rowUL) % step;

					// Records each covered cell's current state before changing it, so the next
					// update can undo this one.
					for (int mm = i; mm <= end; mm++)
					{
						if (list.isSelectedIndex(mm))
						{
							onVex.add(mm);
						}
						else
						{
							offVex.add(mm);
						}
					}

					int listSize = list.getModel().getSize();
					// Without Control the band adds to the selection; with Control it toggles each
					// cell it covers. Indices past the last row are skipped.
					if (!e.isControlDown())
					{
						for (int mm = i; mm <= end; mm++)
						{
							if ( mm < listSize )
								list.addSelectionInterval(mm, mm);
						}
					}
					else
					{
						for (int mm = i; mm <= end; mm++)
						{
							if ( mm < listSize )
							{
								if (list.isSelectedIndex(mm))
								{
									list.removeSelectionInterval(mm, mm);
								}
								else
								{
									list.addSelectionInterval(mm, mm);
								}
							}
						}
					}
				}
			}
			lastUL = rowUL;
			lastUR = rowUR;
			lastLL = rowLL;

			list.repaint();
		}

		/**
		 * Maps corner 0, 1, 2 or 3 (top-left, top-right, bottom-left, bottom-right) of the band to
		 * its point, finds the nearest cell and keeps input when the point is within that cell's
		 * rendered content. Otherwise it steps to a neighbour by 1 or step, and VERTICAL_WRAP
		 * swaps which direction each means.
		 */
		private int adjustIndex(int inType, int input, Rectangle2D.Double shape)
		{
			Point p;

			// Depending on the corner type adjust the Point to the correct
			// corner.
			switch (inType)
			{
				case 0:
				{
					p = new Point((int) shape.x, (int) shape.y);
					break;
				}
				case 1:
				{
					p = new Point((int) (shape.x + shape.width), (int) shape.y);
					break;
				}
				case 2:
				{
					p = new Point((int) shape.x, (int) (shape.y + shape.height));
					break;
				}
				case 3:
				{
					p = new Point((int) (shape.x + shape.width),
							(int) (shape.y + shape.height));
					break;
				}
				default:
					p = null;
			}
			
			int row = list.locationToIndex(p);

			AccessibleContext ac = list.getAccessibleContext();
			AccessibleContext ac2 = ac.getAccessibleChild(row).getAccessibleContext();

			boolean contains = false;

			Rectangle rec = list.getCellBounds(row, row);
			// With no cell bounds the caller's index is kept unchanged.
			if (rec == null)
				return input;

			int x0 = 1000;
			int y0 = 1000;

			int x1 = 0;
			int y1 = 0;

			// Let's reduce where you can click in a row...
			int dx = p.x -  rec.getLocation().x;
			int dy = p.y -  rec.getLocation().y;

			for (int i = 0; i < ac2.getAccessibleChildrenCount(); i++)
			{
				Accessible a = ac2.getAccessibleChild(i);
				JComponent l = (JComponent) a;
				l.getBounds();

				if ( l.getLocation().x < x0 )
					x0 = l.getLocation().x;

				if ( l.getLocation().y < y0 )
					y0 = l.getLocation().y;

				if ( (l.getLocation().x + l.getWidth()) > x1 )
					x1 = l.getLocation().x + l.getWidth();

				if ( (l.getLocation().y + l.getHeight()) > y1 )
					y1 = l.getLocation().y + l.getHeight();

			}
			
			// The same content box test as locateRow4Point, applied to the corner point.
			if (x0 <= dx && dx <= x1 && y0 <= dy && dy <= y1)
				return input;

			// Under VERTICAL_WRAP the next column is +step and the next row +1; under
			// HORIZONTAL_WRAP the reverse.
			boolean isListView = list.getLayoutOrientation() == JList.VERTICAL_WRAP;

			switch (inType)
			{
				case 0:
				{
					// A top-left corner right of the content of a last-column cell has no cell to
					// its right, so the band starts nowhere.
					if (input % step == step - 1 && dx > x1)
						return -1;
					if (dx > x1 && dy < y1)
					{
						// input is top left, look at top right and bottom left
						if (isListView)  return input + step;
						else  return input + 1;
					}
					else if (dx < x1 && dy > y1)
					{
						// input is top left, look at bottom left and top right
						if (isListView)  return input + 1;
						else  return input + step;
					}
					else if (dx >= x1 && dy >= y1)
					{
						// input is top left, look at bottom right
						return input + step + 1;
					}
					return input;
				}
				case 1:
				{
					if (dx < x0 && dy < y1)
					{
						// input is top right, look at top left and bottom right
						if (isListView)  return input - step;
						else  return input - 1;
					}
					else if (dx > x0 && dy >= y1)
					{
						// input is top right, look at bottom right and top left
						if (isListView)  return input + 1;
						else  return input + step;
					}
					else if (dx <= x0 && dy >= y1)
					{
						if (isListView)  return input - step + 1;
						else  return input + step - 1;
					}
					return input;
				}
				case 2:
				{
					if (dx > x1 && dy > y0)
					{
						// input is bottom left, look at bottom right and top left
						if (isListView)  return input + step;
						else  return input + 1;
					}
					else if (dx < x1 && dy < y0)
					{
						// input is bottom left, look at top left and bottom right
						if (isListView)  return input - 1;
						else  return input - step;
					}
					else if (dx >= x1 && dy <= y0)
					{
						// input is bottom left, look at top right
						if (isListView)  return input + step - 1;
						else  return input - step + 1;
					}
					return input;
				}
				case 3:
				{
					if (dx < x0 && dy > y0)
					{
						// input is bottom right, look at bottom left
						return input - 1;
					}
					else if (dx > x0 && dy < y0)
					{
						// input is bottom right, look at top right
						return input - step;
					}
					else
					{
						// input is bottom right, look at top left
						return input - step - 1;
					}
				}
				default:
				{
					return input;
				}
			}
		}
	}
	
	//=============================================================
	//
	//         A D D   P O P  U P   L I S T E N E R
	//
	//-------------------------------------------------------------
	
	private void addPopupListener()
	{
		// The menu is shown from both press and release, since isPopupTrigger is true on press on
		// some platforms and on release on others.
		addMouseListener( new MouseAdapter(){

			IconsViewPanel list = IconsViewPanel.this;

			JPopupMenu icon_popupMenu;
			JPopupMenu  list_popupMenu;
			// One menu reused for every show; items and lastGuiNode remember what was installed so
			// the next show can detach it.
			JPopupMenu m_popupMenu = new JPopupMenu();
			Object[] items;
			IConsoleDataNode lastGuiNode;
			
			@Override
			public void mousePressed(MouseEvent e)
			{
				checkPopup(e);
			}
			@Override
			public void mouseReleased(MouseEvent e)
			{
				checkPopup(e);
			}
            private void checkPopup(MouseEvent e) {

				if (e.isPopupTrigger())
				{
					Object[] objarr = list.getSelectedValues();
					Object obj;
					
					// No selection or a multi-selection falls back to the split view's tree node;
					// exactly one row asks getSelectedValue as this class defines it.
					if (objarr == null || objarr.length != 1)
						obj = splitView.getTreeNode();
					else
						obj = list.getSelectedValue();
					
					// Only data nodes get a menu; the previous node's items are detached before
					// the new ones go in.
					if( obj instanceof IConsoleDataNode ) {
						 cleanPupup();
						 installPopup4Node((IConsoleDataNode)obj, null);
						 m_popupMenu.show(e.getComponent(), e.getX(), e.getY());
						 lastGuiNode = (IConsoleDataNode)obj;
					}
				}
            }

			// Removes the previous node as action listener of its visible items, so it gets no
			// actions from a later menu, then empties the shared menu.
			private void cleanPupup() {
				if (lastGuiNode != null && items != null) {
					for (int i = 0; i < items.length; i++) {
						if (items[i] instanceof FSPopupMenu) {
							continue;
						}
						PopupMenuItem item = (PopupMenuItem)items[i];
						
						if ( item.isVisible() ) {
							if (item.getText() == null) {
								if (m_popupMenu != null)
									m_popupMenu.addSeparator();
	
							} else {
								item.removeActionListener(lastGuiNode);
								if ( item.getMenu() != null ) {
								}
							}
						}
					}
					if( m_popupMenu != null ) {
						Debug.out(2L, "PopMA ", "Cleanup Popup Menu " + lastGuiNode.getClass().getName());
						m_popupMenu.removeAll();
					}
				}
				
			}
			// Called here with a null vidsWrap, so the single-selection item list is always used.
			// FSPopupMenu entries go to their parent menu or the top level; other entries must be
			// PopupMenuItem or the cast throws.
			private void installPopup4Node( IConsoleDataNode guiNode, FSVidsWrap vidsWrap ) {
				if( guiNode == null )
					return;

				if( vidsWrap != null && vidsWrap.getSelectedCount() > 1 ) {
					items = guiNode.getMSPopupMenuItemList(vidsWrap);
				}
				else {
					items = guiNode.getPopupMenuItemList();
				}

				if (items == null) {
					System.err.println("this node has no popup");
					return;
				}
				for (int i = 0; i < items.length; i++) {
					if (items[i] instanceof FSPopupMenu) {
						FSPopupMenu pm = (FSPopupMenu)items[i];
						if (pm.getParentMenu() == null)
							m_popupMenu.add((JMenuItem) items[i]);
						else
							pm.getParentMenu().add((JMenuItem) items[i]);

						continue;
					}

					PopupMenuItem item = (PopupMenuItem)items[i];
					
					// Hidden items are left out; an item without text becomes a separator; others
					// get the node as action listener and join their own submenu or the top level.
					if ( item.isVisible() ) {
						if (item.getText() == null) {
							m_popupMenu.addSeparator();
						} else {
							item.addActionListener(guiNode);
							if (item.getMenu() != null) {
								item.getMenu().add(item);
							} else {
								m_popupMenu.add(item);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Tells the split view that the list selection changed; does nothing before a split view is
	 * set.
	 */
	private void newIconSelected() {
		if( splitView != null)
		splitView.listSelectionChanged();
	}
	
	
	/**
	 * Null until init's first setViewType, so that call never matches the early return for an
	 * unchanged type.
	 */
	ViewType viewType = null;
	
	final ViewType defaultViewType = ViewType.BRIEF;

	/**
	 * Band rectangle in list coordinates that paintComponent overlays; null means nothing is
	 * drawn.
	 */
	private Shape shape = null;
	/**
	 * The list UI's own mouse handlers, saved so SAFE view can reinstall them after other views
	 * removed them.
	 */
	private MouseListener safeML = null;
	private MouseMotionListener safeMML = null;
	/**
	 * Field initializers run before the constructor body, so this is set before init installs it.
	 */
	private MouseInputListener xpMIL = getXPMIL();
	
	private SplitViewPanel splitView;

	FSIconViewModel model;
	
	public IconsViewPanel(SplitViewPanel split)
	{
		// The model must be set before init: the transfer handler built there casts getModel to
		// FSIconViewModel, which would fail on JList's default model.
		model = new FSIconViewModel();
		setModel(model);

		splitView = split;
		
		init();
	}
	
	@Override
	public String getToolTipText(MouseEvent e)
	{
        // Uses the content-box hit test, so a tooltip appears only over an icon or label, not over
        // the gap around it.
        int targetIndex = locateRow4Point(e);

		// Type and size lines are the same fixed text for every GuiNode and GuiBVTape row; other
		// rows are cast to String as their whole tooltip.
		if (targetIndex >= 0 && targetIndex < getModel().getSize()) {
			Object obj = getModel().getElementAt(targetIndex);
			if ( obj instanceof GuiNode) {
				return "<html>&nbsp; " +
					((GuiNode)obj).getLabel() +
					"&nbsp;<br>&nbsp; Type: Tape or Drive &nbsp" +
					"&nbsp;<br>&nbsp; Total Size: 100M &nbsp;" +
					"&nbsp;<br>&nbsp; Available Size: 10M &nbsp;" +
					"</html>";
			}
			else if( obj instanceof GuiBVTape ) {
				return "<html>&nbsp; " +
						((GuiBVTape)obj).getLabel() +
						"&nbsp;<br>&nbsp; Type: Tape or Drive &nbsp" +
						"&nbsp;<br>&nbsp; Total Size: 100M &nbsp;" +
						"&nbsp;<br>&nbsp; Available Size: 10M &nbsp;" +
						"</html>";
			}
			else {
				return (String)obj;
			}
        }
		return null;
	}
		
	private void init()
	{
        // Setting the view first installs layout, renderer and mouse handlers; saveSafeListener
        // then finds the list UI's handler while it is still attached.
        setViewType(defaultViewType);
        addPopupListener();
        // With wrapping layouts, a visible row count of -1 lets the list fit as many cells per
        // line as its width allows.
        setVisibleRowCount(-1);
        setKeyBinding();
        
        setDragEnabled( true );
        setTransferHandler( new IconsListTransferHandler() );
        
        addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				newIconSelected();
			}
        });
	}
	
	
	//====================================================================
	//
	//       L O A D 
	//
	//--------------------------------------------------------------------

	public void load( DefaultMutableTreeNode treeNode ) {
		// Starts from every tape BVirtualTapes returns and keeps those whose VID is inside the
		// node's inclusive range: {100,199} keeps VIDs 100 through 199. No criteria, or no range,
		// keeps all. treeNode must be an XMLLessNode or the cast throws.
		BVirtualTapes bvts = new BVirtualTapes();
		Vector bv = bvts.getVirtualTapes();
		Vector vec = new Vector();
		
		SearchCriteria searchCriteria = ((XMLLessNode)treeNode).getSearchCriteria();
		int []vidRange = searchCriteria == null ? null : searchCriteria.getVidRange();
		for( int i = 0; i < bv.size(); i ++ ) {
			BVirtualTape bvt = (BVirtualTape)bv.get(i);
			if( vidRange == null || (bvt.getVID() >= vidRange[0] && bvt.getVID() <= vidRange[1]) )
				vec.add(bvt);
		}
		// Returns at once; rows arrive in batches on the event thread, and a later load supersedes
		// this one.
		model.setDelegate(vec, treeNode);
	}
	
	private class IconsListTransferHandler extends TransferHandler {
		private static final long serialVersionUID = 1L;

		public IconsListTransferHandler()
		{
			// At construction in init the model is still empty, so this first build yields a
			// zero-length flavor array.
			buildFlavors();
		}

		private void buildFlavors()
		{
			// Flavors reflect the model's contents when this runs; they are rebuilt for each
			// transfer, so later loads are covered.
			Vector<String> namesVec = ((FSIconViewModel)getModel()).grabIconTypeNames();
			
			if( namesVec != null ) {
				dataFlavors = new DataFlavor[namesVec.size()];
				for( int i = 0; i < namesVec.size(); i ++ )
					try {
						// One local-object-reference flavor per row class; a class name that
						// cannot be resolved leaves its slot null.
						dataFlavors[i] = new DataFlavor("application/x-java-jvm-local-objectref;class="+namesVec.get(i));
					} catch (ClassNotFoundException e) {
						System.out.println("IconsListTransferHandler: unable to create data flavor");
					}
			}
		}
		@Override
		public int getSourceActions( JComponent c) {
			// Allows copy or move, but exportDone is empty, so a move leaves the list unchanged.
			return TransferHandler.COPY_OR_MOVE;
		}
		@Override
		protected Transferable createTransferable( JComponent c)
		{
			buildFlavors();
			return new IconsListTransferable();
		}
		@Override
		protected void exportDone(JComponent c, Transferable data, int action) {
		}
	}
	/**
	 * Written by the transfer handler and read by each transferable, so every transfer reports the
	 * flavors from its latest build.
	 */
	DataFlavor[] dataFlavors ;

	private class IconsListTransferable implements Transferable {
		
		public DataFlavor[] getTransferDataFlavors() {
			return dataFlavors;
		}
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			if( dataFlavors != null ) 
				for( int i = 0; i < dataFlavors.length; i ++ )
						if( dataFlavors[i].equals(flavor) )
								return true;
			return false;
		}
		public Object getTransferData(DataFlavor flavor )
				throws UnsupportedFlavorException, IOException
		{
			// Returns the array of selected rows whatever flavor is asked for.
			return getSelectedValues();
		}
	}
	private void setKeyBinding(){
		// Each F3 press steps TILES, ICONS, LIST, SAFE, BRIEF and back to TILES. The input map
		// used is the one for when the list has focus.
		Action traverseViewAction = new AbstractAction(){
			public void actionPerformed(ActionEvent e) {
				System.err.println("F3 pressed!");
				switch (viewType) {
					case TILES: {
						setViewType(ViewType.ICONS);
						break;
					}	
					case ICONS: {
						setViewType(ViewType.LIST);
						break;
					}
					case LIST: {
						setViewType(ViewType.SAFE);
						break;
					}
					case BRIEF: {
						setViewType(ViewType.TILES);
						break;
					}
					case SAFE: {
						setViewType(ViewType.BRIEF);
						break;
					}
					default:
						break;
				}
			}};
		getInputMap().put (KeyStroke.getKeyStroke("F3"), "traverseView");
	    getActionMap().put("traverseView", traverseViewAction);
	}

	public void setViewType(ViewType type)
	{
		// An unchanged type does nothing; null resets to BRIEF unless BRIEF is already current.
		if ( type == viewType )
			return;
		
		if ( type == null )		// Reset the view
			viewType = defaultViewType;
		else
			viewType = type;
		
		// The helpers switch on the viewType field, which already holds the resolved type, while
		// the renderer is built from the raw argument.
		setXLayout( type );
		setXRenderer( type );

		// Runs before setXListener so the list UI's handler is captured while still attached; when
		// it is absent, the loop finds nothing and the earlier saved reference is kept.
		saveSafeListener();
		setXListener( type );
	}
	
	private void setXLayout( ViewType type )
	{
		switch (viewType)
		{
			case TILES:
			case ICONS:
			case BRIEF:
			case SAFE:
			{
				// Every layout except LIST fills rows left to right; LIST fills columns top to
				// bottom, which the band selection code treats as list view.
				setLayoutOrientation(JList.HORIZONTAL_WRAP);
				break;
			}
			case LIST:
			{
				setLayoutOrientation(JList.VERTICAL_WRAP);
				break;
			}
			default:
				break;
		}
	}

	private void setXRenderer( ViewType type )
	{
		switch (viewType)
		{
			case TILES:
			case ICONS:
			case LIST:
			case BRIEF:
			{
				// A new renderer per change, so no layout state carries over between view types.
				setCellRenderer( new FSIconViewOrageCellRenderer(type) );
				break;
			}
			case SAFE:
			{
				setCellRenderer( new FSIconViewNeigeCellRenderer() );
				break;
			}
			default:
				break;
		}
	}
	
	/**
	 * Finds the list UI's handlers by class name; when several match, the last one wins.
	 */
	private void saveSafeListener()
	{
        MouseListener[] listeners = getMouseListeners();
        for (int k=0;k<listeners.length;k++)
        {
        	String name = listeners[k].getClass().getName();
        	if (name.indexOf("javax.swing.plaf.basic.BasicListUI$Handler")>=0)
        		safeML = listeners[k];
        }
        MouseMotionListener [] mmlisteners = getMouseMotionListeners();
        for (int k=0;k<mmlisteners.length;k++)
        {
        	String name = mmlisteners[k].getClass().getName();
        	if (name.indexOf("javax.swing.plaf.basic.BasicListUI$Handler")>=0)
        		safeMML = mmlisteners[k];
        }
	}
	
	private void setXListener( ViewType type )
	{
		switch( viewType )
		{
			
			case TILES:
			case ICONS:
			case LIST:
			case BRIEF:
			{
				// Removing xpMIL before adding keeps it from being registered twice across
				// repeated view changes. AWT ignores null in add and remove, so this also works
				// before any handler has been saved.
				removeMouseListener(safeML);
				removeMouseMotionListener(safeMML);

				removeMouseListener(xpMIL);
				removeMouseMotionListener(xpMIL);

				addMouseListener(xpMIL);
				addMouseMotionListener(xpMIL);
				
				break;
			}
			case SAFE:
			{
				removeMouseListener(xpMIL);
				removeMouseMotionListener(xpMIL);

				addMouseListener(safeML);
				addMouseMotionListener(safeMML);

				break;
			}
			default:
				break;
		}
	}
	
	/**
	 * Prints every mouse and mouse-motion listener to standard error.
	 */
	private void prtListeners()
	{
		System.err.println("******** Mouse Listeners ********");
		MouseListener[] mls = getMouseListeners();
		for (int i=0;i<mls.length;i++)
			System.err.println(mls[i]);

		System.err.println("******** Mouse Motion Listeners ********");
		MouseMotionListener[] mmls = getMouseMotionListeners();
		for (int i=0;i<mmls.length;i++)
			System.err.println(mmls[i]);
		System.err.println();
	}

	private void setShape(Shape s)
	{
		shape = s;
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		// After the list paints, the band gets a black outline and a blue fill, both at 25 percent
		// opacity so the cells stay visible.
		if ( shape != null )
		{
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25F));
			g2.setPaint(Color.black);
			g2.draw(shape);
			g2.setPaint(Color.blue);
			g2.fill(shape);
		}
	}

	private class DotIcon implements Icon
	{
		/**
		 * True paints a filled circle 10 pixels wide at (5,5); false paints nothing but still
		 * takes 20 by 20, so the menu texts line up.
		 */
		boolean isDot;

		public DotIcon(boolean isDot)
		{
			this.isDot = isDot;
		}

		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			if (isDot)
			{
				g.setColor(Color.black);
				g.fillOval(5, 5, 10, 10);
			}
		}

		public int getIconWidth()
		{
			return 20;
		}

		public int getIconHeight()
		{
			return 20;
		}
	}

	private IconSelector iSel = null; 
	
	/**
	 * Builds the menu on first call, after which this panel keeps returning the same one.
	 */
	public IconSelector getIconSelector()
	{
		if ( iSel == null )
			iSel = new IconSelector(this);
		return iSel;
	}
	
	
	//=============================================================
	//
	//        I C O N   S E L E C T O R
	//
	//-------------------------------------------------------------

	public class IconSelector extends JMenu
	{
		private static final long serialVersionUID = 1L;
		/**
		 * Order matches the ViewType checks in the listener below; the item for the view's current
		 * type starts with the dot.
		 */
		String[] items = { "Tiles", "Icons", "List", "Safe", "Brief" };
		Icon dotIcon = new DotIcon(true);
		Icon nulIcon = new DotIcon(false);
		JMenuItem lastItem = null;

		final IconsViewPanel view;

		public IconSelector(IconsViewPanel iView)
		{
			view = iView;
			setText(null);
			// No text, so only the image read from the file path shows as the menu's face.
			setIcon(new ImageIcon("combo.jpg"));

			for (int i = 0; i < items.length; i++)
			{
				JMenuItem menuItem = new JMenuItem(items[i]);
				menuItem.setOpaque(true);

				// Compared by ordinal, so items must keep the enum's order TILES, ICONS, LIST,
				// SAFE, BRIEF, and viewType must be set before the menu is built.
				if (i == view.viewType.ordinal())
				{
					menuItem.setIcon(dotIcon);
					lastItem = menuItem;
				}
				else
					menuItem.setIcon(nulIcon);

				menuItem.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						JMenuItem source = (JMenuItem) e.getSource();
						// Choosing the current item does nothing; otherwise the view changes and
						// the dot moves.
						if ( source == lastItem )
							return;

						String str = source.getText();
						if ( str.equals(items[0]) )
							view.setViewType(ViewType.TILES);
						else if ( str.equals(items[1]) )
							view.setViewType(ViewType.ICONS);
						else if ( str.equals(items[2]) )
							view.setViewType(ViewType.LIST);
						else if ( str.equals(items[3]) )
							view.setViewType(ViewType.SAFE);
						else if ( str.equals(items[4]) )
							view.setViewType(ViewType.BRIEF);

						source.setIcon(dotIcon);
						if (lastItem != null)
							lastItem.setIcon(nulIcon);
						lastItem = source;
					}
				});
				add(menuItem);
			}
		}
	}
	
	/**
	 * Tree cell editor that renames devices in place. Only the JTree constructor builds the text
	 * field and listener list; the IconsViewPanel constructor leaves them null.
	 */
	class LabelCellEditor
				extends
							JPanel
				implements
							TreeCellEditor,
							ActionListener
	{
		GuiNode m_item = null;

		Vector m_listeners = null;
		JTree m_tree = null;
		IconsViewPanel m_list = null;
		JTextField m_editor = null;
		Font font = new Font("dialog",Font.PLAIN,16);
		JLabel iconL = new JLabel();
		int m_lastRow = -1;
		long m_lastClick = 0;
		GuiNode guiNode = null;

		
		public LabelCellEditor(IconsViewPanel iconsView) {
			m_list = iconsView;
		}

		public LabelCellEditor(JTree tree)
		{
			m_tree = tree;
			initCellEditor();
		}

		private void initCellEditor()
		{
			m_listeners = new Vector();
			m_editor = new JTextField();

			m_editor.setFont(m_tree.getFont());

			// Enter in the field fires actionPerformed, which commits through stopCellEditing.
			m_editor.addActionListener(this);
			m_editor.addFocusListener(new FocusAdapter()
			{
				@Override
				public void focusGained(FocusEvent e)
				{
					m_editor.selectAll();
				}
				@Override
				public void focusLost(FocusEvent e)
				{
					// Losing focus cancels the tree's edit, so clicking elsewhere drops the typed
					// name.
					m_tree.cancelEditing();
				}
			});

			setLayout(new BorderLayout(2, 2));
			add(iconL, BorderLayout.WEST);
			add(m_editor, BorderLayout.CENTER);
		}

		public Component getTreeCellEditorComponent(JTree tree, Object value,
				boolean isSelected, boolean expanded, boolean leaf, int row)
		{

			// A tape shows its barcode but sets no item, so committing it goes to cancel in
			// stopCellEditing.
			if (value instanceof GuiBVTape)
			{
				GuiBVTape guibvt = (GuiBVTape)value;
				m_item = null;
				Dimension dims;
				m_editor.setText(guibvt.bvt().getBarcode());
				iconL.setIcon(Gallery.getImageIcon(guibvt.getIconName()));
				FontMetrics fontMetrics = m_editor.getFontMetrics(m_editor.getFont());
				dims = m_editor.getSize();
				int cWidth = fontMetrics.charWidth('W');
				// Width: under 10 characters gets ten widths of W; longer text gets its own width
				// plus two W widths. With W at 11 pixels, "ABC" gets 110 and a 12-character name
				// 80 pixels wide gets 102.
				if (m_editor.getText().length() < 10)
					dims.width = cWidth*10;
				else {
					int sWidth = fontMetrics.stringWidth(m_editor.getText());
					// bump a bit.
					dims.width = sWidth + cWidth* 2;
				}
				m_editor.setPreferredSize(dims);
				return this;
			}
			else {
				// Other tree nodes are cast to GuiNode and edited only for the six listed device
				// classes; anything else gets no editor.
				if (value instanceof DefaultMutableTreeNode)
				{
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
					m_item = (GuiNode) node;
					if (m_item instanceof GuiPhysicalDev ||
							m_item instanceof GuiVirtualDev ||
							m_item instanceof GuiReplicaDisk ||
							m_item instanceof GuiNASDevice ||
							m_item instanceof GuiVirtualTapeLibrary ||
							m_item instanceof GuiVirtualTapeDrive) {
						Dimension dims;
						if (m_item instanceof GuiVirtualDev) {
							GuiVirtualDev vDev = (GuiVirtualDev)m_item;
							m_editor.setText(vDev.xvd.getName());
						}
						else
							m_editor.setText(m_item.getLabel());
						iconL.setIcon(Gallery.getImageIcon(m_item.getIconName()));
						FontMetrics fontMetrics = m_editor.getFontMetrics(m_editor.getFont());
						dims = m_editor.getSize();
						int cWidth = fontMetrics.charWidth('W');
						if (m_editor.getText().length() < 10)
							dims.width = cWidth*10;
						else {
							int sWidth = fontMetrics.stringWidth(m_editor.getText());
							// bump a bit.
							dims.width = sWidth + cWidth* 2;
						}
						m_editor.setPreferredSize(dims);
						return (Component) this;
					}
				}
			}
			return null;
		}

		/**
		 * Gives back the edited node, not the typed text; the new name is applied to the node by
		 * stopCellEditing.
		 */
		public Object getCellEditorValue()
		{
			return m_item;
		}

		/**
		 * Mouse events never start an edit; keyboard and programmatic requests do.
		 */
		public boolean isCellEditable(EventObject evt)
		{
			if (evt instanceof MouseEvent) {
				return false;
			}
			return true;
		}

		public void addCellEditorListener(CellEditorListener l)
		{
			m_listeners.addElement(l);
		}

		public void removeCellEditorListener(CellEditorListener l)
		{
			m_listeners.removeElement(l);
		}

		public void actionPerformed(ActionEvent e)
		{
			stopCellEditing();
		}

		public boolean shouldSelectCell(java.util.EventObject anEvent)
		{
			m_editor.requestFocus();
			return true;
		}

		public boolean stopCellEditing()
		{

			// Surrounding blanks are trimmed, so " disk7 " is checked and saved as "disk7".
			String name = m_editor.getText().trim();

			String oldName = null;

			if (m_item == null)
			{
				cancelCellEditing();
				return false;
			}

			// Virtual disk, replica, tape library and tape drive names must be non-empty, at most
			// 32 characters and a valid XML name; these failures show a message and return false
			// without sending cancel events.
			if (m_item instanceof GuiVirtualDev
					|| m_item instanceof GuiReplicaDisk
					|| m_item instanceof GuiVirtualTapeLibrary
					|| m_item instanceof GuiVirtualTapeDrive) {
				if (name.length() == 0)
				{
					JOptionPane.showMessageDialog(Global.tree,
						ConsoleStr.XMLTree_VirtualDeviceNameCannnotBeEmpty_text,
						ConsoleStr.XMLTree_IPStorConsole_title,
						JOptionPane.ERROR_MESSAGE);
					return  false;
				}
				if (name.length() > 32)
				{
					JOptionPane.showMessageDialog(Global.tree,
						ConsoleStr.XMLTree_VirtualDeviceNameExceedMaximumLength_text,
						ConsoleStr.XMLTree_IPStorConsole_title,
						JOptionPane.ERROR_MESSAGE);
					return  false;
				}
				if (!XmlUtil.isValidXMLName(name))
				{
					JOptionPane.showMessageDialog(Global.tree,
						ConsoleStr.XMLTree_CannotContainInvalidCharacters_text,
						ConsoleStr.XMLTree_IPStorConsole_title,
						JOptionPane.ERROR_MESSAGE);
					return  false;
				}
				XVirtualDev xvd = null;
				if( m_item instanceof GuiVirtualDev ) {
					GuiVirtualDev guivd = (GuiVirtualDev) m_item;
					if (guivd == null)
						return false;
					xvd = guivd.xvd;
				}
				else if( m_item instanceof GuiReplicaDisk ) {
					GuiReplicaDisk guird = (GuiReplicaDisk) m_item;
					if (guird == null)
						return false;
					xvd = guird.xvd;
				}
				else if ( m_item instanceof GuiVirtualTapeLibrary ) {
					GuiVirtualTapeLibrary guivtl = (GuiVirtualTapeLibrary) m_item;
					if (guivtl == null)
						return false;
					xvd = guivtl.xvtl;
				}
				else if ( m_item instanceof GuiVirtualTapeDrive ) {
					GuiVirtualTapeDrive guivtd = (GuiVirtualTapeDrive) m_item;
					if (guivtd == null)
						return false;
					xvd = guivtd.xvtd;
				}

				if (xvd == null)
					return false;

				XSANBridge xsb = xvd.getSANBridge();
				
				oldName = xvd.getName();
				// An unchanged name is not an error; it just returns false.
				if (name.equals(xvd.getName()))
					return  false;

				// A change only in letter case skips the duplicate check, so renaming to the same
				// name in another case goes through.
				if( !oldName.equalsIgnoreCase(name) && xsb.doesVirtualDevNameExist(name))
				{
					JOptionPane.showMessageDialog(Global.tree,
						ConsoleStr.XMLTree_DuplicateVirtualDeviceName_text,
						ConsoleStr.XMLTree_IPStorConsole_title,
						JOptionPane.ERROR_MESSAGE);
					return false;
				}
				// The in-memory device and every connection and Fibre Channel record naming it
				// take the new name before the transaction starts.
				xvd.setName(name);
				for (Enumeration enumVDC = xvd.enumVirtualDevConnections(); enumVDC.hasMoreElements();)
				{
					XVirtualDevConnection xvdc = (XVirtualDevConnection) enumVDC.nextElement();
					xvdc.setVDevName(name);
				}
				for (Enumeration enumFCD = xvd.enumFibreChannelDevices(); enumFCD.hasMoreElements();)
				{
					XFibreChannelDevice xfcd = (XFibreChannelDevice) enumFCD.nextElement();
					xfcd.setVDevName(name);
				}
				// A nonzero result from beginTransaction stops here; endTransaction is called
				// after a rename attempt, both when it fails and when it succeeds.
				if (GuiUtil.beginTransaction(m_item, 0, true,ConsoleStr.XMLTree_IPStorConsole_title)
						!= 0)
					return false;
				XmlUtil.updateIPStorPartition(xsb);

				if (m_item instanceof GuiVirtualDev) {
					if (((GuiVirtualDev)m_item).renameDevice(name) != 0) {
						GuiUtil.endTransaction(m_item);
						return false;
					}
				}
				else if(m_item instanceof GuiReplicaDisk  ) {
					if (((GuiReplicaDisk)m_item).renameDevice(name) != 0) {
						GuiUtil.endTransaction(m_item);
						return false;
					}
				}
				else if( m_item instanceof GuiVirtualTapeLibrary ) {
					if (((GuiVirtualTapeLibrary)m_item).renameDevice(name) != 0) {
						GuiUtil.endTransaction(m_item);
						return false;
					}
				}
				else if( m_item instanceof GuiVirtualTapeDrive ) {
					if (((GuiVirtualTapeDrive)m_item).renameDevice(name) != 0) {
						GuiUtil.endTransaction(m_item);
						return false;
					}
				}
				GuiUtil.endTransaction(m_item);
			} else
				if (m_item instanceof GuiPhysicalDev)
				{
					// Physical devices are renamed and validated by GuiUtil; a refusal cancels the
					// edit.
					if (!GuiUtil.changePhysicalDevName((GuiPhysicalDev) m_item, name))
					{
						cancelCellEditing();
						return  false;
					}
				}
			else if (m_item instanceof GuiNASDevice)
			{
				// VDev Name validation
				if (name.length() == 0)
				{
					JOptionPane.showMessageDialog(Global.tree,
						ConsoleStr.XMLTree_VirtualDeviceNameCannnotBeEmpty_text,
						ConsoleStr.XMLTree_IPStorConsole_title,
						JOptionPane.ERROR_MESSAGE);
					cancelCellEditing();
					return false;
				}
				// NAS names allow up to 64 characters and use their own character rule; every NAS
				// failure below cancels the edit, except a nonzero result from the final rename
				// call.
				if (name.length() > 64)
				{
					JOptionPane.showMessageDialog(Global.tree,
						ConsoleStr.XMLTree_NASDeviceNameExceedMaximumLength_text,
						ConsoleStr.XMLTree_IPStorConsole_title,
						JOptionPane.ERROR_MESSAGE);
					cancelCellEditing();
					return false;
				}
				if (!XmlUtil.isValidNASDeviceName(name))
				{
					JOptionPane.showMessageDialog(Global.tree,
						ConsoleStr.XMLTree_NASDeviceNameIllegalCharacters_text,
						ConsoleStr.XMLTree_IPStorConsole_title,
						JOptionPane.ERROR_MESSAGE);
					cancelCellEditing();
					return false;
				}

				GuiNASDevice guind = (GuiNASDevice) m_item;

				XVirtualDev xvd = guind.xvd;

				if (xvd == null)
					return false;

				XSANBridge xsb = xvd.getSANBridge();
				oldName = xvd.getName();

				if (name.equals(xvd.getName()))
				{
					// The new name is equivalent to the current name; therefore, do not perform the rename operation.
					cancelCellEditing();
					return false;
				}
				// VDev Name unique validation
				if( !oldName.equalsIgnoreCase(name) && xsb.doesVirtualDevNameExist(name))
				{
					JOptionPane.showMessageDialog(Global.tree,
						ConsoleStr.XMLTree_DuplicateVirtualDeviceName_text,
						ConsoleStr.XMLTree_IPStorConsole_title,
						JOptionPane.ERROR_MESSAGE);

					cancelCellEditing();
					return  false;
				}
				// Failover partner: VDev Name unique validation
				if( !oldName.equalsIgnoreCase(name) && xsb.hasFailoverSetup())
				{

					GuiSANBridge guisb = (GuiSANBridge) xsb.getUserObject();
					XSANBridge xsbFP = guisb.getLoggedInFailoverPartner();

					if (xsbFP != null && xsbFP.doesVirtualDevNameExist(name))
					{
						JOptionPane.showMessageDialog(Global.tree,
							ConsoleStr.XMLTree_DuplicateVirtualDeviceNameInFoPartner_text,
							ConsoleStr.XMLTree_IPStorConsole_title,
							JOptionPane.ERROR_MESSAGE);

						cancelCellEditing();
						return  false;
					}
				}
				// The rename proceeds only after the user confirms in this dialog.
				String msg = ConsoleStr.XMLTree_MakeSureRenameNasResource_text;
				ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, msg);

				confirmDialog.show();
				if (!confirmDialog.isOKClicked())
				{
					// Cancel was clicked
					cancelCellEditing();
					return false;
				}

				int rtn = guind.inforLocalClientRename(name);
				if (rtn != 0)
					return false;
			}

			// require redraw
			m_item.setLabel(name);

			// Listeners, normally the tree, are told editing stopped so they read the value and
			// redraw the row.
			ChangeEvent e = new ChangeEvent(this);
			for (int i = 0; i < m_listeners.size(); i++)
			{
				CellEditorListener listener = (CellEditorListener) m_listeners.elementAt(i);
				listener.editingStopped(e);
			}
			return  true;
		}

		/**
		 * Tells every registered listener that editing was cancelled; it changes no names.
		 */
		public void cancelCellEditing()
		{
			ChangeEvent e = new ChangeEvent(this);
			for (int i = 0; i < m_listeners.size(); i++)
			{
				CellEditorListener l = (CellEditorListener) m_listeners.elementAt(i);
				l.editingCanceled(e);
			}
		}
	} // EOS LabelCellEditor

	//=============================================================
	//
	//       I T A P E S   V I E W    I N T E R F A C E
	//
	//------------------------------------------------------------

	public void create() {
	}

	public void initialize() {
	}

	public void cleanup() {
	}

	public void destroy() {
	}

	public JComponent[] getPrintComponents(Dimension dim) {
		// Empty array: this view contributes nothing to printing.
		return new JComponent[0];
	}

	public boolean useExternalScrollbar() {
		return false;
	}

	/**
	 * Overrides JList's method to return null; the transfer data reads getSelectedValues for the
	 * rows instead.
	 */
	@Override
	public Object getSelectedValue() {
		return null;
	}

	public int[] getSelectedVids() {
		return null;
	}

	public void tabSwitchIn() {
	}

	public void tabSwitchOut() {
	}
}

//
// EOF: IconsViewPanel.java
//=========================================================
