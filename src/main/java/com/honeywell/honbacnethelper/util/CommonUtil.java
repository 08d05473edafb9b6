/*
 * Wraps a string as a BACnet character string inside a read-property result, choosing the encoding
 * by provision name.
 */
package com.honeywell.honbacnethelper.util;

import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NReadPropertyResult;

import javax.baja.bacnet.enums.BCharacterSetEncoding;

public class CommonUtil {

	  public static NReadPropertyResult convertAsnCharacterString(final String provision, final int pId, final int ndx, final String str) {
	  	  // The "bacnet" match ignores case and uses AsnUtil's default encoding; any other
	  	  // provision, such as "hmi", gets UTF-8.
	  	  if (provision.equalsIgnoreCase(Constants.BACNET_PROVISION)) {
	          return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnCharacterString(str));
	  	  } else {
	  		  return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnCharacterString(str, BCharacterSetEncoding.iso10646_UTF8));
	  	  }
	  }
}
