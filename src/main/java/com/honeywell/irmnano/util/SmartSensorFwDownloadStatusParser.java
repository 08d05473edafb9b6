package com.honeywell.irmnano.util;

import com.honeywell.devicemanager.enums.BPeripheralFwFileDownloadStatusCodeEnum;
import com.honeywell.devicemanager.manager.BPeripheralFirmwareDownloadResultMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.baja.util.Lexicon;

/**
 * Parses the semicolon separated firmware download status reported for smart sensors into one
 * result message per sensor.
 */
public class SmartSensorFwDownloadStatusParser {

    private static final Lexicon lex = Lexicon.make(SmartSensorFwDownloadStatusParser.class);
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
    private static final String MODBUS_IDENTIFIER = "M";
    private static final String SYLK_IDENTIFIER = "S";
    private static final String BACNET_IDENTIFIER = "B";

    /**
     * Parses the list of smart sensor's individual download status strings.
     * Eg: 1,S,1,0
     *
     * @param rawStatus ; separated string representing raw status for each smart sensor.
     * @return one result message per smart sensor, empty list if the status string is empty
     */
    public static List<BPeripheralFirmwareDownloadResultMessage> parse(String rawStatus)
    {
        // A null status throws here; only an empty string yields an empty list.
        if(rawStatus.isEmpty())
        {
            return new ArrayList<>();
        }

        // Trailing empty entries are dropped by split, but an empty entry in the middle still
        // becomes a failed parse message.
        String[] rawDevicesStatus = rawStatus.split(";");
        return Arrays.stream(rawDevicesStatus).map(SmartSensorFwDownloadStatusParser::parseIndividualStatus).collect(Collectors.toList());
    }

    /**
     * Method to parse the fw download status string for individual smart sensor.
     * The status is expected in the format
     *      address,protocol identifier,updated mcu,status code
     * @param individualStatus , separated status of a single smart sensor
     * @return a failed message if the status has fewer than four fields, otherwise the parsed result
     */
    private static BPeripheralFirmwareDownloadResultMessage parseIndividualStatus(String individualStatus)
    {
        // Fields beyond the fourth are ignored, so "1,S,1,0,x" parses the same as "1,S,1,0".
        String[] properties = individualStatus.split(",");


        // Fewer than four fields cannot be mapped to address, protocol, mcu and code, so the entry
        // is reported as failed without a status enum.
        if(properties.length < 4)
        {
            String msg = lex.getText("BFirmwareDownloadJob.PERIPHERAL_FIRMWARE_DOWNLOAD_STATUS_PARSE_ERROR", new Object[] {individualStatus});
            LOG.warning(() -> msg);
            return BPeripheralFirmwareDownloadResultMessage.makeFailed(msg);
        }

        // Stays false unless the code parses to the enum with ordinal 0; an unparsable code is
        // always reported as failed.
        boolean success = false;
        String address = properties[0];
        String protocolIdentifier = properties[1];
        String updatedMcu = properties[2];
        String statusCode = properties[3];

        String protocol = parseProtocolName(protocolIdentifier);

        // Kept as the displayed status when the code cannot be parsed, with the enum left at
        // DEFAULT.
        String status = lex.getText("BFirmwareDownloadJob.PERIPHERAL_FIRMWARE_DOWNLOAD_UNKNOWN_STATUS");
        Optional<BPeripheralFwFileDownloadStatusCodeEnum> statusOptional = parseStatusCode(statusCode);

        BPeripheralFwFileDownloadStatusCodeEnum fwDownloadStatus = BPeripheralFwFileDownloadStatusCodeEnum.DEFAULT;
        if(statusOptional.isPresent())
        {
            fwDownloadStatus = statusOptional.get();
            status = fwDownloadStatus.getText();
            // ordinal 0 means the download succeeded
            if(fwDownloadStatus.getOrdinal() == 0)
            {
                success = true;
            }
        }

        // Argument order must match the placeholders of the lexicon pattern: mcu, protocol,
        // address, status.
        String formatedMessage = lex.getText("BFirmwareDownloadJob.PERIPHERAL_FIRMWARE_DOWNLOAD_DETAILS",
                new Object[] {updatedMcu, protocol, address, status});
        if(success)
        {
            return BPeripheralFirmwareDownloadResultMessage.makeSuccess(formatedMessage, fwDownloadStatus);
        }
        return BPeripheralFirmwareDownloadResultMessage.makeFailed(formatedMessage, fwDownloadStatus);
    }

    /**
     * Get the human readable protocol name from protocol identifier
     * @param protocolIdentifier single letter protocol identifier
     * @return the protocol name, or "Unknown bus protocol" for an unknown identifier
     */
    private static String parseProtocolName(String protocolIdentifier) {
        // Matching is exact and case sensitive, so "m" falls to the default branch.
        switch (protocolIdentifier) {
            case MODBUS_IDENTIFIER:
                return "Modbus";
            case SYLK_IDENTIFIER:
                return "Sylk";
            case BACNET_IDENTIFIER:
                return "Bacnet";
            default:
                return "Unknown bus protocol";
        }
    }

    /**
     * Method to parse the fw download status code string to an integer value.
     * If the status string cant be parsed then downgrade the exception and return an empty Optional
     *
     * @param statusCode status code as string
     * @return the status enum, or an empty Optional if parsing fails
     */
    private static Optional<BPeripheralFwFileDownloadStatusCodeEnum> parseStatusCode(String statusCode)
    {
        // Any exception, including a non numeric code or one rejected by make, is logged at finest
        // and turned into an empty Optional so one bad entry does not abort the whole list.
        try{
            int status = Integer.parseInt(statusCode);
            return Optional.of(BPeripheralFwFileDownloadStatusCodeEnum.make(status));
        } catch(Exception e)
        {
            LOG.finest(() -> "failed to parse fw download status code for smart sensor "+e.getMessage());
            return Optional.empty();
        }
    }
}
