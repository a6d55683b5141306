package com.selvenex.ipcam;

/**
 * What a MediaFetch needs to reach one camera: the DDNS server and name (the camera uid), the
 * login, the link type (2 is RayComm P2P) and the decoder type. The device lookup fills in the
 * rest (device info, turn/stun, the TCP media server).
 */
public class VideoInfo {
	private String ddnsServer;
	private String ddnsname;
	private String username;
	private String password;
	private int linkTypeId;
	private int channelId;
	private int decoderType;
	private boolean distributeType;

	private int factoryTypeId;
	private int deviceTypeId;
	private int webPort;
	private int status;
	private String ip;
	private int port;
	private int rtmpPort;
	private String turn;
	private String stun;
	private String tcpServer;
	private int tcpPort;

	public String getDdnsServer() {
		return ddnsServer;
	}

	public void setDdnsServer(String ddnsServer) {
		this.ddnsServer = ddnsServer;
	}

	public String getDdnsname() {
		return ddnsname;
	}

	public void setDdnsname(String ddnsname) {
		this.ddnsname = ddnsname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getLinkTypeId() {
		return linkTypeId;
	}

	public void setLinkTypeId(int linkTypeId) {
		this.linkTypeId = linkTypeId;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public int getDecoderType() {
		return decoderType;
	}

	public void setDecoderType(int decoderType) {
		this.decoderType = decoderType;
	}

	/**
	 * True: the camera is opened through the TCP media server that the DDNS lookup names.
	 */
	public boolean GetDistributeType() {
		return distributeType;
	}

	public void SetDistributeType(boolean distributeType) {
		this.distributeType = distributeType;
	}

	public void setFactoryTypeId(int factoryTypeId) {
		this.factoryTypeId = factoryTypeId;
	}

	public void setDeviceTypeId(int deviceTypeId) {
		this.deviceTypeId = deviceTypeId;
	}

	public void setWebPort(int webPort) {
		this.webPort = webPort;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setRtmpPort(int rtmpPort) {
		this.rtmpPort = rtmpPort;
	}

	public String getTurn() {
		return turn;
	}

	public void setTurn(String turn) {
		this.turn = turn;
	}

	public String getStun() {
		return stun;
	}

	public void setStun(String stun) {
		this.stun = stun;
	}

	public String getTcpServer() {
		return tcpServer;
	}

	public void setTcpServer(String tcpServer) {
		this.tcpServer = tcpServer;
	}

	public int getTcpPort() {
		return tcpPort;
	}

	public void setTcpPort(int tcpPort) {
		this.tcpPort = tcpPort;
	}
}
