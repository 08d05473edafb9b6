/*
 * Offline BACnet point discovery for an IRM device, run as a job. run swaps the device's program
 * in when only a proxy is loaded. It then queries the program with BQL for the supported BACnet
 * function block types and converts each block into a BDiscoveryPoint child of the job. Finally it
 * swaps the program back out if it was swapped in automatically. All discovery work happens in
 * run, so doDiscover and doDiscoverFacets only return empty or default results. The device comes
 * from the constructor and must be non-null for run to do anything.
 */
package com.honeywell.irmnano.commiss;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BUiParameter;
import com.honeywell.irmnano.manager.BIIrmProgram;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.BNanoProgramProxy;
import com.honeywell.irmnano.manager.BRenameBacnetObjects;
import com.honeywell.irmnano.util.ComponentHelper;
import com.tridium.bacnet.job.BBacnetDiscoverPointsJob;
import com.tridium.bacnet.job.BDiscoveryPoint;
import com.tridium.bacnet.job.BDiscoveryPointTable;

import java.text.MessageFormat;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetEngineeringUnits;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.TableCursor;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 *
 * The class BNanoOfflineDiscoveryJob is derived from <a>BBacnetDiscoverPointsJob</a>.
 * It overrides the discover methods of the abstract base class.
 * It intends to discover the bacnetFunctionBlocks, to convert them to
 * BDiscoveryPoints and to add them as discovered points of BBacnetDevice.
 */

@NiagaraType
public class BNanoOfflineDiscoveryJob extends BBacnetDiscoverPointsJob {

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BNanoOfflineDiscoveryJob.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    private BIrmBacnetDevice irmDevice;

    /**
     * Progress runs from 0 to 5 after setup, rises in per-point steps during discovery, and is set
     * to 95 once discovery ends.
     */
    private static final Logger     LOG                          = Logger.getLogger("honIrmConfig.manager");
    private static final String     LOG_CLASS_PREFIX             = BNanoOfflineDiscoveryJob.class.getSimpleName();
    private static final int        PROGRESS_START               = 0;
    private static final int        PROGRESS_AFTER_INIT          = 5;
    private static final int        PROGRESS_DISCOVER_END        = 95;

    /**
     * Type specs of the function blocks that discovery picks up; the BQL query and
     * evaluateBacnetPointType both use these same twelve constants.
     */
    private static final String     BACNET_NUMERICINPUT_TYPE    = "honIrmControl:BacnetNumericInput";
    private static final String     BACNET_NUMERICOUTPUT_TYPE   = "honIrmControl:BacnetNumericOutput";
    private static final String     BACNET_NUMERICVALUE_TYPE    = "honIrmControl:BacnetNumericValue";
    private static final String     BACNET_NUMERICWRITABLE_TYPE = "honIrmControl:BacnetNumericWritable";
    private static final String     BACNET_BOOLEANINPUT_TYPE    = "honIrmControl:BacnetBooleanInput";
    private static final String     BACNET_BOOLEANOUTPUT_TYPE   = "honIrmControl:BacnetBooleanOutput";
    private static final String     BACNET_BOOLEANVALUE_TYPE    = "honIrmControl:BacnetBooleanValue";
    private static final String     BACNET_BOOLEANWRITABLE_TYPE = "honIrmControl:BacnetBooleanWritable";
    private static final String     BACNET_ENUMOUTPUT_TYPE = "honIrmControl:BacnetEnumOutput";
    private static final String     BACNET_ENUMVALUE_TYPE = "honIrmControl:BacnetEnumValue";
    private static final String     BACNET_ENUMWRITABLE_TYPE = "honIrmControl:BacnetEnumWritable";
    private static final String     BACNET_NOTIFICATION_CLASS_TYPE = "honIrmControl:BacnetNotificationClass";
    

    /**
     * Lexicon for the failure and invalid-point texts written to the job log or thrown from run.
     */
    private static final Lexicon lex = Lexicon.make(BNanoOfflineDiscoveryJob.class);

    /**
     * Public no-argument constructor so the framework can create the type; a job made this way has
     * no device, and run fails at once.
     */
    public BNanoOfflineDiscoveryJob()
    {
        this(null);
    }

    public BNanoOfflineDiscoveryJob(BIrmBacnetDevice irmDevice)
    {this.irmDevice = irmDevice;}

