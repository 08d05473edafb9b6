package com.honeywell.irm.bacnetobjects;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.fbfactory.BUiParameter;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A BACnet Binary Output function block. The instance parameter is limited to the range 1 through
 * 4194301 with a default of 1. The fbType default packs BFbFactory.FAMILY_ID into the upper 16
 * bits and 268 into the lower 16 bits; the generated literal 13107468 equals 200 << 16 | 268.
 */
@NiagaraType
@NiagaraProperties( {
  // @formatter:off
  @NiagaraProperty(name = "icon",  type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_square_boolean.png\")", flags = 7),
  @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 268)", flags = 5),
  @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
  @NiagaraProperty(name = "Description", type = "baja:String", defaultValue = ""),
  
  /*
   PresentValue Property: Bacnet Property ID 85
   */
	@NiagaraProperty(name = "PresentValue", type = "baja:StatusEnum" , defaultValue = "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1}, new String[]{\"inactive\",\"active\"})), BStatus.nullStatus)", 
	  flags = 268435723),
  @NiagaraProperty(name = "Out", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435723),
  /*
   StatusFlags Property: Bacnet Property ID 111
   */
  @NiagaraProperty(name = "StatusFlags", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435723),
  /*
   EventState Property: Bacnet Property ID 36
   */
  @NiagaraProperty(name = "EventState", type = "baja:DynamicEnum", defaultValue = "BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2,3,4}, new String[]{\"Normal\",\"Fault\",\"OffNormal\",\"HighLimit\",\"LowLimit\"}))", flags = 268435723),
  /*
   OutOfService Property: Bacnet Property ID 81
   */
  @NiagaraProperty(name = "OutOfService", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435715),
  @NiagaraProperty(name = "ChangeOfStateTime", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)" , flags = 268435463),
  @NiagaraProperty(name = "ChangeOfStateCount", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)" , flags = 268435715),
  @NiagaraProperty(name = "TimeOfStateCountReset", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)" , flags = 268435715),
  @NiagaraProperty(name = "In15", type = "baja:StatusEnum", defaultValue = "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1}, new String[]{\"inactive\",\"active\"})), BStatus.nullStatus)", flags = 268435722), 
  @NiagaraProperty(name = "FeedbackValue", type = "baja:StatusEnum", defaultValue = "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1}, new String[]{\"inactive\",\"active\"})), BStatus.nullStatus)", flags = 268435722),
  // @formatter:on
  @NiagaraProperty(name = "RelinquishDefault", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{inactive=0,active=1,nan=-1}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"0ds\"")),
  @NiagaraProperty(name = "Polarity", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{Normal=0,Reverse=1}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"1ds\"")),
  @NiagaraProperty(name = "TimeDelay", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|precision=i:0|min=f:0.0|max=f:86400.0|default=f:0.0\")", facets = @Facet(name = "\"opt\"", value = "\"2ds\"")),
  @NiagaraProperty(name = "NotificationClass", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{Urgent=0,High=1,Low=2,User$20Defined=3}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"3ds\"")),
  @NiagaraProperty(name = "EventEnableToOffNormal", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"4ds\"")),
  @NiagaraProperty(name = "EventEnableToFault", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"5ds\"")),
  @NiagaraProperty(name = "EventEnableToNormal", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"6ds\"")),
  @NiagaraProperty(name = "NotifyType", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{Alarm=0,Event=1}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"7ds\"") ),
  @NiagaraProperty(name = "EventDetectionEnable", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"8ds\"")),
  @NiagaraProperty(name = "BacnetObjectInstance", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=f:1.0|max=f:4194301.0|default=i:1\")", facets = @Facet(name = "\"opt\"", value = "\"9s\"")),
  @NiagaraProperty(name = "EnableReliability", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"10ds\"") , flags = 5),
  @NiagaraProperty(name = "stateText" , type = "honIrmConfig:UiParameter", defaultValue = "new BUiParameter()"),
  @NiagaraProperty(name = "previousBacnetObjectInstance", type = "int", defaultValue = "0", flags=7),
  @NiagaraProperty(name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()")
})
@NiagaraActions( {
	// setParametersToDefault and resetOverrides are invoked through invoke(); their behaviour is
	// supplied outside this class.
	@NiagaraAction(name = "setParametersToDefault"),
	@NiagaraAction(name = "resetOverrides")
})
public class BBacnetBooleanOutput extends BNanoFunctionBlock 
{
	// This override narrows the stored value to BIrmParameter. The BacnetObjectInstance slot must
	// always hold a BIrmParameter, or this cast throws.
	@Override
	public BIrmParameter getBacnetObjectInstance() {
		return (BIrmParameter) get(BacnetObjectInstance);
	}
  
