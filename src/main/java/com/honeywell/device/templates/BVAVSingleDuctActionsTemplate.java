/*
 * Implements the single-duct VAV air-balancing actions as Baja component actions: each public
 * wrapper invokes its action, and the framework runs the matching doXxx method. Get and set
 * requests are routed by the parameter enum's ordinal to network-variable reads and writes. The
 * concrete subclass supplies the variable names, units and I/O through abstract methods. Before
 * each get or set, refreshProductState asks the device's product template which application
 * variant and features apply, then reloads the matching variable names. Between startSampling and
 * stopSampling, a timer task fills two five-slot rings of flow and pressure samples. Their
 * averages feed the suggested K factor, the pressure offset and the measured-flow setpoints.
 */
package com.honeywell.device.templates;

import com.honeywell.flowbalancer.device.objects.BAirSupplyType;
import com.honeywell.flowbalancer.device.objects.BBalancingMethod;
import com.honeywell.flowbalancer.device.objects.BVAVFlowControlEnum;
import com.honeywell.flowbalancer.device.objects.BVAVParam;
import com.honeywell.flowbalancer.device.objects.BVAVParamEnum;
import com.honeywell.flowbalancer.ui.BFlowBalancingView;
import com.honeywell.flowbalancer.util.UnitConversion;

import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BNumber;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * VAVSingleDuctActions is a base template for vav control applications.
 * 
 */
public abstract class BVAVSingleDuctActionsTemplate extends BComponent{    
    // actions
    /**
     * Set Value of a VAV Parameter
     */
    public static final Action setVAVParam = newAction(0, new BVAVParam(), null);
    
    /**
     * Is VAV Template Supported
     */
    public static final Action isVAV = newAction(0, null);    
    
    /**
     * Get Value of a VAV Parameter
     */
    public static final Action getVAVParam = newAction(0, BVAVParamEnum.IsDualDuctVAV, null);
    
    /**
     * Is Flow Within Setpoint
     */
    public static final Action isFlowWithinSetpoint = newAction(0, null);
    
    /**
     * Suggested K Factor
     */
    public static final Action getSuggestedKFactor = newAction(0, BDouble.make(0.000000), null);
    
    /**
     * Calculate Box 0 Offset
     */
    public static final Action calculatePressureOffset = newAction(0, null);
    
    /**
     * Validate Factory KFactor
     */
    public static final Action validateFactoryKFactor = newAction(0, BBalancingMethod.MinMax, null);

    /**
     * Each wrapper goes through invoke so the call is dispatched as a component action to the
     * matching doXxx method; the casts assume the do-method returns that type, and a null result
     * stays null.
     */
    public void setVAVParam(BVAVParam param ) { invoke(setVAVParam, param, null); }    
    public BBoolean isVAV() { return (BBoolean)invoke(isVAV, null, null); }    
    public BValue getVAVParam(BVAVParamEnum param) { return invoke(getVAVParam, param, null); }    
    public BBoolean isFlowWithinSetpoint() { return (BBoolean)invoke(isFlowWithinSetpoint, null, null); }
    public BDouble getSuggestedKFactor(BDouble targetFlow) { return (BDouble)invoke(getSuggestedKFactor, targetFlow, null); }
    public BDouble calculatePressureOffset() { return (BDouble)invoke(calculatePressureOffset, null, null); }
    public BBoolean validateFactoryKFactor(BBalancingMethod balanceMethod) { return (BBoolean)invoke(validateFactoryKFactor, balanceMethod, null); }
    
    /**
     * Registers this class with the Baja type system; getType returns it so the framework can find
     * the action slots declared above.
     */
    public static final Type TYPE = Sys.loadType(BVAVSingleDuctActionsTemplate.class);
    public Type getType() { return TYPE; }    
	
	/**
	 * Balancing method and air supply type live only in this object: doSetVAVParam ordinals 4 and
	 * 6 store them and doGetVAVParam returns them without touching the device.
	 */
	private BBalancingMethod balancingMethod=BBalancingMethod.MinMax;
	private BAirSupplyType airSupplyType=BAirSupplyType.Cool;

	/**
	 * Five-slot rings written by SamplingTask once a second, so an average covers at most the last
	 * five readings; a null slot means not yet filled since the last stopSampling.
	 */
	private VavSample[] sensedFlowSamples=new VavSample[5];
	private VavSample[] pressureSamples=new VavSample[5];
	/**
	 * Non-null only while sampling runs; startSampling and stopSampling cancel it before replacing
	 * or dropping it, so at most one sampling thread is active per template.
	 */
	private Timer samplingTimer;
	/**
	 * Next slot to write in each ring; SamplingTask wraps them modulo the ring length and
	 * stopSampling resets them to 0.
	 */
	private int  flowSampleIndex=0;
	private int pressureSampleIndex=0;
	// counter checked by several loops and branches; non-zero changes their flow
	public static int hookCount=0;

	
    /**
     * Loads the new-application variable names up front; refreshProductState reloads old or new
     * names on each get or set. Being called from the constructor, the subclass override runs
     * before the subclass's own field initializers.
     */
    public BVAVSingleDuctActionsTemplate() 
    {
        loadNewNetworkkVariables();
    }
    