    @Override
    public void run(Context cx)
    {
        // The prefix carries the thread id and name so that log lines from parallel jobs can be
        // told apart.
        String LOG_MSG_PREFIX = MessageFormat.format("{0}.run({1}|{2}):", LOG_CLASS_PREFIX, Thread.currentThread().getId(),Thread.currentThread().getName());
        // Without a device the job fails and returns without throwing, unlike the failure path at
        // the end of run.
        if(null == irmDevice)
        {
            LOG.warning(() -> MessageFormat.format("{0} could not run offline discovery because no device is passed.", LOG_MSG_PREFIX));
            setJobState(BJobState.failed);
            return;
        }
        try
        {
            progress(PROGRESS_START);
            setJobState(BJobState.running);
            LOG.finer(() -> MessageFormat.format("{0} start discover bacnet points in offline mode ", LOG_MSG_PREFIX));
            progress(PROGRESS_AFTER_INIT);
            // first swap in if the irmprogram is swapped out (represented by a proxy)
           BIIrmProgram prog = irmDevice.getIIrmProgram();
            // A proxy means the program is swapped out; swapping it in makes the real BIrmProgram
            // available to the BQL query below.
            if (prog instanceof BNanoProgramProxy)
            {
                LOG.finer(() -> MessageFormat.format("{0} swap in because isSwappedOut", LOG_MSG_PREFIX));
                prog.doSwap();
                // The device is marked as swapped in only if the swap actually took effect.
                if (!irmDevice.getIsSwappedOut())
                {
                    irmDevice.setSwappedIn(true);
                }
            }
            // The program is fetched again because the swap may have replaced the proxy.
            prog = irmDevice.getIrmProgram();
            BOrd ordInMd = null;
            // This return happens before the swap-back step further down in run.
            if (!(prog instanceof BIrmProgram))
            {
                LOG.finer(() -> MessageFormat.format("{0} No Irm Program found exit!", LOG_MSG_PREFIX));
                setJobState(BJobState.failed);
                return;
            }
            ordInMd = ((BIrmProgram) prog).getNavOrd();
            // Points are added to the job as children during this call; the boolean is false when
            // any block failed to convert.
            boolean isBacnetPointDiscoverySuccess = discoverBacnetType(ordInMd);
            // If the device reports that it was swapped in automatically, the program is swapped
            // out again and the flag is cleared, so the device returns to its earlier state.
            if (irmDevice.isAutoSwappedIn())
            {
                LOG.finer(() -> MessageFormat
                        .format("{0} IrmProgram was auto swapped and needs to be swapped again", LOG_MSG_PREFIX));
                BIrmProgram program = irmDevice.getIrmProgram();
                program.doSwap();
                irmDevice.setSwappedIn(false);
            } else
            {
                LOG.finer(() -> MessageFormat.format("{0} IrmProgram was not auto swapped ", LOG_MSG_PREFIX));
            }
            if(isBacnetPointDiscoverySuccess)
            {
                setJobState(BJobState.success);
                LOG.finer(() -> MessageFormat.format("{0} successful", LOG_MSG_PREFIX));
            }
            else
            {
                setJobState(BJobState.failed);
            }
            progress(PROGRESS_DISCOVER_END);
            // Counts the BDiscoveryPoint children that discoverBacnetType added to this job.
            LOG.finer(() -> MessageFormat.format("{0} found {1} points", LOG_MSG_PREFIX, getChildren(BDiscoveryPoint.class).length));
            LOG.finer(() -> MessageFormat.format("{0} done with discover bacnet points in offline mode ", LOG_MSG_PREFIX));
        }
        catch (Exception e)
        {
            // An exception only marks the job failed and logs it; the return skips the throw
            // below.
            setJobState(BJobState.failed);
            LOG.log(Level.SEVERE, e,() -> LOG_MSG_PREFIX + ".run cannot discover");
            return;
        }
        // Failed, canceled and canceling states end run with a RuntimeException carrying the
        // lexicon message, so the caller sees that the job did not succeed.
        if (getJobState().equals(BJobState.failed) ||
            getJobState().equals(BJobState.canceled) ||
            getJobState().equals(BJobState.canceling))
        {
            throw new RuntimeException(lex.getText("NanoOfflineDiscoveryJob.pointDiscoveryFailed"));
        }
    }

