package com.honeywell.irmnano.manager;

import javax.baja.naming.BOrd;
import javax.baja.util.BWsAnnotation;

/**
 * An Integration Nano Control Folder is an Interface, that defined
 * the methods of a BIrmFolder.
 */
public interface IIrmFolder {

	/**
	 * Sets the execution number for the component.
	 *
	 * @param executeNo {@link int} The execution number for the folder component.
	 */
	void setExecuteNo(int executeNo);

	/**
	 * Gets the execution number from the component.
	 *
	 * @return the integer value of the execution number.
	 */
	int getExecuteNo();

	/**
	 * Sets the Annotation of the BIrmFolder.
	 *
	 * @param folderAnnotation {@link BWsAnnotation} - The new annotation for the NanoFolder.
	 */
	void setFolderAnnotation(BWsAnnotation folderAnnotation);

	/**
	 * Adds a composite slot order entry to be used to order composite slots.
	 *
	 * @param slotPath {@link String} - Path of the composite slot
	 * @param position {@link int} - Position for the order of the composite slot
	 */
	void addCompositeSlotOrderDetails(String slotPath, int position);

	/**
	 * Returns true if the IRM Folder is just recently added and not started yet.
	 * 
	 * @return
	 */
	boolean isJustAdded();
	
	/**
	 * Sets the value of justAdded during changed event.
	 * @param b
	 */
	void setJustAdded(boolean b);
	
	/**
	 * Retrieves the current pending action being executed.
	 * @return The BPendingActionEnum of the action to execute.
	 */
	public BPendingActionEnum getPendingAction();

	/**
	 * Sets the pending action to be executed by the folder
	 * component.
	 * @param pendingAction {@link BPendingActionEnum} The action to execute.
	 */
	public void setPendingAction(BPendingActionEnum pendingAction);
	/**
	 * Checks if the descendants have been processed.
	 * @return boolean indicating true if processed, false if not/
	 */
	public boolean isDescendantsStartedProcessed();

	/**
	 * Sets a flag to identify if the descendants have been started processed.
	 * @param descStartedProcessed to indicate if the descendants have been started processed.
	 */
	public void setDescStartedProcessed(boolean descStartedProcessed);

	/**
	 * Returns the ord of the manager this folder belongs to.
	 */
	public BOrd getManagerOrd();

	/**
	 * Reports whether the folder is currently subscribed for reads.
	 */
	public boolean isSubscribedForRead();

}
