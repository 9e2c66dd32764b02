package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Static deep-copy helpers for configuration objects. Every method takes a scope table that must
 * be shared across one whole copy, so that objects reached more than once are cloned once. Use a
 * new table for each independent copy.
 */
public final class XClone {

    /**
     * Returns the clone of obj, or null if obj is null or no instance could be created. Each field
     * is logged before it is copied.
     */
    public static XAutoSaveConfigOption cloneObject(
            XAutoSaveConfigOption obj, Hashtable scope) {
        XAutoSaveConfigOption newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone XAutoSaveConfigOption");
        
        // A null source gives a null clone before scope is touched. Hashtable rejects null keys,
        // so this check must stay ahead of the lookup. The scope itself must not be null.
        if(obj == null) return null;
        
        // test for scope
        newObj = (XAutoSaveConfigOption)scope.get(obj);
        // Scope maps each source to its clone, keyed by the source's equals and hashCode. A source
        // met again in the same pass gets the clone made the first time, so shared references stay
        // shared in the copy.
        if(newObj != null) return newObj;

        // create a new object
        try {
            // The clone has the runtime class of the source, so a subclass stays a subclass. The
            // class needs an accessible no-argument constructor. Only the fields of the declared
            // type are copied below, and a subclass's own fields keep their constructor values.
            newObj = (XAutoSaveConfigOption)obj.getClass().newInstance();
        } catch(Exception e) {
            // On failure the stack trace is printed and null is returned instead of an exception.
            // Nothing is added to scope, so each later reference to the same source tries again
            // and fails again.
            e.printStackTrace();
        }

        // The clone is put into scope before any field is copied. If the graph loops, for example
        // A holds B and B holds A, the inner call for A finds the unfinished clone and returns it
        // instead of recursing until the stack overflows. If this put is moved after the field
        // copies, that protection is lost.
        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  enabled=" + ((XAutoSaveConfigOption)obj).enabled );
            // Fields assigned directly are not routed through scope. A reference-typed field
            // assigned this way is shared between source and clone, not copied.
            newObj.enabled = ((XAutoSaveConfigOption)obj).enabled;
            Debug.out(
                10L, "XClone", "  targetName=" + ((XAutoSaveConfigOption)obj).targetName );
            // Strings go through cloneString with the same scope, so their handling follows the
            // same pass as the objects around them.
            newObj.targetName = cloneString( ((XAutoSaveConfigOption)obj).targetName, scope );
            Debug.out(
                10L, "XClone", "  port=" + ((XAutoSaveConfigOption)obj).port );
            newObj.port = ((XAutoSaveConfigOption)obj).port;
            Debug.out(
                10L, "XClone", "  targetDir=" + ((XAutoSaveConfigOption)obj).targetDir );
            newObj.targetDir = cloneString( ((XAutoSaveConfigOption)obj).targetDir, scope );
            Debug.out(
                10L, "XClone", "  cookie=" + ((XAutoSaveConfigOption)obj).cookie );
            newObj.cookie = cloneString( ((XAutoSaveConfigOption)obj).cookie, scope );
            Debug.out(
                10L, "XClone", "  interval=" + ((XAutoSaveConfigOption)obj).interval );
            newObj.interval = ((XAutoSaveConfigOption)obj).interval;
            Debug.out(
                10L, "XClone", "  copies=" + ((XAutoSaveConfigOption)obj).copies );
            newObj.copies = ((XAutoSaveConfigOption)obj).copies;
        }

