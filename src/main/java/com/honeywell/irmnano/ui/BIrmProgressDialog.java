package com.honeywell.irmnano.ui;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BProgressBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;

/**
 * ProgressDialog displays a progress bar with an optional message
 * label and provides support for "Cancel" and "Close" buttons.
 * 
 */
@NiagaraType
public class BIrmProgressDialog
  extends BDialog
{
////////////////////////////////////////////////////////////////
// Manifest
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIrmProgressDialog.class);
  
  ////////////////////////////////////////////////////////////////
  // Worker
  ////////////////////////////////////////////////////////////////
  
  /**
   * Worker defines the API for the background thread associated
   * with the dialog.  The run() method must check the done flag
   * after each step, and abort processing if it returns true.  
   * It is also responsible for terminating the dialog upon completion
   * of its work.
   */
  public abstract static class Worker extends Thread
  {
    public Worker()
    {
      // The thread name makes this worker easy to pick out in thread dumps.
      super("IrmProgressDialog.Worker");
    }

    public BIrmProgressDialog getDialog()
    {
      return dialog;
    }
    
////////////////////////////////////////////////////////////////
// Access
////////////////////////////////////////////////////////////////

    /**
     * This runs on a background processing thread.  The method
     * is responsible for periodically checking the done flag 
     * and aborting if set, and updating the dialog. UI updates must be synchronized.
     * Do not leave the UI in "Cancel" mode on termination.
     */
    public abstract void doRun()
      throws Exception;
    
    /**
     * This is run on the UI thread.  It allows the background processing
     * to cleanup resources upon termination. 
     */
    public abstract void doCancel()
      throws Exception;

////////////////////////////////////////////////////////////////
// Runnable
////////////////////////////////////////////////////////////////

    /**
     * Implement Worker.run() method; call doRun(); be sure
     * to terminate the dialog on completion.
     */
    public final void run()
    {
      try
      {
        doRun();
      }
      catch (Throwable e)
      {
        e.printStackTrace();
        // A failure is shown to the user and still reaches the done step, so the dialog closes
        // instead of hanging.
        error(dialog, "Worker failed", e);
      }
      // Setting done then repainting makes paint close the dialog; the worker never closes it
      // directly.
      done = true;
      dialog.repaint();
    }
    
    /**
     * Invoke doCancel().
     */
    public final void cancel()
    {
      try
      {
        doCancel();
      }
      catch (Throwable e)
      {
        e.printStackTrace();
      }
      // After doCancel, even one that throws, the worker is marked done so the dialog can close.
      done = true;
      dialog.repaint();
    }

    /**
     * Called by dialog if user clicks close.
     * This indicates that the dialog is going away,
     * but the Worker should continue processing.
     */
    public void forceClose()
    {
      // Only the flag changes; no repaint and no doCancel, so background work carries on.
      done = true;
    }

////////////////////////////////////////////////////////////////
// Updates
////////////////////////////////////////////////////////////////
    
    /**
     * Update the progress bar and message
     * simultaneously without causing two 
     * dialog layouts.
     */
    public void updateProgress(int i, String msg)
    {
      // Setting the message first lets its relayout paint the new bar value, avoiding a second
      // layout.
      updateProgress(msg);
      updateProgress(i);
    }

    /**
     * Update the message and relayout the dialog.
     */
    public void updateProgress(String msg)
    {
      dialog.message.setText(msg);
      dialog.relayout();
    }
    
    /**
     * Update the progress bar.
     */
    public void updateProgress(int i)
    {
      dialog.progress.setValue(i);
      dialog.repaint();
    }
    
////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

    private BIrmProgressDialog dialog;
    /**
     * Volatile because the worker thread writes this flag and the UI thread reads it in paint and
     * cancel.
     */
    protected volatile boolean done;
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  public BIrmProgressDialog()
  {
  }

  public BIrmProgressDialog(BWidget own, String title, Worker w)
  {
    super(own, title, true);
    
    // initialize
    message  = new BLabel("");
    progress = new BProgressBar();
    progress.setTextPattern("");
    btnClose = new BButton("Close");
    worker   = w;
    // The worker must be linked to this dialog before startProgress, since its update and run
    // methods dereference it.
    worker.dialog = this;
    
    // layout
    message.setHalign(BHalign.left);
    // Progress values are percentages from 0 to 100.
    progress.setMin(0);
    progress.setMax(100);
    BGridPane pane = new BGridPane(1);
    pane.add("message",  message);
    pane.add("progress", progress);
    BFlowPane btnPane = new BFlowPane();
    btnCancel = new BButton("Cancel");
    btnPane.add("btnCancel",btnCancel);
    btnPane.add("btnClose", btnClose);
    pane.add("btnPane", btnPane);
    pane.setColumnAlign(BHalign.center);
    pane.setValign(BValign.center);
    pane.setRowGap(7);
    BBorderPane bpane = new BBorderPane();
    BInsets paddingArg = BInsets.make(10);
    bpane.setContent(pane);
    bpane.setPadding(paddingArg);
    BScrollPane spane;
    setContent((spane = new BScrollPane()));
    spane.setHpolicy(BScrollBarPolicy.asNeeded);
    spane.setVpolicy(BScrollBarPolicy.asNeeded);
    spane.setContent(bpane);
    spane.setViewportBackground(BBrush.makeSolid(BColor.transparent));
    
    // The buttons get their subscribers only after both have been created just above.
    attachSubscrber();
  }
  
  /**
   * @see javax.baja.ui.BWidget#doLayout(BWidget[])
   */
  public void doLayout(BWidget[] children)
  {
    super.doLayout(children);
    // Recentering after each layout keeps the dialog on its owner as message changes resize it.
    setBoundsCenteredOnOwner();
  }

  /**
   * Attaches the button subscribers
   */
  private void attachSubscrber()
  {
    new CancelSusbcriber().subscribe(btnCancel);
    new CloseSusbcriber().subscribe(btnClose);
  }
  
  /**
	 * Handles "Cancel" action Button.
	 */
  private class CancelSusbcriber extends WidgetSubscriber
  {
    /**
     * Handles "Cancel" action Button.
     * Sets the 'done' flag to indicate termination
     * to the worker.
     */
    public void actionPerformed(BWidgetEvent e)
    {
    	// Cancel runs the worker's doCancel only if work is still going, then closes.
    	BIrmProgressDialog.this.cancel();
    }
  }

	/**
	 * Handles "Close" action Button.
	 */
  private class CloseSusbcriber extends WidgetSubscriber
  {
    /**
     * Handles "Close" action Button. Sets the 'done' flag to indicate termination to the worker.
     */
    public void actionPerformed(BWidgetEvent e)
    {
      // Close marks the worker done without calling doCancel.
      BIrmProgressDialog.this.close();
    }
  }

  public void paint(Graphics g)
  {
    // Close the dialog once the worker is done
    if (worker.done)
    {
      // Closing happens on the UI thread during paint, which is why the worker requests a repaint
      // after setting done.
      close();
    }
    super.paint(g);
  }

  public void startProgress()
  {
    // The worker starts before open because a modal open blocks until the dialog closes.
    worker.start();
    setBoundsCenteredOnOwner();
    open();
  }
  /**
   * Flags the worker as done and closes the dialog.
   */
  public void close()
  {
		// Setting done first lets doRun see the flag and stop.
		worker.done = true;
		super.close();
  }

  public void windowClosing(BWindowEvent event)
  {
    // Closing the window acts like Close, not Cancel: doCancel is not called.
    close();
  }

  public BLabel getMessage()
  {
    return message;
  }
  
  public BProgressBar getProgressBar()
  {
    return progress;
  }

  /**
   * cancel performs a cancel on the worker if
   * it hasn't voluntarily terminated itself.
   */
  public void cancel()
  {
    // A worker that has already finished is not cancelled a second time.
    if (!worker.done)
    {
      worker.cancel();
    }
    close();
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private Worker       worker = null;
  private BLabel       message = null;
  private BProgressBar progress = null;
  private BButton      btnCancel = null;
  private BButton      btnClose = null;
}
