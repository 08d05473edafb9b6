/*
 * Holds one home-screen setup for a Sylk device: a default flag, an option type, a label, up to
 * three parameter ords and a label display config. When started it drops hidden BSylkParam
 * children. At station start, and on each later edit, it rewrites slot-path ords as handle ords,
 * tagging those writes with PollFromWallModuleContext so that changed() skips them. doValidate
 * finds the owning BSylkDevice above this component, checks the names, then applies
 * single-parameter or multi-parameter rules to the resolved parameter ords. It logs each problem
 * to both the logger and the container, and throws once at the end if any problem was severe.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.enums.BHomeScreenOptionTypeEnum;
import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/*
 * This class is used to store Homescreen configuration details
 */

@NiagaraType
@NiagaraProperties({
	// The facets give setAsDefault the shared Yes/No display text instead of plain true/false.
	@NiagaraProperty(
		name = "setAsDefault",
		type = "boolean",
		defaultValue = "false",
		facets = @Facet("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))")
	),
	@NiagaraProperty(
		name = "optionType",
		type = "BEnum",
		defaultValue = "BHomeScreenOptionTypeEnum.singleParameter"
	),
	@NiagaraProperty(
		name = "labelName",
		type = "String",
		defaultValue = ""
	),
	@NiagaraProperty(
		name = "note",
		type = "String",
		defaultValue = "SylkDeviceLexicon.getLexicon().getText(\"SylkDevice.homescreen.note\")",
		flags = Flags.READONLY
	),
	@NiagaraProperty(
		name = "leftParam",
		type = "BOrd",
		defaultValue = "BOrd.DEFAULT"
	),
	@NiagaraProperty(
		name = "middleParam",
		type = "BOrd",
		defaultValue = "BOrd.DEFAULT"
	),
	@NiagaraProperty(
		name = "rightParam",
		type = "BOrd",
		defaultValue = "BOrd.DEFAULT"
	),

	@NiagaraProperty(
		name = "selectLabelsToShowOnHome",
		type = "BSylkDeviceLabelDisplayConfig",
		defaultValue = "new BSylkDeviceLabelDisplayConfig()"

	),

})
public class BTR7XHomeScreenDetailsConfig extends BSylkComponent {

	/*-
	 /*
	 * @return boolean: <code>true</code> if this homescreen is set as default
	 *                  <code>false</code> if this homescreen is not set as default
	 */
	public boolean getSetAsDefault() { return getBoolean(setAsDefault); }

	/**
	 * Sets setAsDefault.
	 * @param v: <code>true</code> if this homescreen is set as default
	 *           <code>false</code> if this homescreen is not set as default
	 */
	public void setSetAsDefault(boolean v) { setBoolean(setAsDefault, v, null); }

	/**
	 * Slot for the {@code setAsDefault} property.
	 * @see #getSetAsDefault
	 * @see #setSetAsDefault
	 */
	public static final Property setAsDefault = newProperty(0, false, BFacets.make(BFacets.make("trueText", SylkConstants.YES_TEXT), BFacets.make("falseText", SylkConstants.NO_TEXT)));

	/*-
	 /*
	 * @return BEnum: optionType
	 */
	public BEnum getOptionType() { return (BEnum)get(optionType); }

	/**
	 * Sets optionType.
	 * @param v: optionType
	 */
	public void setOptionType(BEnum v) { set(optionType, v, null); }

	/**
	 * Slot for the {@code optionType} property.
	 * @see #getOptionType
	 * @see #setOptionType
	 */
	public static final Property optionType = newProperty(0, BHomeScreenOptionTypeEnum.singleParameter, null);

	/*-
	 /*
	 * @return String: labelName
	 */
	public String getLabelName() { return getString(labelName); }

	/**
	 * Sets labelName.
	 * @param v: labelName
	 */
	public void setLabelName(String v) { setString(labelName, v, null); }

	/**
	 * Slot for the {@code labelName} property.
	 * @see #getLabelName
	 * @see #setLabelName
	 */
	public static final Property labelName = newProperty(0, "", null);

	/*-
	 /*
	 * @return String: note
	 */
	public String getNote() { return getString(note); }

	/**
	 * Sets note.
	 * @param v: note
	 */
	public void setNote(String v) { setString(note, v, null); }

	/**
	 * Slot for the {@code note} property.
	 * @see #getNote
	 * @see #setNote
	 */
	public static final Property note = newProperty(Flags.READONLY, SylkDeviceLexicon.getLexicon().getText("SylkDevice.homescreen.note"), null);


	/*-
	 /*
	 * @return BOrd: leftParam
	 */
	public BOrd getLeftParam() { return (BOrd)get(leftParam); }

	/**
	 * Sets leftParam.
	 * @param v: leftParam
	 */
	public void setLeftParam(BOrd v) { set(leftParam, v, null); }

	/**
	 * Slot for the {@code leftParam} property.
	 * @see #getLeftParam
	 * @see #setLeftParam
	 */
	public static final Property leftParam = newProperty(0, BOrd.DEFAULT, null);

	/*-
	 /*
	 * @return BOrd: middleParam
	 */
	public BOrd getMiddleParam() { return (BOrd)get(middleParam); }

