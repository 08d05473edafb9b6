/*
 * Gathers shared constants and static helpers for the BACnet object function blocks. These cover
 * slot names and bit positions for the packed fail detect parameter, field definitions for
 * ordinary and writable objects, state text and description validators, a map from function block
 * type id to BACnet object type, and a hook that makes linked enum schedules resend their data.
 * Each validator returns a StringBuilder of newline-ended lexicon messages, which is empty when
 * the input passes. handleDescriptionPropertyChange turns a non-empty result into a message box
 * and an IrmProgramException; otherwise it reports the change to the control manager.
 */
package com.honeywell.irm.bacnetobjects;

import com.honeywell.irm.vav.schedule.BEnumSchedule;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.manager.NanoModifiedFlags;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.irmnano.util.IrmParamFieldDefinition;
import com.honeywell.irmnano.util.IrmParamFieldType;
import com.honeywell.irmnano.util.LexiconUtil;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BLink;
import javax.baja.sys.Slot;
import javax.baja.units.BUnit;
import javax.baja.util.Lexicon;

/**
 * BacnetObjectsConstants is used to 
 * hold the Constants used in the BACnet Object Function Blocks
 */
public final class BacnetObjectsConstants {

    private BacnetObjectsConstants() {

        // Throwing here stops the class from being instantiated even through reflection, since
        // every member is static.
        throw new UnsupportedOperationException("");
    }
    
    /**
     * The fail detect field definitions place the update rate at bit 0 for 16 bits, the fall-back
     * choice at bit 29 for 2 bits and the enable flag at bit 31 for 1 bit. The fields therefore
     * use bits 0-15, 29-30 and 31 and do not overlap.
     */
    public static final int FAIL_DETECT_ENABLE_BIT_LEN_INDEX = 31;
    public static final int FAIL_DETECT_ENABLE_BIT_LEN = 1;
    public static final int FAIL_DETECT_UPDATE_RATE_BIT_LEN = 16;      
    /**
     * Two bits starting at 29 hold the fall-back ordinals 0 to 2 of either fall-back range, and 16
     * bits at bit 0 cover the 0 to 3600 second update rate.
     */
    public static final int FALLBACK_VALUE_INDEX = 29;
    
    /**
     * Fall back value size
     */
    public static final int FALLBACK_VALUE_BIT_LEN = 2;
    
    /**
     * Enable slot Name
     */
    public static final String ENABLE_SLOT_NAME = "Enable";
    
    
    /**
     * Update Rate Slot Name
     */
    public static final String UPDATE_RATE_SLOT_NAME = "Fail Detect Time";
    
    /**
     * Fallback Value Slot Name 
     */
    public static final String FALLBACK_VALUE_SLOT_NAME = "Fallback Value";
    
    
    /**
     * Default update rate in seconds
     */
    public static final int UPDATE_RATE_DEFAULT_VALUE = 300;
    
    /**
     * Define the Slot Name of 
     * Fail Detect Slot of Point Object Types(Analog I/O, Digital I/O)
     */
    public static final String FAIL_DETECT_SLOT_NAME = SlotPath.escape("Fail Detect");
    
    /**
     * Define the Slot Name of 
     * To Normal Time Delay Slot of Event and Alarm Objects
     */
    public static final String TO_NORMAL_TIME_DELAY_SLOT_NAME = SlotPath.escape("To Normal Time Delay");
    
    /**
     * Define the slot name of 
     * Time Delay Enable Slot of Timer Object
     */
    public static final String TIME_DELAY_ENABLE_SLOT_NAME = "Time Delay Enable";
    
    /**
     * Delay slot name
     */
    public static final String DELAY_SLOT_NAME = "Delay";
    
    
    /**
     * State Text Validation constants
     */
    private static final String STATE_TEXT_VALIDATION_MSG_NO_OF_ENUMS = "state.text.validation.no.of.enums.msg";
    /**
     * These lexicon keys are resolved through lex. Each message gets the block's display slot path
     * as its last argument, after any minimum or maximum it reports.
     */
    private static final String STATE_TEXT_VALIDATION_MSG_INCREASE = "state.text.validation.increase.msg";
    private static final String STATE_TEXT_VALIDATION_MSG_MAX_TWO = "state.text.validation.max.two.msg";
    private static final String STATE_TEXT_VALIDATION_MSG_ENUM_START_ONE = "state.text.validation.msg.enum.start.one";
    /**
     * The lexicon of this module, used by both state text validators and by validateDescription.
     */
    private static final Lexicon lex = Lexicon.make(BacnetObjectsConstants.class);

