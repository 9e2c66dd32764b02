/*
 * Turns an attention-required RPC response into categories of time-stamped messages that a
 * checkbox tree can show and prune. The constructor keeps only categories that have a title and
 * records. turnTree adds the non-empty ones to an FSSelectorTree along with their check states.
 * clearChecked later drops fully checked categories and the checked records of partly checked
 * ones, and each record's text begins with the server date and time.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSSelectorTree;
import com.rennonix.ipsan.rpc.ARRecord;
import com.rennonix.ipsan.rpc.AttentionRequired;
import com.rennonix.ipsan.rpc.GetTimeZoneInfoRes;
import com.rennonix.ipsan.rpc.TLEGetAttentionRequiredRes;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class AttentionRequiredPackage {
	Vector categories = new Vector();
	/**
	 * Current time zone from the server response; it stays null when none was given.
	 */
	private String tz = null;
	
	public AttentionRequiredPackage(TLEGetAttentionRequiredRes rpcRes, GetTimeZoneInfoRes tzRes) {
		// A null, failed (non-zero msgCode) or category-less response leaves the package empty.
		if (rpcRes == null) return;
		if (rpcRes.msgCode != 0) return;
		if (rpcRes.category == null) return;
		
		if (tzRes != null) tz = tzRes.current_timezone;
		
		for (int i = 0; i < rpcRes.category.length; i++) {
			if (rpcRes.category[i].title == null) continue;
			if (rpcRes.category[i].record == null) continue;
			
			categories.add(new AttentionRequiredCategory(rpcRes.category[i]));
		}
	}
	public Vector getCategories() {
		return categories;		
	}
	public String getTimeZone() {
		return tz;
	}
	/**
	 * False when either time zone is unknown, so only two known zones that differ count as
	 * different.
	 */
	public boolean hasDiffTimeZone(AttentionRequiredPackage arp2) {
		String tz2 = arp2.getTimeZone();
		if (tz == null) return false;
		if (tz2 == null) return false;
		return (tz.equals(tz2) == false);
	}
	/**
	 * Returns the non-empty categories sorted by title and leaves the stored order untouched.
	 */
	public Vector getCatBrief() {
		Vector cats = new Vector();
		for (int i = 0; i < categories.size(); i++) {
			AttentionRequiredCategory myCat = (AttentionRequiredCategory)categories.get(i);
			if (myCat.title == null) continue;
			if (myCat.records == null) continue;
			if (myCat.records.size() == 0) continue;
			cats.add(myCat);
		}
		
		Collections.sort(cats, new Comparator(){

			public int compare(Object o1, Object o2) {
				return ((AttentionRequiredCategory)o1).toString().compareTo(((AttentionRequiredCategory)o2).toString());
			}});
		
		return cats;
	}
	public void turnTree(DefaultMutableTreeNode top, FSSelectorTree tree, DefaultTreeModel treeModel) {
		for (int i = 0; i < categories.size(); i++) {
			AttentionRequiredCategory myCat = (AttentionRequiredCategory)categories.get(i);
			if (myCat.title == null) continue;
			if (myCat.records == null) continue;
			if (myCat.records.size() == 0) continue;
			
			DefaultMutableTreeNode branch = new DefaultMutableTreeNode(myCat);
			// Each branch is inserted at index 0, so later categories appear above earlier ones
			// and the stored order is reversed in the tree.
			treeModel.insertNodeInto(branch, top, 0);
			for (int m = 0; m < myCat.records.size(); m++) {
				DefaultMutableTreeNode leaf = new DefaultMutableTreeNode(myCat.records.get(m));
				treeModel.insertNodeInto(leaf, branch, m);
				// Only checked records are set to selector state 2; unchecked leaves keep the
				// tree's default.
				if (((AttentionRequiredRecord)myCat.records.get(m)).checked == false) continue;
				TreePath tmpPath = new TreePath(treeModel.getPathToRoot(leaf));
				tree.setSelectorState(tmpPath, 2);
			}
			TreePath p = new TreePath(treeModel.getPathToRoot(branch));
			// The branch state comes from checkStatus, which is set separately through
			// setCheckStatus.
			tree.setSelectorState(p, myCat.checkStatus);
			if (myCat.records.size() > 0) tree.expandPath(p);
		}		
	}
	public void update(TLEGetAttentionRequiredRes rpcRes) {
		if (rpcRes == null) return;
		if (rpcRes.msgCode != 0) return;
		if (rpcRes.category == null) return;
	}
	/**
	 * A checkStatus of 2 removes the whole category, 1 removes only its checked records, and any
	 * other value leaves the category as it is. Removals are collected first so the loops never
	 * change the vectors they are iterating.
	 */
	public void clearChecked() {
		Vector removableCats = new Vector();
		Vector removableRecs = new Vector();
		for (int i = 0; i < categories.size(); i++) {
			AttentionRequiredCategory myCategory = (AttentionRequiredCategory)categories.get(i);
			if (myCategory.checkStatus == 2) {
				removableCats.add(myCategory);
				continue;
			}
			if (myCategory.checkStatus == 1) {
				removableRecs.clear();
				for (int m = 0; m < myCategory.records.size(); m++) {
					AttentionRequiredRecord arRec = (AttentionRequiredRecord)myCategory.records.get(m);
					if (arRec.checked == false) continue;
					removableRecs.add(arRec);
				}
				myCategory.records.removeAll(removableRecs);
				continue;
			}
		}
		categories.removeAll(removableCats);		
	}
	public class AttentionRequiredCategory {
		String title;
		Vector records = new Vector();
		int checkStatus = 0;
		public AttentionRequiredCategory(AttentionRequired ar) {
			if (ar == null) return;
			if (ar.title == null) return;
			if (ar.record == null) return;
			title = ar.title;
			for (int i = 0; i < ar.record.length; i++) {
				records.add(new AttentionRequiredRecord(ar.record[i]));
			}
		}
		public void setCheckStatus(int status) {
			checkStatus = status;
		}
		public String toString() {
			return title;
		}
		public int getSize() {
			return records.size();
		}
		/**
		 * Timestamp of the last record in list order, or 0 when the category is empty.
		 */
		public int getLastTimestamp() {
			if (getSize() == 0) return 0;
			return ((AttentionRequiredRecord)records.get(getSize() - 1)).timestamp;
		}
	}
	public class AttentionRequiredRecord {
		int id;
    	String msg;
    	int timestamp;
    	boolean checked = false;
    	DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
    	
    	public AttentionRequiredRecord(ARRecord arrec) {
    		if(arrec==null) return;
    		// A null message is replaced on the RPC record itself, so the text becomes just the
    		// date prefix followed by ": ".
    		if(arrec.msg == null){
    			arrec.msg = "";
        	}
    		id = arrec.id;
    		timestamp = arrec.timestamp;
    		msg = Util.getDateTimeUsingServerDateTime( GuiUtil.getGuiSANBridge( ( GuiNode ) Global.currentGuiSANBridge ), timestamp ) + ": " + arrec.msg;
    	}
    	
		public void setChecked(boolean b) {
			checked = b;
		}
		/**
		 * States 1 and 2 both count as checked; any other value unchecks the record.
		 */
		public void setChecked(int i) {
			switch (i) {
			case 1:
			case 2:
				checked = true;
				break;
			  default: checked = false;
			}
		}
		public String toString() {
			return msg;
		}
		public int id() {
			return id;
		}
	}
}
