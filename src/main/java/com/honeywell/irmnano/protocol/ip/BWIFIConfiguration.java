/*
 * Holds the WiFi settings of one device as a station component, checks them, sends them and
 * certificate files to the device, and reads WiFi state back from it. A user edit reaches
 * changed(), which clears fields the chosen security or EAP type does not use, marks the parent IP
 * configuration as modified, revalidates it and sets the flag that asks for a connection status
 * read. validateAndUpdateStatus builds a WiFiConfigurationData, runs the static validateConfig and
 * writes status and faultCause. Resets made inside this class and values learned from the device
 * are set with BIPSettings contexts, so changed() returns early and does not treat them as user
 * edits.
 */
package com.honeywell.irmnano.protocol.ip;

import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.network.AesSymmetricCryptographer;
import com.honeywell.irmnano.network.BINanoProtocolService;
import com.honeywell.irmnano.protocol.NanoCmd;
import com.honeywell.irmnano.protocol.NanoCmdLocalInterfaceInfoWIFI;
import com.honeywell.irmnano.protocol.NanoCmdSetLocalInterfaceInfo;
import com.honeywell.irmnano.protocol.NanoFileReadWriteHelper;
import com.honeywell.irmnano.protocol.WiFiLocalInterfaceInfoStruct;
import com.honeywell.irmnano.protocol.ip.enums.BDownloadedStatusEnum;
import com.honeywell.irmnano.protocol.ip.enums.BIPInterfaceTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BWIFIEnterpriseEAPTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BWIFISecurityTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BWIFISignalStrengthEnum;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.irmnano.util.LexiconUtil;

import java.io.File;
import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.config.BBacnetDeviceObject;
import javax.baja.bacnet.datatypes.BBacnetUnsigned;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.security.BPassword;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.crypto.spec.SecretKeySpec;

/**
 * The annotation declares the same slots that are written out by hand further down, so a slot
 * added or changed here has to match its Property field, getter and setter below.
 */
