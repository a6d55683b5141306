package config

/**
 * LAN CGI of the device (RetrofitManager.cgiRetrofit).
 */
object DeviceServerConfig {

    /**
     * The device's own address in its Wi-Fi AP mode (the same address CgiApiService and the CGI
     * client's host-name check name). RetrofitManager.updateCgiRetrofit points the CGI client at
     * another base, e.g. the device's address on the home network.
     */
    const val DEVICE_SERVER_DOMAIN = "http://10.68.68.22/"
}
