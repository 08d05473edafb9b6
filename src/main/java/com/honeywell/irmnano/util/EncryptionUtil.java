/*
 * Encrypts byte payloads for the IRM device that owns a program, using an AES helper. Both public
 * methods derive the key from the device's apw password and pass the device serial number along
 * with it. encrypt hands the whole operation to the helper. encryptFullTeachFile also takes the
 * caller's init vector and passes the shared fullTeachContext. When the encryption/compression log
 * is at FINEST, it logs sizes and hex dumps before and after encryption.
 */
package com.honeywell.irmnano.util;

import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.network.AesSymmetricCryptographer;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.logging.Level;

import javax.baja.nre.util.TextUtil;
import javax.baja.security.BPassword;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts outgoing data for an IRM device.
 */
public final class EncryptionUtil
{
	private EncryptionUtil()
	{
		// to avoid instantiation
	}

	public static byte[] encrypt(BIrmProgram irmProgram, byte[] inputBytes) throws GeneralSecurityException
	{
		SecretKeySpec encodeSks = getSecureNanoSecret(irmProgram);
		String serialNo = irmProgram.getIrmDevice().getSerialNo();
		return AesSymmetricCryptographer.encrypt(encodeSks, serialNo, inputBytes);
	}

	/**
	 * Returns null while the device password is still at its default, and that null key is handed
	 * on to the AES helper as it is; otherwise the key is derived from the password.
	 */
	private static SecretKeySpec getSecureNanoSecret(BIrmProgram irmProgram) throws NoSuchAlgorithmException
	{
		final BPassword apw = irmProgram.getIrmDevice().getApw();
		SecretKeySpec secretKey = null;
		if(!apw.isDefault())
		{
			secretKey = AesSymmetricCryptographer.getSecureNanoSecret(apw);
		}
		return secretKey;
	}

	public static byte[] encryptFullTeachFile(BIrmProgram irmProgram, byte[] inputBytes, byte[] initVector) throws GeneralSecurityException
	{
		// Builds a prefix such as EncryptionUtil.encryptFullTeachFile:'name' so every log line
		// names the device.
		String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".encryptFullTeachFile" + ":'" + irmProgram.getIrmDevice().getDeviceName() + "'";

		// The level check skips building hex strings of the whole payload when FINEST is off.
		if (BIrmControlManager.ENCRYPTION_COMPRESSION_LOG.isLoggable(Level.FINEST))
		{
			BIrmControlManager.ENCRYPTION_COMPRESSION_LOG.finest(MessageFormat.format("{0}: Init Vector Size {1}", LOG_MSG_PREFIX,initVector.length));
			BIrmControlManager.ENCRYPTION_COMPRESSION_LOG.finest(MessageFormat.format("{0}: Init Vector {1}", LOG_MSG_PREFIX,TextUtil.bytesToHexString(initVector)));
			BIrmControlManager.ENCRYPTION_COMPRESSION_LOG.finest(MessageFormat.format("{0}: Data size Before Encryption {1}", LOG_MSG_PREFIX, inputBytes.length));
			BIrmControlManager.ENCRYPTION_COMPRESSION_LOG.finest(MessageFormat.format("{0}: Data Before Encryption {1}", LOG_MSG_PREFIX, TextUtil.bytesToHexString(inputBytes)));
		}
		SecretKeySpec encodeSks = getSecureNanoSecret(irmProgram);
		String serialNo = irmProgram.getIrmDevice().getSerialNo();
		// Unlike encrypt, this call uses the caller's init vector and the shared fullTeachContext.
		byte[] outputBytes = AesSymmetricCryptographer.getTheCipherText(encodeSks, serialNo, inputBytes, initVector, fullTeachContext);
		if (BIrmControlManager.ENCRYPTION_COMPRESSION_LOG.isLoggable(Level.FINEST))
		{
			BIrmControlManager.ENCRYPTION_COMPRESSION_LOG.finest(MessageFormat.format("{0}: Data size after Encryption {1}", LOG_MSG_PREFIX, outputBytes.length));
			BIrmControlManager.ENCRYPTION_COMPRESSION_LOG.finest(MessageFormat.format("{0}: Data after Encryption {1}", LOG_MSG_PREFIX, TextUtil.bytesToHexString(outputBytes)));
		}
		return outputBytes;
	}
	/**
	 * One BasicContext instance, held as a static constant, is passed by every call to
	 * encryptFullTeachFile.
	 */
	public static final Context fullTeachContext = new BasicContext();
	private static final String LOG_CLASS_PREFIX = "EncryptionUtil";
}