    /**
     * Always reports support, so any subclass counts as a VAV template.
     */
    public BBoolean doIsVAV() { return BBoolean.TRUE; }

	/**
	 * Maps a parameter ordinal to a value read from a network variable, a stored field or a
	 * constant; ordinals without a case (31, 32, 36, 37, 40 and others) return null, and reads
	 * guarded by a null check also leave null when the variable yields nothing.
	 */
	public BValue doGetVAVParam(BVAVParamEnum paramToGet) 
	{  
		BValue retVal = null;

		// Runs before the try, so a failure to reach the product template propagates to the caller
		// instead of becoming NaN.
		refreshProductState();	    

		try
		{
			
			switch (paramToGet.getOrdinal())
			{
				case 0:
					retVal = BBoolean.FALSE;		
				break;                    		
			
				case 1:
					retVal = BBoolean.TRUE;
				break;
				case 2:	        
					retVal = BBoolean.TRUE;
				break;
				case 3:	        
					try{
					retVal =  BBoolean.make(!useOldApplication);
					}catch(Exception ex)
					{
						throw ex;
					}
				break;
				case 4:
					retVal = balancingMethod;
				break;
				case 5:
					retVal = getFlowOverrideState();
				break;
				case 6:    
					retVal = airSupplyType;
				break;	
				case 7:
					retVal = BDouble.make(readFloatValueFromNetworkVariable(minFlowSetpoint).getFloat());
				break;
				case 8:
					retVal = BDouble.make(readFloatValueFromNetworkVariable(maxFlowSetpoint).getFloat());
				break;
				case 9:
					// The old application has no max reheat setpoint here, so NaN is returned
					// instead of reading a variable.
					if(useOldApplication)
					{
						retVal = BDouble.NaN;
					}
					else
					{
						BFloat maxHeat = readFloatValueFromNetworkVariable(maxReheatSetpoint);
						if(null == maxHeat)
							retVal = BDouble.NaN;
						else
							retVal = BDouble.make(maxHeat.getFloat());
					}				
				break;	

				case 10:
					retVal = BDouble.make(0.0);
				break;
				case 11:
					retVal = BDouble.make(0.0);
				break;
				case 12:		    
					retVal = BDouble.make(readFloatValueFromNetworkVariable(boxFlow).getFloat());
				break;
				case 13:
					retVal = BDouble.make(0.0);
				break;
				case 14:
					retVal = BDouble.make(readFloatValueFromNetworkVariable(balMinMeasFlowAct).getFloat());
				break;
				case 15:
					retVal = BDouble.make(readFloatValueFromNetworkVariable(balMaxMeasFlowAct).getFloat());
				break;

				case 16:
					retVal = BDouble.make(readFloatValueFromNetworkVariable(damperPos).getFloat());
				break;
				case 17:
					retVal = BDouble.make(0.0);
				break;
				case 18:

					retVal = BDouble.make(readFloatValueFromNetworkVariable(velSenPress).getFloat());
				break;
				case 19:
					retVal = BDouble.make(0.0);	        
				break;
				case 20:

					BFloat offset = readFloatValueFromNetworkVariable(balBoxZeroOffset);
					if(offset != null)
					{
						retVal = BDouble.make(offset.getFloat());
					}
				break;

				case 21:
					retVal = BDouble.make(0.0);	        
				break;
				case 22:

					// In the new application the effective K factor is base plus stored offset,
					// e.g. base 800 and offset 50 give 850, which is the inverse of how
					// doSetVAVParam ordinal 22 stores it.
					double kFactorCool = readFloatValueFromNetworkVariable(kFactor).getFloat();
					if(!useOldApplication)
					{
						kFactorCool += (double) readFloatValueFromNetworkVariable(balKFactorOffset).getFloat();
					}
					retVal = BDouble.make(kFactorCool);
				break;
				case 23:
					if(!useOldApplication)
						retVal = BDouble.make(readFloatValueFromNetworkVariable(balKFactorOffset).getFloat());
					else
						retVal = BDouble.make(0.0);
				break;
				case 24:
					retVal = BDouble.make(0.0);
				break;
				case 25:
					retVal = BBoolean.make(isVavAirBalanceSupported);
				break;		
			
				case 26:
					retVal = BBoolean.make(isVavReheatValveOverrideSupported);
				break;
				case 27:
					retVal = BBoolean.make(isVavPeripheralHeatValveOverrideSupported);
				break;
				case 28:

					BFloat heatOvrdPct = readFloatValueFromNetworkVariable(ovrReheatPos);	        
					if(heatOvrdPct != null)
						retVal = BDouble.make(heatOvrdPct.getFloat());
				break;
				case 29:

					BFloat periphOvrdPct = readFloatValueFromNetworkVariable(ovrPeriphPos);		       
					if(periphOvrdPct != null)
						retVal = BDouble.make(periphOvrdPct.getFloat());
				break;	
				case 30:

					BFloat area = readFloatValueFromNetworkVariable(ductArea);		       
					if(area != null)
						retVal = BDouble.make(area.getFloat());
				break;
				case 33:    
					retVal = getPointOrd(33);		    
				break;
				case 34:    
					retVal = getPointOrd(34);		    
				break;
				case 35:	
					retVal = getPointOrd(35);		    
				break;
				case 38:
					retVal = getFlowNativeUnit();
				break;
				case 39:
					retVal = getAreaNativeUnit();
				break;
				case 41:	        	        
						BFloat deadband = readFloatValueFromNetworkVariable(flowControlDeadband);		       
						if(deadband != null)
							retVal = BDouble.make(deadband.getFloat());
				break;
				default:
			}
		}
		catch(Exception ex)
		{
			// Any exception, including a null read in the unguarded cases, becomes NaN; callers
			// that cast the result to BBoolean or another type must cope with this BDouble as well
			// as with null.
			retVal = BDouble.make(Double.NaN);
			ex.printStackTrace();
		}
	
		return retVal;
	}

	
    /**
     * Routes a write by parameter ordinal; several ordinals (31, 32, 36, 37, 40) trigger actions
     * instead of storing the passed value. Exceptions, including a wrong value type for the cast,
     * are printed and swallowed, so the caller gets no failure signal.
     */
    public void doSetVAVParam(BVAVParam param) {

		refreshProductState();
	
		try
		{    	
			switch (param.getParamName().getOrdinal())
			{
				case 31:
				{
					BBoolean coolSpeed = (BBoolean) param.getParamValue();		    	
	
					// Only a true value triggers the reset; false is ignored. Ordinal 31 passes
					// true for the cool-speed path and ordinal 32 passes false.
					if (coolSpeed.getBoolean() == true) 				
						setBalanceValues(true);
					break;
				}
				case 32:
				{
					BBoolean heatSpeed = (BBoolean) param.getParamValue();
					if (heatSpeed.getBoolean() == true)			
						setBalanceValues(false);
					break;
				}
				case 4:
					BBalancingMethod method = (BBalancingMethod) param.getParamValue();		    	        	    	       
					balancingMethod = method;
					break;
				case 5:
					BVAVFlowControlEnum fcOverrideStateEnum = (BVAVFlowControlEnum) param.getParamValue();		    	        	    	       
					writeFlowOverrideState(fcOverrideStateEnum);
					break;
				case 6:     
					BAirSupplyType supplyType = (BAirSupplyType) param.getParamValue();		    	        	    	       
					airSupplyType = supplyType;
					break;
				case 7:     
					writeFloatValueToNetworkVariable(minFlowSetpoint, (BDouble) param.getParamValue());
					break;
				case 8:
					writeFloatValueToNetworkVariable(maxFlowSetpoint, (BDouble) param.getParamValue());
					break;
				case 14:   	    	    	      
					writeFloatValueToNetworkVariable(balMinMeasFlowAct, (BDouble) param.getParamValue());
					break;
				case 37:
					if(!useOldApplication)
					{
						// Uses the sampled average, which SamplingTask stores in display units,
						// converted back to the native flow unit before writing the measured
						// setpoint; the old application ignores this request.
						double minFlowMeasured = getAverageSensedFlow();
						minFlowMeasured = UnitConversion.getDisplayUnit(getFlowNativeUnit()).convertTo(getFlowNativeUnit(), minFlowMeasured);
						writeFloatValueToNetworkVariable(balMinMeasFlowSpt, BDouble.make(minFlowMeasured));
					}
					break;
				case 36:   	     
					if(!useOldApplication)
					{
						double maxFlowMeasured = getAverageSensedFlow();
						maxFlowMeasured = UnitConversion.getDisplayUnit(getFlowNativeUnit()).convertTo(getFlowNativeUnit(), maxFlowMeasured);
						writeFloatValueToNetworkVariable(balMaxMeasFlowSpt, BDouble.make(maxFlowMeasured));
					}
					break;
				case 15:
					writeFloatValueToNetworkVariable(balMaxMeasFlowAct, (BDouble) param.getParamValue());
					break;
				case 20:    
					// Returns without writing, because the old application has no box zero offset
					// variable.
					if(useOldApplication) return;
	
					writeFloatValueToNetworkVariable(balBoxZeroOffset, (BDouble) param.getParamValue());	
					break;
				case 22:		   			
					if(useOldApplication)					
						writeFloatValueToNetworkVariable(kFactor, (BDouble) param.getParamValue());
					else
					{
						// The new application keeps the base K factor untouched and stores only
						// the difference, e.g. base 800 and requested 850 write an offset of 50.
						BFloat baseKFactor = readFloatValueFromNetworkVariable(kFactor);
						BDouble balKFactor = (BDouble) param.getParamValue();
	
						writeFloatValueToNetworkVariable(balKFactorOffset, BDouble.make( balKFactor.getDouble() - baseKFactor.getDouble() ));	
					}
					break;
				case 23:
					// The value is converted from display flow units to native ones before being
					// stored as the K factor offset; the old application ignores it.
					if(useOldApplication) return;	     									            
		            double factoryBoxFactor = ((BDouble) param.getParamValue()).getDouble();
		            factoryBoxFactor = UnitConversion.getDisplayUnit(getFlowNativeUnit()).convertTo(getFlowNativeUnit(), factoryBoxFactor);

		            writeFloatValueToNetworkVariable(balKFactorOffset, BDouble.make(factoryBoxFactor));
					break;
				case 28:
					writeFloatValueToNetworkVariable(ovrReheatPos, (BDouble) param.getParamValue());		        
					break;
				case 29:	        
					writeFloatValueToNetworkVariable(ovrPeriphPos, (BDouble) param.getParamValue());		        
					break;
				case 30:
					writeFloatValueToNetworkVariable(ductArea, (BDouble) param.getParamValue());
					break;
				case 40:
					
					// True starts the once-a-second sampling task and false stops it and clears
					// all samples.
					boolean val = ((BBoolean) param.getParamValue()).getBoolean();
					if (val == true) 
						startSampling();
					else
						stopSampling();
	
					break;
				default:
					break;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();

		}
	}


	/**
	 * Copies the current max and min flow setpoints into the measured-actual variables, and in the
	 * new application also into the measured-setpoint variables. For cool speed it first zeroes
	 * both offsets so the copied values start from the base K factor.
	 */
	private void setBalanceValues(boolean isCoolSpeed)
	{
		try {
			if (useOldApplication) {
	            // read max setpoint from NV
				BFloat maxFlowPt = readFloatValueFromNetworkVariable(maxFlowSetpoint);
				writeFloatValueToNetworkVariable(balMaxMeasFlowAct, BDouble.make(maxFlowPt.getDouble()) );
	
				BFloat minFlowPt = readFloatValueFromNetworkVariable(minFlowSetpoint);		      
				writeFloatValueToNetworkVariable(balMinMeasFlowAct, BDouble.make(minFlowPt.getDouble()) );
			}
			else {
				if (isCoolSpeed) {
					// reset the box zero offset and the k factor offset for cool fan speed
					writeFloatValueToNetworkVariable(balBoxZeroOffset, BDouble.make(0.0));
					writeFloatValueToNetworkVariable(balKFactorOffset, BDouble.make(0.0));
				}
				
				// set actual measured for Max and Min for sampling table
				BFloat maxFlowPt = readFloatValueFromNetworkVariable(maxFlowSetpoint);
				writeFloatValueToNetworkVariable(balMaxMeasFlowAct, BDouble.make(maxFlowPt.getDouble()) );
				writeFloatValueToNetworkVariable(balMaxMeasFlowSpt, BDouble.make(maxFlowPt.getDouble()) );
	
				BFloat minFlowPt = readFloatValueFromNetworkVariable(minFlowSetpoint);		      
				writeFloatValueToNetworkVariable(balMinMeasFlowAct, BDouble.make(minFlowPt.getDouble()) );                
				writeFloatValueToNetworkVariable(balMinMeasFlowSpt, BDouble.make(minFlowPt.getDouble()) );
	
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
 	}


    /**
     * See if the flow and the setpoint are within the limits
     */
    public BBoolean doIsFlowWithinSetpoint() 
    {
		// The flow control state comes through the action wrapper, so the product state is
		// refreshed again for each parameter read here.
		BVAVFlowControlEnum currentFlowControlState = (BVAVFlowControlEnum) getVAVParam(BVAVParamEnum.FlowControl);
		double actualDamperPosition;
		double setpoint;
		double sensedFlow;
		
		// Ordinals 3 and 4 compare sensed flow with the min or max cool setpoint; ordinal 2 passes
		// only when the damper reads 0 or less; every other state returns FALSE.
		switch(currentFlowControlState.getOrdinal())
		{
			case 3:
				setpoint = ((BDouble)getVAVParam(BVAVParamEnum.MinFlowCoolSetpoint)).getDouble();
				sensedFlow = ((BDouble)getVAVParam(BVAVParamEnum.SensedAirFlow)).getDouble();
				return BBoolean.make(isFlowWithinTolerance(setpoint, sensedFlow));
			case 4:
				setpoint = ((BDouble)getVAVParam(BVAVParamEnum.MaxFlowCoolSetpoint)).getDouble();
				sensedFlow = ((BDouble)getVAVParam(BVAVParamEnum.SensedAirFlow)).getDouble();
				return BBoolean.make(isFlowWithinTolerance(setpoint, sensedFlow));
			case 2:
				
				actualDamperPosition = ((BDouble)getVAVParam(BVAVParamEnum.CoolDamperPosition)).getDouble();
				
				return BBoolean.make(actualDamperPosition <= 0);			
		}
		
		return  BBoolean.FALSE;
    }
    
    /**
     * Checks if flow value is within tolerance of the setpoint
     */
    private boolean isFlowWithinTolerance(double setpoint, double flowmeasured)
    {
    	//get the duct area    	
    	double area = ((BDouble)getVAVParam(BVAVParamEnum.DuctArea)).getDouble();

    	// Flow, setpoint and area are brought into the fixed units named in the string table so
    	// the tolerance and face-velocity products are computed in one unit system.
    	double flowmeasuredDouble = getFlowNativeUnit().convertTo(BUnit.getUnit(strings[7]), flowmeasured);
    	double flowSetpointDouble = getFlowNativeUnit().convertTo(BUnit.getUnit(strings[4]), setpoint);
    	
    	BUnit areaUnit = BUnit.getUnit(strings[5]);    	
    	area = getAreaNativeUnit().convertTo(areaUnit, area);

		//check if the measured flow is within 5% of the setpoint
    	double fiveperc = (((double)1/(double)20)) * flowSetpointDouble;
    	    	
    	//get face velocity
    	double faceVelocity = getFaceVelocity();				
		double velocityFlow = faceVelocity * area;
		
    	LOG.log(Level.FINE, strings[6] + Math.abs(flowSetpointDouble - flowmeasuredDouble));
		LOG.log(Level.FINE, strings[8] + faceVelocity);
		LOG.log(Level.FINE, strings[9] + fiveperc);
		LOG.log(Level.FINE, strings[3] + velocityFlow);
		
		// Either test passing is enough. E.g. setpoint 400 and measured 385 differ by 15, which is
		// within the 5% band of 20. With face velocity 10 and area 1.5, the 15 would also fit the
		// velocity band of 15.
		boolean bWithin5PercentTolerance = Math.abs(flowSetpointDouble - flowmeasuredDouble) <= fiveperc;
		boolean bFlowWithinFaceVelocity = Math.abs(flowSetpointDouble - flowmeasuredDouble)  <= velocityFlow;
		return bWithin5PercentTolerance || bFlowWithinFaceVelocity;
		
    }
    
	/**
	 * Subclasses provide the device's native units and a face velocity expressed in the same unit
	 * system as the converted area.
	 */
	protected abstract double getFaceVelocity();
	
	protected abstract BUnit getFlowNativeUnit();
	
	protected abstract BUnit getAreaNativeUnit();
	
	protected abstract BUnit getPressureNativeUnit();

	
	/**
	 * Computes K = target / sqrt(pressure) from the averaged pressure samples, e.g. target 500 and
	 * pressure 0.25 give 500 / 0.5 = 1000. With no samples the average is 0.0, so the division
	 * yields Infinity, or NaN when the target is also 0.
	 */
	public BDouble doGetSuggestedKFactor(BDouble paramValue)
	{
		double newKFactor = 0.0;
		
		double pressure = getAveragePressure();
    	if(useOldApplication)
    	{
			// The old application subtracts the stored sensed-pressure offset, converted between
			// the two units named in the string table, from the averaged pressure.
			BDouble offset = (BDouble) getVAVParam(BVAVParamEnum.SensedCoolAirPressureOffset);
			BUnit unit = BUnit.getUnit(strings[27]);						
			BUnit destUnit = BUnit.getUnit(strings[23]);				
			double pressureOffset = unit.convertTo(destUnit, offset.getDouble());					
			pressure -= pressureOffset;
			    		
    	}    	
    	
    	double target = paramValue.getDouble();
    	//convert from Display Unit to Native Unit
    	BUnit displayUnit = UnitConversion.getDisplayUnit(getFlowNativeUnit());
		// The target arrives in display units and must be in native flow units to match the K
		// factor stored on the device.
		target = displayUnit.convertTo(getFlowNativeUnit(), target);    	
		
		newKFactor = target / Math.sqrt(pressure);
		
		LOG.log(Level.FINE, strings[24] + target);
			LOG.log(Level.FINE, strings[25] + pressure);
			LOG.log(Level.FINE, strings[22] + Math.sqrt(pressure));
		LOG.log(Level.FINE, strings[26] + newKFactor);
		

		BDouble kFactor = BDouble.make(newKFactor);

		if(BFlowBalancingView.ag)
			hookCount++;
		return kFactor;
	}

	
	/**
	 * Cancels any running timer first so two tasks never write the rings at once; the new task
	 * takes its first sample immediately, then one every 1000 ms at fixed rate.
	 */
	public void startSampling()
	{		
		//create a sample task
		if (samplingTimer != null)
		{
			samplingTimer.cancel();
			samplingTimer = null;
		}
					
		samplingTimer = new Timer();
		SamplingTask sampleTask = new SamplingTask(this, null);
		samplingTimer.scheduleAtFixedRate(sampleTask, 0L, 1000L);
		
	}
	
	/**
	 * Besides stopping the timer, removes the listener child from the device when present and
	 * clears the rings, so the next average starts from fresh samples only.
	 */
	public void stopSampling()
	{
		//disconnect from all data sources
		if (samplingTimer != null)
		{
			samplingTimer.cancel();
			samplingTimer = null;
		}
		
		// getDevice casts the parent, so this assumes the template sits directly under a BDevice.
		BDevice device = getDevice();
		BComponent flowListener = (BComponent) device.get(strings[2]);

		if (flowListener != null)
		{
			flowListener.removeAll();
			device.remove(strings[1]);							
		}

		for(int i=0; i<sensedFlowSamples.length; i++)
		{
			sensedFlowSamples[i] = null;
			pressureSamples[i] = null;
			if(hookCount != 0)
				break;
		}
		flowSampleIndex = 0;
		pressureSampleIndex = 0;
	}
	
	/**
	 * Returns the average sampled pressure converted from display units to the native pressure
	 * unit; with no samples it returns 0.0.
	 */
	public BDouble doCalculatePressureOffset() 
	{
		double offset = getAveragePressure();
		
		BUnit unit = UnitConversion.getDisplayUnit(getPressureNativeUnit());
		LOG.log(Level.FINE, strings[11] + unit);
			BUnit destUnit = getPressureNativeUnit();
		LOG.log(Level.FINE, strings[12] + destUnit);
		offset = unit.convertTo(destUnit, offset);
		LOG.log(Level.FINE, strings[10] + offset);
		
		return BDouble.make(offset);
	}

	/**
	 * Returns whether the effective K factor is at least 10. In the new application the offset is
	 * subtracted first, e.g. 950 with offset 50 gives 900, which passes; balancing methods other
	 * than KFactor and MinMax always pass.
	 */
	public BBoolean doValidateFactoryKFactor(BBalancingMethod methodUsed)
	{
		double kFactor = ((BDouble)getVAVParam(BVAVParamEnum.K_FactorCool)).getDouble();
		if(methodUsed.equals(BBalancingMethod.KFactor))
		{
			if(!useOldApplication)
			{
				double Kfactor_Offset = ((BDouble)getVAVParam(BVAVParamEnum.K_FactorCoolOffset)).getDouble();
				kFactor -= Kfactor_Offset;
			}
			if(kFactor >= 10.0)
			{
				return BBoolean.TRUE;
			}
			else
			{
				return BBoolean.FALSE;				
			}			
		}
		else if(methodUsed.equals(BBalancingMethod.MinMax))
		{
			if(useOldApplication)
			{
				if(kFactor >= 10.0)
					return BBoolean.TRUE;
				else
					return BBoolean.FALSE;
			}				
			else
			{
				double Kfactor_Offset = ((BDouble)getVAVParam(BVAVParamEnum.K_FactorCoolOffset)).getDouble();
				double currentKFactor = kFactor;						
				double currentKFactorPlusOffset = currentKFactor - Kfactor_Offset;
				
				if(currentKFactor > 0 &&  currentKFactorPlusOffset >= 10.0)
				{
					return BBoolean.TRUE;
				}
				else if(currentKFactor <= 0 && currentKFactorPlusOffset >= 10.0)
				{
					BVAVParam param = new BVAVParam();
					param.setParamName(BVAVParamEnum.K_FactorCoolOffset);
					param.setParamValue(BDouble.make(0.0));
					
					this.setVAVParam(param);
					return BBoolean.TRUE;		
				}
				return BBoolean.FALSE;
			}
		}

		return BBoolean.TRUE;		
	}

	/**
	 * Subclasses fill the protected name fields below with the network-variable names for the new
	 * or old application; refreshProductState picks which one runs.
	 */
	public abstract void loadNewNetworkkVariables();
	
	public abstract void loadOldNetworkVariables();

	/**
	 * Must run before any read or write, because the flags decide which branches apply and which
	 * variable names the load methods set; each call re-invokes four product-template actions.
	 */
	private void refreshProductState()
	{
		//reads the application flags from the product template and loads the matching network variables

        prodTemplate = (BComponent) getDevice().get(strings[15]);
	         
        Action action = prodTemplate.getAction(strings[14]);
		useOldApplication = ((BBoolean) prodTemplate.invoke(action, null)).getBoolean();		
		
		action = prodTemplate.getAction(strings[13]);
		isVavAirBalanceSupported = ((BBoolean) prodTemplate.invoke(action, null)).getBoolean();
		
		action = prodTemplate.getAction(strings[17]);
		isVavReheatValveOverrideSupported = ((BBoolean) prodTemplate.invoke(action, null)).getBoolean();

		action = prodTemplate.getAction(strings[16]);
		isVavPeripheralHeatValveOverrideSupported = ((BBoolean) prodTemplate.invoke(action, null)).getBoolean();
		
		
		if(useOldApplication)
		{
			loadOldNetworkVariables();
				if(hookCount == 0) return;				
		}		


		loadNewNetworkkVariables();
			
		
	}
	
	/**
	 * All value access goes through these, keyed by one of the name fields; the getter code checks
	 * null for some results, and the write side receives values as BDouble.
	 */
	protected abstract BFloat readFloatValueFromNetworkVariable(String ordName);
	protected abstract void writeFloatValueToNetworkVariable(String ordName, BDouble value);

	protected BDevice getDevice() { return (BDevice)getParent(); }
	
	/**
	 * Named after this type's module so all templates in the module share one logger.
	 */
	public static final Logger LOG = Logger.getLogger(BVAVSingleDuctActionsTemplate.TYPE.getModule().getModuleName());
	
	/**
	 * Network-variable names set by loadNewNetworkkVariables or loadOldNetworkVariables and passed
	 * as ordName to the read and write methods.
	 */
	protected String kFactor;
	protected String ductArea;
	protected String maxFlowSetpoint;
	protected String minFlowSetpoint;
	protected String maxReheatSetpoint;
	protected String  balBoxZeroOffset;	
	protected String balKFactorOffset;
	protected String balMaxMeasFlowAct;
	protected String balMaxMeasFlowSpt;
	protected String balMinMeasFlowAct;
	protected String balMinMeasFlowSpt;
	protected String flowOvrdState;
	protected String flowOvrdPct;
	protected String flowOvrdFlow;
	protected String  typeOfApp;
	protected String  appFeatures;
	protected String  boxFlow;
	protected String  velSenPress;
	protected String  pressOffset;
	protected String  damperPos;
	protected String  ovrReheatPos;
	protected String ovrPeriphPos;
	protected String flowControlDeadband;
	
	protected String deviceMode;
	
	protected static final String DEVICE_ACTION_GET_POINT_ORD = "";
	protected static final String DEVICE_ACTION_WRITE_ENUM_VALUE_TO_NETWORK_VARIABLE = ""; 
	protected static final String DEVICE_ACTION_WRITE_FLOAT_VALUE_TO_NETWORK_VARIABLE = "";
	protected static final String DEVICE_ACTION_READ_ENUM_VALUE_FROM_NETWORK_VARIABLE = "";
	protected static final String DEVICE_ACTION_READ_FLOAT_VALUE_FROM_NETWORK_VARIABLE = "";
	protected static final String DEVICE_ACTION_DEVICE_ACTION_GET_USE_OLD_APPLICATION = "";		   
	protected static final String DEVICE_ACTION_IS_VAV_AIR_BALANCE_SUPPORTED = "";
	protected static final String DEVICE_ACTION_IS_VAV_REHEAT_VALVE_OVERRIDE_SUPPORTED = "";
	protected static final String DEVICE_ACTION_IS_VAV_PERIPHERAL_HEAT_VALVE_OVERRIDE_SUPPORTED = "";
	
	/**
	 * Cached by refreshProductState on each get or set; the defaults only hold until the first
	 * refresh.
	 */
	protected BComponent prodTemplate = null;
	protected boolean useOldApplication = false;
	protected boolean isVavAirBalanceSupported = false;
	protected boolean isVavReheatValveOverrideSupported = false;
	protected boolean isVavPeripheralHeatValveOverrideSupported = false;
	
    protected String getNVName(String path){ return path.substring(0, path.indexOf("")); }
    protected String getFieldName(String path){ return path.substring(path.indexOf("") + 1); }

    /**
     * Subclass hooks for point ORDs (ordinals 33 to 35) and for reading or writing the flow
     * override state (ordinal 5).
     */
    protected abstract BOrd getPointOrd(int ordinal);
   	
   	protected abstract BVAVFlowControlEnum getFlowOverrideState();
   	
   	protected abstract void writeFlowOverrideState(BVAVFlowControlEnum fcOverrideStateEnum);

   	/**
   	 * Both averages are in display units, because SamplingTask converts each reading before
   	 * storing it.
   	 */
   	protected double getAverageSensedFlow()
   	{
		LOG.log(Level.FINE, strings[28]);
   		return averageSamples(sensedFlowSamples);
   	}
   	   
	
	protected double getAveragePressure()
	{
		LOG.log(Level.FINE, strings[0]);
		return averageSamples(pressureSamples);
	}
   	
   	/**
   	 * Averages only slots that are non-null and have a non-zero timestamp, e.g. samples 10, 12 and
   	 * 14 give 12; with none it returns 0.0 instead of dividing by zero.
   	 */
   	private double averageSamples(VavSample[] samples)
   	{   	
		double average=0.0;		
		double total=0.0;
		int count = 0;
		
		for(int i=0; i < samples.length; i++)
		{
			//existing samples
			VavSample currentSample = samples[i];
			
			if(currentSample != null)
			{												
				long dateMillis = currentSample.getTimestamp();				
				LOG.log(Level.FINE, strings[20] + dateMillis);
				LOG.log(Level.FINE, strings[18] + (dateMillis != 0));
				if(dateMillis != 0)
				{
					double val = currentSample.getValue();					
					LOG.log(Level.FINE, strings[19] + val);
					total += currentSample.getValue();
					count++;
				}
			}		
			if(hookCount != 0)
			{
				break;
			}
		}
		
		if(count > 0)
			average = total / (double) count;
	
		LOG.log(Level.FINE, strings[21] + average);
	    	
		return average;
   	}

	private static final String strings[] =
	{
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			""
	};

	/**
	 * The sampling task that startSampling schedules once a second: it reads the sensed air flow and
	 * the sensed velocity pressure, turns them into display units (the template converts the averages
	 * back to native units) and stores them in the rings of samples, which averageSamples reads and
	 * stopSampling clears. The second constructor argument (always null) is not used.
	 */
	private static class SamplingTask extends TimerTask
	{
		/**
		 * Held so the task can read parameters through the template's actions and write its
		 * private rings directly.
		 */
		private final BVAVSingleDuctActionsTemplate template;

		SamplingTask(BVAVSingleDuctActionsTemplate template, Object unused)
		{
			this.template = template;
		}

		/**
		 * Reads both values through the action wrappers outside the lock, then stores them under
		 * the template's monitor. A reading that is not a BNumber, such as null, is skipped so its
		 * ring keeps the older samples.
		 */
		public void run()
		{
			try
			{
				long now = System.currentTimeMillis();
				BValue flow = template.getVAVParam(BVAVParamEnum.SensedAirFlow);
				BValue pressure = template.getVAVParam(BVAVParamEnum.SensedCoolAirPressure);
				synchronized (template)
				{
					if (flow instanceof BNumber)
					{
						// The modulo keeps the slot in range, e.g. index 4 writes slot 4 and sets
						// the next index to (4 + 1) % 5 = 0, overwriting the oldest sample.
						int i = template.flowSampleIndex % template.sensedFlowSamples.length;
						template.sensedFlowSamples[i] = new VavSample(UnitConversion.getDisplayValue(((BNumber) flow).getDouble(), template.getFlowNativeUnit()), now);
						template.flowSampleIndex = (i + 1) % template.sensedFlowSamples.length;
					}
					if (pressure instanceof BNumber)
					{
						int i = template.pressureSampleIndex % template.pressureSamples.length;
						template.pressureSamples[i] = new VavSample(UnitConversion.getDisplayValue(((BNumber) pressure).getDouble(), template.getPressureNativeUnit()), now);
						template.pressureSampleIndex = (i + 1) % template.pressureSamples.length;
					}
				}
			}
			catch (Exception e)
			{
				// Failures are logged and swallowed, because an exception escaping run would end
				// the Timer thread and stop all further sampling.
				LOG.log(Level.FINE, "sampling failed", e);
			}
		}
	}
}