  public void setBacnetObjectInstance(BIrmParameter v)
  {
    set(BacnetObjectInstance, v, null);
  }
  
  // @formatter:off
  /** Slot for the <code>icon</code> property. */
  @SuppressWarnings("all") public final static Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_square_boolean.png"), null);
  /**
   * Get the Icon property
   */
  @SuppressWarnings("all") public BIcon getIcon() { return (BIcon)get(icon); }
  
  /** Set the <code>icon</code> property. */
  @SuppressWarnings("all") public void setIcon(BIcon v) { set(icon, v, null); }
  
  /** Slot for the <code>fbType</code> property. */
  @SuppressWarnings("all") public final static Property fbType = newProperty(5, BInteger.make(13107468).getInt(), null);
  /**
   * Get the Function Block Type ID unique to block usage in logic
   */
  @SuppressWarnings("all") public int getFbType() { return getInt(fbType); }
  
  /** Set the <code>fbType</code> property. */
  @SuppressWarnings("all") public void setFbType(int v) { setInt(fbType, v, null); }
  
  /** Slot for the <code>fperm</code> property. */
  @SuppressWarnings("all") public final static Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  /**
   * Get the <code>fperm</code> property.
   */
  @SuppressWarnings("all") public int getFperm() { return getInt(fperm); }
  
  /** Set the <code>fperm</code> property. */
  @SuppressWarnings("all") public void setFperm(int v) { setInt(fperm, v, null); }
  // @formatter:on
  
  /** Slot for the <code>Description</code> property. */
  @SuppressWarnings("all")
  public final static Property Description = newProperty(0, "", null);
  
  /**
   * Get the <code>Description</code> property.
   */
  @SuppressWarnings("all")
  public String getDescription() {
    return getString(Description);
  }
  
  /**
   * Set the <code>Description</code> property.
   * 
   * @param v
   */
  @SuppressWarnings("all")
  public void setDescription(String v) {
    setString(Description, v, null);
  }
  
  
	// @formatter:off
	/* Property ID 85 */
	/** Slot for the <code>PresentValue</code> property. */
	@SuppressWarnings("all")
	public final static Property PresentValue = newProperty(268435723, new BStatusEnum(BDynamicEnum.make(0, 
		BEnumRange.make(new int[] { 0, 1 }, new String[] { "inactive", "active" })), BStatus.nullStatus), null);

	/** Get the <code>PresentValue</code> property of this class. This is a {@link BStatusEnum}. */
	/** Representation of BacNet value PresentValue */
	
	@SuppressWarnings("all")
	public BStatusEnum getPresentValue() {
		return (BStatusEnum) get(PresentValue);
	}

	/**
	 * Set the <code>PresentValue</code> property.
	 * 
	 * @param v
	 */
	@SuppressWarnings("all")
	public void setPresentValue(BStatusEnum v) {
		set(PresentValue, v, null);
	}
	// @formatter:on
  
	// @formatter:off
  
  /** Slot for the <code>Out</code> property. */
  @SuppressWarnings("all")
  public final static Property Out = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
  
  /** Get the <code>Out</code> property of this class. This is a {@link BStatusBoolean}. */
  /** Boolean Status Present Value */
  
  @SuppressWarnings("all")
  public BStatusBoolean getOut() {
    return (BStatusBoolean)get(Out);
  }
  
  /**
   * Set the <code>Out</code> property.
   * 
   * @param v
   */
  @SuppressWarnings("all")
  public void setOut(BStatusBoolean v) {
    set(Out, v, null);
  }
   // @formatter:on
  
	// @formatter:off
	
	/* Property ID 111 */
	/** Slot for the <code>StatusFlags</code> property. */
	@SuppressWarnings("all")
	public final static Property StatusFlags = newProperty(268435723, new BStatusNumeric(0, BStatus.nullStatus)  , null);

	/** Get the <code>StatusFlags</code> property of this class. This is a {@link javax.baja.status.BStatusNumeric}. */
	/** BacNet status property. */
	@SuppressWarnings("all")
	public BStatusNumeric getStatusFlags() {
		return (BStatusNumeric) get(StatusFlags);
	}

