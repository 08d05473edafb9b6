/*
 * Field editor that turns an IRM memory usage transfer string into labels. The top shows a summary
 * of used and allocated memory with percent for DDC memory and client data. An expandable detail
 * grid splits DDC memory into application and parameter used and allocated. The constructor builds
 * the widget tree once and keeps the value labels as fields. doLoadValue parses the string through
 * IrmMemoryUsage and only rewrites those labels' texts, and it leaves them unchanged for
 * non-string values.
 */
package com.honeywell.irmnano.ui;

import com.honeywell.irmnano.manager.IrmHumanReadable;
import com.honeywell.irmnano.manager.IrmMemoryUsage;
import com.honeywell.irmnano.manager.IrmMemoryUsageFormat;
import com.honeywell.irmnano.util.LexiconUtil;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BExpandablePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * This class provides for interpretation of transfer string from IRM, 
 * and provides for Summary primary panel (used/allocated, percent utilized),
 * with detail expansion containing two summary subtotals, each with the
 * Used and Allocated details
 * 
 */
@NiagaraType
public class BIrmMemoryUsageFolderFE extends BWbFieldEditor
{
   public Type getType()
   {
      return TYPE;
   }
   public static final Type TYPE = Sys.loadType(BIrmMemoryUsageFolderFE.class);

   /**
    * Three columns for the detail grid: row title, used and allocated.
    */
   private static final int COLS_MEM_DETAILS = 3;
   private static final int COLS_DETAILS = 2;
   private static final int COLS_SUMMARY = 2;
   private static final int COL_GAP = 5;
   /**
    * Percent reported when nothing is allocated but something is used.
    */
   private static final double MAX_PERCENT = 100.0;

   /**
    * Right-aligned value labels kept as fields so doLoadValue can rewrite their text; they start
    * empty until a value is loaded.
    */
   private BLabel ddcMemorySummary = new BLabel("", BHalign.right);
   private BLabel clientDataSummary = new BLabel("", BHalign.right);

   private BLabel ddcMemoryAppUsed;
   private BLabel ddcMemoryAppProvided;
   private BLabel ddcMemoryParamUsed;
   private BLabel ddcMemoryParamProvided;

   public BIrmMemoryUsageFolderFE()
   {
      BLabel spacer = new BLabel("                                                                                                                                      ");

      ddcMemoryAppUsed = new BLabel("", BHalign.right);
      ddcMemoryAppProvided = new BLabel("", BHalign.right);
      ddcMemoryParamUsed = new BLabel("", BHalign.right);
      ddcMemoryParamProvided = new BLabel("", BHalign.right);

      // The grid fills row by row in add order. It gets a header row (empty corner, Used,
      // Allocated), then the Application row, then the Parameter row.
      BGridPane gridMemDetails = new BGridPane(COLS_MEM_DETAILS);
      gridMemDetails.setColumnGap(COL_GAP);
      gridMemDetails.setColumnAlign(BHalign.fill);
      // The empty corner cell pushes the Used and Allocated headers over the value columns.
      gridMemDetails.add(null, new BLabel());
      gridMemDetails.add(null, new BLabel(LexiconUtil.getDisplayText(IrmMemoryUsageFormat.USED), BHalign.right));
      gridMemDetails.add(null, new BLabel(LexiconUtil.getDisplayText(IrmMemoryUsageFormat.ALLOCATED), BHalign.right));
      gridMemDetails.add(null, new BLabel(LexiconUtil.getDisplayText(IrmMemoryUsageFormat.APPLICATION), BHalign.left));
      gridMemDetails.add(null, ddcMemoryAppUsed);
      gridMemDetails.add(null, ddcMemoryAppProvided);
      gridMemDetails.add(null, new BLabel(LexiconUtil.getDisplayText(IrmMemoryUsageFormat.PARAMETER), BHalign.left));
      gridMemDetails.add(null, ddcMemoryParamUsed);
      gridMemDetails.add(null, ddcMemoryParamProvided);

      // Two columns, so the memory grid sits to the right of the spacer.
      BGridPane gridDetails = new BGridPane(COLS_DETAILS);
      gridDetails.add(null, spacer);             // blank label that widens the details area
      gridDetails.add(null, gridMemDetails);

      // Two label/value rows: DDC memory, then client data.
      BGridPane gridSummaryFolder = new BGridPane(COLS_SUMMARY);
      gridSummaryFolder.setColumnGap(COL_GAP);
      gridSummaryFolder.add(null, new BLabel(LexiconUtil.getDisplayText(IrmMemoryUsageFormat.DDC_MEMORY), BHalign.left));
      gridSummaryFolder.add(null, ddcMemorySummary);
      gridSummaryFolder.setColumnGap(COL_GAP);
      gridSummaryFolder.add(null, new BLabel(LexiconUtil.getDisplayText(IrmMemoryUsageFormat.CLIENT_DATA), BHalign.left));
      gridSummaryFolder.add(null, clientDataSummary);

      // The summary grid is the pane's always-shown part, and the detail grid is its expandable
      // part.
      setContent(new BExpandablePane(gridSummaryFolder, gridDetails));
   }

