package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.balancer.BAirFlowUnit;
import com.honeywell.irmnano.balancer.BApplicationDetailsConfig;
import com.honeywell.irmnano.balancer.BFlowBalanceFeatureBits;
import com.honeywell.irmnano.balancer.BFlowBalanceTypeEnum;
import com.honeywell.irmnano.modbus.BModbusDetails;
import com.honeywell.irmnano.protocol.NanoCmdGetEnvironment;
import com.honeywell.irmnano.util.BIrmModbusBaudrate;
import com.honeywell.irmnano.util.BIrmModbusParity;
import com.honeywell.irmnano.util.BIrmModbusRetryTimeoutEnum;
import com.honeywell.irmnano.util.BIrmModbusStopBits;
import com.honeywell.irmnano.util.LexiconUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Base64;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.naming.SlotPath;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BInteger;
import javax.baja.sys.BMonth;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;

/**
 * Encode/Decode methods for Environment Set/Get Commands
 *
 **/

public final class EnvironmentDetailsHelper
{
    private static final int ONE = 0x01;
    private static final String RETRY_TIME_OUT_PREFIX = "val_";
    private static final Logger LOG = Logger.getLogger("honIrmConfig.EnvDetailsHelper");
    private static final String LOG_CLASS_PREFIX = EnvironmentDetailsHelper.class.getSimpleName();

    private static final int EIGHT = 8;

    public static final Context GET_ENVIRONMENT_CONTEXT = new BasicContext();
    public static final String  GLOBAL_ENGINEERING_UNIT_STANDARD = "si";
    public static final String  GLOBAL_ENGINEERING_UNIT_IMPERIAL = "im";

    private static final int FLOW_BAL_APP_TYPE_INDEX        = 0;
    private static final int FLOW_BAL_APP_FEATURE_INDEX     = 4;
    private static final int APPLICAITON_VERSION_INDEX    = 8;
    private static final int MODBUS_CONFIG_INDEX_BAUD_RATE = 0;
    private static final int MODBUS_CONFIG_INDEX_PARITY    = 1;
    private static final int MODBUS_CONFIG_INDEX_STOP_BITS = 2;
    private static final int MODBUS_CONFIG_INDEX_RETRY_TIMEOUT_MSB = 3;
    private static final int MODBUS_CONFIG_INDEX_RETRY_TIMEOUT_LSB = 4;
    private static final int DLS_ENABLE_INDEX              = 0;
    private static final int DLS_START_MONTH_INDEX         = 1;
    private static final int DLS_START_DAY_INDEX           = 2;
    private static final int DLS_START_TIME_INDEX          = 3;
    private static final int DLS_END_MONTH_INDEX           = 4;
    private static final int DLS_END_DAY_INDEX             = 5;
    private static final int DLS_END_TIME_INDEX            = 6;
    private static final int DLS_OFFSET_MINUTES_INDEX      = 7;
    private static final String ISO_8859_1 = "ISO-8859-1" ;

    private EnvironmentDetailsHelper()
    {
    }