    /**
     * Both state text validators compare the ordinal count with this number: enums need at least
     * two, and Booleans need exactly two.
     */
    public static final int TWO = 2;
    
    /**
     * Description parameter constants 
     */
    private static final int BACNET_OBJECT_DESCRIPTION_LENGTH = 32;

    
    /**
     * Fail Detect Parameter Fields. 
     */
    public static final IrmParamFieldDefinition[] failDetectFields = {
                    new IrmParamFieldDefinition(IrmParamFieldType.INT_FIELD, SlotPath
                                    .escape(UPDATE_RATE_SLOT_NAME), 0,
                                    FAIL_DETECT_UPDATE_RATE_BIT_LEN,
                                    BFacets.makeInt(BUnit.getUnit("second"), 0, 3600), 
                                    300), // seconds
                    new IrmParamFieldDefinition(IrmParamFieldType.ENUM_FIELD,
                                    SlotPath.escape(FALLBACK_VALUE_SLOT_NAME), FALLBACK_VALUE_INDEX , FALLBACK_VALUE_BIT_LEN,
                                    BFacets.makeEnum(BEnumRange.make(new int [] {0, 1, 2},
                                                                     new String [] {"InvalidValue", "LastKnownGoodValue", "FixedValue"})), 0),
                    new IrmParamFieldDefinition(
                                    IrmParamFieldType.ENUM_FIELD, 
                                    ENABLE_SLOT_NAME, 
                                    FAIL_DETECT_ENABLE_BIT_LEN_INDEX, 
                                    FAIL_DETECT_ENABLE_BIT_LEN,
                                    BFacets.makeEnum(
                                                    BEnumRange.make(new int [] {0,1},
                                                                    new String [] {"false","true"})), 0)
                };
    
    
    /**
     * Fail Detect Parameter Fields for WritableObjects.
     * The fall back value enumerators are
     * Relinquish Default, Last Known Good Value, Fixed Value.
     */
    public static final IrmParamFieldDefinition[] failDetectFieldsForWritableObjects = {
                    new IrmParamFieldDefinition(IrmParamFieldType.INT_FIELD, SlotPath
                                    .escape(UPDATE_RATE_SLOT_NAME), 0,
                                    FAIL_DETECT_UPDATE_RATE_BIT_LEN,
                                    BFacets.makeInt(BUnit.getUnit("second"), 0, 3600), 
                                    300), // seconds
                    new IrmParamFieldDefinition(IrmParamFieldType.ENUM_FIELD,
                                                SlotPath.escape(FALLBACK_VALUE_SLOT_NAME),  FALLBACK_VALUE_INDEX , FALLBACK_VALUE_BIT_LEN,
                                                BFacets.makeEnum(BEnumRange.make(new int [] {0, 1, 2},
                                                                                 new String [] {"RelinquishDefault", "LastKnownGoodValue", "FixedValue"})), 0),
                    new IrmParamFieldDefinition(
                                    IrmParamFieldType.ENUM_FIELD, 
                                    ENABLE_SLOT_NAME, 
                                    FAIL_DETECT_ENABLE_BIT_LEN_INDEX, 
                                    FAIL_DETECT_ENABLE_BIT_LEN,
                                    BFacets.makeEnum(
                                                    BEnumRange.make(new int [] {0,1},
                                                                    new String [] {"false","true"})), 0)
                };
    