    private boolean discoverBacnetType(BOrd ordNanoProgram)
    {
        String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".discoverBacnetType():";
        // In MessageFormat, doubled single quotes produce literal quotes, so each placeholder
        // becomes a quoted type spec inside the BQL string.
        String query = MessageFormat.format("bql:select handleOrd from baja:Component "
                  + "where type = ''{0}'' or type = ''{1}'' or type = ''{2}'' or type = ''{3}'' or "
                  + "type = ''{4}'' or type = ''{5}'' or type = ''{6}'' or type = ''{7}'' or "
                  + "type = ''{8}'' or type = ''{9}'' or type = ''{10}'' or type = ''{11}''",
                BACNET_NUMERICINPUT_TYPE, BACNET_NUMERICOUTPUT_TYPE, BACNET_NUMERICVALUE_TYPE,
                BACNET_NUMERICWRITABLE_TYPE, BACNET_BOOLEANINPUT_TYPE, BACNET_BOOLEANOUTPUT_TYPE,
                BACNET_BOOLEANVALUE_TYPE, BACNET_BOOLEANWRITABLE_TYPE, BACNET_ENUMOUTPUT_TYPE,
                BACNET_ENUMVALUE_TYPE, BACNET_ENUMWRITABLE_TYPE, BACNET_NOTIFICATION_CLASS_TYPE);
        final String logQuery = query;
        LOG.finer(() -> MessageFormat.format("{0}: query[{1}]", LOG_MSG_PREFIX, logQuery));

        // discover all honIrmControl objects of type honIrmControl:BacnetNumericInput etc.
        BOrd discoveryOrd = BOrd.make(ordNanoProgram, query);

        // the device's points are the base for resolving the ords
        BObject activeOrdTarget = irmDevice.getPoints();

        // resolve the ords for the table cells
        BObject resolvedDiscovery = discoveryOrd.get(activeOrdTarget);
        // A BQL select resolves to a table; its only column is handleOrd, so each row yields one
        // block.
        BITable<?> table = (BITable<?>) resolvedDiscovery;
        Column[] handleOrds = table.getColumns().list();
        TableCursor<?> cursor = table.cursor();
        // The rows are counted on a second cursor, so the cursor used by the loop is not consumed.
        // With 10 rows, stepSize = 95 / 10 = 9.
        long count = table.cursor().stream().count();
        // The guard avoids dividing by zero when no blocks match. If there are more than 95 rows,
        // integer division gives 0, and progress stays at 5 until run sets it to 95.
        long stepSize = count > 0 ? PROGRESS_DISCOVER_END / count : 0;

        StringBuilder errorPoints = new StringBuilder();
        while (cursor.next()) {
            for (Column column : handleOrds)
            {
                // The cell holds a handle ord as text; it is turned back into an ord and resolved
                // against the device's points to reach the live block.
                BOrd handleOrd = BOrd.make(cursor.cell(column).toString());
                // resolve handleOrd relative to the device's points
                OrdTarget resolveOrdtarget = handleOrd.resolve(activeOrdTarget);
                // we get the honIrmControl object (e.g. BacnetNumericInput) to get
                // unit, datatype,value etc.
                BComponent bacnetFunctionBlock = (BComponent) resolveOrdtarget.get();     
                int currentProgress = getProgress();
                progress(currentProgress + (int)stepSize);
                // Null blocks are skipped without being reported. Blocks that fail to convert have
                // their slot paths collected.
                if(bacnetFunctionBlock != null && !addDiscoverPoint(bacnetFunctionBlock))
                {
                  errorPoints.append(bacnetFunctionBlock.getSlotPath());
                  errorPoints.append(",\n");
                }
            }     
        }
        if(errorPoints.length() > 0)
        {
          // Removes the trailing ",\n" left by the last entry, so "a,\nb,\n" becomes "a,\nb".
          errorPoints.setLength(errorPoints.length()-2);
          // The list of failed paths goes to the job log, and false makes run mark the job failed.
          log().message(lex.getText("NanoOfflineDiscoveryJob.stateText.invalidation", new Object[]{errorPoints.toString()}));
          return false;
        }
        return true;
    }

    /**
     * Returns an empty discovery point table.
     * @param point BDiscoveryPoint
     * @return BDiscoveryPointTable
     */
    @Override
    public BDiscoveryPointTable doDiscover(BDiscoveryPoint point) {
        // Returns an empty table because all points are already added as children by run.
        BDiscoveryPoint[] propList = new BDiscoveryPoint[0];
        return makeDiscoveryPointTable(propList);
    }