	/**
	 * Set the <code>StatusFlags</code> property.
	 * 
	 * @param v
	 */
	@SuppressWarnings("all")
	public void setStatusFlags(BStatusNumeric v) {
		set(StatusFlags, v, null);
	}
	// @formatter:on

	/* Property ID 36   */
	/** Slot for the <code>EventState</code> property. */
	@SuppressWarnings("all")
	public final static Property EventState = newProperty(268435723 , BDynamicEnum.make(0, 
		BEnumRange.make(new int[]{0, 1, 2, 3,
				4} , new String[] {"Normal","Fault","OffNormal","HighLimit","LowLimit"})), null);

	/** Get the <code>EventState</code> property of this class. This is a {@link javax.baja.sys.BDynamicEnum}. */
	/** Bacnet value EventState. */
	@SuppressWarnings("all")
	public BDynamicEnum getEventState() {
		return (BDynamicEnum) get(EventState);
	}

	/**
	 * Set the <code>EventState</code> property.
	 * 
	 * @param v
	 */
	@SuppressWarnings("all")
	public void setEventState(BDynamicEnum v) {
		set(EventState, v, null);
	}
	
	/** Slot for the <code>OutOfService</code> property. */
	@SuppressWarnings("all")
	public final static Property OutOfService = newProperty(268435715 , new BStatusBoolean(false, BStatus.nullStatus), null);
	
	/** Get the <code>OutOfService</code> property of this class. This is a {@link BStatusBoolean}. */
	/** Bacnet property OutOfService. */
	
	@SuppressWarnings("all")
	public BStatusBoolean getOutOfService() {
		return (BStatusBoolean)get(OutOfService);
	}
	
	/**
	 * Set the <code>OutOfService</code> property.
	 * 
	 * @param v
	 */
	@SuppressWarnings("all")
	public void setOutOfService(BStatusBoolean v) {
		set(OutOfService, v, null);
	}
	
	
	  // @formatter:off
	  
	  /** Slot for the <code>ChangeOfStateTime</code> property. */
	  @SuppressWarnings("all")
	  public final static Property ChangeOfStateTime = newProperty(268435463, new BStatusNumeric(0, BStatus.nullStatus), null);
	  
	  /**
	   * Get the <code>ChangeOfStateTime</code> property.
	   */
	  @SuppressWarnings("all")
	  public BStatusNumeric getChangeOfStateTime() {
	    return (BStatusNumeric)get(ChangeOfStateTime);
	  }
	  
	  /**
	   * Set the <code>ChangeOfStateTime</code> property.
	   * 
	   * @param v
	   */
	  @SuppressWarnings("all")
	  public void setChangeOfStateTime(BStatusNumeric v) {
	    set(ChangeOfStateTime, v, null);
	  }
	  
	  
	  /** Slot for the <code>ChangeOfStateCount</code> property. */
	  @SuppressWarnings("all")
	  public final static Property ChangeOfStateCount = newProperty(268435715 , new BStatusNumeric(0, BStatus.nullStatus), null);
	  
	  /**
	   * Get the <code>ChangeOfStateCount</code> property.
	   */
	  @SuppressWarnings("all")
	  public BStatusNumeric getChangeOfStateCount() {
	    return (BStatusNumeric)get(ChangeOfStateCount);
	  }
	  
	  /**
	   * Set the <code>ChangeOfStateCount</code> property.
	   * 
	   * @param v
	   */
	  @SuppressWarnings("all")
	  public void setChangeOfStateCount(BStatusNumeric v) {
	    set(ChangeOfStateCount, v, null);
	  }
	  
	  
	  /** Slot for the <code>TimeOfStateCountReset</code> property. */
	  @SuppressWarnings("all")
	  public final static Property TimeOfStateCountReset = newProperty(268435715 , new BStatusNumeric(0, BStatus.nullStatus), null);
	  
	  /**
	   * Get the <code>TimeOfStateCountReset</code> property.
	   */
	  @SuppressWarnings("all")
	  public BStatusNumeric getTimeOfStateCountReset() {
	    return (BStatusNumeric)get(TimeOfStateCountReset);
	  }
	  
	  /**
	   * Set the <code>TimeOfStateCountReset</code> property.
	   * 
	   * @param v
	   */
	  @SuppressWarnings("all")
	  public void setTimeOfStateCountReset(BStatusNumeric v) {
	    set(TimeOfStateCountReset, v, null);
	  }
	  