    /**
     * This method checks whether the enum starts from 1 and
     * increases count by 1. So that we can control how many schedule
     * enums should be configured for state text, otherwise allow the 
     * user for any number un controlled enums
     * 
     * @param facet
     * @param noOfStateInFloat
     * @param fb
     * @return
     */
    public static StringBuilder isStateTextEnumValid(BFacets facet,
                                                     BFloat noOfStateInFloat,
                                                     BNanoFunctionBlock fb) {
        // Messages build up here. An empty result means the facets pass, which includes a null or
        // empty range.
        StringBuilder invalidScheduleMsgs = new StringBuilder();
        BEnumRange range = (BEnumRange)facet.get("range");
        if(null == range) {
            return invalidScheduleMsgs;
        }
        // Ordinals must fall between 1 and the configured number of states, which comes from the
        // float count through getInt.
        int min = 1;// State Text ordinals start at 1
        int max = noOfStateInFloat.getInt();
        int[] ordinals = range.getOrdinals();
        if(ordinals.length == 0) {
            return invalidScheduleMsgs;
        }
        // A single ordinal fails at once with only the two-or-more message, and the later checks
        // are skipped.
        if(TWO > ordinals.length) {
            invalidScheduleMsgs.append(lex.getText(STATE_TEXT_VALIDATION_MSG_MAX_TWO,new Object[]{fb.getSlotPath().toDisplayString()}));
            invalidScheduleMsgs.append("\n");
            return invalidScheduleMsgs;
        }
        
        // The first ordinal must be 1, or only the start-at-one message is returned; for example
        // {0,1,2} stops here.
        if(1 != ordinals[0]) {
            invalidScheduleMsgs.append(lex.getText(STATE_TEXT_VALIDATION_MSG_ENUM_START_ONE,new Object[]{min+" ",fb.getSlotPath().toDisplayString()}));
            invalidScheduleMsgs.append("\n");
            return invalidScheduleMsgs;
        } 
        // This flag keeps the step message to one line however many bad steps there are, while the
        // range message is added once for each ordinal out of range.
        boolean isIcreaseValidationMsgShown = false;
        // Example with 3 states and ordinals {1,2,4}: 1 and 2 are in range, the step from 2 to 4
        // adds the step message, and 4 exceeds 3 and adds the range message, giving two lines.
        for(int i=0;i < ordinals.length;i++) {
            if(ordinals[i] < min || ordinals[i] > max) {
                invalidScheduleMsgs.append(lex.getText(STATE_TEXT_VALIDATION_MSG_NO_OF_ENUMS,new Object[]{min+" ",max+" ",fb.getSlotPath().toDisplayString()}));
                invalidScheduleMsgs.append("\n");
            }
            if(i == ordinals.length-1) {
                break;
            }
            // Neighbouring ordinals must differ by exactly 1, so a gap, a repeat such as {1,1} and
            // a descending pair all count as a bad step.
            if(1 != (ordinals[i+1] - ordinals[i])) {
                if(!isIcreaseValidationMsgShown) {
                    invalidScheduleMsgs.append(lex.getText(STATE_TEXT_VALIDATION_MSG_INCREASE,new Object[]{min+" ",fb.getSlotPath().toDisplayString()}));
                    invalidScheduleMsgs.append("\n");
                }
                isIcreaseValidationMsgShown = true;
            }
        }
        return invalidScheduleMsgs;
    }
    
    /**
     * Checks Boolean state text facets, whose range must hold exactly the ordinals 0 and 1 in that
     * order. A null or empty range passes with an empty result. More than two ordinals give the
     * Boolean max-two message, and one ordinal or wrong values give the min/max message; for
     * example {1,2} fails because ordinals[0] is 1.
     */
    public static StringBuilder isStateTextBooleanValid(BFacets facet,                                                     
                                                        BNanoFunctionBlock fb) {
        StringBuilder invalidScheduleMsgs = new StringBuilder();
        BEnumRange range = (BEnumRange)facet.get("range");
        if(null == range) {
            return invalidScheduleMsgs;
        }
        int min = 0;
        int max = 1;
        int[] ordinals = range.getOrdinals();
        if(ordinals.length == 0) {
            return invalidScheduleMsgs;
        }
        if(TWO < ordinals.length) {
            invalidScheduleMsgs.append(lex.getText("state.text.validation.boolean.max.two.msg",new Object[]{fb.getSlotPath().toDisplayString()}));
            invalidScheduleMsgs.append("\n");
            return invalidScheduleMsgs;
        }
        
        // The length test comes first, so short-circuit evaluation reads ordinals[1] only when two
        // entries exist.
        if(ordinals.length < TWO || min != ordinals[0] || max!= ordinals[1]) {
            invalidScheduleMsgs.append(lex.getText("state.text.validation.boolean.max.min.msg",new Object[]{min+" ",max,fb.getSlotPath().toDisplayString()}));
            invalidScheduleMsgs.append("\n");
            return invalidScheduleMsgs;
        } 
        return invalidScheduleMsgs;
    }
    