   @Override
   protected void doLoadValue(BObject value, Context context)
      throws Exception
   {
      // A value that is not a BString leaves every label as it was.
      if (!(value instanceof BString))
      {
         return;
      }

      IrmMemoryUsage folderValues = IrmMemoryUsage.fromTransferString(((BString) value).getString());
      long ddcMemAppUsed = folderValues.getApplicationUsed();
      long ddcMemAppProvided = folderValues.getApplicationProvided();
      long ddcMemParamUsed = folderValues.getParameterUsed();
      long ddcMemParamProvided = folderValues.getParameterProvided();
      long fldClntDta = folderValues.getFolderClientData();
      long fldClientDataAllocated = folderValues.getFolderClientDataAllocated();
     

      // DDC totals are the sums of the application and parameter parts. Example: used 300 + 100 =
      // 400 and provided 500 + 300 = 800 give 400 * 100.0 / 800 = 50.0.
      long ddcMemSumUsed = ddcMemAppUsed + ddcMemParamUsed;
      long ddcMemSumProvided = ddcMemAppProvided + ddcMemParamProvided;
      double ddcMemPercent;
      // Guards against zero allocation, where double division would give Infinity or NaN. In that
      // case 0 used gives 0.0 and any other amount gives 100.0.
      if (ddcMemSumProvided == 0L)
      {
         ddcMemPercent = (ddcMemSumUsed == 0L) ? 0.0 : MAX_PERCENT;
      }
      else 
      {
         ddcMemPercent = ddcMemSumUsed * 100.0 / ddcMemSumProvided;
      }
      // Same guard for client data. With nonzero allocation the percent is not capped, so 150 used
      // of 100 allocated gives 150.0.
      double clientDataPercent;
      if (fldClientDataAllocated == 0L)
      {
         clientDataPercent = (fldClntDta == 0L) ? 0.0 : MAX_PERCENT;
      }
      else
      {
         clientDataPercent = fldClntDta * 100.0 / fldClientDataAllocated;
      }

      // Folder DDC Memory summary entries
      IrmHumanReadable hrSumUsed = new IrmHumanReadable(ddcMemSumUsed);
      // Used and allocated amounts are each converted on their own, so each carries its own unit
      // symbol.
      IrmHumanReadable hrSumProvided = new IrmHumanReadable(ddcMemSumProvided);
      // FORMAT_SUMMARY takes used value, used unit, allocated value, allocated unit and percent,
      // in that order.
      ddcMemorySummary.setText(LexiconUtil.getText(IrmMemoryUsageFormat.FORMAT_SUMMARY,
                                                    new Object[]{hrSumUsed.getValue(), 
                                                                 hrSumUsed.getUnitSymbol(),
                                                                 hrSumProvided.getValue(), 
                                                                 hrSumProvided.getUnitSymbol(),
                                                                 ddcMemPercent}));

      // Folder Client Data summary entries
      IrmHumanReadable hrClientDataUsed = new IrmHumanReadable(fldClntDta);
      IrmHumanReadable hrClientDataAlctd = new IrmHumanReadable(fldClientDataAllocated);
      // Same summary format and argument order, filled with the client data figures.
      clientDataSummary.setText(LexiconUtil.getText(IrmMemoryUsageFormat.FORMAT_SUMMARY,
                                                    new Object[]{hrClientDataUsed.getValue(), 
                                                                 hrClientDataUsed.getUnitSymbol(),
                                                                 hrClientDataAlctd.getValue(), 
                                                                 hrClientDataAlctd.getUnitSymbol(),
                                                                 clientDataPercent}));
      
      // DDC Memory - Application 
      IrmHumanReadable hrAppUsed = new IrmHumanReadable(ddcMemAppUsed);
      IrmHumanReadable hrAppProvided = new IrmHumanReadable(ddcMemAppProvided);
      // FORMAT_VALUE takes a value and its unit symbol.
      ddcMemoryAppUsed.setText(LexiconUtil.getText(IrmMemoryUsageFormat.FORMAT_VALUE, 
                                                   new Object[]{hrAppUsed.getValue(), 
                                                                hrAppUsed.getUnitSymbol()}));
      ddcMemoryAppProvided.setText(LexiconUtil.getText(IrmMemoryUsageFormat.FORMAT_VALUE, 
                                                   new Object[]{hrAppProvided.getValue(), 
                                                                hrAppProvided.getUnitSymbol()}));
      
      // DDC Memory - Parameters
      IrmHumanReadable hrParamUsed = new IrmHumanReadable(ddcMemParamUsed);
      IrmHumanReadable hrParamProvided = new IrmHumanReadable(ddcMemParamProvided);
      // Parameter detail cells, formatted the same way as the application cells.
      ddcMemoryParamUsed.setText(LexiconUtil.getText(IrmMemoryUsageFormat.FORMAT_VALUE, 
                                                     new Object[]{hrParamUsed.getValue(), 
                                                                  hrParamUsed.getUnitSymbol()}));
      ddcMemoryParamProvided.setText(LexiconUtil.getText(IrmMemoryUsageFormat.FORMAT_VALUE, 
                                                         new Object[]{hrParamProvided.getValue(), 
                                                                      hrParamProvided.getUnitSymbol()}));
   }

}
