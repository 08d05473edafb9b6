package com.honeywell.irmnano.util;

/**
 * This represents the property with name, link allowed type and the version supported
 */
public class FbProperty
{

	/**
	 * All three fields are kept as raw strings and are never parsed or checked here; before a
	 * setter is called, a getter returns null.
	 */
	private String name;//Property name
	/**
	 * isLinkAllowed is kept as text instead of a boolean, so callers have to compare its exact
	 * string value.
	 */
	private String isLinkAllowed;//Flag to Check link in property is allowed or not
	private String propSupportedVersion;//Version this property is supported


	public String getName()
	{
		return name;
	}


	public void setName(String name)
	{
		this.name = name;
	}


	public String getIsLinkAllowed()
	{
		return isLinkAllowed;
	}


	public void setIsLinkAllowed(String isLinkAllowed)
	{
		this.isLinkAllowed = isLinkAllowed;
	}

	public String getSupportedVersion()
	{
		return propSupportedVersion;
	}


	public void setSupportedVersion(String supportedVersion)
	{
		this.propSupportedVersion = supportedVersion;
	}

	@Override
	public String toString()
	{
		return "FbProperty{" +
				"name='" + name + '\'' +
				", isLinkAllowed='" + isLinkAllowed + '\'' +
				", propSupportedVersion='" + propSupportedVersion + '\'' +
				'}';
	}
}