    /**
     * Maps a function block type to the object type number passed to BBacnetObjectIdentifier.make.
     * Value and writable variants share a number, for example both numeric value and numeric
     * writable give 2. Notification class gives 15, and an unlisted type gives -1.
     */
    private int evaluateBacnetPointType(Type type)
    {
    	if (type.equals(Sys.getType(BACNET_NUMERICINPUT_TYPE)))
    	{
    		return 0;
    	} 
    	else if (type.equals(Sys.getType(BACNET_NUMERICOUTPUT_TYPE)))
    	{
    		return 1;  		
    	} 
    	else if (type.equals(Sys.getType(BACNET_NUMERICVALUE_TYPE)) ||
    			 type.equals(Sys.getType(BACNET_NUMERICWRITABLE_TYPE)))
    	{
    		return 2;
    	} 
    	else if (type.equals(Sys.getType(BACNET_BOOLEANINPUT_TYPE)))
    	{
    		return 3;
    	} 
    	else if (type.equals(Sys.getType(BACNET_BOOLEANOUTPUT_TYPE)))
    	{
    		return 4;
    	} 
    	else if(type.equals(Sys.getType(BACNET_BOOLEANVALUE_TYPE)) ||
    			type.equals(Sys.getType(BACNET_BOOLEANWRITABLE_TYPE)))
    	{
    		return 5;
    	} else if (type.equals(Sys.getType(BACNET_ENUMOUTPUT_TYPE)))
    	{
    		return 14;  		
    	} 
    	else if (type.equals(Sys.getType(BACNET_ENUMVALUE_TYPE)) ||
    			 type.equals(Sys.getType(BACNET_ENUMWRITABLE_TYPE)))
    	{
    		return 19;
    	} 
        else if(type.equals(Sys.getType(BACNET_NOTIFICATION_CLASS_TYPE)))
        {
            return 15;
        }
    	
        return -1;
    }

    /**
     * Adds the converted point as a child of the job and returns false when conversion yields
     * null, so discoverBacnetType can report that block.
     */
    private boolean addDiscoverPoint(BComponent bacnetFunctionBlock)
    {
        String LOG_MSG_PREFIX = MessageFormat.format("{0}.addDiscoverPoint({1}|{2})", LOG_CLASS_PREFIX, Thread.currentThread().getId(),Thread.currentThread().getName());

        LOG.finer(() -> MessageFormat.format("{0} add {1}", LOG_MSG_PREFIX, bacnetFunctionBlock.getName()));
        BDiscoveryPoint dp = convertToDiscoveryPoint(bacnetFunctionBlock);
        if (Objects.nonNull(dp))
        {
          // A name ending in "?" lets the framework generate a unique slot name, so many points
          // can share the base "dc".
          add("dc?", dp);
          return true;
        }
        return false;
    }