@NiagaraType
@NiagaraProperties({ //
									 @NiagaraProperty(name = "status", type = "BStatus", defaultValue = "BStatus.ok", flags = Flags.READONLY), //
									 @NiagaraProperty(name = "faultCause", type = "BString", defaultValue = "", flags = Flags.READONLY), //
									 @NiagaraProperty(name = "security", type = "BEnum", defaultValue = "BWIFISecurityTypeEnum.DEFAULT", flags = Flags.READONLY), //
									 @NiagaraProperty(name = "ssid", type = "BString", defaultValue = "SSID", flags = Flags.READONLY), //
									 @NiagaraProperty(name = "eapType", type = "BWIFIEnterpriseEAPTypeEnum", defaultValue = "BWIFIEnterpriseEAPTypeEnum.DEFAULT", flags = Flags.READONLY), //
									 @NiagaraProperty(name = "username", type = "BString", defaultValue = "", flags = Flags.READONLY), //
									 @NiagaraProperty(name = "wifiPassword", type = "BPassword", defaultValue = "BPassword.DEFAULT", flags = Flags.READONLY), //
									 @NiagaraProperty(name = "rootCertificate", type = "BOrd", defaultValue = "BOrd.make(\"\")", flags = Flags.READONLY), //
									 @NiagaraProperty(name = "userCertificate", type = "BOrd", defaultValue = "BOrd.make(\"\")", flags = Flags.READONLY), //
									 @NiagaraProperty(name = "privateKey", type = "BOrd", defaultValue = "BOrd.make(\"\")", flags = Flags.READONLY), //
									 @NiagaraProperty(name = "isWiFiConnectionStatusToBeUpdated", type = "boolean", defaultValue = "false", flags = 5) //
} )
public class BWIFIConfiguration
    extends BComponent
{

  // Returns the static TYPE loaded from this class, which is how the framework identifies the
  // component.
  public Type getType()
  {
    return TYPE;
  }

  // Reacts to property edits, but only on a running station at steady state. A change made while
  // reading settings from the device or while decoding is ignored before anything else runs. Batch
  // and program contexts still convert certificate names, then stop before the parent is touched.
  // Changes to status or faultCause are skipped, because this class writes them itself from
  // validation and would otherwise loop.
  @Override
  public void changed(Property prop, Context cx)
  {
    if (cx == BIPSettings.readIPSettingsConext //
        || cx == Context.decoding //
        || !Sys.isStation() || !isRunning() || !Sys.atSteadyState()) return;

    if (prop == faultCause || prop == status) return;

    // Runs before the batch and program return below, so certificate names written in a batch are
    // still turned into station file ords.
    this.updateWiFiCertificateOrdBasedOnProperty(prop, cx);

    // The resets below are written with updatedFromProgram, so their own changed() calls stop here
    // and do not mark the configuration as modified a second time.
    if (cx == BIPSettings.batchIpContext || cx == BIPSettings.updatedFromProgram)
    {
      return;
    }

    super.changed(prop, cx);

    // Looked up only after the early returns, so a resolvable parent IP configuration is needed
    // only for real user edits.
    BIPConfiguration ipConfiguration = BIrmProgram.getIPConfiguration(this);

    if (prop.equals(wifiPassword) || prop.equals(ssid) || prop.equals(security) || prop.equals(rootCertificate) || prop.equals(userCertificate) //
        || prop.equals(privateKey) || prop.equals(username) || prop.equals(eapType))
    {
      // Clears the fields that do not fit the new value before the parent revalidates, so
      // validation sees the reduced set, for example no certificates once security is open.
      this.updateWiFiConfigurationPropertyVisibility(prop);
      ipConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationModified);
      ipConfiguration.validateAndUpdateStatus(getPropertyInParent());
      // Asks readAndUpdateWiFiConnectionStatus to read the device again, since the stored
      // connection result no longer matches the edited settings.
      this.setIsWiFiConnectionStatusToBeUpdated(true);

    }


  }

  // Despite its name, this method changes values rather than slot flags: it clears the fields the
  // current security or EAP type does not use. Each reset uses updatedFromProgram, so changed()
  // does not treat it as a user edit. It is also called with security at start-up and with eapType
  // when security becomes WPA2 Enterprise.
  public void updateWiFiConfigurationPropertyVisibility(Property prop)
  {
    // For TLS the password and username are blanked. TTLS matches neither branch and keeps every
    // field. For PEAP the user certificate and private key are cleared, so PEAP keeps only the
    // root certificate among the ords.
    if (prop.equals(eapType) && this.getEapType().equals(BWIFIEnterpriseEAPTypeEnum.tLS))
    {
      this.set(wifiPassword, BPassword.make(""), BIPSettings.updatedFromProgram);
      this.set(username, BString.make(""), BIPSettings.updatedFromProgram);
    }
    else if (!prop.equals(eapType) || !this.getEapType().equals(BWIFIEnterpriseEAPTypeEnum.tTLS))
    {
      if (prop.equals(eapType) && this.getEapType().equals(BWIFIEnterpriseEAPTypeEnum.pEAP))
      {
        this.set(userCertificate, BOrd.make(""), BIPSettings.updatedFromProgram);
        this.set(privateKey, BOrd.make(""), BIPSettings.updatedFromProgram);
      }
    }

    // Choosing WPA2 Enterprise re-applies the EAP rules to the EAP type already stored. For
    // example, if eapType is already TLS, the password and username are blanked at once.
    if (prop.equals(security) && this.getSecurity().equals(BWIFISecurityTypeEnum.wpa2Enterprise))
    {
      this.updateWiFiConfigurationPropertyVisibility(eapType);
    }
    else if (prop.equals(security) && this.getSecurity().equals(BWIFISecurityTypeEnum.wpa2Personal))
    {
      // WPA2 Personal keeps the SSID and password only. The EAP type is set to na, which
      // validateWiFIEnterpriseConfig reports as invalid if security is later switched back to
      // enterprise without picking a type.
      this.set(username, BString.make(""), BIPSettings.updatedFromProgram);
      this.set(eapType, BWIFIEnterpriseEAPTypeEnum.na, BIPSettings.updatedFromProgram);
      this.set(rootCertificate, BOrd.make(""), BIPSettings.updatedFromProgram);
      this.set(userCertificate, BOrd.make(""), BIPSettings.updatedFromProgram);
      this.set(privateKey, BOrd.make(""), BIPSettings.updatedFromProgram);
    }
    else if (prop.equals(security) && this.getSecurity().equals(BWIFISecurityTypeEnum.open))
    {

      // Open security clears the password as well, so only the SSID remains.
      this.set(wifiPassword, BPassword.make(""), BIPSettings.updatedFromProgram);
      this.set(username, BString.make(""), BIPSettings.updatedFromProgram);
      this.set(eapType, BWIFIEnterpriseEAPTypeEnum.na, BIPSettings.updatedFromProgram);
      this.set(rootCertificate, BOrd.make(""), BIPSettings.updatedFromProgram);
      this.set(userCertificate, BOrd.make(""), BIPSettings.updatedFromProgram);
      this.set(privateKey, BOrd.make(""), BIPSettings.updatedFromProgram);
    }

  }

  // In a batch update the certificate properties arrive holding a plain file name. That name is
  // resolved against the station WiFi certificate folder and replaced by a local-file ord. For
  // example, a value of abc.pem becomes the ord for STATION_WIFI_CERTIFICATE_FOLDER_PATH +
  // "abc.pem". An empty value becomes an empty ord, so no file is looked up.
  private void updateWiFiCertificateOrdBasedOnProperty(Property prop, Context cx)
  {
    if (cx == BIPSettings.batchIpContext && prop.equals(rootCertificate))
    {
      BOrd ordToUpdate;
      if (this.getRootCertificate().toString().isEmpty())
      {
        ordToUpdate = BOrd.make("");
      }
      else
      {
        File certificateFile = new File(STATION_WIFI_CERTIFICATE_FOLDER_PATH + this.getRootCertificate().toString());
        ordToUpdate = BFileSystem.INSTANCE.localFileToOrd(certificateFile);
      }
      // Writing back with updatedFromProgram makes the nested changed() call skip the batch
      // branch, so the converted ord is not converted again.
      this.set(rootCertificate, ordToUpdate, BIPSettings.updatedFromProgram);
    }
    else if (cx == BIPSettings.batchIpContext && prop.equals(userCertificate))
    {
      BOrd ordToUpdate;
      if (this.getUserCertificate().toString().isEmpty())
      {
        ordToUpdate = BOrd.make("");
      }
      else
      {
        File certificateFile = new File(STATION_WIFI_CERTIFICATE_FOLDER_PATH + this.getUserCertificate().toString());
        ordToUpdate = BFileSystem.INSTANCE.localFileToOrd(certificateFile);
      }
      this.set(userCertificate, ordToUpdate, BIPSettings.updatedFromProgram);
    }
    else if (cx == BIPSettings.batchIpContext && prop.equals(privateKey))
    {
      BOrd ordToUpdate;
      if (this.getPrivateKey().toString().isEmpty())
      {
        ordToUpdate = BOrd.make("");
      }
      else
      {
        File certificateFile = new File(STATION_WIFI_CERTIFICATE_FOLDER_PATH + this.getPrivateKey().toString());
        ordToUpdate = BFileSystem.INSTANCE.localFileToOrd(certificateFile);
      }
      this.set(privateKey, ordToUpdate, BIPSettings.updatedFromProgram);
    }
  }

  /* Removes a port configuration child if one is present. */
  @Override
  public void descendantsStarted()
    throws Exception
  {
    // The base start-up runs first so that children exist before the port configuration slot is
    // checked.
    super.descendantsStarted();
    BValue portConfig = get(PORT_CONFIGURATION);
    // Removal happens only when the slot holds a BPortConfiguration, so a missing slot or a slot
    // of another type is left alone.
    if (portConfig instanceof BPortConfiguration)
    {
      remove(PORT_CONFIGURATION);
    }
    // Applies the security rules once at start-up, because changed() returns while the station is
    // not yet at steady state.
    this.updateWiFiConfigurationPropertyVisibility(security);

  }

  /**
   * This method validates the sent in WiFi configuration attributes are correct or not.
   *
   * @param wifiConfigData WiFiConfigurationData
   *
   * @return List containing error string. If config is valid, list will be empty.
   */
  public static List<String> validateConfig(WiFiConfigurationData wifiConfigData)
  {

    // Every check works only on the values in the data object, so it can be run before a component
    // holds them.
    String ssid = wifiConfigData.getSsid();
    String password = wifiConfigData.getPassword();
    BWIFISecurityTypeEnum security = wifiConfigData.getSecurity();
    String ipInterface = wifiConfigData.getIpInterface();
    BWIFIEnterpriseEAPTypeEnum eapType = wifiConfigData.getEapType();

    // Collect errors
    List<String> errorMessages = new ArrayList<>();


    // Returns an empty list, which means valid, when the interface is not WiFi or the SSID or
    // password is null. The interface tag is lower-cased before it is compared, so a mixed-case
    // tag still counts as WiFi.
    if (!(ipInterface.toLowerCase().equals(BIPInterfaceTypeEnum.wifi.getTag()))
        || null == ssid || null == password)
    {
      return errorMessages;
    }

    // Security ordinal 3 is rejected with a single message and no further checks, so the caller
    // sees exactly one error in that case.
    if (security.getOrdinal() == 3)
    {
      String msg = LexiconUtil.getLexicon().getText("invalid.security.type");
      errorMessages.add(msg);
      return errorMessages;
    }

    // If SSID is greater than 32 characters
    if (!IPConfigurationHandler.isSSIDValid(ssid))
    {
      // The size checks are delegated to IPConfigurationHandler. The numbers 32 and 63 only fill
      // in the lexicon messages and do not drive the check here.
      String msg = LexiconUtil.getLexicon().getText("ip.wifi.ssid.invalid.size", new Object[] { "32" });
      errorMessages.add(msg);
    }

    if (!IPConfigurationHandler.isWIFIPasswordValid(password))
    {
      String msg = LexiconUtil.getLexicon().getText("ip.wifi.password.invalid.size", new Object[] { "63" });
      errorMessages.add(msg);
    }
    // If SSID is missing
    if (ssid.length() == 0)
    {
      String msg = LexiconUtil.getLexicon().getText("ip.wifi.no.ssid");
      errorMessages.add(msg);
    }

    // Because && binds tighter than ||, the password is skipped for ordinal 0, or for ordinal 2
    // combined with TLS. Every other case checks it: an empty password gets no.password, and a
    // 7-character password such as abc1234 gets invalid.password.
    if (security.getOrdinal() == 0 || security.getOrdinal() == 2 && eapType.equals(BWIFIEnterpriseEAPTypeEnum.tLS))
    {
      // No action. Password should not be validated.
    }
    else if (password.length() == 0)
    {
      String msg = LexiconUtil.getLexicon().getText("ip.wifi.no.password");
      errorMessages.add(msg);
    }
    else if (password.length() < 8)
    {
      String msg = LexiconUtil.getLexicon().getText("ip.wifi.invalid.password");
      errorMessages.add(msg);
    }

    // The enterprise checks add to the same list, so the first message overall, which becomes the
    // fault cause, comes from the basic checks whenever any of them failed.
    validateWiFIEnterpriseConfig(wifiConfigData, errorMessages);


    return errorMessages;
  }

  // Applies only when security ordinal is 2. An EAP type of na stops with one message. Any type
  // other than TLS needs a username that passes the size check and is not empty. The root
  // certificate is always checked, and the user certificate and private key are checked according
  // to the EAP type.
  private static void validateWiFIEnterpriseConfig(WiFiConfigurationData wifiConfigData, List<String> errorMessages)
  {
    BWIFISecurityTypeEnum security = wifiConfigData.getSecurity();
    String username = wifiConfigData.getUsername();
    BWIFIEnterpriseEAPTypeEnum eapType = wifiConfigData.getEapType();
    BOrd rootCertificateFile = wifiConfigData.getRootCertificateFile();
    BOrd userCertificateFile = wifiConfigData.getUserCertificateFile();
    BOrd privateKeyFile = wifiConfigData.getPrivateKeyFile();

    String msg;

    if (security.getOrdinal() == 2)
    {
      if (eapType.equals(BWIFIEnterpriseEAPTypeEnum.na))
      {
        msg = LexiconUtil.getLexicon().getText("invalid.eap.type");
        errorMessages.add(msg);
        return;
      }

      if (!eapType.equals(BWIFIEnterpriseEAPTypeEnum.tLS))
      {
        if (!IPConfigurationHandler.isUsernameValid(username))
        {
          msg = LexiconUtil.getLexicon().getText("ip.wifi.username.invalid.size", new Object[] { "32" });
          errorMessages.add(msg);
        }

        if (username.length() == 0)
        {
          msg = LexiconUtil.getLexicon().getText("ip.wifi.no.username");
          errorMessages.add(msg);
        }
      }

      // validateWifiCertificateFile returns an empty string on success, so only non-empty results
      // are added.
      String error = validateWifiCertificateFile(rootCertificateFile, ROOT_CERTIFICATE);
      if (!error.isEmpty()) errorMessages.add(error);

      validateUserAndPrivateKeyCertAsPerEapType(eapType, userCertificateFile, privateKeyFile, errorMessages);
    }

  }

  // Only TLS and TTLS look at the user certificate and private key; other types return true with
  // no checks. For TTLS the pair is skipped, and false is returned with no message added, when
  // both ords are empty, or when both are set and neither resolves to a BIFile. Every other TLS or
  // TTLS case validates both files and returns true.
  public static boolean validateUserAndPrivateKeyCertAsPerEapType(BWIFIEnterpriseEAPTypeEnum eapType, BOrd userCertificateFile, BOrd privateKeyFile, List<String> errorMessages)
  {
    if (eapType.equals(BWIFIEnterpriseEAPTypeEnum.tLS) || eapType.equals(BWIFIEnterpriseEAPTypeEnum.tTLS))
    {
      if (eapType.equals(BWIFIEnterpriseEAPTypeEnum.tTLS) && null != userCertificateFile //
          && null != privateKeyFile && (userCertificateFile.toString().isEmpty() && privateKeyFile.toString().isEmpty() //
              || (!userCertificateFile.toString().isEmpty() && !(userCertificateFile.get() instanceof BIFile) //
              && !privateKeyFile.toString().isEmpty() && !(privateKeyFile.get() instanceof BIFile))))
      {
        return false;
      }
      validateErrorsForUserAndPrivateKeyCertificateFile(userCertificateFile, privateKeyFile, errorMessages);
    }
    return true;
  }

  private static void validateErrorsForUserAndPrivateKeyCertificateFile(BOrd userCertificateFile, BOrd privateKeyFile, List<String> errorMessages)
  {
    // Both ords must be non-null before either is checked; if only one is present, neither is
    // validated here.
    if (null != userCertificateFile && null != privateKeyFile)
    {
      String error = validateWifiCertificateFile(userCertificateFile, USER_CERTIFICATE);
      if (!error.isEmpty()) errorMessages.add(error);
      error = validateWifiCertificateFile(privateKeyFile, PRIVATE_KEY);
      if (!error.isEmpty()) errorMessages.add(error);
    }
  }

  // Returns an empty string when the ord resolves to something other than a BIFile, or to a file
  // whose extension matches pem. The extension is the text after the last dot and is compared
  // case-sensitively, so cert.PEM fails. A name with no dot is compared whole. Any exception while
  // resolving or reading the name gives the filename message instead.
  private static String validateWifiCertificateFile(BOrd certificateFile, String certificateType)
  {
    String message = "";
    try
    {

      BObject file = certificateFile.get();
      if (file instanceof BIFile)
      {
        BIFile wifiCertificateFile = (BIFile) file;

        String fileName = wifiCertificateFile.getFileName();
        int index = fileName.lastIndexOf('.');
        String fileExtension = fileName.substring(index + 1);
        if (!WIFI_CERT_EXT.equals(fileExtension))
        {
          return LexiconUtil.getLexicon().getText("wifi.cert.ext.invalid", new Object[] { certificateType });
        }
      }
    }
    catch (Exception e)
    {
      return LexiconUtil.getLexicon().getText("wifi.cert.filename.ext.invalid", new Object[] { certificateType });
    }
    return message;
  }

  public void validateAndWriteWifiCertificateFiles(BIrmBacnetDevice irmDevice, Map<Integer, BOrd> wifiCerts) throws IOException
  {
    // Runs only for security ordinal 2 on an online device that supports model feature 44;
    // otherwise the map is ignored and the status flag is left unchanged.
    if (this.getSecurity().getOrdinal() == 2 && irmDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(44)))
    {
      Iterator<Map.Entry<Integer, BOrd>> wifiCertIterator = wifiCerts.entrySet().iterator();
      while (wifiCertIterator.hasNext())
      {
        Map.Entry<Integer, BOrd> wifiEntry = wifiCertIterator.next();
        // Each map key is the certificate id that the firmware file is written under, and
        // getWiFiCertificateTypeFromCertificateId turns it into the label used in messages.
        int certificateId = wifiEntry.getKey().intValue();
        BOrd file = wifiCerts.get(Integer.valueOf(certificateId));
        this.validateAndWriteWiFiCertificateFile(irmDevice, certificateId, file);
      }
      // Set after the loop whether or not each file was sent. A file that fails validation is
      // skipped without changing this flag.
      this.setIsWiFiConnectionStatusToBeUpdated(true);
    }
  }

  // A file that fails validation is skipped quietly. A valid file is read, decrypted with a key
  // derived from the device's certificate password, copied into a little-endian buffer and sent to
  // firmware under certificateId. A failure sets a fault status and throws IrmProgramException, so
  // any files left in the calling loop are not sent.
  private void validateAndWriteWiFiCertificateFile(BIrmBacnetDevice irmDevice, int certificateId, BOrd file) throws IOException
  {
    String certifcateType = getWiFiCertificateTypeFromCertificateId(certificateId);
    if (!(validateWifiCertificateFile(file, certifcateType)).isEmpty())
    {
      return;
    }

    byte[] byteArrayData = ((BIFile) file.get()).read();
    BIrmConfig irmConfig = irmDevice.getIrmConfig();
    try
    {
      SecretKeySpec key = AesSymmetricCryptographer.getSecureNanoSecret(irmConfig.getCertificatePassword());
      // The stored file bytes are decrypted here, so the firmware receives the decrypted content
      // rather than the bytes kept in the station.
      byte[] decryptedData = AesSymmetricCryptographer.decrypt(key, "", byteArrayData);
      ByteBuffer wifiCert = BIrmBacnetDevice.getLittleEndianByteBuffer();
      wifiCert.write(decryptedData);

      List<NanoCmd> certNano = new NanoFileReadWriteHelper(irmDevice).checkAndSendFileToFirmware(wifiCert, true, certificateId);

      // A null or empty command list from the file helper counts as a failed send and gives a
      // fault, but no exception is thrown.
      if (null != certNano && (!(certNano.isEmpty())))
      {
        this.updateStatus(BStatus.ok, "");
      }
      else
      {
        this.updateStatus(BStatus.fault, LexiconUtil.getLexicon().getText(WIFI_COMMAND_SEND_FAILED, new Object[] { irmDevice.getDeviceName() }));
      }
    }
    catch (Exception e)
    {
      this.updateStatus(BStatus.fault, LexiconUtil.getLexicon().getText(WIFI_COMMAND_SEND_FAILED, new Object[] { irmDevice.getDeviceName() }));

      LOG.severe(MessageFormat.format("Error occurred while transfering wifi certificate file: {0} {1}", e.getMessage(), e));
      // The original exception is only logged; callers receive WIFI_WRITE_FAILED with the device
      // name.
      throw new IrmProgramException(NanoError.WIFI_WRITE_FAILED, "", new Object[] { irmDevice.getDeviceName() });
    }
  }

  // Maps id 7 to root certificate, 8 to user certificate and 9 to private key. Any other id
  // returns null, which then fills the label slot of the lexicon message.
  private String getWiFiCertificateTypeFromCertificateId(int certificateId)
  {
    String certifcateType = null;
    if (certificateId == 7)
    {
      certifcateType = ROOT_CERTIFICATE;
    }
    else if (certificateId == 8)
    {
      certifcateType = USER_CERTIFICATE;
    }
    else if (certificateId == 9)
    {
      certifcateType = PRIVATE_KEY;
    }
    return certifcateType;
  }

  // Checks the current component values and records the result on this component. The status is ok
  // when the list is empty; otherwise it is a fault with the first message as the cause. The
  // parent must be a BIPConfiguration, since its communicateOver tag supplies the interface for
  // the WiFi-only check in validateConfig.
  public List<String> validateAndUpdateStatus()
  {
    String ipInterface = ((BIPConfiguration) getParent()).getCommunicateOver().getTag();
    BIrmBacnetDevice device = BIrmProgram.getIrmBacnetDevice(this);
    // The plain password is read inside a privileged action. The anonymous class cannot assign a
    // local variable, so the value goes into the wifiPass field, where it stays after this call.
    AccessController.doPrivileged(new PrivilegedAction<Void>()
    {
      @Override
      public Void run()
      {
        wifiPass = getWifiPassword().getValue();
        return null;
      }
    });
    // Assemble config
    WiFiConfigurationData wifiConfigData = new WiFiConfigurationData();
    wifiConfigData.setSsid(this.getSsid());
    wifiConfigData.setPassword(wifiPass);
    wifiConfigData.setSecurity((BWIFISecurityTypeEnum) this.getSecurity());
    wifiConfigData.setIpInterface(ipInterface);
    wifiConfigData.setUsername(this.getUsername());
    wifiConfigData.setEapType(this.getEapType());
    wifiConfigData.setRootCertificateFile(this.getRootCertificate());
    wifiConfigData.setUserCertificateFile(this.getUserCertificate());
    wifiConfigData.setPrivateKeyFile(this.getPrivateKey());

    List<String> errorMessages = validateConfig(wifiConfigData);
    // For WPA2 Enterprise the device's certificate password is checked as well. Its message is
    // appended after the configuration errors, so it becomes the fault cause only when everything
    // else passed.
    if (this.getSecurity().equals(BWIFISecurityTypeEnum.wpa2Enterprise))
    {
      String certPasswordValidationError = device.getIrmConfig().validateCertificatePassword().toString();
      if (null != certPasswordValidationError && !certPasswordValidationError.isEmpty()) errorMessages.add(certPasswordValidationError);
    }

    if (errorMessages.isEmpty())
    {
      this.updateStatus(BStatus.ok, "");
    }
    else
    {
      this.updateStatus(BStatus.fault, errorMessages.get(0));
    }
    return errorMessages;
  }

  // Writes status first and faultCause second. changed() ignores both properties, so calling this
  // never marks the configuration as modified.
  public void updateStatus(BStatus status, String faultCause)
  {
    this.setStatus(status);
    this.setFaultCause(faultCause);
  }

  // Sends the settings only when validateAndUpdateStatus finds no errors; otherwise it logs and
  // throws CONFIGURATION_NOT_CORRECT_FOR_WIFI before any command is built.
  public void writeWiFiConfiguration(BIrmBacnetDevice irmDevice) throws Exception
  {
    if (this.validateAndUpdateStatus().isEmpty() == false)
    {
      LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText(WIFI_COMMAND_SEND_FAILED, new Object[] { irmDevice.getDeviceName() }));
      throw new IrmProgramException(NanoError.CONFIGURATION_NOT_CORRECT_FOR_WIFI);
    }

    NanoCmdSetLocalInterfaceInfo nanoCmdSetLocalInterfaceInfo = this.getWiFiConfigurationNanoCommand();
    BINanoProtocolService nanoProtocol = irmDevice.getActiveProtocolService();
    // runCommandWait blocks until the device answers. Request status 0 counts as success; any
    // other value sets a fault, clears the refresh flag and throws.
    NanoCmdSetLocalInterfaceInfo nanoCmdWaitSetLocalInterfaceInfo = (NanoCmdSetLocalInterfaceInfo) nanoProtocol.runCommandWait(nanoCmdSetLocalInterfaceInfo);
    int reqStatus = nanoCmdWaitSetLocalInterfaceInfo.getRequestStatus();
    if (reqStatus == 0)
    {
      this.updateStatus(BStatus.ok, "");
      // After a successful write the connection status is flagged for a read, so the next
      // readAndUpdateWiFiConnectionStatus reports whether the device joined the network.
      this.setIsWiFiConnectionStatusToBeUpdated(true);
    }
    else
    {
      this.updateStatus(BStatus.fault, LexiconUtil.getLexicon().getText(WIFI_COMMAND_SEND_FAILED, new Object[] { irmDevice.getDeviceName() }));
      this.setIsWiFiConnectionStatusToBeUpdated(false);
      throw new IrmProgramException(NanoError.WIFI_WRITE_FAILED, "", new Object[] { irmDevice.getDeviceName() });
    }
  }

  /**
   * Creates a local interface nano command including the WiFi information.
   * <p>
   * 
   * @return The NanoCmdSetLocalInterfaceInfo
   */
  private NanoCmdSetLocalInterfaceInfo getWiFiConfigurationNanoCommand()
  {
    // Security and EAP type are sent as enum ordinals, and the password is sent as its plain
    // value. Certificates are not part of this command; they are sent through
    // validateAndWriteWifiCertificateFiles.
    NanoCmdLocalInterfaceInfoWIFI localInterfaceInfo = new NanoCmdLocalInterfaceInfoWIFI();
    localInterfaceInfo.setSecurityType(this.getSecurity().getOrdinal());
    localInterfaceInfo.setEapType(this.getEapType().getOrdinal());
    localInterfaceInfo.setWifiSSID(this.getSsid());
    localInterfaceInfo.setUsername(this.getUsername());
    localInterfaceInfo.setWifiPassword(this.getWifiPassword().getValue());

    return new NanoCmdSetLocalInterfaceInfo(0x06, 0, localInterfaceInfo);
  }


  // Copies settings learned from the device into the properties. readIPSettingsConext makes
  // changed() return at its first check, so the learned values do not clear fields, revalidate or
  // mark the configuration as modified.
  public void updateWIFIConfiguration(WiFiLocalInterfaceInfoStruct learntWiFiData)
  {
    this.set(ssid, BString.make(learntWiFiData.getWifiSSID()), BIPSettings.readIPSettingsConext);
    this.set(wifiPassword, BPassword.make(learntWiFiData.getWifiPassword()), BIPSettings.readIPSettingsConext);
    this.set(security, BWIFISecurityTypeEnum.make(learntWiFiData.getSecurityType()), BIPSettings.readIPSettingsConext);
    this.set(username, BString.make(learntWiFiData.getUsername()), BIPSettings.readIPSettingsConext);
    this.set(eapType, BWIFIEnterpriseEAPTypeEnum.make(learntWiFiData.getEapType()), BIPSettings.readIPSettingsConext);

    /* Learning clears the certificate references */
    this.set(rootCertificate, BOrd.make(""), BIPSettings.readIPSettingsConext);
    // The certificate ords are emptied because the learned data carries no certificate references.
    this.set(userCertificate, BOrd.make(""), BIPSettings.readIPSettingsConext);
    this.set(privateKey, BOrd.make(""), BIPSettings.readIPSettingsConext);
  }

  // Reads the result only for an online device with model feature 28, a parent IP configuration in
  // sync, and the refresh flag set. A result of 0 maps to an empty message and changes nothing.
  // Any other result puts the message as a fault on both this component and the parent.
  public void readAndUpdateWiFiConnectionStatus(BIrmBacnetDevice device)
  {
    if (null == device)
    {
      return;
    }
    BIPConfiguration ipConfig = (BIPConfiguration) this.getParent();
    if (device.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(28)) //
        && ipConfig.getConfigurationSyncStatus().equals(BDownloadedStatusEnum.configurationInSync) //
        && this.getIsWiFiConnectionStatusToBeUpdated())
    {
      // Three tries with up to 500 ms between them means this call can block for about a second
      // and a half when the device object has no value.
      int value = this.readAndUpdateWiFIConnectionStatusInDevObject(device, 3);
      String errorMessage = this.getErrorWiFiConnectionStatusErrorMessage(value);
      if (!errorMessage.isEmpty())
      {
        this.updateStatus(BStatus.fault, errorMessage);
        ipConfig.updateStatus(BStatus.fault, errorMessage);
      }
    }
  }

  // Looks up the proprietary1273 property on the device's BACnet device object by name. If it is
  // missing, the method returns -1 without reading, which maps to the generic error message. A
  // tries value below 1 is raised to 1.
  public int readAndUpdateWiFIConnectionStatusInDevObject(BIrmBacnetDevice device, int tries)
  {
    BBacnetDeviceObject deviceObject = device.getConfig().getDeviceObject();
    Property wifiConnectionStatus = deviceObject.getProperty("proprietary1273");
    if (wifiConnectionStatus == null)
    {
      if (LOG.isLoggable(Level.FINE))
      {
        LOG.fine(MessageFormat.format("{0}.readAndUpdateWiFIConnectionStatusInDevObject path[{1}] missing property[{2}]", TYPE.getTypeName(), getSlotPath().toDisplayString(), "proprietary1273"));
      }
      return -1;
    }

    if (tries < 1)
    {
      tries = 1; /* always at least do one read */
    }
    return this.readWiFiConnectionStatusProprietaryProperty(deviceObject, wifiConnectionStatus, tries);
  }

  // Each pass reads the property from the device and then takes its local value. The first
  // BBacnetUnsigned is returned and clears the refresh flag. Any other value waits 500 ms before
  // the next try. A BacnetException is logged and the loop retries at once, without waiting. When
  // every try fails, -1 is returned and the flag stays set, so a later call reads again.
  private int readWiFiConnectionStatusProprietaryProperty(BBacnetDeviceObject deviceObject, Property wifiConnectionStatus, int tries)
  {
    final String MSG_PREFIX = TYPE.getTypeName() + ".readWiFiConnectionStatusProprietaryProperty():";

    int retryCount = 0;

    for (int i = 0; i < tries; ++i)
    {
      // Keeps the index of the last pass for the exit log, so with three tries it logs 2, not 3.
      retryCount = i;

      try
      {
        deviceObject.readProperty(wifiConnectionStatus);
        BValue value = deviceObject.get(wifiConnectionStatus);
        if (value instanceof BBacnetUnsigned)
        {
          this.setIsWiFiConnectionStatusToBeUpdated(false);
          return ((BBacnetUnsigned) value).getInt();
        }
        else
        {
          // sleep a bit waiting for object to be updated.
          Thread.sleep(WAIT_FOR_BACNET_OBJECT_UPDATE);
        }
      }
      catch (InterruptedException e)
      {
        // if we get interrupted, set our interrupt again.
        Thread.currentThread().interrupt();
      }
      catch (BacnetException e)
      {
        LOG.log(Level.FINEST, e.getMessage(), e);
      }
    }

    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.finest(MessageFormat.format("{0} exit after {1} retries.", MSG_PREFIX, retryCount));
    }
    return UNKNOWN_ERROR;
  }

  // Maps the device's connection code to a fault message. 0 gives an empty string, which callers
  // treat as connected. 1 names the configured SSID as incorrect. 2 reports an authentication
  // error. -1 and every other value give the generic message.
  private String getErrorWiFiConnectionStatusErrorMessage(int ordinal)
  {
    String msg = null;
    switch (ordinal)
    {
    case 0:
      msg = "";
      break;
    case 1:
      msg = LexiconUtil.getLexicon().getText("wifi.ssid.incorrect", new Object[] { this.getSsid() });
      break;
    case 2:
      msg = LexiconUtil.getLexicon().getText("wifi.authentication.error");
      break;
    case UNKNOWN_ERROR:
      msg = LexiconUtil.getLexicon().getText("wifi.error.occurred");
      break;
    default:
      msg = LexiconUtil.getLexicon().getText("wifi.error.occurred");
      break;
    }
    return msg;
  }

  // Sets the device's signal strength from a live read when model feature 28 is supported.
  // Otherwise a WiFi model gets strength0 and any other model gets na. A failed read yields 0,
  // which is then turned into an enum value by BWIFISignalStrengthEnum.make.
  public void readAndUpdateWiFiSignalStrength(BIrmBacnetDevice device)
  {
    if (null == device)
    {
      return;
    }

    if (device.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(28)))
    {
      int value = this.readAndUpdateWiFISignalStrengthInDevObject(device, 3);
      device.setWifiSignalStrength(BWIFISignalStrengthEnum.make(value));
    }
    else if (DeviceModelEnum.isWiFiDevice(device.getDeviceModelName().getTag()))
    {
      device.setWifiSignalStrength(BWIFISignalStrengthEnum.strength0);
    }
    else
    {
      device.setWifiSignalStrength(BWIFISignalStrengthEnum.na);
    }
  }

  // Same lookup and at-least-one-try rule as the connection status read, using the proprietary1274
  // property. A missing property returns 0 instead of -1.
  public int readAndUpdateWiFISignalStrengthInDevObject(BIrmBacnetDevice device, int tries)
  {
    BBacnetDeviceObject deviceObject = device.getConfig().getDeviceObject();
    Property wifiSignalStrength = deviceObject.getProperty("proprietary1274");
    if (wifiSignalStrength == null)
    {
      if (LOG.isLoggable(Level.FINE))
      {
        LOG.fine(MessageFormat.format("{0}.readAndUpdateWiFISignalStrengthInDevObject path[{1}] missing property[{2}]", TYPE.getTypeName(), getSlotPath().toDisplayString(), "proprietary1274"));
      }
      return 0;
    }

    if (tries < 1)
    {
      tries = 1; /* always at least do one read */
    }
    return readWiFiSignalStrengthProprietaryProperty(deviceObject, wifiSignalStrength, tries);
  }

  // Follows the same retry loop as the connection status read but leaves the refresh flag alone,
  // and returns 0 rather than -1 when every try fails.
  private int readWiFiSignalStrengthProprietaryProperty(BBacnetDeviceObject deviceObject, Property wifiSignalStrength, int tries)
  {
    final String MSG_PREFIX = TYPE.getTypeName() + ".readWiFiSignalStrengthProprietaryProperty():";

    int retryCount = 0;

    for (int i = 0; i < tries; ++i)
    {
      retryCount = i;

      try
      {
        deviceObject.readProperty(wifiSignalStrength);
        BValue value = deviceObject.get(wifiSignalStrength);
        if (value instanceof BBacnetUnsigned)
        {
          return ((BBacnetUnsigned) value).getInt();
        }
        else
        {
          // sleep a bit waiting for object to be updated.
          Thread.sleep(WAIT_FOR_BACNET_OBJECT_UPDATE);
        }
      }
      catch (InterruptedException e)
      {
        // if we get interrupted, set our interrupt again.
        Thread.currentThread().interrupt();
      }
      catch (BacnetException e)
      {
        LOG.log(Level.FINEST, e.getMessage(), e);
      }
    }

    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.finest(MessageFormat.format("{0} exit after {1} retries.", MSG_PREFIX, retryCount));
    }
    return 0;
  }

  // Sets the device's SSID name from a live read when model feature 28 is supported. A WiFi model
  // without that support gets an empty string, and any other model gets NA.
  public void readAndUpdateWiFiSSIDName(BIrmBacnetDevice device)
  {
    if (null == device)
    {
      return;
    }

    if (device.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(28)))
    {
      String value = readAndUpdateWiFISSIDNameInDevObject(device, 3);
      device.setWifiSSIDName(value);
    }
    else if (DeviceModelEnum.isWiFiDevice(device.getDeviceModelName().getTag()))
    {
      device.setWifiSSIDName("");
    }
    else
    {
      device.setWifiSSIDName(NA);
    }
  }

  // Looks up proprietary1275 on the device object. A missing property returns an empty string,
  // while failing every read returns CONNECTION_ERROR, so the two cases can be told apart.
  public String readAndUpdateWiFISSIDNameInDevObject(BIrmBacnetDevice device, int tries)
  {
    BBacnetDeviceObject deviceObject = device.getConfig().getDeviceObject();
    Property wifiSSIDName = deviceObject.getProperty("proprietary1275");
    if (wifiSSIDName == null)
    {
      if (LOG.isLoggable(Level.FINE))
      {
        LOG.fine(MessageFormat.format("{0}.readAndUpdateWiFISSIDNameInDevObject path[{1}] missing property[{2}]", TYPE.getTypeName(), getSlotPath().toDisplayString(), "proprietary1275"));
      }
      return "";
    }

    if (tries < 1)
    {
      tries = 1; /* always at least do one read */
    }
    return readWiFiSSIDNameProprietaryProperty(deviceObject, wifiSSIDName, tries);
  }

  // Same retry pattern, but it accepts a BString value and logs BacnetException at FINE rather
  // than FINEST.
  private String readWiFiSSIDNameProprietaryProperty(BBacnetDeviceObject deviceObject, Property wifiSSIDName, int tries)
  {
    final String MSG_PREFIX = TYPE.getTypeName() + ".readWiFiSSIDNameProprietaryProperty():";

    int retryCount = 0;

    for (int i = 0; i < tries; ++i)
    {
      retryCount = i;

      try
      {
        deviceObject.readProperty(wifiSSIDName);
        BValue value = deviceObject.get(wifiSSIDName);
        if (value instanceof BString)
        {
          return ((BString) value).toString();
        }
        else
        {
          // sleep a bit waiting for object to be updated.
          Thread.sleep(WAIT_FOR_BACNET_OBJECT_UPDATE);
        }
      }
      catch (InterruptedException e)
      {
        // if we get interrupted, set our interrupt again.
        Thread.currentThread().interrupt();
      }
      catch (BacnetException e)
      {
        LOG.log(Level.FINE, e.getMessage(), e);
      }
    }

    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.finest(MessageFormat.format("{0} exit after {1} retries.", MSG_PREFIX, retryCount));
    }
    return CONNECTION_ERROR;
  }

  // @formatter:off
  //////////////////////////////////////////////////////////////////////////////////
  //// Fields
  // @formatter:on
  ////////////////////////////////////////////////////////////////////////////////// 
  
  ////////////////////////////////////////////////////////////////////////////////
  // Status
  /////////////////////////////////////////////////////////////////////////////// 
  
  /** 
   * The current status of the WiFi Configuration.
   * 
   * @see #getStatus
   * @see #setStatus
   */
  public static final Property status = newProperty(Flags.READONLY, BStatus.ok, null);

  /**
   * Get the status for this WiFi Configuration.
   * 
   * @return The status field
   */
  public BStatus getStatus()
  {
    // The cast holds because the status slot is declared with a BStatus default.
    return (BStatus) get(status);
  }

  /**
   * Set the status for this WiFi Configuration.
   * 
   * @param v The status field
   */
  public void setStatus(BStatus v)
  {
    set(status, v, null);
  }

  //////////////////////////////////////////////////////////////////////////////////
  // Fault Cause
  //////////////////////////////////////////////////////////////////////////////////
  /** 
   * The current cause for a status fault for the WiFi Configuration.
   * 
   * @see #getFaultCause
   * @see #setFaultCause
   */
  public static final Property faultCause = newProperty(Flags.READONLY, "", null);

  /**
   * Get the faultCause.
   */
  public String getFaultCause()
  {
    // faultCause holds the first validation message, or the device or lexicon message set by
    // updateStatus; it is empty when the status is ok.
    return getString(faultCause);
  }

  /**
   * Set the faultCause.
   */
  public void setFaultCause(String v)
  {
    // Written with a null context. changed() returns on this property before any other work, so
    // this call does not trigger revalidation.
    setString(faultCause, v, null);
  }
  
  //////////////////////////////////////////////////////////////////////////////////
  // Security
  //////////////////////////////////////////////////////////////////////////////////
  /**
   * Security type field.
   * 
   * @see #getSecurity
   * @see #setSecurity
   */
  public static final Property security = newProperty(Flags.READONLY, BWIFISecurityTypeEnum.DEFAULT, null);

  /**
   * Get the security type.
   */
  public BEnum getSecurity()
  {
    // Typed as BEnum, while validateAndUpdateStatus casts the value to BWIFISecurityTypeEnum. Code
    // that sets it should pass a value of that enum type.
    return (BEnum) get(security);
  }

  /**
   * Set the security type. 
   */
  public void setSecurity(BEnum v)
  {
    set(security, v, null);
  }
  //////////////////////////////////////////////////////////////////////////////////
  // SSID
  //////////////////////////////////////////////////////////////////////////////////
  /**
   * WiFi SSID field.
   * 
   * @see #getSsid
   * @see #setSsid
   */
  public static final Property ssid = newProperty(Flags.READONLY, "SSID", null);

  /**
   * Get the WiFi SSID.
   */
  public String getSsid()
  {
    // Defaults to the literal SSID rather than empty, so a new component passes the empty-SSID
    // check until the value is cleared.
    return getString(ssid);
  }

  /**
   * Set the WiFi SSID.
   */
  public void setSsid(String v)
  {
    setString(ssid, v, null);
  }
  //////////////////////////////////////////////////////////////////////////////////
  // EAP Type
  //////////////////////////////////////////////////////////////////////////////////
  /**
   * EAP Type field.
   * 
   * @see #getEapType
   * @see #setEapType
   */
  public static final Property eapType = newProperty(Flags.READONLY, BWIFIEnterpriseEAPTypeEnum.DEFAULT, null);

  /**
   * Get the EAP Type.
   */
  public BWIFIEnterpriseEAPTypeEnum getEapType()
  {
    // Callers compare the result with the tLS, tTLS, pEAP and na constants; na is what the reset
    // rules store when enterprise security is not in use.
    return (BWIFIEnterpriseEAPTypeEnum) get(eapType);
  }

  /**
   * Set the EAP Type. 
   */
  public void setEapType(BWIFIEnterpriseEAPTypeEnum v)
  {
    set(eapType, v, null);
  }
  //////////////////////////////////////////////////////////////////////////////////
  // Username
  //////////////////////////////////////////////////////////////////////////////////
  /**
   * Username field.
   * 
   * @see #getUsername
   * @see #setUsername
   */
  public static final Property username = newProperty(Flags.READONLY, "", null);

  /**
   * Get the Username for EAP configuration.
   */
  public String getUsername()
  {
    // Needed only for enterprise security with an EAP type other than TLS; the reset rules blank
    // it in every other case.
    return getString(username);
  }

  /**
   * Set the Username for EAP configuration. 
   */
  public void setUsername(String v)
  {
    setString(username, v, null);
  }
  //////////////////////////////////////////////////////////////////////////////////
  // Password
  //////////////////////////////////////////////////////////////////////////////////
  /**
   * Password field.
   * 
   * @see #getWifiPassword
   * @see #setWifiPassword
   */
  public static final Property wifiPassword = newProperty(Flags.READONLY, BPassword.DEFAULT, null);

  /**
   * Get the WiFi password.
   */
  public BPassword getWifiPassword()
  {
    // Returns the BPassword wrapper; the plain text is read with getValue, as in
    // validateAndUpdateStatus and getWiFiConfigurationNanoCommand.
    return (BPassword) get(wifiPassword);
  }

  /**
   * Set the WiFi password.
   */
  public void setWifiPassword(BPassword wifiPass)
  {
    set(wifiPassword, wifiPass, null);
  }
  //////////////////////////////////////////////////////////////////////////////////
  // Root Certificate
  //////////////////////////////////////////////////////////////////////////////////
  /**
   * Root Certificate PEM file field.
   * 
   * @see #getRootCertificate
   * @see #setRootCertificate
   */
  public static final Property rootCertificate = newProperty(Flags.READONLY, BOrd.make(""), null);

  /**
   * Get the Root Certificate PEM file.
   */
  public BOrd getRootCertificate()
  {
    // Can hold an empty ord, a station file ord, or, during a batch update, a bare file name that
    // changed() converts into a file ord.
    return (BOrd) get(rootCertificate);
  }

  /**
   * Set the Root Certificate PEM. 
   */
  public void setRootCertificate(BOrd v)
  {
    set(rootCertificate, v, null);
  }
  //////////////////////////////////////////////////////////////////////////////////
  // User Certificate
  //////////////////////////////////////////////////////////////////////////////////
  /**
   * User Certificate PEM file field.
   * 
   * @see #getUserCertificate
   * @see #setUserCertificate
   */
  public static final Property userCertificate = newProperty(Flags.READONLY, BOrd.make(""), null);

  /**
   * Get the User Certificate PEM file.
   */
  public BOrd getUserCertificate()
  {
    // Checked and sent only for TLS and TTLS; PEAP, Personal and open security clear it.
    return (BOrd) get(userCertificate);
  }

  /**
   * Set the User Certificate PEM. 
   */
  public void setUserCertificate(BOrd v)
  {
    set(userCertificate, v, null);
  }
  //////////////////////////////////////////////////////////////////////////////////
  // Private Key
  //////////////////////////////////////////////////////////////////////////////////
  /**
   * Private Key PEM file field.
   * 
   * @see #getPrivateKey
   * @see #setPrivateKey
   */
  public static final Property privateKey = newProperty(Flags.READONLY, BOrd.make(""), null);

  /**
   * Get the Private Key PEM file.
   */
  public BOrd getPrivateKey()
  {
    // Checked together with the user certificate; for TTLS both can be left empty.
    return (BOrd) get(privateKey);
  }

  /**
   * Set the Private Key PEM.  
   */
  public void setPrivateKey(BOrd v)
  {
    set(privateKey, v, null);
  }
  //////////////////////////////////////////////////////////////////////////////////
  // isWiFiConnectionStatusToBeUpdated
  //////////////////////////////////////////////////////////////////////////////////
  /**
   * This property is used to check if the WiFi status needs to be updated.
   * 
   * @see #getIsWiFiConnectionStatusToBeUpdated
   * @see #setIsWiFiConnectionStatusToBeUpdated
   */
  public static final Property isWiFiConnectionStatusToBeUpdated = newProperty(5, false, null);

  /**
   * Get the isWiFiConnectionStatusToBeUpdated property value.
   */
  public boolean getIsWiFiConnectionStatusToBeUpdated()
  {
    // Set after edits, successful writes and certificate sends. It is cleared when a connection
    // status read gets a value or a configuration write fails, and
    // readAndUpdateWiFiConnectionStatus reads the device only while it is true.
    return getBoolean(isWiFiConnectionStatusToBeUpdated);
  }

  /**
   * Set the isWiFiConnectionStatusToBeUpdated property value.
   */
  public void setIsWiFiConnectionStatusToBeUpdated(boolean isUpdateWiFiConnectionStatusNeeded)
  {
    // Written with a null context. This slot is not in the list changed() acts on, so setting it
    // never marks the configuration as modified.
    setBoolean(isWiFiConnectionStatusToBeUpdated, isUpdateWiFiConnectionStatusNeeded, null);
  }
  
  // Loaded from this class; getType returns it and the log messages use its type name.
  public static final Type TYPE = Sys.loadType(BWIFIConfiguration.class);
  
  
  // @formatter:off
  //////////////////////////////////////////////////////////////////////////////////
  //// Constants
  // formatter:on
  ////////////////////////////////////////////////////////////////////////////////// 

  /**
   * The logger for this class.
   */
  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

  // Set only by validateAndUpdateStatus through its privileged action, and then copied into the
  // data object for validation.
  private String wifiPass;

  // Certificate files must end in this extension, compared case-sensitively by
  // validateWifiCertificateFile.
  public static final String WIFI_CERT_EXT = "pem";
  public static final String WIFI_CERT_FOLDER = "wifiCertificates";
  private static final String SEPARATOR = "//";
  
  // Evaluated once when the class loads, from the station home. Batch certificate names are
  // appended directly to this prefix.
  public static final String STATION_WIFI_CERTIFICATE_FOLDER_PATH = Sys.getStationHome() + SEPARATOR + WIFI_CERT_FOLDER + SEPARATOR;
  // Each name ends with WIFI_CERT_EXT, so files named this way pass the extension check.
  public static final String ROOT_CERTIFATE_FILE_NAME = "_Root_Cer." + WIFI_CERT_EXT;
  public static final String USER_CERTIFATE_FILE_NAME = "_User_Cer." + WIFI_CERT_EXT;
  public static final String PRIVATE_KEY_FILE_NAME = "_ppk." + WIFI_CERT_EXT;

  // These labels fill the certificate-type slot of the lexicon messages and are the values
  // returned for ids 7, 8 and 9.
  private static final String ROOT_CERTIFICATE = "root certificate";
  private static final String USER_CERTIFICATE = "user certificate";
  private static final String PRIVATE_KEY = "private key";
  // A lexicon key, not the message text; it is looked up with the device name as its argument.
  private static final String WIFI_COMMAND_SEND_FAILED = "NanoError.WIFI_CONFIGURATION_WRITE_FAILED";
  // Returned when the connection status cannot be read, and matched as its own case when the code
  // is turned into a message.
  private static final int UNKNOWN_ERROR = -1;
  private static final int NO_SIGNAL = 0;
  // The pause in milliseconds between tries when the device object has no value of the expected
  // type yet.
  private static final int WAIT_FOR_BACNET_OBJECT_UPDATE = 500;
  // Returned as the SSID name when every read fails; it is stored on the device like a real name.
  private static final String CONNECTION_ERROR = "Connection Error";
  private static final String NA = "NA";
  // The name of the child slot that descendantsStarted removes when it holds a BPortConfiguration.
  private static final String PORT_CONFIGURATION = "portConfiguration";

}
