package com.rennonix.ipsan.xmlconfig;

import java.util.Vector;

/**
 * resources implemented by an XScratchResource.
 */

public interface IScratchResource
{

  /**
   * Add a scratch segment.  Will perform any RPCs necessary and make all
   * changes in the XML configuration.
   *
   * @param setFrom A valid XScratchSegment object copy to the server and XML.
   */
  public boolean addScratchSegment( XScratchSegment setFrom );


  /**
   * Add a scratch segment member.  Will perform any RPCs necessary and make all
   * changes in the XML configuration.
   *
   * @param id the ID of the member to add.
   */
  public boolean addScratchSegmentMember( int id );


  /**
   * Remove a list of scratch segment objects or elements which have
   * usage type IMPORT _UNCHECKED.  The user will be warned if some
   * IMPORT _CHECKED segments are to be deleted and he can override his
   * previous selection for each of them.
   *
   * @param scratchSegmentsToDelete the scratch segments to remove.
   * @return true on success.
   */
  public boolean removeScratchSegments(
          Vector scratchSegmentsToDelete
          );


  /**
   * Remove a list of scratch segment objects or elements which have
   * usage type IMPORT _UNCHECKED.  The user will be warned if some
   * IMPORT _CHECKED segments are to be deleted and he can override his
   * previous selection for each of them.
   *
   * @param scratchSegmentsToDelete the scratch segments to remove.
   * @param showDlg whether to display dialogs after the delete operation
   * @return true on success.
   */
  public boolean removeScratchSegments(
                           Vector scratchSegmentsToDelete,
                           boolean showDlg
          );


  /**
   * Launch the wizard to add a scratch segment.
   *
   * @param context only needed here for GUI purposes
   */
  public void addScratchSegmentWizard( Object context );


}