	/**
	 * Sets middleParam.
	 * @param v: middleParam
	 */
	public void setMiddleParam(BOrd v) { set(middleParam, v, null); }

	/**
	 * Slot for the {@code middleParam} property.
	 * @see #getMiddleParam
	 * @see #setMiddleParam
	 */
	public static final Property middleParam = newProperty(0, BOrd.DEFAULT, null);

	/*-
	 /*
	 * @return BOrd: rightParam
	 */
	public BOrd getRightParam() { return (BOrd)get(rightParam); }

	/**
	 * Sets rightParam.
	 * @param v: rightParam
	 */
	public void setRightParam(BOrd v) { set(rightParam, v, null); }

	/**
	 * Slot for the {@code rightParam} property.
	 * @see #getRightParam
	 * @see #setRightParam
	 */
	public static final Property rightParam = newProperty(0, BOrd.DEFAULT, null);

	/*-
	 /*
	 * @return BSylkDeviceLabelDisplayConfig: selectLabelsToShowOnHome
	 */
	public BSylkDeviceLabelDisplayConfig getSelectLabelsToShowOnHome() { return (BSylkDeviceLabelDisplayConfig)get(selectLabelsToShowOnHome); }

	/**
	 * Sets selectLabelsToShowOnHome.
	 * @param v: selectLabelsToShowOnHome
	 */
	public void setSelectLabelsToShowOnHome(BSylkDeviceLabelDisplayConfig v) { set(selectLabelsToShowOnHome, v, null); }

	/**
	 * Slot for the {@code selectLabelsToShowOnHome} property.
	 * @see #getSelectLabelsToShowOnHome
	 * @see #setSelectLabelsToShowOnHome
	 */
	public static final Property selectLabelsToShowOnHome = newProperty(0, new BSylkDeviceLabelDisplayConfig(), null);

	// Each Niagara type returns its static TYPE here so the framework can find the slots declared
	// above.
	@Override
	public Type getType() { return TYPE; }
	// Loaded once per class through Sys; doValidate also uses it to get the module name for its
	// exception.
	public static final Type TYPE = Sys.loadType(BTR7XHomeScreenDetailsConfig.class);

	//Maximum length of labelname we can add
	private static final int LABEL_NAME_LENGTH = 8;

	// These are lexicon keys, not message text; logInvalidParamConfigured looks them up and passes
	// the device name as the only argument when writing the log.
	private static final String SYLKDEVICE_NOPARAM_CONFIGURED = "SylkDevice.noParam.configured";

	// Used only in the single-parameter branch, where a middle parameter is required.
	private static final String SYLKDEVICE_NO_MIDDLE_PARAM_CONFIGURED = "SylkDevice.noMiddleParam.configured";

	private static final String SYLKDEVICE_INVALID_LEFT_PARAM_CONFIGURED = "SylkDevice.invalidLeftParam.configured";

	private static final String SYLKDEVICE_INVALID_MIDDLE_PARAM_CONFIGURED = "SylkDevice.invalidMiddleParam.configured";

	private static final String SYLKDEVICE_INVALID_RIGHT_PARAM_CONFIGURED = "SylkDevice.invalidRightParam.configured";

	// The NOT_SAME_DEVICE keys report a parameter whose device tag differs from the name of the
	// owning BSylkDevice.
	private static final String SYLKDEVICE_LEFT_PARAM_CONFIGURED_NOT_SAME_DEVICE = "SylkDevice.leftParam.configured.not.same.device";

	private static final String SYLKDEVICE_MIDDLE_PARAM_CONFIGURED_NOT_SAME_DEVICE = "SylkDevice.middleParam.configured.not.same.device";

	private static final String SYLKDEVICE_RIGHT_PARAM_CONFIGURED_NOT_SAME_DEVICE = "SylkDevice.rightParam.configured.not.same.device";
	
	// Logged once per validation, however many pairs of slots match.
	private static final String SYLKDEVICE_DUPLICATE_HS_PARAM_CONFIGURED = "SylkDevice.duplicateHSParam.configured";


	// Runs when the component starts, before stationStarted.
	@Override
	public void started() throws Exception {
		// The base class start runs first, so the children are in place before hidden parameters
		// are removed.
		super.started();
		removePreviouslyAddedSylkParamsIfAny();
	}

	// The conversion waits until the whole station is up, so that slot-path ords can resolve to
	// their targets.
	@Override
	public void stationStarted() throws Exception {
		super.stationStarted();
		//convert the ords (ORD = slotpath: spath ) to handle ords 
		SylkUtil.changeToHandleOrdFromSlotpathOrd(this, leftParam, new PollFromWallModuleContext());
		// Each write carries a PollFromWallModuleContext; changed() returns early for that
		// context, so these conversions neither convert again nor call
		// updateConfigurationDownloadedFlag.
		SylkUtil.changeToHandleOrdFromSlotpathOrd(this, middleParam, new PollFromWallModuleContext());
		SylkUtil.changeToHandleOrdFromSlotpathOrd(this, rightParam, new PollFromWallModuleContext());
	}