    /**
     * Builds a discovery point from a function block. Facets come from the units and state text
     * parameters. The identifier comes from the block type and the instance parameter. The name
     * takes the device's rename prefix and suffix, and the description comes from the block or
     * from its path. Returns null when an enum or boolean block has state text but no range.
     */
    private BDiscoveryPoint convertToDiscoveryPoint(BComponent bacnetFunctionBlock)
    {
        // set units
        BFacets facets = BFacets.NULL;
        BValue units = bacnetFunctionBlock.get("Units");
        if (units instanceof BIrmParameter)
        {
            BIrmParameter paramUnits = (BIrmParameter) units;
            BValue paramValue = (BValue) paramUnits.getValue();
            BEnum unit = (BEnum) paramValue;
            // The parameter's enum ordinal is read as a BACnet engineering unit and converted to
            // Niagara units for the "units" facet.
            BBacnetEngineeringUnits bacnetUnit = BBacnetEngineeringUnits.make(unit.getOrdinal());
            facets = BFacets.make(facets, "units", bacnetUnit.getNiagaraUnits());
        }

        // set state text
        BValue stateText = bacnetFunctionBlock.get("stateText");
        if (stateText instanceof BUiParameter)
        {
            if (ComponentHelper.isEnumFunctionBlock(bacnetFunctionBlock.getType()))
            {
                // Enum blocks get the full state text range as enum facets.
                BFacets stateTextFacets = ((BUiParameter)stateText).getFacetsForStateText();
                BEnumRange range = (BEnumRange) stateTextFacets.get(BFacets.RANGE);
                if (Objects.nonNull(range))
                {
                    BFacets rangeFacets = BFacets.makeEnum(range);
                    facets = BFacets.make(facets, rangeFacets);
                }
                else
                {
                  // Returns null because an enum block without a range cannot be given valid
                  // facets; the caller counts this as an invalid point.
                  return null;
                }
            }
            else if (ComponentHelper.isBooleanFunctionBlock(bacnetFunctionBlock.getType()))
            {
                BFacets stateTextFacets = ((BUiParameter)stateText).getFacetsForStateText();
                BEnumRange range = (BEnumRange) stateTextFacets.get(BFacets.RANGE);
                if (Objects.nonNull(range))
                {
                  // Boolean blocks take trueText from range tag 1 and falseText from tag 0, each
                  // unescaped from slot-path form.
                  BFacets trueFalseTextFacets = BFacets.make(BFacets.make("trueText", SlotPath.unescape(range.getTag(1))),
                                                              BFacets.make("falseText", SlotPath.unescape(range.getTag(0))));
                  facets = BFacets.make(facets, trueFalseTextFacets);
                }
                else
                {
                  return null;
                }
            }
        }
        // set BacnetObjectInstance
        BValue bacnetObjInstanceId = bacnetFunctionBlock.get("BacnetObjectInstance");
        int bacnetObjectType = evaluateBacnetPointType(bacnetFunctionBlock.getType());
        // Without an instance parameter, the identifier is built from the object type alone.
        BBacnetObjectIdentifier bacObjIdentifier = BBacnetObjectIdentifier.make(bacnetObjectType);
          
        if (bacnetObjInstanceId instanceof BIrmParameter)
        {
        	BIrmParameter bacnetIdParam = (BIrmParameter) bacnetObjInstanceId;
        	BInteger paramValue = (BInteger) bacnetIdParam.getValue();
        	bacObjIdentifier = BBacnetObjectIdentifier.make(bacnetObjectType, paramValue.getInt());
        }

        String wiresheetName = SlotPath.unescape(bacnetFunctionBlock.getName());
        String updatedName = wiresheetName;

        BRenameBacnetObjects renameBacnetObjectsComp = irmDevice.getRenameBacnetObjects();
        // notification class objects (type 15) are never renamed
        if(renameBacnetObjectsComp.getEnabled() && bacnetObjectType != 15)
        {
          // The prefix and suffix patterns are formatted against the rename component and
          // unescaped before being joined around the name. For example, prefix "A_" and suffix
          // "_1" turn "Temp" into "A_Temp_1".
          String resolvedPrefix = SlotPath.unescape(renameBacnetObjectsComp.getPrefixPattern().format(renameBacnetObjectsComp));
          String resolvedSuffix = SlotPath.unescape(renameBacnetObjectsComp.getSuffixPattern().format(renameBacnetObjectsComp));
          updatedName = resolvedPrefix + wiresheetName + resolvedSuffix;
        }

        // Every point reads the present value property; the final true argument is passed as
        // given.
        BDiscoveryPoint dp = new BDiscoveryPoint(updatedName,
                bacObjIdentifier,
                BBacnetPropertyIdentifier.tag(BBacnetPropertyIdentifier.PRESENT_VALUE),
                null,
                facets,
                true);

        // set description
        BValue descriptionProp = bacnetFunctionBlock.get("Description");
        // A string Description slot is used as is; otherwise the description falls back to the
        // block's unescaped path below the program.
        if (descriptionProp instanceof BString)
        {
            String description = ((BString) descriptionProp).getString();
            dp.setDescription(description);
        }
        else
        {
            dp.setDescription(SlotPath.unescape(getPathName(bacnetFunctionBlock)));
        }

        return dp;
    }

    @Override
    public BFacets doDiscoverFacets(BBacnetObjectIdentifier objectId)
    {
        // Returns default facets because facets are already set on each point during conversion.
        return BFacets.DEFAULT;
    }

    /**
     * Builds a slash-separated path of component names from the program's child down to the block,
     * leaving out the program itself. For example, block "NI1" in folder "Zone" directly under the
     * program gives "Zone/NI1". If no BIrmProgram is found above the block, the walk continues
     * until a component has no parent.
     */
    private String getPathName(BComponent bacnetFunctionBlock)
    {
        StringBuilder pathName = new StringBuilder();

        BComplex parent;
        BComponent comp = bacnetFunctionBlock;
        while (comp != null && !(comp instanceof BIrmProgram))
        {
            if (pathName.length() > 0)
            {
                // A separator is added only from the second name on, so the path never starts with
                // "/".
                pathName.insert(0, "/"); // prepend '/'
            }
            pathName.insert(0, comp.getName()); // prepend name

            parent = comp.getParent();
            // Moves up to the nearest component above this one, so any non-component parent
            // between the two is skipped.
            comp = (parent == null) ? null : comp.getParentComponent();
        }
        return pathName.toString();
    }
}