    /**
     * Maps the function block type id to the BACnet object type id.
     */
    public static int getBacnetObjTypeId(BNanoFunctionBlock fb) {
        // A null block maps to -1, the same result as any unknown type id.
        if(null == fb) {
            return -1;
        }
        int typeIdValue = fb.nx().getNanoFBType().getTypeId(); 
        // The results are standard BACnet object type numbers: 0 analog input, 1 analog output, 2
        // analog value, 3 binary input, 4 binary output, 5 binary value, 14 multi-state output and
        // 19 multi-state value. The pairs 261 and 273, 262 and 274, and 263 and 275 each map to
        // the same result.
        switch (typeIdValue) {
            case 261:
                return 2; // analog value
            case 262:
                return 5; // binary value
            case 263:
                return 19; // multi-state value
            case 264:
                return 0; // analog input
            case 265:
                return 3; // binary input
            case 267:
                return 1; // analog output
            case 268:
                return 4; // binary output
            case 269:
                return 14; // multi-state output
            case 273:
                return 2; // analog value
            case 274:
                return 5; // binary value
            case 275:
                return 19; // multi-state value
            default:
                return -1;
        }
      
        
    }
    
    /**
     * Finds every link into the given slot whose source is a BEnumSchedule and asks that schedule
     * to send its data to the controller. Links from other sources are ignored, and a null block
     * does nothing.
     */
    public static void handleLinkAddedFromScheduleBlock(BNanoFunctionBlock fb,Slot slot) {
        if(null == fb) {
            return;
        }
        
        BLink []links = fb.getLinks(slot);
        
        for(BLink link: links) {
            if(link.getSourceComponent() instanceof BEnumSchedule) {
                BEnumSchedule scheduleFb= (BEnumSchedule)link.getSourceComponent();
                scheduleFb.sendScheduleDataToController();
            }
        }
    }
    
    
    /**
     * This method checks whether Description is supported for controller
     * And To validate the Description Length limited to 32 characters.
     * 
     * @param description
     * @param fb
     */
    public static void handleDescriptionPropertyChange(String description,
                                                       BNanoFunctionBlock fb) {
    	
        // An empty result lets the change through, and any message stops it.
        StringBuilder err = validateDescription(description,fb);

    	if(err.length() > 0) {
            // The NAME dirty flag is set, then the message box is shown, then the exception is
            // thrown, so the flag is already set when the caller gets the exception.
            fb.nx().setDirty(NanoModifiedFlags.NAME);
            Lexicon lex = LexiconUtil.getLexicon();
            // The title comes from the shared IRM lexicon, and the body is the text of the
            // collected validation messages.
            BIrmProgram.messageBox(lex.getText("NanoError.DESCRIPTION_LENGHTH_LIMIT"), err.toString());
            throw new IrmProgramException(NanoError.DESCRIPTION_LENGHTH_LIMIT, err.toString());
        }
    	 // Only a description that passed gets here, and the control manager, when there is one,
    	 // is told the block was renamed.
    	 BIrmControlManager manager = fb.nx().getControlManager();
    	 if(null != manager) {
    	     manager.functionBlockRenamed(fb);
    	 }
    }
    
    /**
     * Builds the description messages for the block's controller; with no control manager nothing
     * is checked and the result is empty.
     */
    public static StringBuilder validateDescription(String description,
                                                       BNanoFunctionBlock fb) {
        StringBuilder invalidScheduleMsgs = new StringBuilder();

        BIrmControlManager manager = fb.nx().getControlManager();
        if(null != manager) {
            BIrmProgram program = manager.getProgram();
            // Support for feature ordinal 13 on this model and controller version decides which
            // check applies. Without it, a non-empty description adds the unsupported message;
            // with it, the length message is added only past 32 characters. So a 40-character
            // description on a supporting controller gives one length line, and an empty
            // description on any controller gives none.
            if(description.length() > 0 && null != program && !program.isFeatureSupported(DeviceModelEnum.make(manager.getModelName()),manager.getControllerVersion(), BModelFeaturesEnum.make(13))) {
                invalidScheduleMsgs.append(lex.getText("description.support.msg",new Object[]{fb.getSlotPath().toDisplayString()}));
                invalidScheduleMsgs.append("\n");
            }
            if(null != program && program.isFeatureSupported(DeviceModelEnum.make(manager.getModelName()),manager.getControllerVersion(), BModelFeaturesEnum.make(13))) {
                if(description.length() > BACNET_OBJECT_DESCRIPTION_LENGTH) {
                    invalidScheduleMsgs.append(lex.getText("description.length.validation.msg",new Object[]{BACNET_OBJECT_DESCRIPTION_LENGTH,fb.getSlotPath().toDisplayString()}));
                    invalidScheduleMsgs.append("\n");
                } 
            }
            
        }
        return invalidScheduleMsgs;
    }
}
