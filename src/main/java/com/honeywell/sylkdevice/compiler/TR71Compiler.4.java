package com.honeywell.sylkdevice.compiler;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.configuration.BSylkDeviceLabelDisplayConfig;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BTR7XHomeScreenDetailsConfig;
import com.honeywell.sylkdevice.enums.BHomeScreenOptionTypeEnum;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.util.BBitSet;
import javax.baja.util.BUnrestrictedFolder;

public class TR71Compiler extends SylkDeviceFWDownloadSupportCompiler
{
	//home screen parameters temp component
	private BComponent homeScreenParamTempComponent = null;

	/**
	 * Assign new bit set to bit field if hidden parameters are being created
	 */
	private void updateParamBitSetForHiddenParametersToBeCreated(BSylkParam[] param, BBitSet newBitSet, int[] bitDiffers, int[] probableParamIndex)
	{
		BSylkDeviceLabelDisplayConfig slsConfig = null;
		// The default index is the middle slot. If all three params are null, nothing is updated,
		// but probableParamIndex[1] is still set to -1.
		int attachToParamIndex = 1;

		if (null != param[1])
		{
			slsConfig = getSylkDeviceLabelDisplayConfig(param[1]);
			if (slsConfig != null)
			{
				//in this case read bit set from the center param
				newBitSet = slsConfig.getParameterBitset();
			}
		}
		else if (null != param[0])
		{
			slsConfig = getSylkDeviceLabelDisplayConfig(param[0]);
			if (slsConfig != null)
			{
				//in this case read bit set from the left param
				newBitSet = slsConfig.getParameterBitset();
			}
			attachToParamIndex = 0;
		}
		else if (null != param[2])
		{
			slsConfig = getSylkDeviceLabelDisplayConfig(param[2]);
			if (slsConfig != null)
			{
				//in this case read bit set from the right param
				newBitSet = slsConfig.getParameterBitset();
			}
			attachToParamIndex = 2;
		}

		// Each position in bitDiffers is turned on over the set read from the chosen param. When
		// that param has no label config, the set built by the caller is used as the base.
		for (int bitpos = 0; bitpos < bitDiffers.length; bitpos++)
		{
			newBitSet = BSylkParam.makeBitSet(newBitSet, bitDiffers[bitpos], true);
		}

		if (param[attachToParamIndex] != null)
		{
			updateBitSetInParam(param[attachToParamIndex], newBitSet);
		}

		//hidden parameter reuse only if hidden parameter created
		probableParamIndex[attachToParamIndex] = -1;
	}

	/**
	 * Update parameter act index for params
	 * @param processedHS
	 * @param homeScreen
	 * @param param
	 * @param bitDiffers
	 * @param probableParamIndex
	 * @param newlySelectedSegmentsAttached
	 * @param i
	 * @return
	 */
	private boolean updateParamIndex1(List<BTR7XHomeScreenDetailsConfig> processedHS, BTR7XHomeScreenDetailsConfig homeScreen, BSylkParam[] param, int[] bitDiffers, int[] probableParamIndex, boolean newlySelectedSegmentsAttached, int i)
	{
		int index = 0;
		BBitSet newBitSet;
		BSylkDeviceLabelDisplayConfig slsConfig;

		if (null != param[i])
		{
			// Once one param has taken the newly selected segments, the later ones are skipped and
			// the flag is passed on unchanged.
			if (newlySelectedSegmentsAttached == false)
			{
				slsConfig = getSylkDeviceLabelDisplayConfig(param[i]);
				if (slsConfig != null)
				{
					newBitSet = slsConfig.getParameterBitset();
					for (int bitpos = 0; bitpos < bitDiffers.length; bitpos++)
					{
						newBitSet = BSylkParam.makeBitSet(newBitSet, bitDiffers[bitpos], true);
					}
					String categoryParameter = param[i].getCategory() + '.' + param[i].getName();
					index  = getParamIndexIfPresentInOtherHS(processedHS, categoryParameter, newBitSet, homeScreen);
					// The param's set is rewritten with the added bits only when another home
					// screen already has this param with exactly that set, so both can share the
					// index found.
					if (-1 != index)
					{
						//assign the newly selected segment for the param
						newlySelectedSegmentsAttached = true;
						updateBitSetInParam(param[i], newBitSet);
						probableParamIndex[i] = index;
					}
				}
			}
		}
		return newlySelectedSegmentsAttached;
	}