	  /** Slot for the <code>In15</code> property. */
	  @SuppressWarnings("all")
	  public final static Property In15 = newProperty(268435722, new BStatusEnum(BDynamicEnum.make(0,
	      BEnumRange.make(new int[] { 0, 1 }, new String[] { "inactive", "active" })), BStatus.nullStatus), null);
	  
	  /** Get the <code>In15</code> property. */
	  @SuppressWarnings("all")
	  public BStatusEnum getIn15() {
	    return (BStatusEnum)get(In15);
	  }
	  
	  /** Set the <code>In15</code> property. */
	  @SuppressWarnings("all")
	  public void setIn15(BStatusEnum v) {
	    set(In15, v, null);
	  }
	  
	  /** Slot for the <code>FeedbackValue</code> property. */
	  @SuppressWarnings("all")
	  public final static Property FeedbackValue = newProperty(268435722, new BStatusEnum(BDynamicEnum.make(0,
	      BEnumRange.make(new int[] { 0, 1 }, new String[] { "inactive", "active" })), BStatus.nullStatus), null);
	  
	  /** Get the <code>FeedbackValue</code> property. */
	  @SuppressWarnings("all")
	  public BStatusEnum getFeedbackValue() {
	    return (BStatusEnum)get(FeedbackValue);
	  }
	  
	  /** Set the <code>FeedbackValue</code> property. */
	  @SuppressWarnings("all")
	  public void setFeedbackValue(BStatusEnum v) {
	    set(FeedbackValue, v, null);
	  }
	  
	  /** Slot for the <code>RelinquishDefault</code> property. */
	  @SuppressWarnings("all")
	  public final static Property RelinquishDefault = newProperty(0,
	      BIrmParameter.tryMake("range=E:{inactive=0,active=1,nan=-1}|default=e:0"), BFacets.make("opt", "0ds"));
	  
	  /** Get the <code>RelinquishDefault</code> property. */
	  @SuppressWarnings("all")
	  public BIrmParameter getRelinquishDefault() {
	    return (BIrmParameter)get(RelinquishDefault);
	  }
	  
	  /** Set the <code>RelinquishDefault</code> property. */
	  @SuppressWarnings("all")
	  public void setRelinquishDefault(BIrmParameter v) {
	    set(RelinquishDefault, v, null);
	  }
	  
	  /** Slot for the <code>Polarity</code> property. */
	  @SuppressWarnings("all")
	  public final static Property Polarity = newProperty(0,
	      BIrmParameter.tryMake("range=E:{Normal=0,Reverse=1}|default=e:0"), BFacets.make("opt", "1ds"));
	  
	  /** Get the <code>Polarity</code> property. */
	  @SuppressWarnings("all")
	  public BIrmParameter getPolarity() {
	    return (BIrmParameter)get(Polarity);
	  }
	  
	  /** Set the <code>Polarity</code> property. */
	  @SuppressWarnings("all")
	  public void setPolarity(BIrmParameter v) {
	    set(Polarity, v, null);
	  }
	  
	  /** Slot for the <code>TimeDelay</code> property. */
	  @SuppressWarnings("all")
	  public final static Property TimeDelay = newProperty(0,
	      BIrmParameter.tryMake("units=u:second;s;(s);;|precision=i:0|min=f:0.0|max=f:86400.0|default=f:0.0"),
	      BFacets.make("opt", "2ds"));
	  
	  /** Get the <code>TimeDelay</code> property. */
	  @SuppressWarnings("all")
	  public BIrmParameter getTimeDelay() {
	    return (BIrmParameter)get(TimeDelay);
	  }
	  
	  /** Set the <code>TimeDelay</code> property. */
	  @SuppressWarnings("all")
	  public void setTimeDelay(BIrmParameter v) {
	    set(TimeDelay, v, null);
	  }
	  
	  /** Slot for the <code>NotificationClass</code> property. */
	  @SuppressWarnings("all")
	  public final static Property NotificationClass = newProperty(0,
	      BIrmParameter.tryMake("range=E:{Urgent=0,High=1,Low=2,User$20Defined=3}|default=e:0"),
	      BFacets.make("opt", "3ds"));
	  
	  /** Get the <code>NotificationClass</code> property. */
	  @SuppressWarnings("all")
	  public BIrmParameter getNotificationClass() {
	    return (BIrmParameter)get(NotificationClass);
	  }
	  