        // all done
        return newObj;
	}
   
    public static XAutoMountTimeView cloneObject(
            XAutoMountTimeView obj, Hashtable scope) {
        XAutoMountTimeView newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone XAutoMountTimeView");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (XAutoMountTimeView)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (XAutoMountTimeView)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  cifsEnabled=" + ((XAutoMountTimeView)obj).cifsEnabled );
            newObj.cifsEnabled = ((XAutoMountTimeView)obj).cifsEnabled;
            Debug.out(
                10L, "XClone", "  nfsEnabled=" + ((XAutoMountTimeView)obj).nfsEnabled );
            newObj.nfsEnabled = ((XAutoMountTimeView)obj).nfsEnabled;
            Debug.out(
                10L, "XClone", "  autoFSRoot=" + ((XAutoMountTimeView)obj).autoFSRoot );
            newObj.autoFSRoot = cloneString( ((XAutoMountTimeView)obj).autoFSRoot, scope );
            Debug.out(
                10L, "XClone", "  cifsMountRoot=" + ((XAutoMountTimeView)obj).cifsMountRoot );
            newObj.cifsMountRoot = cloneString( ((XAutoMountTimeView)obj).cifsMountRoot, scope );
            Debug.out(
                10L, "XClone", "  timeToLive=" + ((XAutoMountTimeView)obj).timeToLive );
            newObj.timeToLive = ((XAutoMountTimeView)obj).timeToLive;
            Debug.out(
                10L, "XClone", "  checkInterval=" + ((XAutoMountTimeView)obj).checkInterval );
            newObj.checkInterval = ((XAutoMountTimeView)obj).checkInterval;
        }

        // all done
        return newObj;
	}
    
    public static XAllocationPool cloneObject(
            XAllocationPool obj, Hashtable scope) {
        XAllocationPool newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone XAllocationPool");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (XAllocationPool)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (XAllocationPool)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  id=" + ((XAllocationPool)obj).id );
            newObj.id = ((XAllocationPool)obj).id;
        }

        // all done
        return newObj;
	}
    
    /**
     * Clones the policy and its xpoolList. Each pool in the list goes through the XAllocationPool
     * overload with the same scope.
     */
    public static XAllocationPolicy cloneObject(
            XAllocationPolicy obj, Hashtable scope) {
        XAllocationPolicy newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone XAllocationPolicy");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (XAllocationPolicy)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (XAllocationPolicy)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  type=" + ((XAllocationPolicy)obj).type );
            newObj.type = ((XAllocationPolicy)obj).type;
            Debug.out(
                10L, "XClone", "  useAnyDevice=" + ((XAllocationPolicy)obj).useAnyDevice );
            newObj.useAnyDevice = ((XAllocationPolicy)obj).useAnyDevice;
            
            // for Vector xpoolList
            if(((XAllocationPolicy)obj).xpoolList != null) {
                // Vector hashes and compares by its elements, so this lookup matches any Vector
                // already in scope with equal contents, not only this same instance. For example,
                // a second empty Vector in another policy gets the clone made for the first empty
                // one, and the two clones are then shared.
                newObj.xpoolList = (Vector)scope.get(((XAllocationPolicy)obj).xpoolList);
                // When a clone of the list is already in scope, it is reused as it is and its
                // elements are not cloned again. The two owners then share one list.
                if(newObj.xpoolList == null) {
                    // create a new Vector
                    newObj.xpoolList = new Vector(((XAllocationPolicy)obj).xpoolList.size());

                    // add clone to scope
                    if(newObj.xpoolList != null) {
                        // The new Vector is registered before its elements are cloned, for the
                        // same reason the object itself is registered early. An element that leads
                        // back to this Vector gets the partly filled clone.
                        scope.put(((XAllocationPolicy)obj).xpoolList, newObj.xpoolList);

                        // Each element is cast to XAllocationPool before cloning. An element of
                        // any other type throws ClassCastException and stops the whole clone
                        // midway, leaving entries already added to scope.
                        for(int i=0; i<((XAllocationPolicy)obj).xpoolList.size(); i++) {
                            // clone Object
                            Object _tempObj = cloneObject((XAllocationPool)((XAllocationPolicy)obj).xpoolList.elementAt(i), scope);

                            // add to destination Vector
                            if(_tempObj != null) {
                                // Null elements, and elements whose clone could not be created,
                                // are left out. The clone can therefore be shorter than the source
                                // and later indexes shift. For example, a source of [p1, null, p2]
                                // yields [p1', p2'] with size 2.
                                newObj.xpoolList.addElement(_tempObj);
                            }
                        }
                    }
                }
            }
        }

        // all done
        return newObj;
	}
    
    /**
     * Clones the alias list, copying each entry of wwpnList through the XWWPN overload.
     */
    public static XAliasWWPNList cloneObject(
            XAliasWWPNList obj, Hashtable scope) {
        XAliasWWPNList newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone XAliasWWPNList");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (XAliasWWPNList)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (XAliasWWPNList)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            // for Vector wwpnList
            if(((XAliasWWPNList)obj).wwpnList != null) {
                newObj.wwpnList = (Vector)scope.get(((XAliasWWPNList)obj).wwpnList);
                if(newObj.wwpnList == null) {
                    // create a new Vector
                    newObj.wwpnList = new Vector(((XAliasWWPNList)obj).wwpnList.size());

                    // add clone to scope
                    if(newObj.wwpnList != null) {
                        scope.put(((XAliasWWPNList)obj).wwpnList, newObj.wwpnList);

                        for(int i=0; i<((XAliasWWPNList)obj).wwpnList.size(); i++) {
                            // clone Object
                            Object _tempObj = cloneObject((XWWPN)((XAliasWWPNList)obj).wwpnList.elementAt(i), scope);

                            // add to destination Vector
                            if(_tempObj != null) {
                                newObj.wwpnList.addElement(_tempObj);
                            }
                        }
                    }
                }
            }
        }

        // all done
        return newObj;
	}
    
    /**
     * Clones the adapter list, copying each entry of wwpnList through the XAdapterWWPN overload.
     */
    public static XAdapterWWPNList cloneObject(
            XAdapterWWPNList obj, Hashtable scope) {
        XAdapterWWPNList newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone XAdapterWWPNList");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (XAdapterWWPNList)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (XAdapterWWPNList)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            // for Vector wwpnList
            if(((XAdapterWWPNList)obj).wwpnList != null) {
                newObj.wwpnList = (Vector)scope.get(((XAdapterWWPNList)obj).wwpnList);
                if(newObj.wwpnList == null) {
                    // create a new Vector
                    newObj.wwpnList = new Vector(((XAdapterWWPNList)obj).wwpnList.size());

                    // add clone to scope
                    if(newObj.wwpnList != null) {
                        scope.put(((XAdapterWWPNList)obj).wwpnList, newObj.wwpnList);

                        for(int i=0; i<((XAdapterWWPNList)obj).wwpnList.size(); i++) {
                            // clone Object
                            Object _tempObj = cloneObject((XAdapterWWPN)((XAdapterWWPNList)obj).wwpnList.elementAt(i), scope);

                            // add to destination Vector
                            if(_tempObj != null) {
                                newObj.wwpnList.addElement(_tempObj);
                            }
                        }
                    }
                }
            }
        }

        // all done
        return newObj;
	}
    
    public static XAdapterWWPN cloneObject(
            XAdapterWWPN obj, Hashtable scope) {
        XAdapterWWPN newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone XAdapterWWPN");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (XAdapterWWPN)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (XAdapterWWPN)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  number=" + ((XAdapterWWPN)obj).number );
            newObj.number = ((XAdapterWWPN)obj).number;
            Debug.out(
                10L, "XClone", "  WWPN=" + ((XAdapterWWPN)obj).WWPN );
            newObj.WWPN = cloneString( ((XAdapterWWPN)obj).WWPN, scope );
            Debug.out(
                10L, "XClone", "  monitorWWPN=" + ((XAdapterWWPN)obj).monitorWWPN );
            newObj.monitorWWPN = cloneString( ((XAdapterWWPN)obj).monitorWWPN, scope );
            Debug.out(
                10L, "XClone", "  secondaryStandbyWWPN=" + ((XAdapterWWPN)obj).secondaryStandbyWWPN );
            newObj.secondaryStandbyWWPN = cloneString( ((XAdapterWWPN)obj).secondaryStandbyWWPN, scope );
            Debug.out(
                10L, "XClone", "  mode=" + ((XAdapterWWPN)obj).mode );
            newObj.mode = ((XAdapterWWPN)obj).mode;
        }

        // all done
        return newObj;
	}
    
    public static NWindowsUserList cloneObject(
            NWindowsUserList obj, Hashtable scope) {
        NWindowsUserList newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone NWindowsUserList");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (NWindowsUserList)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (NWindowsUserList)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  nextUserID=" + ((NWindowsUserList)obj).nextUserID );
            newObj.nextUserID = ((NWindowsUserList)obj).nextUserID;
        }

        // all done
        return newObj;
	}
    
    public static NWindowsUser cloneObject(
            NWindowsUser obj, Hashtable scope) {
        NWindowsUser newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone NWindowsUser");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (NWindowsUser)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (NWindowsUser)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  userID=" + ((NWindowsUser)obj).userID );
            newObj.userID = ((NWindowsUser)obj).userID;
            Debug.out(
                10L, "XClone", "  systemUID=" + ((NWindowsUser)obj).systemUID );
            newObj.systemUID = ((NWindowsUser)obj).systemUID;
            Debug.out(
                10L, "XClone", "  primaryGroupID=" + ((NWindowsUser)obj).primaryGroupID );
            newObj.primaryGroupID = ((NWindowsUser)obj).primaryGroupID;
            Debug.out(
                10L, "XClone", "  unixUserName=" + ((NWindowsUser)obj).unixUserName );
            newObj.unixUserName = cloneString( ((NWindowsUser)obj).unixUserName, scope );
            Debug.out(
                10L, "XClone", "  windowsName=" + ((NWindowsUser)obj).windowsName );
            newObj.windowsName = cloneString( ((NWindowsUser)obj).windowsName, scope );
            Debug.out(
                10L, "XClone", "  comment=" + ((NWindowsUser)obj).comment );
            newObj.comment = cloneString( ((NWindowsUser)obj).comment, scope );
            Debug.out(
                10L, "XClone", "  windowsUID=" + ((NWindowsUser)obj).windowsUID );
            newObj.windowsUID = cloneString( ((NWindowsUser)obj).windowsUID, scope );
            Debug.out(
                10L, "XClone", "  windowsGUID=" + ((NWindowsUser)obj).windowsGUID );
            newObj.windowsGUID = cloneString( ((NWindowsUser)obj).windowsGUID, scope );
            Debug.out(
                10L, "XClone", "  windowsLogonHour=" + ((NWindowsUser)obj).windowsLogonHour );
            newObj.windowsLogonHour = cloneString( ((NWindowsUser)obj).windowsLogonHour, scope );
        }

        // all done
        return newObj;
	}
    
    /**
     * Clones a share. It includes its user and group assignment lists and its info items, all
     * within the same scope.
     */
    public static NWindowsShare cloneObject(
            NWindowsShare obj, Hashtable scope) {
        NWindowsShare newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone NWindowsShare");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (NWindowsShare)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (NWindowsShare)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  shareName=" + ((NWindowsShare)obj).shareName );
            newObj.shareName = cloneString( ((NWindowsShare)obj).shareName, scope );
            Debug.out(
                10L, "XClone", "  maxConnect=" + ((NWindowsShare)obj).maxConnect );
            newObj.maxConnect = ((NWindowsShare)obj).maxConnect;
            Debug.out(
                10L, "XClone", "  comment=" + ((NWindowsShare)obj).comment );
            newObj.comment = cloneString( ((NWindowsShare)obj).comment, scope );
            Debug.out(
                10L, "XClone", "  available=" + ((NWindowsShare)obj).available );
            newObj.available = ((NWindowsShare)obj).available;
            Debug.out(
                10L, "XClone", "  audit=" + ((NWindowsShare)obj).audit );
            newObj.audit = ((NWindowsShare)obj).audit;
            Debug.out(
                10L, "XClone", "  auditPath=" + ((NWindowsShare)obj).auditPath );
            newObj.auditPath = cloneString( ((NWindowsShare)obj).auditPath, scope );
            
            // for NUserAssignmentList nual
            if(((NWindowsShare)obj).nual != null) {
                // Casting to Object selects the Object overload of cloneObject, not a typed one.
                // The result is cast back, which throws ClassCastException if the returned object
                // is not an NUserAssignmentList.
                newObj.nual = (NUserAssignmentList)cloneObject((Object)((NWindowsShare)obj).nual, scope);
            }
            // for NGroupAssignmentList ngal
            if(((NWindowsShare)obj).ngal != null) {
                newObj.ngal = (NGroupAssignmentList)cloneObject((Object)((NWindowsShare)obj).ngal, scope);
            }
            
            // for Vector niiList
            if(((NWindowsShare)obj).niiList != null) {
                // This niiList is looked up by content in the same scope used for the properties'
                // niiList. Equal lists in both places end up as one shared clone.
                newObj.niiList = (Vector)scope.get(((NWindowsShare)obj).niiList);
                if(newObj.niiList == null) {
                    // create a new Vector
                    newObj.niiList = new Vector(((NWindowsShare)obj).niiList.size());

                    // add clone to scope
                    if(newObj.niiList != null) {
                        scope.put(((NWindowsShare)obj).niiList, newObj.niiList);

                        for(int i=0; i<((NWindowsShare)obj).niiList.size(); i++) {
                            // clone Object
                            Object _tempObj = cloneObject((NInfoItem)((NWindowsShare)obj).niiList.elementAt(i), scope);

                            // add to destination Vector
                            if(_tempObj != null) {
                                newObj.niiList.addElement(_tempObj);
                            }
                        }
                    }
                }
            }
        }

        // all done
        return newObj;
	}
    
    /**
     * Clones the properties. It includes six nested objects and the niiList items, all within the
     * same scope.
     */
    public static NWindowsProperties cloneObject(
            NWindowsProperties obj, Hashtable scope) {
        NWindowsProperties newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone NWindowsProperties");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (NWindowsProperties)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (NWindowsProperties)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  workGroup=" + ((NWindowsProperties)obj).workGroup );
            newObj.workGroup = cloneString( ((NWindowsProperties)obj).workGroup, scope );
            Debug.out(
                10L, "XClone", "  netBiosName=" + ((NWindowsProperties)obj).netBiosName );
            newObj.netBiosName = cloneString( ((NWindowsProperties)obj).netBiosName, scope );
            Debug.out(
                10L, "XClone", "  security=" + ((NWindowsProperties)obj).security );
            newObj.security = cloneString( ((NWindowsProperties)obj).security, scope );
            Debug.out(
                10L, "XClone", "  passwordServer=" + ((NWindowsProperties)obj).passwordServer );
            newObj.passwordServer = cloneString( ((NWindowsProperties)obj).passwordServer, scope );
            Debug.out(
                10L, "XClone", "  comment=" + ((NWindowsProperties)obj).comment );
            newObj.comment = cloneString( ((NWindowsProperties)obj).comment, scope );
            Debug.out(
                10L, "XClone", "  clientCodePage=" + ((NWindowsProperties)obj).clientCodePage );
            newObj.clientCodePage = cloneString( ((NWindowsProperties)obj).clientCodePage, scope );
            Debug.out(
                10L, "XClone", "  codingSystem=" + ((NWindowsProperties)obj).codingSystem );
            newObj.codingSystem = cloneString( ((NWindowsProperties)obj).codingSystem, scope );
            Debug.out(
                10L, "XClone", "  codePageLibPath=" + ((NWindowsProperties)obj).codePageLibPath );
            newObj.codePageLibPath = cloneString( ((NWindowsProperties)obj).codePageLibPath, scope );
            Debug.out(
                10L, "XClone", "  bindInterfaceOnly=" + ((NWindowsProperties)obj).bindInterfaceOnly );
            newObj.bindInterfaceOnly = ((NWindowsProperties)obj).bindInterfaceOnly;
            Debug.out(
                10L, "XClone", "  auditEnabled=" + ((NWindowsProperties)obj).auditEnabled );
            newObj.auditEnabled = ((NWindowsProperties)obj).auditEnabled;
            Debug.out(
                10L, "XClone", "  defaultWorkgroup=" + ((NWindowsProperties)obj).defaultWorkgroup );
            newObj.defaultWorkgroup = cloneString( ((NWindowsProperties)obj).defaultWorkgroup, scope );
            Debug.out(
                10L, "XClone", "  sid=" + ((NWindowsProperties)obj).sid );
            newObj.sid = cloneString( ((NWindowsProperties)obj).sid, scope );
            
            // for NSMBHomes nsh
            if(((NWindowsProperties)obj).nsh != null) {
                // The nested objects are cloned in field order after the plain fields, through the
                // Object overload, and all share this scope.
                newObj.nsh = (NSMBHomes)cloneObject((Object)((NWindowsProperties)obj).nsh, scope);
            }
            // for NNetBiosAliasList nnbal
            if(((NWindowsProperties)obj).nnbal != null) {
                newObj.nnbal = (NNetBiosAliasList)cloneObject((Object)((NWindowsProperties)obj).nnbal, scope);
            }
            // for NLMHostList nlmhl
            if(((NWindowsProperties)obj).nlmhl != null) {
                newObj.nlmhl = (NLMHostList)cloneObject((Object)((NWindowsProperties)obj).nlmhl, scope);
            }
            // for NInterfaceList nifl
            if(((NWindowsProperties)obj).nifl != null) {
                newObj.nifl = (NInterfaceList)cloneObject((Object)((NWindowsProperties)obj).nifl, scope);
            }
            // for NClientCodePageList nccpl
            if(((NWindowsProperties)obj).nccpl != null) {
                newObj.nccpl = (NClientCodePageList)cloneObject((Object)((NWindowsProperties)obj).nccpl, scope);
            }
            // for NFsdsProperties nfsds
            if(((NWindowsProperties)obj).nfsds != null) {
                newObj.nfsds = (NFsdsProperties)cloneObject((Object)((NWindowsProperties)obj).nfsds, scope);
            }
            
            // for Vector niiList
            if(((NWindowsProperties)obj).niiList != null) {
                // The same content-keyed lookup applies here. An niiList equal to one already
                // cloned elsewhere, for example in a share, is given that clone.
                newObj.niiList = (Vector)scope.get(((NWindowsProperties)obj).niiList);
                if(newObj.niiList == null) {
                    // create a new Vector
                    newObj.niiList = new Vector(((NWindowsProperties)obj).niiList.size());

                    // add clone to scope
                    if(newObj.niiList != null) {
                        scope.put(((NWindowsProperties)obj).niiList, newObj.niiList);

                        for(int i=0; i<((NWindowsProperties)obj).niiList.size(); i++) {
                            // clone Object
                            Object _tempObj = cloneObject((NInfoItem)((NWindowsProperties)obj).niiList.elementAt(i), scope);

                            // add to destination Vector
                            if(_tempObj != null) {
                                newObj.niiList.addElement(_tempObj);
                            }
                        }
                    }
                }
            }
        }

        // all done
        return newObj;
	}
    
    public static NWindowsGroupMemberList cloneObject(
            NWindowsGroupMemberList obj, Hashtable scope) {
        NWindowsGroupMemberList newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone NWindowsGroupMemberList");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (NWindowsGroupMemberList)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (NWindowsGroupMemberList)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        // The instance is registered in scope, so later references to the same source resolve to
        // this one object.
        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
        }

        // all done
        return newObj;
	}
    
    public static NWindowsGroupMember cloneObject(
            NWindowsGroupMember obj, Hashtable scope) {
        NWindowsGroupMember newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone NWindowsGroupMember");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (NWindowsGroupMember)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (NWindowsGroupMember)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  userID=" + ((NWindowsGroupMember)obj).userID );
            newObj.userID = ((NWindowsGroupMember)obj).userID;
        }

        // all done
        return newObj;
	}
    
    public static NWindowsGroupList cloneObject(
            NWindowsGroupList obj, Hashtable scope) {
        NWindowsGroupList newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone NWindowsGroupList");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (NWindowsGroupList)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (NWindowsGroupList)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  nextGroupID=" + ((NWindowsGroupList)obj).nextGroupID );
            newObj.nextGroupID = ((NWindowsGroupList)obj).nextGroupID;
        }

        // all done
        return newObj;
	}
    
    /**
     * Clones a group and, when present, its member list through the Object overload.
     */
    public static NWindowsGroup cloneObject(
            NWindowsGroup obj, Hashtable scope) {
        NWindowsGroup newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone NWindowsGroup");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (NWindowsGroup)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (NWindowsGroup)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  groupID=" + ((NWindowsGroup)obj).groupID );
            newObj.groupID = ((NWindowsGroup)obj).groupID;
            Debug.out(
                10L, "XClone", "  systemGID=" + ((NWindowsGroup)obj).systemGID );
            newObj.systemGID = ((NWindowsGroup)obj).systemGID;
            Debug.out(
                10L, "XClone", "  unixGroupName=" + ((NWindowsGroup)obj).unixGroupName );
            newObj.unixGroupName = cloneString( ((NWindowsGroup)obj).unixGroupName, scope );
            Debug.out(
                10L, "XClone", "  windowsName=" + ((NWindowsGroup)obj).windowsName );
            newObj.windowsName = cloneString( ((NWindowsGroup)obj).windowsName, scope );
            Debug.out(
                10L, "XClone", "  comment=" + ((NWindowsGroup)obj).comment );
            newObj.comment = cloneString( ((NWindowsGroup)obj).comment, scope );
            Debug.out(
                10L, "XClone", "  windowsGID=" + ((NWindowsGroup)obj).windowsGID );
            newObj.windowsGID = cloneString( ((NWindowsGroup)obj).windowsGID, scope );
            Debug.out(
                10L, "XClone", "  windowsGUID=" + ((NWindowsGroup)obj).windowsGUID );
            newObj.windowsGUID = cloneString( ((NWindowsGroup)obj).windowsGUID, scope );
            
            // for NWindowsGroupMemberList nwgml
            if(((NWindowsGroup)obj).nwgml != null) {
                // A null member list stays null in the clone. The newly created instance's own
                // default is not replaced in that case.
                newObj.nwgml = (NWindowsGroupMemberList)cloneObject((Object)((NWindowsGroup)obj).nwgml, scope);
            }
        }

        // all done
        return newObj;
	}
    
    /**
     * Clones the client list with its user and group lists. A user or group list also reachable
     * from elsewhere in this pass is cloned once.
     */
    public static NWindowsClientList cloneObject(
            NWindowsClientList obj, Hashtable scope) {
        NWindowsClientList newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone NWindowsClientList");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (NWindowsClientList)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (NWindowsClientList)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  userSyncInterval=" + ((NWindowsClientList)obj).userSyncInterval );
            newObj.userSyncInterval = ((NWindowsClientList)obj).userSyncInterval;
            Debug.out(
                10L, "XClone", "  syncSN=" + ((NWindowsClientList)obj).syncSN );
            newObj.syncSN = ((NWindowsClientList)obj).syncSN;
            Debug.out(
                10L, "XClone", "  windowsServerID=" + ((NWindowsClientList)obj).windowsServerID );
            newObj.windowsServerID = cloneString( ((NWindowsClientList)obj).windowsServerID, scope );
            Debug.out(
                10L, "XClone", "  windowsDomainName=" + ((NWindowsClientList)obj).windowsDomainName );
            newObj.windowsDomainName = cloneString( ((NWindowsClientList)obj).windowsDomainName, scope );
            
            // for NWindowsUserList nwu
            if(((NWindowsClientList)obj).nwu != null) {
                // A null source list is skipped, so the clone keeps whatever its constructor set
                // for this field.
                newObj.nwu = (NWindowsUserList)cloneObject((Object)((NWindowsClientList)obj).nwu, scope);
            }
            // for NWindowsGroupList nwg
            if(((NWindowsClientList)obj).nwg != null) {
                newObj.nwg = (NWindowsGroupList)cloneObject((Object)((NWindowsClientList)obj).nwg, scope);
            }
        }

        // all done
        return newObj;
	}
}
