package com.rallario.accesspoint;

/**
 * One cached access point: a Wi-Fi network's SSID, its password and its security kind.
 */
public class AccessPointInfo {
	private final String ssid;
	private final String password;
	private final String security;

	public AccessPointInfo(String ssid, String password, String security) {
		this.ssid = ssid;
		this.password = password;
		this.security = security;
	}

	public String getSsid() {
		return ssid;
	}

	public String getPassword() {
		return password;
	}

	public String getSecurity() {
		return security;
	}
}
