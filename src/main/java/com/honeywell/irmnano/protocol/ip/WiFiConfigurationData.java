/*
 * Holds the settings for one Wi-Fi connection in a single mutable object: the network name, the
 * password, the security and EAP types, the IP interface name, a user name and references to three
 * certificate or key files. Each field has a plain getter and setter with no checks. Any value,
 * null included, is stored and returned exactly as given, and no field has to be set before
 * another.
 */
package com.honeywell.irmnano.protocol.ip;

import com.honeywell.irmnano.protocol.ip.enums.BWIFIEnterpriseEAPTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BWIFISecurityTypeEnum;

import javax.baja.naming.BOrd;

public class WiFiConfigurationData {

    /**
     * The fields are package-private, so classes in this package can read or write them directly
     * without going through the accessors.
     */
    String ssid;
    String password;
    BWIFISecurityTypeEnum security;
    String ipInterface;
    String username;
    BWIFIEnterpriseEAPTypeEnum eapType;
    /**
     * The certificate and key files are held as ords, which are references to where each file is
     * found, not the file contents.
     */
    BOrd rootCertificateFile;
    BOrd userCertificateFile;
    BOrd privateKeyFile;


    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public BWIFISecurityTypeEnum getSecurity() {
        return security;
    }

    public void setSecurity(BWIFISecurityTypeEnum security) {
        this.security = security;
    }

    public String getIpInterface() {
        return ipInterface;
    }

    public void setIpInterface(String ipInterface) {
        this.ipInterface = ipInterface;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public BWIFIEnterpriseEAPTypeEnum getEapType() {
        return eapType;
    }

    public void setEapType(BWIFIEnterpriseEAPTypeEnum eapType) {
        this.eapType = eapType;
    }

    public BOrd getRootCertificateFile() {
        return rootCertificateFile;
    }

    public void setRootCertificateFile(BOrd rootCertificateFile) {
        this.rootCertificateFile = rootCertificateFile;
    }

    public BOrd getUserCertificateFile() {
        return userCertificateFile;
    }

    public void setUserCertificateFile(BOrd userCertificateFile) {
        this.userCertificateFile = userCertificateFile;
    }

    public BOrd getPrivateKeyFile() {
        return privateKeyFile;
    }

    public void setPrivateKeyFile(BOrd privateKeyFile) {
        this.privateKeyFile = privateKeyFile;
    }
}