	  /** Set the <code>NotificationClass</code> property. */
	  @SuppressWarnings("all")
	  public void setNotificationClass(BIrmParameter v) {
	    set(NotificationClass, v, null);
	  }
	  
	  /** Slot for the <code>EventEnableToOffNormal</code> property. */
	  @SuppressWarnings("all")
	  public final static Property EventEnableToOffNormal = newProperty(0,
	      BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:1"), BFacets.make("opt", "4ds"));
	  
	  /** Get the <code>EventEnableToOffNormal</code> property. */
	  @SuppressWarnings("all")
	  public BIrmParameter getEventEnableToOffNormal() {
	    return (BIrmParameter)get(EventEnableToOffNormal);
	  }
	  
	  /** Set the <code>EventEnableToOffNormal</code> property. */
	  @SuppressWarnings("all")
	  public void setEventEnableToOffNormal(BIrmParameter v) {
	    set(EventEnableToOffNormal, v, null);
	  }
	  
	  /** Slot for the <code>EventEnableToFault</code> property. */
	  @SuppressWarnings("all")
	  public final static Property EventEnableToFault = newProperty(0,
	      BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:1"), BFacets.make("opt", "5ds"));
	  
	  /** Get the <code>EventEnableToFault</code> property. */
	  @SuppressWarnings("all")
	  public BIrmParameter getEventEnableToFault() {
	    return (BIrmParameter)get(EventEnableToFault);
	  }
	  
	  /** Set the <code>EventEnableToFault</code> property. */
	  @SuppressWarnings("all")
	  public void setEventEnableToFault(BIrmParameter v) {
	    set(EventEnableToFault, v, null);
	  }
	  
	  /** Slot for the <code>EventEnableToNormal</code> property. */
	  @SuppressWarnings("all")
	  public final static Property EventEnableToNormal = newProperty(0,
	      BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:1"), BFacets.make("opt", "6ds"));
	  
	  /** Get the <code>EventEnableToNormal</code> property. */
	  @SuppressWarnings("all")
	  public BIrmParameter getEventEnableToNormal() {
	    return (BIrmParameter)get(EventEnableToNormal);
	  }
	  
	  /** Set the <code>EventEnableToNormal</code> property. */
	  @SuppressWarnings("all")
	  public void setEventEnableToNormal(BIrmParameter v) {
	    set(EventEnableToNormal, v, null);
	  }
	  
	  /** Slot for the <code>NotifyType</code> property. */
	  @SuppressWarnings("all")
	  public final static Property NotifyType = newProperty(0,
	      BIrmParameter.tryMake("range=E:{Alarm=0,Event=1}|default=e:0"), BFacets.make("opt", "7ds"));
	  
	  /** Get the <code>NotifyType</code> property. */
	  @SuppressWarnings("all")
	  public BIrmParameter getNotifyType() {
	    return (BIrmParameter)get(NotifyType);
	  }
	  
	  /** Set the <code>NotifyType</code> property. */
	  @SuppressWarnings("all")
	  public void setNotifyType(BIrmParameter v) {
	    set(NotifyType, v, null);
	  }
	  
	  /** Slot for the <code>EventDetectionEnable</code> property. */
	  @SuppressWarnings("all")
	  public final static Property EventDetectionEnable = newProperty(0,
	      BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:1"), BFacets.make("opt", "8ds"));
	  
	  /** Get the <code>EventDetectionEnable</code> property. */
	  @SuppressWarnings("all")
	  public BIrmParameter getEventDetectionEnable() {
	    return (BIrmParameter)get(EventDetectionEnable);
	  }
	  
	  /** Set the <code>EventDetectionEnable</code> property. */
	  @SuppressWarnings("all")
	  public void setEventDetectionEnable(BIrmParameter v) {
	    set(EventDetectionEnable, v, null);
	  }
	  
	  /** Slot for the <code>BacnetObjectInstance</code> property. */
	  @SuppressWarnings("all")
	  public final static Property BacnetObjectInstance = newProperty(0,
	      BIrmParameter.tryMake("precision=i:0|min=f:1.0|max=f:4194301.0|default=i:1"), BFacets.make("opt", "9s"));
	  
	  /** Slot for the <code>EnableReliability</code> property. */
	  @SuppressWarnings("all")
	  public final static Property EnableReliability = newProperty(5,
	      BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"), BFacets.make("opt", "10ds"));
	  
	  /** Get the <code>EnableReliability</code> property. */
	  @SuppressWarnings("all")
	  public BIrmParameter getEnableReliability() {
	    return (BIrmParameter)get(EnableReliability);
	  }
	  
	  /** Set the <code>EnableReliability</code> property. */
	  @SuppressWarnings("all")
	  public void setEnableReliability(BIrmParameter v) {
	    set(EnableReliability, v, null);
	  }
	  
	  /** Slot for the <code>stateText</code> property. */
	  @SuppressWarnings("all")
	  public final static Property stateText = newProperty(0, new BUiParameter(), null);
	  
	  /** Get the <code>stateText</code> property. */
	  @SuppressWarnings("all")
	  public BUiParameter getStateText() {
	    return (BUiParameter)get(stateText);
	  }
	  
	  /** Set the <code>stateText</code> property. */
	  @SuppressWarnings("all")
	  public void setStateText(BUiParameter v) {
	    set(stateText, v, null);
	  }
	  
	  /** Slot for the <code>previousBacnetObjectInstance</code> property. */
	  @SuppressWarnings("all")
	  public final static Property previousBacnetObjectInstance = newProperty(7, 0, null);
	  
	  /** Get the <code>previousBacnetObjectInstance</code> property. */
	  @SuppressWarnings("all")
	  public int getPreviousBacnetObjectInstance() {
	    return getInt(previousBacnetObjectInstance);
	  }
	  
	  /** Set the <code>previousBacnetObjectInstance</code> property. */
	  @SuppressWarnings("all")
	  public void setPreviousBacnetObjectInstance(int v) {
	    setInt(previousBacnetObjectInstance, v, null);
	  }
	  
	  /** Slot for the <code>outSave</code> property. */
	  @SuppressWarnings("all")
	  public final static Property outSave = newProperty(0, new BOutSaveFields(), null);
	  
	  /** Get the <code>outSave</code> property. */
	  @SuppressWarnings("all")
	  public BOutSaveFields getOutSave() {
	    return (BOutSaveFields)get(outSave);
	  }
	  
	  /** Set the <code>outSave</code> property. */
	  @SuppressWarnings("all")
	  public void setOutSave(BOutSaveFields v) {
	    set(outSave, v, null);
	  }
	
	// @formatter:on

	/** Invoke the <code>setParametersToDefault</code> action. */
	public void setParametersToDefault() 
	{
		invoke(setParametersToDefault, null, null);
	}

	/** Slot for the <code>setParametersToDefault</code> action. */
	@SuppressWarnings("all")
	public final static Action setParametersToDefault = newAction(0, null);
  
	/** Invoke the <code>resetOverrides</code> action. */
	public void resetOverrides() 
	{
		invoke(resetOverrides, null, null);
	}
  
  /** Slot for the <code>resetOverrides</code> action. */
	@SuppressWarnings("all")
	public final static Action resetOverrides = newAction(0, null);

  @Override
  public Type getType() {
    return TYPE;
  }

@SuppressWarnings("all") public static final Type TYPE = Sys.loadType(BBacnetBooleanOutput.class);
  
  // Not referenced in this class.
  private static final int TWO = 2;
  
  @Override
  public void started() throws Exception {
	  super.started();
	  /* Initialize previous value of boID with the current one. */
	  BInteger boID=(BInteger)getBacnetObjectInstance().getValue();
	  // This seeds the rollback value that changed() restores when an instance change is rejected.
	  // Without it, the first rejected change would restore the default of 0, which lies below the
	  // parameter's minimum of 1.
	  setPreviousBacnetObjectInstance(boID.getInt());
	  
	  /* Add the default state text facets when they are missing */
	  if (null==getStateText().get("facets")) {
		  // The facets are added with flag 4 only when they are missing, so state text already
		  // edited by the user is kept across restarts.
		  getStateText().add("facets" ,
				  BFacets.make("range",
						  BEnumRange.make(new int[]{0 ,
								  1},
								  new String[]{"inactive" ,
						  "active"})),
				  4);
		  Slot slotStateText = getSlot(stateText.getName());
		  // The same flag bit is ORed into the stateText slot, and the slot's existing flags are
		  // kept.
		  setFlags(slotStateText, getFlags(slotStateText) | 4);
	  }
	  
	/* check if Out save fields exists and create / update if required */
	checkAndCreateOutSaveFields();

	// This runs after the out-save fields exist, and registers this block's type id with the
	// alarm/error view.
	getErrorBackupComponentUpdateUtil()
			.addAndUpdateRefFBDetailsinAlarmErrorView(nx().getNanoFBType().getTypeId());
  }
  
	// Always reports that configuration data is present for this block.
	public boolean isConfigDataAvailable() {
		return true;
	}
  
  /**
   * Validates BACnet object instance changes, restoring the previous instance on failure,
   * and handles description changes.
   */
  @Override
  public void changed(Property property, Context cx)
  {
    super.changed(property, cx);	  
    // Property changes made while the component is not running, such as during load, skip
    // validation and description handling. This keeps half-initialised state from being validated.
    if (!isRunning())
    {
      return;
    }
    
    // BOI property change condition
    try
	  {
		  if (property.equals(BacnetObjectInstance))
		  {
			// Validation runs first; it may throw IrmProgramException, which sends control to the
			// rollback below before any link handling runs.
			nx().getControlManager().validateBOIDAndUpdateMaxCountProperty(this);
			
			/* update previous value of boID with new boID */
			BInteger boID = (BInteger)getBacnetObjectInstance().getValue();
			// Record the new instance only after validation succeeds, because the catch block
			// below restores whatever is stored here. Moving this line above the validation call
			// would make the rollback restore the rejected value.
			setPreviousBacnetObjectInstance(boID.getInt());			
			// Both linkable enum inputs are rechecked after a successful instance change. Either
			// call can also throw into the rollback path.
			BacnetObjectsConstants.handleLinkAddedFromScheduleBlock(this, In15);
            BacnetObjectsConstants.handleLinkAddedFromScheduleBlock(this, FeedbackValue);
		  }
	  }
	  catch (IrmProgramException e)
	  {
		  // An IrmProgramException from validation or link handling rolls BacnetObjectInstance
		  // back to the last value that passed, then rethrows so the caller still sees the
		  // failure. The rollback itself fires changed again for the same property; the restored
		  // value is expected to validate, so this does not loop in practice.
		  int boID = getPreviousBacnetObjectInstance();
		  getBacnetObjectInstance().setValue(BInteger.make(boID));
		  throw e;
	  }
	  
	  // Description handling sits outside the try block, so a failure in it never rolls back the
	  // object instance.
	  if (property.equals(Description))
	  {
		  BacnetObjectsConstants.handleDescriptionPropertyChange(getDescription() ,this);
	  }
  }
  
  @Override
  public void descendantsStarted() throws Exception
  {
    super.descendantsStarted();
    // Clears read-only on the BacnetObjectInstance parameter's inner slot, found by its escaped
    // display name. This runs after descendants start, so the parameter's children already exist.
    ComponentHelper.removeReadOnly(getBacnetObjectInstance(), this.getBacnetObjectInstance().getProperty(SlotPath.escape(this.getBacnetObjectInstance().getDisplayName(null))));
  }
  
  
  /* (non-Javadoc)
   * @see javax.baja.sys.BComponent#toString(javax.baja.sys.Context)
   */
  @Override
  public String toString(Context context) // NOPMD
  {    
    // append the BACnet object instance
    return super.toString(context) + ":" + getBacnetObjectInstance();
    
  }
  
  /**
   * Check for the description property validation.
   * 
   * @return StringBuilder
   */
  public StringBuilder isDescriptionValidForBacnetObjects()
  {
    // Returns the validation messages produced for the current description.
    return BacnetObjectsConstants.validateDescription(getDescription(), this);
  }

  /**
 	* Creates or updates the out save fields for the PresentValue and Out slots.
 	*/
  private void checkAndCreateOutSaveFields() {
	String presentValueSlotName = SlotPath.escape(PresentValue.getDefaultDisplayName(null));
	String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
	// Two fields are defined, one for PresentValue and one for Out, each with a false flag. Slot
	// names come from the escaped default display names, so renaming either property changes the
	// saved field names.
	OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[] {
			new OutSaveFieldDefinition(presentValueSlotName, false)
			, new OutSaveFieldDefinition(outSlotName, false) };
	boolean createSlot = true;
	BValue outSaveValue = get(outSave);	
	// If outSave holds anything other than BOutSaveFields, nothing is created or updated.
	if (outSaveValue instanceof BOutSaveFields) {
		BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
		outSaveField.createOutSaveFields(createSlot, outSaveFields);
	}
  }

}