	/**
	 * Remove the hidden sylk params from homescreen configuration
	 */

	private void removePreviouslyAddedSylkParamsIfAny() {

		// getChildren returns an array, so calling remove inside the loop does not disturb the
		// iteration.
		BSylkParam[] sylkParams = getChildren(BSylkParam.class);

		// Only BSylkParam children are considered; other child types are never removed here.
		for(BSylkParam param : sylkParams) {
			Slot slot = getSlot(param.getName());
			// Only params whose slot is hidden are removed; visible parameter children stay in
			// place.
			if(Flags.isHidden(this, slot)) {
				remove(param);
			}
		}
	}

	// Allows this component only directly under a BTR7XHomeScreenContainer or a BFolder.
	public boolean isParentLegal(BComponent component) {
		return component instanceof BTR7XHomeScreenContainer || component instanceof BFolder;
	}

	/**
	 * Validates the homescreen name, label name and the configured parameters,
	 * logs every problem found and throws if any of them is severe
	 * @param sylkContainer ISylkContainer
	 */
	public void doValidate(BISylkContainer sylkContainer) {

		// Set by every severe check and tested once at the end, so all problems are logged before
		// the single exception is thrown.
		boolean isSevereMsgLogged = false;

		// Every severe message is added to this list as well as logged; the list itself is never
		// returned.
		List<String> validationMessages = new ArrayList<String>();

		// Prefix for the parameter messages, for example "HomeScreen Home1:"; the name checks
		// below do not use it.
		String hsName = "HomeScreen "+ getName() + ":";

		BSylkDevice sylkDevice = getSylkDevice(this);
		// Without an owning device there is no name to report against and no device to match
		// parameters to, so validation ends quietly without throwing.
		if(null == sylkDevice) return;
		
		// Slot names are stored escaped. Unescaping means the character checks and the length
		// check see the real text; for example "Home$20A" becomes "Home A", and its space then
		// fails isHomeScreenNameInvalid.
		String unescapedHsName = SlotPath.unescape(getName());

		//checks if name started with alphabetic
		if(!SylkUtil.isNameStartedWithAlphabeticCharacter(unescapedHsName)) {

			isSevereMsgLogged = true;

			// All home-screen name messages are filled in with the device name, not the home
			// screen name.
			validationMessages.add(SylkDeviceLexicon.getLexicon()
					.getText("SylkDevice.homescreen.name.start.invalid", 
							SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName()})));