	/**
	 * Assign new bit set in the parameter
	 * 
	 * @param param
	 * @param newBitSet
	 */
	private void updateBitSetInParam(BSylkParam param, BBitSet newBitSet)
	{
		BSylkDeviceLabelDisplayConfig slsConfig = getSylkDeviceLabelDisplayConfig(param);
		if (slsConfig == null)
		{
			return;
		}

		// Positions 7, 8 and the top position 15 have no setter here, so those bits are never
		// copied into the label config.
		slsConfig.setRoom1(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 0));
		slsConfig.setSetpoint1(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 1));
		slsConfig.setOutside(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 2));
		slsConfig.setHumidity(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 3));
		slsConfig.setRoom2(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 4));
		slsConfig.setTemperature(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 5));
		slsConfig.setSetpoint2(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 6));
		slsConfig.setPercentage2(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 9));
		slsConfig.setL_s(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 10));
		slsConfig.setCfm(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 11));
		slsConfig.setInch(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 12));
		slsConfig.setCm(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 13));
		slsConfig.setPpm(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 14));

	}

	public void setIfExistingBitSegmentChanged(List<BTR7XHomeScreenDetailsConfig> processedHS, BTR7XHomeScreenDetailsConfig homeScreen, BSylkParam[] param, int[] newlySelectedBitPos, int[] probableParamIndex)
	{
		BBitSet newBitSet;
		boolean newlySelectedSegmentsAttached = false;

		for (int i = 0; i < param.length; i++)
		{
			newlySelectedSegmentsAttached = updateParamIndex2(processedHS, homeScreen, param, newlySelectedBitPos, probableParamIndex, i, newlySelectedSegmentsAttached);
		}

		// Only when no param took the newly selected segments does one param get them all.
		// updateParamBitSetForHiddenParametersToBeCreated attaches them to the middle param first,
		// then the left, then the right.
		if (newlySelectedSegmentsAttached == false)
		{
			// With nothing newly selected there is nothing to attach, so the params keep the bits
			// set by updateParamIndex2.
			if (newlySelectedBitPos.length > 0)
			{
				int[] bitDiffers = newlySelectedBitPos;

				newBitSet = BBitSet.EMPTY;
				newBitSet = setParticularBitPositions(newBitSet, newlySelectedBitPos, true);
				updateParamBitSetForHiddenParametersToBeCreated(param, newBitSet, bitDiffers, probableParamIndex);
			}
		}

	}

	/**
	 * Update param index
	 * @param processedHS
	 * @param homeScreen
	 * @param param
	 * @param newlySelectedBitPos
	 * @param probableParamIndex
	 * @param i
	 * @param newlySelectedSegmentsAttached
	 * @return
	 */
	private boolean updateParamIndex2(List<BTR7XHomeScreenDetailsConfig> processedHS, BTR7XHomeScreenDetailsConfig homeScreen, BSylkParam[] param, int[] newlySelectedBitPos, int[] probableParamIndex, int i, boolean newlySelectedSegmentsAttached)
	{
		BBitSet paramBitset = null;
		BBitSet hsBitSet = homeScreen.getSelectLabelsToShowOnHome().getParameterBitset();
		BSylkDeviceLabelDisplayConfig slsConfig = getSylkDeviceLabelDisplayConfig(param[i]);
		int ret;

		if (slsConfig == null)
		{
			return newlySelectedSegmentsAttached;
		}
		paramBitset = slsConfig.getParameterBitset();
		ret = compareBitSets(paramBitset, hsBitSet);
		// Only -1 triggers rework: the param shows a segment the home screen no longer selects. A
		// result of 1 means the param is a subset of the home screen set, and it is left unchanged
		// here.
		if (-1 == ret)
		{

			//If bit set values are not same we need to find use one / create another
			
			//Step2: re-use exists segment if it is unavailable in the same home screen
			//Find if any differences - if yes calculate and check if the param/paramcopy 
			//is present in other home screen if yes similar bit set
			int[] bitDifferInParams = getBitPositionsChangedToFalse(paramBitset, hsBitSet);
			
			// The set starts from the param's current bits and the deselected positions are then
			// cleared. Example: param {0,1,3}, home screen {0,1} gives bitDifferInParams {3} and
			// newBitSet {0,1}.
			BBitSet newBitSet = slsConfig.getParameterBitset();

			newBitSet = setParticularBitPositions(newBitSet, bitDifferInParams, false);

			String categoryParameter = param[i].getCategory() + '.' + param[i].getName();
			int index  = getParamIndexIfPresentInOtherHS(processedHS, categoryParameter, newBitSet, homeScreen);
			// No other home screen already holds this param with the trimmed bits, so this param
			// keeps its own copy. The first such param in the loop also takes the newly selected
			// bits, so the new segments go onto exactly one param.
			if (-1 == index)
			{
				if (false == newlySelectedSegmentsAttached)
				{
					//in this case we can assign new bit position for the same param
					newBitSet = setParticularBitPositions(newBitSet, newlySelectedBitPos, true);
					newlySelectedSegmentsAttached = true;
				}
				
				// The lookup is repeated with the final set, since the added bits may now match a
				// param in another home screen. When nothing matches, -1 is stored in
				// probableParamIndex[i].
				index  = getParamIndexIfPresentInOtherHS(processedHS, categoryParameter, newBitSet, homeScreen);
				updateBitSetInParam(param[i], newBitSet);
			}
			else
			{
				//as similar param found in other home screen so not necessary to change anything this param is enough for this home screen
				updateBitSetInParam(param[i], newBitSet);
			}
			probableParamIndex[i] = index;

		}
		return newlySelectedSegmentsAttached;
	}

	/**
	 * Set the given bit positions to the given flag
	 * 
	 * @param newBitSet
	 * @param selectedBitPos
	 * @param flag
	 * @return
	 */
	private BBitSet setParticularBitPositions(BBitSet newBitSet, int[] selectedBitPos, boolean flag)
	{
		for (int bitpos = 0; bitpos < selectedBitPos.length; bitpos++)
		{
			newBitSet = BSylkParam.makeBitSet(newBitSet, selectedBitPos[bitpos], flag);
		}
		return newBitSet;
	}

	/**
	 * Fetch bit positions set in bitset1 but not in bitset2
	 * 
	 * @param bitset1
	 * @param bitset2
	 * @return
	 */
	private static int[] getBitPositionsChangedToFalse(BBitSet bitset1, BBitSet bitset2)
	{
		boolean bitCount;
		ArrayList<Integer> bitList = new ArrayList<Integer>();
		// Only positions 0 to 14 are checked. Bits above 14 are ignored in the difference.
		for (int i = 0; i <  15; i++)
		{		 
			bitCount = BSylkDeviceLabelDisplayConfig.getBit(bitset1, i);

			if (bitCount != BSylkDeviceLabelDisplayConfig.getBit(bitset2, i))
			{
				//found differences in bitset positions
				if (bitCount == true)
					bitList.add(i);
			}
		}
		int retArray[] = new int[bitList.size()];
		for (int i = 0; i <  retArray.length; i++)
		{
			retArray[i] = bitList.get(i);
		}
		return retArray;
	}
	
	/**
	 * If Param present in other home screen - get the param index in the same and reuse
	 *  while adding new param
	 * @param processedHS
	 * @param categoryParam
	 * @param paramBitSet
	 * @param actualHomeScreen
	 * @return
	 */
	private int getParamIndexIfPresentInOtherHS(List<BTR7XHomeScreenDetailsConfig> processedHS, String categoryParam, BBitSet paramBitSet, BTR7XHomeScreenDetailsConfig actualHomeScreen)
	{
		Slot slot;
		BTR7XHomeScreenDetailsConfig homeScreen;

		for (int i = 0; i < processedHS.size(); i++)
		{
			 homeScreen = processedHS.get(i);	
			 if (homeScreen.equivalent(actualHomeScreen))
			 {
				 continue;
			 }
			
			 // When this home screen has a label, a multi-parameter home screen is never used as a
			 // reuse source.
			 if (false == actualHomeScreen.getLabelName().isEmpty() && (homeScreen.getOptionType().equals(BHomeScreenOptionTypeEnum.multipleParameter)))
			 {
				 //When adding one label in one home screen and later adding multiparam
				 continue;
			 }

			 slot  = getMatchingParamSlot(categoryParam, paramBitSet, homeScreen, actualHomeScreen);
			 if (null != slot)
			 {
				 // When the matching slot has no "paramIndex" facet, 255 is returned as the index
				 // instead of -1. Callers therefore see 255 as a match found.
				 BFacets parameterFacet = homeScreen.getSlotFacets(slot);
				 if (null != parameterFacet.get("paramIndex"))
					 return Integer.parseInt(parameterFacet.get("paramIndex").toString());
				 else
					 return 255;
			 }
		}
		return -1;
	}

	private BBitSet getHomeScreenBitSet(BTR7XHomeScreenDetailsConfig homeScreen, String categoryParameter)
	{
		BBitSet bitSet = BBitSet.EMPTY;
		// The category ends at the first '.'. If there is no '.', index is -1 and substring(0, -1)
		// throws.
		int index = categoryParameter.indexOf('.');
		String parameterName = categoryParameter.substring(index + 1, categoryParameter.length());
		String categoryName =  categoryParameter.substring(0, index);
		// Folder names follow addParamToHS, as home screen name + "_" + category. Example:
		// "HS1_Zone" holds the hidden copies for screen HS1. homeScreenParamTempComponent must be
		// assigned before this runs, since it starts out null.
		BComponent categoryFolder = (BComponent) homeScreenParamTempComponent.get(homeScreen.getName() + "_" + categoryName);
		if (categoryFolder != null)
		{
			BSylkParam param = (BSylkParam) categoryFolder.get(parameterName);
			BSylkDeviceLabelDisplayConfig sls = getSylkDeviceLabelDisplayConfig(param);
			if (sls != null)
			{
				bitSet = sls.getParameterBitset();
			}
		}
		return bitSet;
	}

	/**
	 * Fetch the parameter slot in the homescreen
	 * 
	 * @param categoryParameter
	 * @param paramBitSet
	 * @param homeScreen
	 * @param actualHomeScreen 
	 * @return
	 */
	private Slot getMatchingParamSlot(String categoryParameter, BBitSet paramBitSet, BTR7XHomeScreenDetailsConfig homeScreen, BTR7XHomeScreenDetailsConfig actualHomeScreen)
	{
		BOrd leftParamOrd, middleParamOrd, rightParamOrd;
		BSylkParam sylkParamLeft = null, sylkParamMiddle = null, sylkParamRight = null;
		Slot slot = null;

		// The comparison uses the bits of this home screen's hidden copy in the temp folder, not
		// the bits of the resolved original param. Only the name is taken from the original.
		BBitSet hsBitSet = getHomeScreenBitSet(homeScreen, categoryParameter);

		leftParamOrd = homeScreen.getLeftParamOrd();
		if (BOrd.NULL != leftParamOrd)
		{
			sylkParamLeft = (BSylkParam) leftParamOrd.resolve(Sys.getStation()).get();
		}

		middleParamOrd = homeScreen.getMiddleParamOrd();
		if (BOrd.NULL != middleParamOrd)
		{
			sylkParamMiddle =(BSylkParam) middleParamOrd.resolve(Sys.getStation()).get(); 
		}

		rightParamOrd = homeScreen.getRightParamOrd();
		if (BOrd.NULL != rightParamOrd)
		{
		 sylkParamRight =(BSylkParam) rightParamOrd.resolve(Sys.getStation()).get();
		}

		// Slots are tried in the order left, middle, right, and the first match wins.
		if ((null != sylkParamLeft && isParameterMatchingHomeScreenParameter(categoryParameter, paramBitSet, sylkParamLeft.getCategory() + '.' + sylkParamLeft.getName(), hsBitSet)))
		{
			slot = BTR7XHomeScreenDetailsConfig.leftParam;
		} else if ((null != sylkParamMiddle && isParameterMatchingHomeScreenParameter(categoryParameter, paramBitSet, sylkParamMiddle.getCategory() + '.' + sylkParamMiddle.getName(), hsBitSet)))
		{
			// A single-param home screen with a label may share a middle param only with another
			// labelled screen that has the same label text.
			if (isSingleParamHomeScreen(actualHomeScreen) && isLabelExistInHomeScreen(actualHomeScreen) && isLabelExistInHomeScreen(homeScreen))
			{
				String actualLabel = actualHomeScreen.getLabelName();
				String newLabel = homeScreen.getLabelName();
				if (0 != actualLabel.compareTo(newLabel))
				{
					return null;
				}
			}

			slot = BTR7XHomeScreenDetailsConfig.middleParam;
		} else if ((sylkParamRight != null && isParameterMatchingHomeScreenParameter(categoryParameter, paramBitSet, sylkParamRight.getCategory() + '.' + sylkParamRight.getName(), hsBitSet)))
		{
			slot = BTR7XHomeScreenDetailsConfig.rightParam;
		}
		return slot;			
	}

	private static boolean isSingleParamHomeScreen(BTR7XHomeScreenDetailsConfig homeScreen)
	{
		return homeScreen.getOptionType().equals(BHomeScreenOptionTypeEnum.singleParameter);
	}

	private static boolean isLabelExistInHomeScreen(BTR7XHomeScreenDetailsConfig homeScreen)
	{
		return false == homeScreen.getLabelName().isEmpty();
	}

	private boolean isParameterMatchingHomeScreenParameter(String categoryParameter, BBitSet paramBitSet, String homeScreenParameter, BBitSet hsBitSet)
	{
		return paramBitSet.equals(hsBitSet) && categoryParameter.equals(homeScreenParameter);
	}

	/**
	 * This mirrors getBitPositionsChangedToFalse: it returns positions 0..14 that are clear in
	 * bitset1 and set in bitset2. A null input counts as BBitSet.DEFAULT.
	 */
	private static int[] getBitPositionsChangedToTrue(BBitSet bitset1, BBitSet bitset2)
	{
		boolean bitCount;
		if (null == bitset1)
			bitset1 = BBitSet.DEFAULT;
		if (null == bitset2)
			bitset2 = BBitSet.DEFAULT;

		ArrayList<Integer> objList = new ArrayList<Integer>();
		for (int i = 0; i <  15; i++)
		{		 
			bitCount = BSylkDeviceLabelDisplayConfig.getBit(bitset1, i);
			if (bitCount != BSylkDeviceLabelDisplayConfig.getBit(bitset2, i))
			{
				//found differences in bitset positions
				if (bitCount == false)
					objList.add(i);
			}
		}
		int retArray[] = new int[objList.size()];
		for (int i = 0; i <  retArray.length; i++)
		{
			retArray[i] = objList.get(i);
		}
		return retArray;
	}

	/**
	 * Returns 0 when both sets are equal or both null, -1 when bitset1 has a bit in positions
	 * 0..14 that bitset2 lacks, else 1. A single null is treated as BBitSet.DEFAULT. Example:
	 * {0,3} against {0,3,5} gives 1, {0,6} against {0,3} gives -1.
	 */
	public static int compareBitSets(BBitSet bitset1, BBitSet bitset2)
	{
		//Compare parameters bitset values from properties and HS bitset
		if ((null == bitset1) && (null == bitset2))
			return 0; //equal
		
		if (null == bitset1)
			bitset1 = BBitSet.DEFAULT;
		if (null == bitset2)
			bitset2 = BBitSet.DEFAULT;

		if (bitset1.equals(bitset2))
			return 0; //equal

		boolean bitCount;

		for (int i = 0; i <= 14; i++)
		{		 
			bitCount = BSylkDeviceLabelDisplayConfig.getBit(bitset1, i);
			if (bitCount != BSylkDeviceLabelDisplayConfig.getBit(bitset2, i))
			{
				//found differences in bitset positions
				if (bitCount == true)
				{
					return -1; //bitset1 has a bit that bitset2 does not
				}
			}
		}

		return 1; //every bit of bitset1 is also in bitset2
	}

	/**
	 * Combine all bitsets of specified params as super set
	 * 
	 * @param param
	 * @return
	 */
	private BBitSet getSuperBitSetForHSParams(BSylkParam[] param)
	{
		List<BBitSet> list = new ArrayList<BBitSet>();
		BSylkDeviceLabelDisplayConfig selectDisplayLabelConfig;
		for (int i = 0; i < param.length; i++)
		{
			if (null != param[i])
			{
				selectDisplayLabelConfig = getSylkDeviceLabelDisplayConfig(param[i]);
				if (selectDisplayLabelConfig != null)
				{
					list.add(selectDisplayLabelConfig.getParameterBitset());
				}
			}
		}
		return getSuperBitSet(list);
	}

	private BBitSet getSuperBitSet(List<BBitSet> list)
	{
		// The result is the union of all given sets over positions 0..14. An empty list gives
		// BBitSet.DEFAULT.
		BBitSet bitset, retBitSet = BBitSet.DEFAULT;

		//as a rule last bit position can be ignored
		for (int i = 0; i <=  14; i++)
		{
			//get all bit set that need to be merged
			for (int bitSetCount = 0; bitSetCount < list.size(); bitSetCount++)
			{
				bitset = list.get(bitSetCount);
				//If any of the present param contains this bit set value now the same position in super bitset need to be true
				if (true == BSylkDeviceLabelDisplayConfig.getBit(bitset, i))
				{
					retBitSet = BSylkParam.makeBitSet(retBitSet, i, true);
					break; //if any param has the value then break to write the bit set
				}
			}
		}
		return retBitSet;
	}
	
	/**
	 * Fetch label index for the single param of the home screen
	 * @param sylkDeviceStore
	 * @param param
	 * @param homeScreen
	 * @param probableParamIndex
	 * @return
	 */
	private int getLabelIndexForSingleParamHS(BSylkDeviceStore sylkDeviceStore, BSylkParam param, BTR7XHomeScreenDetailsConfig homeScreen, int[] probableParamIndex)
	{
		String labelInHS;
		// -255 means the label matches the param name, or the screen is not single-parameter, so
		// no separate label is needed.
		int labelIndex = -255;
		String parameterLabel;

		if (homeScreen.getOptionType().equals(BHomeScreenOptionTypeEnum.singleParameter))
		{
			labelInHS = homeScreen.getLabelName();
			//Get the actual param label
			parameterLabel = param.getName();
			
			if (false == labelInHS.equals(parameterLabel))
			{
				// A label that differs from the param name stops reuse of the middle param index.
				probableParamIndex[1] = -1;
				labelIndex = getlabelIndex(sylkDeviceStore, labelInHS);
			}
		}
		return labelIndex;
	}
	
	/**
	 * Get BSylk param for homescreen read from the parameter (N copy , N parameter)
	 * 
	 * @return
	 */
	private BSylkParam[] getHSParams(BTR7XHomeScreenDetailsConfig homeScreen)
	{	
		// Index 0 is the left slot, 1 the middle and 2 the right. For single-parameter screens
		// only index 1 is filled.
		BSylkParam[] params = new BSylkParam[3];
		BHomeScreenOptionTypeEnum hsOptionType = (BHomeScreenOptionTypeEnum) homeScreen.getOptionType();
		if (hsOptionType.equals(BHomeScreenOptionTypeEnum.multipleParameter))
		{
			params = getHSParamsForMultiParameter(homeScreen);
		}
		else
        {
            // No BOrd.NULL check is made here, unlike the multi-parameter path.
            BOrd sylkParamOrd = homeScreen.getMiddleParamOrd();
            BSylkParam sylkParam = (BSylkParam) sylkParamOrd.resolve(Sys.getStation()).get();
            if (sylkParam != null)
            {
                // The hidden copy is what gets bit changes, so the station's original param is not
                // altered.
                params[1] = (BSylkParam) sylkParam.newCopy();
                params[1].setHidden(true);
                addParamToHS(homeScreen, sylkParam, params[1]);
            }
        }
		
		return params;
	}
	
	/**
	 * Get BSylk param for homescreen read from the parameter (N copy , N parameter) for MultiParameter Home screen
	 * 
	 * @return
	 */
	private BSylkParam[] getHSParamsForMultiParameter(BTR7XHomeScreenDetailsConfig homeScreen)
	{
		BOrd sylkParamOrd = homeScreen.getLeftParamOrd();
		BSylkParam sylkParam;
		
		BSylkParam[] params = new BSylkParam[3];
		
		if (BOrd.NULL != sylkParamOrd)
		{
			sylkParam = getHSParamsForMultiParameter(homeScreen, sylkParamOrd);
			params[0] = sylkParam;
		}
		
		sylkParamOrd = homeScreen.getMiddleParamOrd();
		if (BOrd.NULL != sylkParamOrd)
		{
			sylkParam = getHSParamsForMultiParameter(homeScreen, sylkParamOrd);
			params[1] = sylkParam;
		}
		
		sylkParamOrd = homeScreen.getRightParamOrd();
		if (BOrd.NULL != sylkParamOrd)
		{
			sylkParam = getHSParamsForMultiParameter(homeScreen, sylkParamOrd);
			params[2] = sylkParam;
		}
		
		return params;
	}

	private BSylkParam getHSParamsForMultiParameter(BTR7XHomeScreenDetailsConfig homeScreen, BOrd sylkParamOrd)
	{
		BSylkParam sylkParam= (BSylkParam) sylkParamOrd.resolve(Sys.getStation()).get();
		BSylkParam sylkParamCopy = null;
		if (sylkParam != null)
		{
		    sylkParamCopy = (BSylkParam) sylkParam.newCopy();
		    sylkParamCopy.setHidden(true);
		    addParamToHS(homeScreen, sylkParam, sylkParamCopy);
		}
		return sylkParamCopy;
	}

	//Add the parameter to temp component based on home screen and category
	private void addParamToHS(BTR7XHomeScreenDetailsConfig homeScreen, BSylkParam sylkParam, BSylkParam sylkParamCopy)
	{
		String homeScreenCategory = homeScreen.getName() + "_" + sylkParam.getCategory();
		if (homeScreenParamTempComponent.get(homeScreenCategory) == null)
		{
			// The folder is created once for each home screen and category pair. Later params of
			// that category are added into the same folder.
			homeScreenParamTempComponent.add(homeScreenCategory, new BUnrestrictedFolder(), 6);
		}
		BComponent catFolderInHS =(BComponent)homeScreenParamTempComponent.get(homeScreenCategory);
		if(catFolderInHS!=null)
			catFolderInHS.add(sylkParam.getName(), sylkParamCopy, 6);
	}

}