    /**
     * <pre>
     *  GlobalEngineeringUnit ( "si" / "im", or 2 bytes when air flow unit is supported )
     * [
     *   0           : s = siMetric, i = imperial
     *   1           : air flow unit ordinal
     * ]
     * </pre>
     * @param irmMgr BIrmControlManager
     * @param isAirFlowUnitSUpported true/false based on version
     * @return String
     */
    public static String getGlobalEngineeringUnit(final BIrmControlManager irmMgr, boolean isAirFlowUnitSUpported)
    {
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".getGlobalEngineeringUnit:'" + irmMgr.currentDeviceName() + "'";

        BMeasurementTypeEnum globalEngineeringUnit = irmMgr.getMeasurementType();
        final BAirFlowUnit airFlowUnit = irmMgr.getAirFlowUnit();

        ByteBuffer bf = new ByteBuffer();
        bf.setBigEndian(false);

        LOG.log(Level.FINE, MessageFormat.format("{0} measurementType[{1}]", LOG_MSG_PREFIX, globalEngineeringUnit));
        LOG.log(Level.FINE, MessageFormat.format("{0} AirFlowUnit[{1}]", LOG_MSG_PREFIX, airFlowUnit));

        if (! isAirFlowUnitSUpported){
            if (globalEngineeringUnit.equals(BMeasurementTypeEnum.siMetric))
            {
                bf.writeBytes(GLOBAL_ENGINEERING_UNIT_STANDARD);
            }
            else
            {
                bf.writeBytes(GLOBAL_ENGINEERING_UNIT_IMPERIAL);
            }
        } else {

            final String unit;
            if (globalEngineeringUnit.equals(BMeasurementTypeEnum.siMetric))
            {
                unit = GLOBAL_ENGINEERING_UNIT_STANDARD.substring(0,1);
            }
            else
            {
                unit = GLOBAL_ENGINEERING_UNIT_IMPERIAL.substring(0,1);
            }

            bf.writeBytes(unit);
            bf.writeByte(airFlowUnit.getOrdinal());
        }

        return new String(bf.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * <pre>
     *  BModbusConfig.class ( 3 bytes base64)
     * [
     *   0           : Baudrate (BIrmModbusBaudrate())
     *   1           : Parity (BIrmModbusParity())
     *   2           : StopBit  (BIrmModbusStopBits())
     * ]
     *
     * OR
     * defined with modbus write point enhancement
     *
     * [
     *   0           : Baudrate (BIrmModbusBaudrate())
     *   1           : Parity (BIrmModbusParity())
     *   2           : StopBit  (BIrmModbusStopBits())
     *   3           : RetryTimeOut MSB (Integer value)
     *   4           : RetryTimeOut LSB (Integer value)
     * ]
     *
     * </pre>
     * @param irmMgr BIrmControlManager
     * @param isModbusWritePointEnhancement boolean type
     * @return String
     * @throws IOException Exception
     */
    public static String getModbusConfig(final BIrmControlManager irmMgr, boolean isModbusWritePointEnhancement) throws IOException
    {
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".getModbusConfig:'" + irmMgr.currentDeviceName() + "'";

        final BIrmModbusBaudrate baudrate           = irmMgr.getModbusDetails().getModbusBaudrate();
        final BIrmModbusParity   parity             = irmMgr.getModbusDetails().getModbusParity();
        final BIrmModbusStopBits stopBits           = irmMgr.getModbusDetails().getModbusStopBits();
        BIrmModbusRetryTimeoutEnum retryTimeOut     = irmMgr.getModbusDetails().getWriteRetryTimeout();

        LOG.fine(MessageFormat.format("{0} baudrate[{1}] parity[{2}] stopBits[{3}] retryTimeOut[{4}]",
                LOG_MSG_PREFIX,
                baudrate,
                parity,
                stopBits,
                retryTimeOut));


        final ByteBuffer bf = new ByteBuffer();
        bf.setBigEndian(false);
        bf.writeByte(baudrate.getOrdinal());
        bf.writeByte(parity.getOrdinal());
        bf.writeByte(stopBits.getOrdinal());


        if(isModbusWritePointEnhancement) {

            String sCheckRetryTimeOut = retryTimeOut.getTag();
            sCheckRetryTimeOut = sCheckRetryTimeOut.split(RETRY_TIME_OUT_PREFIX)[1];
            int iCheckRetryTimeOut = Integer.parseInt(sCheckRetryTimeOut);
            byte iTimeOutMSB = (byte) (iCheckRetryTimeOut >> EIGHT);
            byte iTimeOutLSB = (byte) iCheckRetryTimeOut;
            bf.writeByte(iTimeOutMSB);
            bf.write(iTimeOutLSB);
        }
        return Base64.getEncoder().encodeToString(bf.toByteArray());
    }

    /**
     * <pre>
     *  BDayLightSavings.class ( 8 bytes string)
     * [
     *   0           : Enable ( 0-Disabled 1-Enabled)
     *   1           : StartMonth
     *   2           : StartDay
     *   3           : StartTime
     *   4           : EndMonth
     *   5           : EndDay
     *   6           : EndTime
     *   7           : OffsetMinutes
     * ]
     * </pre>
     * @param irmMgr BIrmControlManager
     * @return String
     */
    public static  String getDayLightSavingDetails(final BIrmControlManager irmMgr)
    {
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".getDayLightSavingDetails:'" + irmMgr.currentDeviceName() + "'";

        final BDayLightSavings dayLightSavings = irmMgr.getDayLightSavings();

        LOG.fine(MessageFormat.format("{0} Enable[{1}] startMonth[{2}] startDay[{3}] startTime[{4}] endMonth[{5}] endDay[{6}]" +
                        " endTime[{7}] offSetMinutes[{8}]",
                LOG_MSG_PREFIX, dayLightSavings.getEnable(), dayLightSavings.getStartMonth(),
                dayLightSavings.getStartDay(), dayLightSavings.getStartTime(), dayLightSavings.getEndMonth(),
                dayLightSavings.getEndDay(), dayLightSavings.getEndTime(),
                dayLightSavings.getOffSetMinutes()));

        byte[] dayLightSavingDetails =  new byte[] {
        (byte) ((dayLightSavings.getEnable())?1:0),
        (byte) dayLightSavings.getStartMonth().getOrdinal(),
        (byte) dayLightSavings.getStartDay().getOrdinal(),
        (byte) dayLightSavings.getStartTime(),
        (byte) dayLightSavings.getEndMonth().getOrdinal(),
        (byte) dayLightSavings.getEndDay().getOrdinal(),
        (byte) dayLightSavings.getEndTime(),
        (byte) dayLightSavings.getOffSetMinutes()
        };

        return new String(dayLightSavingDetails, StandardCharsets.UTF_8);
    }

    public static  String getApplicationDetailsConfigData(final BIrmControlManager irmMgr, boolean isApplicationVersionAndNameSupported)
    {
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".getApplicationDetailsConfigData:'" + irmMgr.currentDeviceName() + "'";

        BApplicationDetailsConfig applicationDetails = irmMgr.getApplicationDetailsConfig();

        LOG.fine(MessageFormat.format("{0} ApplicationType[{1}] ApplicationFeatures[{2}]",
                LOG_MSG_PREFIX, applicationDetails.getApplicationType().getOrdinal(),
                applicationDetails.getApplicationFeatures().getBits()));

        ByteBuffer bf = new ByteBuffer();
        bf.setBigEndian(false);
        bf.writeInt(applicationDetails.getApplicationType().getOrdinal());
        bf.writeInt(applicationDetails.getApplicationFeatures().getBits());

        if (isApplicationVersionAndNameSupported) {

            BApplicationVersion applicationVersion = irmMgr.getApplicationDetails().getApplicationVersion();

            bf.writeByte(applicationVersion.getMajorVersion());
            bf.writeByte(applicationVersion.getMinorVersion());
            bf.writeByte(applicationVersion.getBuildVersion());
            bf.writeByte(applicationVersion.getPatchVersion());
            bf.writeByte(irmMgr.getApplicationDetails().getApplicationName().length());
            encodeString(irmMgr.getApplicationDetails().getApplicationName(),bf);

        } else if(LOG.isLoggable(Level.FINEST)){

            LOG.finest(LexiconUtil.getLexicon().getText("Fw.not.support.applicationVersionandName"));
        }

        return new String(bf.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void encodeString(String s, ByteBuffer buff) {

        final int length = s.length();

		StringBuilder sb = new StringBuilder();
		sb.append(s);

		final String name = sb.toString();
		// unescape
		final String uName = SlotPath.unescape(name);

		byte[] compactString = uName.getBytes(Charset.forName(ISO_8859_1));

		byte[] label = new byte[length];
		System.arraycopy(compactString, 0, label, 0, Math.min(length, compactString.length));

		// Pad the string with zeros
		if (compactString.length < length) {

			for (int k = compactString.length; k < length; k++) {
				label[k] = 0;
			}
		}
		buff.write(label);
	}

    private static String decodeString(ByteBuffer byteBuffer, int lengthOfString) throws IOException {

		if (lengthOfString == 0) {
			return "";
		}

		byte[] bufChars = new byte[lengthOfString];
		byteBuffer.read(bufChars);

		return new String(bufChars, StandardCharsets.ISO_8859_1);
	}

    public static void processMeasurementType(final BIrmControlManager irmMgr, final NanoCmdGetEnvironment getEnvironment) throws IOException
    {
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".processMeasurementType:'" + irmMgr.currentDeviceName() + "'";

        final String value = getEnvironment.get().getOrDefault("unit", null);
        if (value == null)
        {
            LOG.warning(() ->  LOG_MSG_PREFIX + " missing measurementType" );
            return;
        }
        else
        {
            if (value.equals(GLOBAL_ENGINEERING_UNIT_STANDARD))
            {
                irmMgr.set(BIrmControlManager.measurementType,  BMeasurementTypeEnum.siMetric, GET_ENVIRONMENT_CONTEXT);
            }
            else if (value.equals(GLOBAL_ENGINEERING_UNIT_IMPERIAL))
            {
                irmMgr.set(BIrmControlManager.measurementType,  BMeasurementTypeEnum.imperial, GET_ENVIRONMENT_CONTEXT);
            }
            else
            {
                // two byte form: unit character followed by the air flow unit ordinal
                byte[] data = value.getBytes(StandardCharsets.UTF_8);
                final ByteBuffer buffer = new ByteBuffer(data);
                buffer.setBigEndian(false);
                int b = buffer.read();
                int secondByte = buffer.read();
                char firstByte = (char) (b & 0xFF);

                if (firstByte == GLOBAL_ENGINEERING_UNIT_STANDARD.charAt(0))
                {
                    irmMgr.set(BIrmControlManager.measurementType,  BMeasurementTypeEnum.siMetric, GET_ENVIRONMENT_CONTEXT);
                }
                else
                {
                    irmMgr.set(BIrmControlManager.measurementType,  BMeasurementTypeEnum.imperial, GET_ENVIRONMENT_CONTEXT);
                }
                final BIrmBacnetDevice fbDevice = (BIrmBacnetDevice)irmMgr.getParent().getParent();
                if (fbDevice != null && !fbDevice.isDeviceMatched()) {
                    irmMgr.set(BIrmControlManager.airFlowUnit, BAirFlowUnit.make(secondByte), GET_ENVIRONMENT_CONTEXT);
                }
            }
        }

        LOG.log(Level.FINE, MessageFormat.format("{0} measurementType[{1}]", LOG_MSG_PREFIX, irmMgr.getMeasurementType()));
        LOG.log(Level.FINE, MessageFormat.format("{0} airFlowUnitType[{1}]", LOG_MSG_PREFIX, irmMgr.getAirFlowUnit()));
    }


    public static void processModbusConfiguration(final BIrmControlManager irmMgr, final NanoCmdGetEnvironment getEnvironment)
    {
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".processModbusConfiguration:'" + irmMgr.currentDeviceName() + "'";

        final String value = getEnvironment.get().getOrDefault("\u0005", null);

        if (value == null)
        {
            LOG.warning(() ->  LOG_MSG_PREFIX + " missing modbus configuration" );
            return;
        }
        else
        {
            byte[] data = Base64.getDecoder().decode(value);

            final BModbusDetails modbusDetails =  irmMgr.getModbusDetails();

            if (data.length > MODBUS_CONFIG_INDEX_BAUD_RATE )
            {
                modbusDetails.set(BModbusDetails.modbusBaudrate, BIrmModbusBaudrate.make(data[MODBUS_CONFIG_INDEX_BAUD_RATE]), GET_ENVIRONMENT_CONTEXT);
            }
            if (data.length > MODBUS_CONFIG_INDEX_PARITY)
            {
                modbusDetails.set(BModbusDetails.modbusParity, BIrmModbusParity.make(data[MODBUS_CONFIG_INDEX_PARITY]), GET_ENVIRONMENT_CONTEXT);
            }
            if (data.length > MODBUS_CONFIG_INDEX_STOP_BITS)
            {
                modbusDetails.set(BModbusDetails.modbusStopBits, BIrmModbusStopBits.make(data[MODBUS_CONFIG_INDEX_STOP_BITS]), GET_ENVIRONMENT_CONTEXT);
            }
            if (data.length > MODBUS_CONFIG_INDEX_RETRY_TIMEOUT_MSB && data.length > MODBUS_CONFIG_INDEX_RETRY_TIMEOUT_LSB) {

                int decimal = (data[MODBUS_CONFIG_INDEX_RETRY_TIMEOUT_MSB]&0xff) << EIGHT | data[MODBUS_CONFIG_INDEX_RETRY_TIMEOUT_LSB]&0xff;

                String retryTimeOutTag = RETRY_TIME_OUT_PREFIX + String.valueOf(decimal);
                modbusDetails.set(BModbusDetails.writeRetryTimeout, BIrmModbusRetryTimeoutEnum.make(retryTimeOutTag), GET_ENVIRONMENT_CONTEXT);
            }
        }

        LOG.fine(MessageFormat.format("{0} baudrate[{1}] parity[{2}] stopBits[{3}] retryTimeOut[{4}]",
                LOG_MSG_PREFIX,
                irmMgr.getModbusDetails().getModbusBaudrate(),
                irmMgr.getModbusDetails().getModbusParity(),
                irmMgr.getModbusDetails().getModbusStopBits(),
                irmMgr.getModbusDetails().getWriteRetryTimeout()));
    }

    public static void processDayLightSavingsConfiguration(final BIrmControlManager irmMgr, final NanoCmdGetEnvironment getEnvironment)
    {
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".processDayLightSavingsConfiguration:'" + irmMgr.currentDeviceName() + "'";

        final String value = getEnvironment.get().getOrDefault("\u0006", null);

        if (value == null)
        {
            LOG.warning(() ->  LOG_MSG_PREFIX + " missing DayLightSavings configuration" );
        }
        else
        {
            byte[] data = value.getBytes(StandardCharsets.UTF_8);

            final BDayLightSavings dayLightSavingsConfig =  irmMgr.getDayLightSavings();

            if (data.length > DLS_ENABLE_INDEX )
            {
                dayLightSavingsConfig.set(BDayLightSavings.Enable, BBoolean.make(data[DLS_ENABLE_INDEX] != 0), GET_ENVIRONMENT_CONTEXT);
            }
            if (data.length > DLS_START_MONTH_INDEX)
            {
                dayLightSavingsConfig.set(BDayLightSavings.startMonth, BMonth.make(data[DLS_START_MONTH_INDEX]), GET_ENVIRONMENT_CONTEXT);
            }
            if (data.length > DLS_START_DAY_INDEX)
            {
                dayLightSavingsConfig.set(BDayLightSavings.startDay, BDayEnum.make(data[DLS_START_DAY_INDEX]), GET_ENVIRONMENT_CONTEXT);
            }
            if (data.length > DLS_START_TIME_INDEX)
            {
                dayLightSavingsConfig.set(BDayLightSavings.startTime, BInteger.make(data[DLS_START_TIME_INDEX]), GET_ENVIRONMENT_CONTEXT);
            }
            if (data.length > DLS_END_MONTH_INDEX)
            {
                dayLightSavingsConfig.set(BDayLightSavings.endMonth, BMonth.make(data[DLS_END_MONTH_INDEX]), GET_ENVIRONMENT_CONTEXT);
            }
            if (data.length >  DLS_END_DAY_INDEX)
            {
                dayLightSavingsConfig.set(BDayLightSavings.endDay, BDayEnum.make(data[DLS_END_DAY_INDEX]), GET_ENVIRONMENT_CONTEXT);
            }
            if (data.length > DLS_END_TIME_INDEX)
            {
                dayLightSavingsConfig.set(BDayLightSavings.endTime, BInteger.make(data[DLS_END_TIME_INDEX]), GET_ENVIRONMENT_CONTEXT);
            }
            if (data.length > DLS_OFFSET_MINUTES_INDEX)
            {
                dayLightSavingsConfig.set(BDayLightSavings.offSetMinutes, BInteger.make(data[DLS_OFFSET_MINUTES_INDEX]), GET_ENVIRONMENT_CONTEXT);
            }

            if (LOG.isLoggable(Level.FINE)) {

                LOG.fine(MessageFormat.format("{0} Enable[{1}] startMonth[{2}] startDay[{3}] startTime[{4}] endMonth[{5}] " +
                                "endDay[{6}] endTime[{7}] offSetMinutes[{8}]",
                        LOG_MSG_PREFIX, dayLightSavingsConfig.getEnable(), dayLightSavingsConfig.getStartMonth(),
                        dayLightSavingsConfig.getStartDay(), dayLightSavingsConfig.getStartTime(), dayLightSavingsConfig.getEndMonth(),
                        dayLightSavingsConfig.getEndDay(), dayLightSavingsConfig.getEndTime(), dayLightSavingsConfig.getOffSetMinutes()));
            }
        }
    }

    public static void processApplicationDetailsConfig(final BIrmControlManager irmMgr, final NanoCmdGetEnvironment getEnvironment) throws IOException
    {
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".processApplicationDetailsConfig:'" + irmMgr.currentDeviceName() + "'";


        final String value = getEnvironment.get().getOrDefault("\u0007", null);

        if (value == null)
        {
            LOG.warning(() ->  LOG_MSG_PREFIX + " missing ApplicationDetails configuration" );
        }
        else
        {
            byte[] data = value.getBytes(StandardCharsets.ISO_8859_1);

            final ByteBuffer buffer = new ByteBuffer(data);

            buffer.setBigEndian(false);

            int firstByte = buffer.readInt();
            int secondByte = buffer.readInt();

            BApplicationDetailsConfig applicationDetails =  irmMgr.getApplicationDetailsConfig();

            if (data.length > FLOW_BAL_APP_TYPE_INDEX && firstByte > 0)
            {
                applicationDetails.set(BApplicationDetailsConfig.ApplicationType, BFlowBalanceTypeEnum.make(firstByte), GET_ENVIRONMENT_CONTEXT);
            }
            if (data.length > FLOW_BAL_APP_FEATURE_INDEX && secondByte > 0)
            {
                applicationDetails.set( BApplicationDetailsConfig.ApplicationFeatures, BFlowBalanceFeatureBits.make(secondByte), GET_ENVIRONMENT_CONTEXT);
            }
            if (data.length > APPLICAITON_VERSION_INDEX)
            {
                BApplicationDetails applicationVersionAndName =  irmMgr.getApplicationDetails();

                int appVesionMajor    = buffer.readUnsignedByte();
                int appVersionMinor   = buffer.readUnsignedByte();
                int appVersionBuild   = buffer.readUnsignedByte();
                int appVersionPatch   = buffer.readUnsignedByte();

                BApplicationVersion appVersion = new BApplicationVersion();

                appVersion.setMajorVersion(appVesionMajor);
                appVersion.setMinorVersion(appVersionMinor);
                appVersion.setBuildVersion(appVersionBuild);
                appVersion.setPatchVersion(appVersionPatch);

                applicationVersionAndName.set(BApplicationDetails.ApplicationVersion,appVersion,GET_ENVIRONMENT_CONTEXT);

                int fourthFieldLength   = buffer.readByte();

                String fourthField = decodeString(buffer,fourthFieldLength);

                applicationVersionAndName.set(BApplicationDetails.applicationName,BString.make(fourthField), GET_ENVIRONMENT_CONTEXT);
            }

            LOG.fine(MessageFormat.format("{0} ApplicationType[{1}] ApplicationFeatures[{2}]",
                    LOG_MSG_PREFIX, applicationDetails.getApplicationType().getOrdinal(), applicationDetails.getApplicationFeatures().getBits()));
        }
    }
}