			logMessage(Level.SEVERE, SylkDeviceLexicon.getLexicon()
					.getText("SylkDevice.homescreen.name.start.invalid",
							SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName()})), sylkContainer);
		}

		// Runs even when the first-character check has already failed, so a single name can log
		// several messages.
		if(isHomeScreenNameInvalid(unescapedHsName)) {

			isSevereMsgLogged = true;

			validationMessages.add(SylkDeviceLexicon.getLexicon()
					.getText("SylkDevice.homescreen.name.invalid",
							SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName()})));

			logMessage(Level.SEVERE, SylkDeviceLexicon.getLexicon()
					.getText("SylkDevice.homescreen.name.invalid",
							SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName()})), sylkContainer);
		}

		// The length counts unescaped characters, and the limit is 30. A 31-character name logs a
		// message with the arguments device name, "31" and "30".
		int nameLength = getName() != null ? unescapedHsName.length() : 0;

		if (nameLength > 30) {
			isSevereMsgLogged = true;
			validationMessages.add(SylkDeviceLexicon.getLexicon().
					getText("SylkDevice.homescreen.name.length.exceeded.limit",
							SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName(),nameLength+"",String.valueOf(30)})));

			logMessage(Level.SEVERE,SylkDeviceLexicon.getLexicon()
					.getText("SylkDevice.homescreen.name.length.exceeded.limit",
							SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName(),nameLength+"",String.valueOf(30)})), sylkContainer);
		}

		// The single-parameter option needs a valid label and a middle parameter; every other
		// option type goes to validateOnMultipleParameters.
		if(getOptionType().equals(BHomeScreenOptionTypeEnum.singleParameter)) {

			// This runs on the raw, still-escaped label. When it matches, the empty,
			// first-character, unsupported-character and length checks below are skipped.
			if(SylkUtil.isNameContainsDollerCharacter(getLabelName())) {
				isSevereMsgLogged = true;

				validationMessages.add(SylkDeviceLexicon.getLexicon()
						.getText(SYLK_DEVICE_HOMESCREEN_LABEL_NAME_INVALID,
								SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName()})));

				logMessage(Level.SEVERE,SylkDeviceLexicon.getLexicon()
						.getText(SYLK_DEVICE_HOMESCREEN_LABEL_NAME_INVALID,
								SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName()})), sylkContainer);
			}
			else {
				
				String unescapedLabelName = SlotPath.unescape(getLabelName());

				// An empty label is severe, and the remaining label checks are skipped.
				if(unescapedLabelName.isEmpty()) 
				{
					isSevereMsgLogged = true;

					validationMessages.add(SylkDeviceLexicon.getLexicon()
							.getText("SylkDevice.homescreen.label.name.empty",
									SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName()})));

					logMessage(Level.SEVERE,SylkDeviceLexicon.getLexicon()
							.getText("SylkDevice.homescreen.label.name.empty",
									SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName()})), sylkContainer);
				}
				else 
				{
					//checks if name started with alphabetic
					if(!SylkUtil.isNameStartedWithAlphabeticCharacter(unescapedLabelName)) {

						isSevereMsgLogged = true;

						validationMessages.add(SylkDeviceLexicon.getLexicon()
								.getText("SylkDevice.homescreen.label.name.start.invalid",
										SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName()})));

						logMessage(Level.SEVERE,SylkDeviceLexicon.getLexicon()
								.getText("SylkDevice.homescreen.label.name.start.invalid",
										SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName()})), sylkContainer);
					}

					// isNameInvalid uses the label character set, which unlike the home screen set
					// accepts '-' and '/'.
					if(isNameInvalid(unescapedLabelName)) {

						isSevereMsgLogged = true;

						validationMessages.add(SylkDeviceLexicon.getLexicon()
								.getText(SYLK_DEVICE_HOMESCREEN_LABEL_NAME_INVALID,
										SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName()})));

						logMessage(Level.SEVERE,SylkDeviceLexicon.getLexicon()
								.getText(SYLK_DEVICE_HOMESCREEN_LABEL_NAME_INVALID,
										SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName()})), sylkContainer);
					}
					
					// The limit is 8 characters, so "Temperature" (11) fails. The message
					// arguments are the device name, the label itself and "8", not the label's
					// length.
					if (unescapedLabelName.length() > LABEL_NAME_LENGTH) {
						isSevereMsgLogged = true;
						validationMessages.add(SylkDeviceLexicon.getLexicon().getText("SylkDevice.homescreen.label.name.length.exceeded.limit",
								SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName(),unescapedLabelName + "",LABEL_NAME_LENGTH+""})));

						logMessage(Level.SEVERE,SylkDeviceLexicon.getLexicon().getText("SylkDevice.homescreen.label.name.length.exceeded.limit",
								SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName(),unescapedLabelName + "",LABEL_NAME_LENGTH+""})), sylkContainer);
					}
				}
			}

			// The stored middle ord is first mapped through the sylk container by
			// getMiddleParamOrd before it is tested.
			BOrd middleParamOrd = getMiddleParamOrd().getOrd();
			// A null ord means no middle parameter was chosen, which is severe for this option
			// type.
			if (middleParamOrd.isNull()) {
				isSevereMsgLogged = true;
				validationMessages.add(hsName + SylkDeviceLexicon.getLexicon()
						.getText(SYLKDEVICE_NO_MIDDLE_PARAM_CONFIGURED,
								SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName()})));

				logMessage(Level.SEVERE,hsName + SylkDeviceLexicon.getLexicon()
						.getText(SYLKDEVICE_NO_MIDDLE_PARAM_CONFIGURED,
								SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName()})), sylkContainer);
			}
			else {
				// Rejects ords that do not resolve to a BSylkParam, and fan, bypass-time, system
				// or occupancy params.
				if(!isValidParamForHSMiddleParamForSingleParamHS(middleParamOrd)) {
					isSevereMsgLogged = true;

					validationMessages.add(hsName + SylkDeviceLexicon.getLexicon()
							.getText(SYLKDEVICE_INVALID_MIDDLE_PARAM_CONFIGURED,
									SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName()})));

					logMessage(Level.SEVERE,hsName + SylkDeviceLexicon.getLexicon()
							.getText(SYLKDEVICE_INVALID_MIDDLE_PARAM_CONFIGURED,
									SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName()})), sylkContainer);
				}
				// Runs even when the type check above failed, so one bad middle parameter can log
				// two messages.
				if(!isValidParamForHSMiddleParamForSingleParamHSFromSameDevice(middleParamOrd)) {
					isSevereMsgLogged = true;

					validationMessages.add(hsName + SylkDeviceLexicon.getLexicon()
							.getText(SYLKDEVICE_MIDDLE_PARAM_CONFIGURED_NOT_SAME_DEVICE,
									SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName()})));

					logMessage(Level.SEVERE,hsName + SylkDeviceLexicon.getLexicon()
							.getText(SYLKDEVICE_MIDDLE_PARAM_CONFIGURED_NOT_SAME_DEVICE,
									SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName()})), sylkContainer);
				}
			}
		}
		else {
			// |= keeps any severe result from the label and home screen name checks above.
			isSevereMsgLogged |= validateOnMultipleParameters(validationMessages, sylkContainer, sylkDevice.getName());
		}
		// Runs for every option type and for all three slots. The messages returned by SylkUtil
		// are logged but not added to validationMessages.
		List<String> validateOrdBelongsToSylkContainer=SylkUtil.validateOrdBelongsToSylkContainer(sylkContainer,this,getLeftParamOrd());
		if(!validateOrdBelongsToSylkContainer.isEmpty())
		{
			isSevereMsgLogged=true;
			Iterator<String> i=validateOrdBelongsToSylkContainer.iterator();
			while(i.hasNext())
			{
				logMessage(Level.SEVERE,i.next(), sylkContainer);
			}
		}
		validateOrdBelongsToSylkContainer=SylkUtil.validateOrdBelongsToSylkContainer(sylkContainer,this,getMiddleParamOrd());
		if(!validateOrdBelongsToSylkContainer.isEmpty())
		{
			isSevereMsgLogged=true;
			Iterator<String> i=validateOrdBelongsToSylkContainer.iterator();
			while(i.hasNext())
			{
				logMessage(Level.SEVERE,i.next(), sylkContainer);
			}
		}
		validateOrdBelongsToSylkContainer=SylkUtil.validateOrdBelongsToSylkContainer(sylkContainer,this,getRightParamOrd());
		if(!validateOrdBelongsToSylkContainer.isEmpty())
		{
			isSevereMsgLogged=true;
			Iterator<String> i=validateOrdBelongsToSylkContainer.iterator();
			while(i.hasNext())
			{
				logMessage(Level.SEVERE,i.next(), sylkContainer);
			}
		}
		
		// Throwing only after every check means the user sees the whole list of problems in one
		// run.
		if(isSevereMsgLogged) 
		{
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), SylkDeviceLexicon.getLexicon().getText("sylk.device.validation.failed"));
		}
	}

	// Returns true at the first character found in the label's unsupported set; an empty name is
	// never invalid.
	private boolean isNameInvalid(String name) 
	{
		boolean isInvalidName = false;

		char[] charArray=name.toCharArray();

		for (int j=0;j<charArray.length;j++){

			// indexOf on the String built from the char array is a membership test against that
			// set.
			if(sylkUnsupportedCharsForLabelName.indexOf(charArray[j])>-1){
				isInvalidName = true;
				break;
			}
		}
		return isInvalidName;
	}

	// Same scan as isNameInvalid, but against the home screen set, which also rejects '-' and '/'.
	private boolean isHomeScreenNameInvalid(String name) 
	{
		boolean isInvalidName = false;

		char[] charArray=name.toCharArray();

		for (int j=0;j<charArray.length;j++){

			if(sylkUnsupportedCharsForHomescreenName.indexOf(charArray[j])>-1){
				isInvalidName = true;
				break;
			}
		}
		return isInvalidName;
	}

	/*- 
	 * Validation of Homescreen configured as Single parameter Homescreen
	 */

	private boolean isValidParamForHSMiddleParamForSingleParamHS(BOrd middleParamOrd) {

		/*-
		 * middle param must be a Sylk Param
		 * and must not be a FanCmdParam, System Parameter or Occupancy Parameter
		 */

		return isSylkParam(middleParamOrd) && 
				!isFanCmdParamOrSystemParamOrOccParam(middleParamOrd);
	}

	// Non-sylk ords return true here, because the type check reports them separately and only a
	// BSylkParam has a device to compare.
	private boolean isValidParamForHSMiddleParamForSingleParamHSFromSameDevice(BOrd middleParamOrd) {

		if(isSylkParam(middleParamOrd)) {

			// Resolves against the running station; the cast holds because isSylkParam just
			// returned true for this ord.
			BObject objectSylkParam = middleParamOrd.resolve(Sys.getStation()).get(); 
			return isParamFieldFromSameSylkDevice((BSylkParam)objectSylkParam);
		}

		return true;
	}

	// Walks up the parent chain until it reaches a BSylkDevice, and returns null when it runs out
	// of parents.
	private BSylkDevice getSylkDevice(BComponent component) {

		if(null == component) {
			return null;
		}

		while(null != component && !(component instanceof BSylkDevice)) {
			component = (BComponent) component.getParent();

		}

		return (BSylkDevice)component;
	}


	//Checks whether the ord resolves to a sylk param
	public static boolean isSylkParam(BOrd paramOrd) {

		// Resolving the ord decides the result; any resolution failure is logged and counts as not
		// a sylk param.
		boolean isValidSylkParam = true;

		try {
			BObject objectSylkParam = paramOrd.resolve(Sys.getStation()).get();
			isValidSylkParam = objectSylkParam instanceof BSylkParam;	

		}
		catch (Exception e) {

			SylkDeviceLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
			isValidSylkParam = false;
		}

		return isValidSylkParam;

	}

	/*-
	 * logs message to the logger and to the sylk container
	 */
	private void logMessage(Level level, String message, BISylkContainer sylkContainer) 
	{
		// Each message goes to the module logger and to the container's own log, so it can be seen
		// in both places.
		SylkDeviceLogger.getLogger().log(level, message);

		sylkContainer.logSylkMessage(level, message);
	}

	/*- 
	 * Validation of Homescreen configured as Multiple parameter Homescreen
	 */

	private boolean validateOnMultipleParameters(List<String> validationMessages,BISylkContainer sylkContainer, String sylkDeviceName) 
	{
		// Reports an empty setup as one message instead of separate messages for each slot.
		boolean isSevereMsgLogged = false;

		BOrd leftParamOrd = getLeftParamOrd().getOrd();
		BOrd middleParamOrd = getMiddleParamOrd().getOrd();
		BOrd rightParamOrd = getRightParamOrd().getOrd();

		// Only when all three slots are empty; leaving one or two slots empty is allowed for
		// multiple parameters.
		if (leftParamOrd.isNull()  &&  middleParamOrd.isNull()  &&  rightParamOrd.isNull()) {			
			isSevereMsgLogged = logInvalidParamConfigured(validationMessages, sylkContainer, SYLKDEVICE_NOPARAM_CONFIGURED, sylkDeviceName);
		}
		else {
			// isSevereMsgLogged is still false here and is passed in as the starting value.
			isSevereMsgLogged = validateOnMultipleParametersIfNotNull(validationMessages, sylkContainer, isSevereMsgLogged, leftParamOrd, middleParamOrd, rightParamOrd, sylkDeviceName);
		}
		
		//checks for duplicate parameters
		boolean areDupicateParamConfigured = areParamDuplicate(validationMessages, sylkContainer, leftParamOrd, middleParamOrd, rightParamOrd, sylkDeviceName);
		
		// The duplicate check runs even after other failures, so both kinds of message can appear
		// in one run.
		return (isSevereMsgLogged || areDupicateParamConfigured);
	}

	/**
	 * compares the two ords if both are valid
	 * @param firstParamOrd
	 * @param secondParamOrd
	 * @param isValidFirstParam
	 * @param isValidSecondParam
	 * @return true if both are valid and equal
	 */
	private boolean checkEqualityBasedOnValidParams(BOrd firstParamOrd, BOrd secondParamOrd, boolean isValidFirstParam, boolean isValidSecondParam) {
		// Compares the ords' string forms, and only when both slots are marked present. Two empty
		// slots are never duplicates, while left and right holding the same ord text are.
		if(isValidSecondParam)
		{
			return (isValidFirstParam ? secondParamOrd.toString().equals(firstParamOrd.toString()) : false);
		}
		else 
		{ 
			return false; 
		}
	}

	/**
	 * Checks whether the same parameter is configured more than once and logs it
	 * @return true if a duplicate parameter is configured
	 */
	private boolean areParamDuplicate(List<String> validationMessages,
			BISylkContainer sylkContainer, BOrd leftParamOrd,
			BOrd middleParamOrd, BOrd rightParamOrd, String sylkDeviceName) 
	{

		// Presence is judged on the container-mapped ords passed in, not on the raw properties.
		boolean isValidLeftParam= !leftParamOrd.isNull();
		boolean isValidMiddleParam=!middleParamOrd.isNull();
		boolean isValidRightParam=!rightParamOrd.isNull();
		
		// Tests three pairs in turn (middle with left, middle with right, right with left); once
		// one matches, || skips the rest.
		boolean isDuplicate = checkEqualityBasedOnValidParams(middleParamOrd, leftParamOrd, isValidMiddleParam, isValidLeftParam);
		
		isDuplicate = (isDuplicate || checkEqualityBasedOnValidParams(middleParamOrd, rightParamOrd, isValidMiddleParam, isValidRightParam));
		isDuplicate = (isDuplicate || checkEqualityBasedOnValidParams(rightParamOrd, leftParamOrd, isValidLeftParam, isValidRightParam));
		
		if (isDuplicate) {
			// The returned true is ignored because isDuplicate already carries the result.
			logInvalidParamConfigured(validationMessages, sylkContainer, SYLKDEVICE_DUPLICATE_HS_PARAM_CONFIGURED, sylkDeviceName);
		}
		return isDuplicate;
	}

	/**
	 * Validates only if parameters are not null
	 * @return true if a severe message was logged
	 */
	private boolean validateOnMultipleParametersIfNotNull(
			List<String> validationMessages, BISylkContainer sylkContainer,
			boolean isSevereMsgLogged, BOrd leftParamOrd, BOrd middleParamOrd,
			BOrd rightParamOrd, String sylkDeviceName) {

		// A present but invalid left ord logs the invalid message and skips the Zelix and
		// same-device checks; a null left ord is skipped entirely.
		if(!leftParamOrd.isNull() && !isValidParamForLeftRightParamForMultiParamHS(leftParamOrd)) {
			isSevereMsgLogged = logInvalidParamConfigured(validationMessages, sylkContainer, SYLKDEVICE_INVALID_LEFT_PARAM_CONFIGURED, sylkDeviceName);
		}
		else if(!leftParamOrd.isNull()) {
			//validates if sylk param then is it from same sylk device 
			isSevereMsgLogged = validateSylkParamForHS(validationMessages, sylkContainer, isSevereMsgLogged, leftParamOrd, SYLKDEVICE_INVALID_LEFT_PARAM_CONFIGURED, SYLKDEVICE_LEFT_PARAM_CONFIGURED_NOT_SAME_DEVICE, sylkDeviceName);
		}

		// The middle slot uses the looser rule that also accepts time-of-day params.
		if(!middleParamOrd.isNull() && !isValidParamForMiddleParamForMultiParamHS(middleParamOrd)) {
			isSevereMsgLogged = logInvalidParamConfigured(validationMessages, sylkContainer, SYLKDEVICE_INVALID_MIDDLE_PARAM_CONFIGURED, sylkDeviceName);
		}
		else if(!middleParamOrd.isNull()) {
			//validates if sylk param then is it from same sylk device 
			isSevereMsgLogged = validateSylkParamForHS(validationMessages, sylkContainer, isSevereMsgLogged, middleParamOrd, SYLKDEVICE_INVALID_MIDDLE_PARAM_CONFIGURED, SYLKDEVICE_MIDDLE_PARAM_CONFIGURED_NOT_SAME_DEVICE, sylkDeviceName);
		}

		// The right slot shares the left slot's rule, so time-of-day params are rejected here as
		// well.
		if(!rightParamOrd.isNull() && !isValidParamForLeftRightParamForMultiParamHS(rightParamOrd)) {
			isSevereMsgLogged = logInvalidParamConfigured(validationMessages, sylkContainer, SYLKDEVICE_INVALID_RIGHT_PARAM_CONFIGURED, sylkDeviceName);
		}
		else if(!rightParamOrd.isNull()) {
			//validates if sylk param then is it from same sylk device 
			isSevereMsgLogged = validateSylkParamForHS(validationMessages, sylkContainer, isSevereMsgLogged, rightParamOrd, SYLKDEVICE_INVALID_RIGHT_PARAM_CONFIGURED, SYLKDEVICE_RIGHT_PARAM_CONFIGURED_NOT_SAME_DEVICE, sylkDeviceName);
		}
		// Once a branch sets this to true, no later branch resets it, because each helper returns
		// either true or the flag it was given.
		return isSevereMsgLogged;
	}

	/*- 
	 * Validation of Homescreen configured as Multiple parameter Homescreen
	 */

	private boolean isValidParamForMiddleParamForMultiParamHS(BOrd middleParamOrd) {
		/**
		 * middle param must be a Sylk Param, time of day param is allowed too.
		 * it must not be a FanCmdParam, System Parameter or Occupancy Parameter
		 */

		return isSylkParam(middleParamOrd) && 
				!isFanCmdParamOrSystemParamOrOccParam(middleParamOrd);
	}

	// The left and right slots accept any BSylkParam except a time-of-day param and the excluded
	// fan, bypass, system and occupancy kinds.
	private boolean isValidParamForLeftRightParamForMultiParamHS(BOrd leftRightParamOrd) {
		/**
		 * param must be a Sylk Param other than a time of day param
		 * and must not be a FanCmdParam, System Parameter or Occupancy Parameter
		 */

		return isSylkParamAndNotTimeOfDayParam(leftRightParamOrd) && 
				!isFanCmdParamOrSystemParamOrOccParam(leftRightParamOrd);
	}

	// Starts as false, so an ord that fails to resolve counts as not valid.
	private boolean isSylkParamAndNotTimeOfDayParam(BOrd paramOrd) {

		boolean isSylkParamAndNotTimeOfDayParam = false;
		try {
			BObject objectSylkParam = paramOrd.resolve(Sys.getStation()).get();
			isSylkParamAndNotTimeOfDayParam = 
					objectSylkParam instanceof BSylkParam && !(objectSylkParam instanceof BTimeOfDayParam);
		}catch (Exception e) {
			// The exception is logged and the result stays false.
			SylkDeviceLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
		}

		return isSylkParamAndNotTimeOfDayParam;
	}

	// Resolves the ord and hands it to the overload below; a non-sylk result or a resolution
	// failure returns false.
	private boolean isFanCmdParamOrSystemParamOrOccParam(BOrd paramOrd) {

		boolean isFanCmdParamOrSystemParam = false;

		try {
			BObject objectSylkParam = paramOrd.resolve(Sys.getStation()).get();
			isFanCmdParamOrSystemParam = objectSylkParam instanceof BSylkParam && 
					isFanCmdParamOrSystemParamOrOccParam((BSylkParam)objectSylkParam);	

		}
		catch (Exception e) {

			SylkDeviceLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
		}

		return isFanCmdParamOrSystemParam;
	}

	// Groups the excluded kinds: fan command or bypass time, system command or status, and
	// occupancy override or status.
	private boolean isFanCmdParamOrSystemParamOrOccParam(BSylkParam param) {

		return isFanCommandOrBypassTime(param) || isSystemCommandOrStatus(param) 
				|| isOccupancyCommandOrStatus(param);
	}

	private boolean isSystemCommandOrStatus(BSylkParam param) {
		return param instanceof BSystemStatus || 
				param instanceof BSystemCommand;
	}

	private boolean isOccupancyCommandOrStatus(BSylkParam param) {
		return param instanceof BOccupancyOverrideCommand ||
				param instanceof BOccupancyStatus;
	}

	private boolean isFanCommandOrBypassTime(BSylkParam param) {
		return param instanceof BFanCommand ||
				param instanceof BBypassTimeParam;
	} 

	// msg1 is logged when the resolved param is a Zelix param; msg2 is logged when its device
	// differs from the owner. Both can fire, and with neither the incoming flag is returned
	// unchanged.
	private boolean validateSylkParamForHS(List<String> validationMessages, 
			BISylkContainer sylkContainer, boolean isSevereMsgLogged, BOrd ord,
			String msg1, String msg2, String sylkDeviceName) {

		// Callers reach this only after the type check passed, so the ord resolves to a
		// BSylkParam.
		BSylkParam sylkParam = (BSylkParam)ord.resolve(Sys.getStation()).get();

		//validates if zelix param or not
		if(isZelixParam(sylkParam)) {

			isSevereMsgLogged = logInvalidParamConfigured(validationMessages, sylkContainer, msg1, sylkDeviceName);
		}

		if(!isParamFieldFromSameSylkDevice(sylkParam)) {
			isSevereMsgLogged = logInvalidParamConfigured(validationMessages, sylkContainer, msg2, sylkDeviceName);
		}
		return isSevereMsgLogged;
	}

	private boolean isZelixParam(BSylkParam sylkParam) {
		return sylkParam instanceof BZelixParam;
	}

	// The list gets the lexicon text with no arguments, while the log gets the text filled in with
	// the device name. It always returns true, so callers can assign its result to their severe
	// flag.
	private boolean logInvalidParamConfigured(
			List<String> validationMessages, BISylkContainer sylkContainer, String msg
			,String sylkDeviceName) 
	{
		// Same "HomeScreen <name>:" prefix that doValidate builds.
		String hsName = "HomeScreen "+ getName() + ":";
		
		validationMessages.add(hsName + SylkDeviceLexicon.getLexicon()
				.getText(msg));
		
		logMessage(Level.SEVERE, hsName + SylkDeviceLexicon.getLexicon()
				.getText(msg, new String[]{sylkDeviceName}), sylkContainer);
		
		return true;
	}

	private boolean isParamFieldFromSameSylkDevice(BSylkParam sylkParam) {

		// Precondition: a BSylkDevice sits somewhere above this home screen, directly or
		// through containers and folders. doValidate returns early when there is none.
		BSylkDevice sylkDevice = getSylkDevice(this);

		// Matches the param's device tag against the owning device's name, ignoring case; for
		// example "TR71_A" matches "tr71_a".
		return sylkParam.getSylkDevice().getTag().equalsIgnoreCase(sylkDevice.getName());
	}

	// Reacts only inside a running station that has reached steady state, so loading and startup
	// writes are ignored.
	@Override
	public void changed(Property property, Context context) {
		super.changed(property, context);

		if(Sys.isStation() && Sys.atSteadyState()) {

			// Writes made by the ord conversion carry this context; returning here stops them from
			// triggering a second conversion or another flag update.
			if(context instanceof PollFromWallModuleContext) {
				return;
			}

			//convert the ords (ORD = spath: ) to handle ords 
			if(property ==  leftParam || property ==  middleParam || property ==  rightParam ) {
				// Only the three parameter ords are converted; other properties go straight to the
				// flag update.
				SylkUtil.changeToHandleOrdFromSlotpathOrd(this, property, new PollFromWallModuleContext());
			}

			// Every other edit in a steady-state station is passed to
			// BSylkDevice.updateConfigurationDownloadedFlag with false.
			BSylkDevice.updateConfigurationDownloadedFlag(this, property, false);
		}

	}

	// Maps the stored left ord through the sylk container found from this component; doValidate
	// and the multi-parameter checks use this mapped form.
	public BOrd getLeftParamOrd() {

		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		return SylkUtil.getSylkParamOrd(sylkContainer, getLeftParam());
	}

	public BOrd getMiddleParamOrd() {

		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		return SylkUtil.getSylkParamOrd(sylkContainer, getMiddleParam());
	}

	public BOrd getRightParamOrd() {

		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		return SylkUtil.getSylkParamOrd(sylkContainer, getRightParam());
	}


	// Characters rejected in label names; unlike the home screen set it has no '-' or '/'.
	private static final char SYLK_UNSUPPORTED_CHARACTERS_FOR_LABEL_NAME[]={'!','@','#','$','%','^','&','*','(',')',
		'=','+','|',';',':','"','<','>','?',',','.',']','[','}','{',' ','`','~','\'','\\'};
	
	// The String form lets isNameInvalid test membership with indexOf.
	private static  String sylkUnsupportedCharsForLabelName=new String(SYLK_UNSUPPORTED_CHARACTERS_FOR_LABEL_NAME);
	
	// Characters rejected in home screen names: the label set plus '-' and '/'.
	private static final char SYLK_UNSUPPORTED_CHARACTERS_FOR_HOMESCREEN_NAME[]={'!','@','#','$','%','^','&','*','(',')',
		'-','=','+','|',';',':','"','<','>','?',',','.','/',']','[','}','{',' ','`','~','\'','\\'};
	
	private static String sylkUnsupportedCharsForHomescreenName=new String(SYLK_UNSUPPORTED_CHARACTERS_FOR_HOMESCREEN_NAME);
	
	// Shared by the dollar-character check and the unsupported-character check on labels, so both
	// failures show the same message.
	private static final String SYLK_DEVICE_HOMESCREEN_LABEL_NAME_INVALID = "SylkDevice.homescreen.label.name.invalid";	
}
