package com.selvenex.ipcam.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The DDNS lookups that lead to a camera, one server per instance: the device info and the media
 * server (MDS) on the DDNS server, then the camera's TCP address on that media server. The
 * server is a base URL; a bare "host:port" is taken as http. Bodies are returned as text, with
 * the HTTP status.
 */
public class HttpApiClient {
	private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
			.connectTimeout(10, TimeUnit.SECONDS)
			.readTimeout(10, TimeUnit.SECONDS)
			.build();

	private final HttpUrl mBase;

	public HttpApiClient(String server) {
		String base = server.contains("://") ? server : "http://" + server;
		mBase = HttpUrl.get(base.endsWith("/") ? base : base + "/");
	}

	/**
	 * The camera's registration on the DDNS server: {"result":1,"device":{...},"server":{"turn","stun"}}.
	 */
	public Response<String> getDeviceInfo(String ddnsname, String linkTypeId, String version) throws IOException {
		return get(mBase.newBuilder().addPathSegments("ddns/CGI!getDeviceInfo.action")
				.addQueryParameter("uid", ddnsname)
				.addQueryParameter("linkTypeId", linkTypeId)
				.addQueryParameter("version", version).build());
	}

	/**
	 * The media server that carries the camera: "{result=ok},host:port".
	 */
	public Response<String> getTcpServer(String ddnsname) throws IOException {
		return get(mBase.newBuilder().addPathSegments("ddns/CGI!getMdsVersion.action")
				.addQueryParameter("uid", ddnsname).build());
	}

	/**
	 * The camera's TCP address on this media server: "host:port".
	 */
	public Response<String> getTcpInfo(String ddnsname) throws IOException {
		return get(mBase.newBuilder().addPathSegments("mds/getTcpInfo")
				.addQueryParameter("uid", ddnsname).build());
	}

	private Response<String> get(HttpUrl url) throws IOException {
		okhttp3.Response raw = CLIENT.newCall(new Request.Builder().url(url).get().build()).execute();
		ResponseBody body = raw.body();
		if (raw.isSuccessful()) {
			String text = body != null ? body.string() : null;
			return Response.success(text, raw.newBuilder().body(null).build());
		}
		return Response.error(body != null ? body : ResponseBody.create(null, ""), raw);
	}
}
