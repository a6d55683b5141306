/*
 * Builds and hands out one shared Retrofit service for a single HTTP(S) base URL, and passes every
 * call through an OkHttp interceptor that rewrites requests and some responses. init stores the
 * base URL, clamped timeouts and app identity values in static fields, and getRequestService
 * lazily builds the service from them, so init must run before the first getRequestService call
 * for those values to take effect. changeHost rebuilds the service for a new URL. The interceptor
 * reads the static token on every request, can redirect a call to a host named in a dynamicHost
 * header, and after login, bind, refresh or account-delete responses writes the new token back to
 * the static field and to PreferenceManager. Capability-set and batch cloud-record responses are
 * parsed, enriched and re-serialized before the caller sees them.
 */
package com.pelvatix.library_core.platform;

import android.net.Uri;
import android.os.Build;

import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.api.IRequestService;
import com.pelvatix.library_core.platform.bean.base.BaseRes;
import com.pelvatix.library_core.platform.bean.response.BindUserWithLoginRes;
import com.pelvatix.library_core.platform.bean.response.RefreshTokenRes;
import com.pelvatix.library_core.platform.bean.response.SelfDeleteRes;
import com.pelvatix.library_core.platform.bean.response.capabilitySet.DeviceCapabilitySet;
import com.pelvatix.library_core.platform.bean.response.capabilitySet.GetCapabilitySetRes;
import com.pelvatix.library_core.platform.bean.response.cloud.BatchServerRecordModel;
import com.pelvatix.library_core.platform.bean.response.cloud.CloudServer;
import com.pelvatix.library_core.platform.bean.response.cloud.GetBatchCloudRecordRes;
import com.pelvatix.library_core.platform.bean.response.login.LoginRes;
import com.pelvatix.library_core.platform.bean.response.login.LoginWxRes;
import com.pelvatix.library_core.platform.bean.response.login.User;
import com.pelvatix.library_core.platform.util.AesUtils2;

import com.pelvatix.library_core.utils.PreferenceManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * All state is static, so every caller in the process shares one token, one base URL and one
 * service instance.
 */
public class PlatformManager {

    private static final String TAG = PlatformManager.class.getSimpleName();

    /**
     * Characters that Uri.encode leaves as they are when the two pass-through GET URLs are
     * re-encoded. Anything other than letters, digits and these characters is percent-escaped;
     * because '%' is in the set, escapes already in the URL are not encoded a second time.
     */
    private static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

    /**
     * Stays null until getRequestService first runs; changeHost only replaces it once it exists.
     */
    private static IRequestService iRequestService;

    private static String baseUrl = "";

    /**
     * Sent as the Token header on every request. It is loaded from PreferenceManager when the
     * service is first built, and later overwritten by setToken and by the interceptor after
     * login, bind, refresh and delete responses.
     */
    private static String token = "";
    /**
     * Timeouts are in seconds: getRetrofit multiplies them by 1000 for milliseconds, and init
     * clamps each one to the range 3..30.
     */
    private static long readTimeout = 10;
    private static long connectTimeout = 10;
    private static long writeTimeout = 10;
    /**
     * Identity values copied into request headers by CommonInterceptor; init stores appName
     * URL-encoded.
     */
    private static String appType = "";
    private static String appVersion = "";
    private static String appCode = "";
    private static String cid = "";
    private static String appName = "";
    private static String ext = "";

    /**
     * 切换服务器
     *
     * @param baseUrl 服务器地址
     * @return 是否切换成功
     */
    public static boolean changeHost(String baseUrl) {
        if (baseUrl.isEmpty()) {
            return false;
        } else if (baseUrl.contains("http://") || baseUrl.contains("https://")) {
            PlatformManager.baseUrl = baseUrl;
        } else {
            return false;
        }

        // If the service was never built, the new baseUrl is still stored but false is returned;
        // the next getRequestService call then builds the service against that stored URL.
        if (iRequestService == null) {
            return false;
        }

        //重新生成接口
        iRequestService = getRetrofit().create(IRequestService.class);
        // Callers that kept the previous IRequestService reference keep using the old host; only a
        // new getRequestService call returns the rebuilt one.
        return true;
    }

    /**
     * 获取接口
     */
    public static synchronized IRequestService getRequestService() {
        // The service is built under the class lock, only on first use. The stored token is loaded
        // only at this point; if that load fails, the error is logged and the token keeps its
        // current value.
        if (iRequestService == null) {
            iRequestService = getRetrofit().create(IRequestService.class);

            try {
                token = PreferenceManager.getInstance().getToken();
            } catch (Exception e) {
                ZtLog.getInstance().e(TAG, e.toString());
            }
        }

        return iRequestService;
    }

    /**
     * String类型的response
     *
     * @param body ResponseBody
     * @return String类型的response
     */
    private static String getResponseBody(ResponseBody body) {
        // request(Long.MAX_VALUE) pulls the whole body into memory. Reading from a clone of the
        // buffer leaves the body intact, so parseBody and the final caller can read it again. A
        // zero content length gives "", while an unknown length (-1) is still read. Text is
        // decoded with the platform default charset, not the body's content type.
        try {
            BufferedSource source = body.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            if (body.contentLength() != 0) {
                return buffer.clone().readString(Charset.defaultCharset());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns null instead of throwing when the JSON is malformed, so every caller checks for null
     * before using the result.
     */
    private static <T> T parseBody(ResponseBody body, Class<T> clazz) {
        try {
            return new Gson().fromJson(getResponseBody(body), clazz);
        } catch (JsonParseException e) {
            ZtLog.getInstance().e(TAG, e.toString());
            return null;
        }
    }

    /**
     * 服务接口
     */
    private static Retrofit getRetrofit() {
        // A new OkHttpClient is made on each call. The logging interceptor is set to NONE, so it
        // records nothing. CommonInterceptor is added as an application interceptor, so it sees
        // the request once and receives the final response. For example, readTimeout 10 becomes
        // 10000 ms. The pool keeps up to 15 idle connections for 5 minutes.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new CommonInterceptor())
                .readTimeout(readTimeout * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(connectTimeout * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout * 1000, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(15, 5, TimeUnit.MINUTES))
                .build();

        // Retrofit.Builder.baseUrl throws on a string that is not a valid HTTP URL, including the
        // initial empty one. This is why init or changeHost must set baseUrl before the service is
        // built.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 初始化
     *
     * @param baseUrl        服务器地址
     * @param readTimeout    接口响应等待时间
     * @param connectTimeout 客户端连接等待时间
     * @param writeTimeout   客户端写数据等待时间
     * @param appType        应用标识
     * @param appVersion     app端版本号
     * @param appCode        app端系统标识
     * @param cid            渠道号
     * @param appName        应用名称
     * @param ext            扩展字段
     * @return 是否成功(开发者初始化失败的原因：1、baseUrl为空)
     */
    public static boolean init(String baseUrl
            , long readTimeout
            , long connectTimeout
            , long writeTimeout
            , String appType
            , String appVersion
            , String appCode
            , String cid
            , String appName
            , String ext) {
        // Uses the same URL check as changeHost; on rejection no other setting is stored.
        if (baseUrl.isEmpty()) {
            return false;
        } else if (baseUrl.contains("http://") || baseUrl.contains("https://")) {
            PlatformManager.baseUrl = baseUrl;
        } else {
            return false;
        }

        // Each timeout is clamped the same way: 2 becomes 3, 45 becomes 30, and 10 stays 10.
        PlatformManager.readTimeout = readTimeout;
        if (readTimeout <= 3) {
            PlatformManager.readTimeout = 3;
        }
        if (readTimeout >= 30) {
            PlatformManager.readTimeout = 30;
        }

        PlatformManager.connectTimeout = connectTimeout;
        if (connectTimeout <= 3) {
            PlatformManager.connectTimeout = 3;
        }
        if (connectTimeout >= 30) {
            PlatformManager.connectTimeout = 30;
        }

        PlatformManager.writeTimeout = writeTimeout;
        if (writeTimeout <= 3) {
            PlatformManager.writeTimeout = 3;
        }
        if (writeTimeout >= 30) {
            PlatformManager.writeTimeout = 30;
        }

        // A null ext leaves the previous value, which starts as "".
        if (null != ext) {
            PlatformManager.ext = ext;
        }
        // These are stored as given and are sent unchanged as header values on every request.
        PlatformManager.appType = appType;
        PlatformManager.appVersion = appVersion;
        PlatformManager.appCode = appCode;
        PlatformManager.cid = cid;

        // The name is URL-encoded with UTF-8 so the header holds only ASCII. For example, "My App"
        // becomes "My+App". If encoding fails, the raw name is stored.
        String encodeAppName;
        try {
            encodeAppName = URLEncoder.encode(appName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodeAppName = appName;
            e.printStackTrace();
        }
        PlatformManager.appName = encodeAppName;

        return true;
    }

    /**
     * 强制设置token
     *
     * @param token token
     */
    public static void setToken(String token) {
        // No rebuild is needed, because the interceptor reads this static field on each request.
        // The token is also persisted through setTokenOuter and in a User object with a fixed
        // phone value.
        PlatformManager.token = token;

        PreferenceManager.getInstance().setTokenOuter(PlatformManager.token);

        User user = new User();
        user.setToken(PlatformManager.token);
        user.setPhone("10000000000");
        PreferenceManager.getInstance().setUser(user);
    }

    /**
     * 公用拦截器，拦截并添加header参数
     */
    public static class CommonInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Steps in order: copy the headers and extract the dynamic host settings, add the
            // fixed headers, re-encode the special GET URLs, swap the host, send the request, then
            // inspect the response by its URL.
            Request originalRequest = chain.request();
            HttpUrl originalUrl = originalRequest.url();

            Headers headers = originalRequest.headers();

            Request.Builder newBuilder = originalRequest.newBuilder();
            newBuilder.method(originalRequest.method(), originalRequest.body());

            // 默认协议
            boolean isHttp = false;
            // 动态host
            String dynamicHost = "";
            // 端口
            int dynamicPort = -1;

            // Every header is copied back with header(), which replaces any earlier value. A
            // header with several values therefore keeps only the last one. The dynamicHost and
            // isHttp headers are sent on to the server as well.
            if (headers != null) {
                Set<String> names = headers.names();
                for (String name : names) {
                    String value = headers.get(name);
                    // 动态添加到header中
                    newBuilder.header(name, value);

                    // 拦截出header中的dynamicHost，存放最后一个
                    if (name.equals("dynamicHost")) {
                        ZtLog.getInstance().e(TAG, "动态HOST --> " + value);
                        // Scheme guess: a value containing "https" means https, one containing
                        // only "http" means http, and anything else leaves isHttp false, which
                        // means https.
                        if (value.contains("https")) {
                            isHttp = false;
                        } else if (value.contains("http")) {
                            isHttp = true;
                        }

                        String[] dynamicHostItems = value.trim().split(":");
                        if (dynamicHostItems.length >= 3) {
                            dynamicHost = dynamicHostItems[1].replace("/", "");

                            try {
                                dynamicPort = Integer.parseInt(dynamicHostItems[2]);
                            } catch (NumberFormatException e) {
                                ZtLog.getInstance().e(TAG, "动态HOST协议 --> 端口号异常");
                            }
                        } else if (dynamicHostItems.length == 2) {
                            if (value.contains("https") || value.contains("http")) {
                                dynamicHost = dynamicHostItems[1].replace("/", "");
                            } else {
                                dynamicHost = dynamicHostItems[0];

                                try {
                                    dynamicPort = Integer.parseInt(dynamicHostItems[1]);
                                } catch (NumberFormatException e) {
                                    ZtLog.getInstance().e(TAG, "动态HOST协议 --> 端口号异常");
                                }
                            }
                        } else {
                            dynamicHost = value;
                        }
                    }

                    // 拦截出header中的dynamicHost对应的协议，存放最后一个
                    if (name.equals("isHttp")) {
                        ZtLog.getInstance().e(TAG, "动态HOST协议 --> http");
                        // OkHttp's names() set is sorted without regard to case, so "isHttp" is
                        // visited after "dynamicHost". An explicit isHttp header therefore
                        // overrides the scheme guessed from the dynamicHost value.
                        isHttp = Boolean.parseBoolean(value);
                    }
                }
            }

            // 动态添加到header
            newBuilder.header("Token", token);
            // The Token header just above and these headers replace any same-named ones copied
            // from the original request. Because the token is read at request time, a token
            // changed by setToken or by a login response applies to the next call without
            // rebuilding the client.
            newBuilder.header("App-Id", appType);
            newBuilder.header("appVersion", appVersion);
            newBuilder.header("comeFrom", "Android");
            newBuilder.header("factory", Build.MANUFACTURER.toUpperCase());
            newBuilder.header("systemVersion", "ANDROID_" + Build.VERSION.RELEASE);
            newBuilder.header("appCode", appCode);
            newBuilder.header("cid", cid);
            newBuilder.header("appName", appName);
            newBuilder.header("TimeZone", Calendar.getInstance().getTimeZone().getID());
            // Only a zh language with a CN country gives zh_CN; every other locale, zh_TW
            // included, is sent as en_US.
            String language = Locale.getDefault().getLanguage();
            String country = Locale.getDefault().getCountry();
            String acceptLangue;
            if ("zh".equals(language) && "CN".equals(country)) {
                acceptLangue = "zh_CN";
            } else {
                acceptLangue = "en_US";
            }
            newBuilder.header("Accept-Language", acceptLangue);

            // 对特殊的GET请求接口处理
            String originalUrlStr = originalUrl.toString();
            // For these two paths the whole URL is re-encoded with Uri.encode and the
            // ALLOWED_URI_CHARS set. If a dynamic host is also given, the later url() call is
            // built from originalUrl and replaces this re-encoded URL.
            if (originalUrlStr.contains("/ddns/CGI!sendMsgCall.action")) {
                ZtLog.getInstance().e(TAG, "Get方式透传");
                newBuilder.url(Uri.encode(originalUrl.url().toString(), ALLOWED_URI_CHARS));
            }
            // This check is separate from the one above, so each path gets the same treatment.
            if (originalUrlStr.contains("/app/sendMsgCall")) {
                ZtLog.getInstance().e(TAG, "Get方式透传");
                newBuilder.url(Uri.encode(originalUrl.url().toString(), ALLOWED_URI_CHARS));
            }

            // 动态替换host地址和协议和端口号
            if (!dynamicHost.isEmpty()) {
                HttpUrl newFullHttpUrl;
                if (isHttp) {
                    if (dynamicPort != -1) {
                        newFullHttpUrl = originalUrl.newBuilder()
                                .scheme("http")
                                .host(dynamicHost)
                                .port(dynamicPort)
                                .build();
                    } else {
                        newFullHttpUrl = originalUrl.newBuilder()
                                .scheme("http")
                                .host(dynamicHost)
                                .build();
                    }
                } else {
                    if (dynamicPort != -1) {
                        newFullHttpUrl = originalUrl.newBuilder()
                                .scheme("https")
                                .host(dynamicHost)
                                .port(dynamicPort)
                                .build();
                    } else {
                        newFullHttpUrl = originalUrl.newBuilder()
                                .scheme("https")
                                .host(dynamicHost)
                                .build();
                    }
                }

                ZtLog.getInstance().e(TAG, "newFullHttpUrl --> " + newFullHttpUrl.url().toString());
                newBuilder.url(newFullHttpUrl);
            }

            Request newRequest = newBuilder.build();
            // The checks below match on the URL of the request that produced this response, so a
            // call redirected by dynamicHost is still recognised by its path.
            Response response = chain.proceed(newRequest);

            // The body is logged and then parsed; both reads work because getResponseBody reads a
            // clone, and the response is returned with its body still readable. The token changes
            // only on code 200 with a non-null user token. If persisting fails, the error is
            // logged but the in-memory token is already updated.
            if (response.request().url().toString().contains("/app/user/login")
                    || response.request().url().toString().contains("/app/user/phone/login")) {
                ZtLog.getInstance().e(TAG, "平台登录");

                ZtLog.getInstance().e(TAG, "mResponse --> " + getResponseBody(response.body()));
                LoginRes loginResBean = parseBody(response.body(), LoginRes.class);
                ZtLog.getInstance().e(TAG, "LoginResBean --> " + loginResBean);

                if (loginResBean != null && loginResBean.getCode() == 200
                        && loginResBean.getData() != null
                        && loginResBean.getData().getUser() != null
                        && loginResBean.getData().getUser().getToken() != null) {
                    token = loginResBean.getData().getUser().getToken();

                    try {
                        PreferenceManager.getInstance().setToken(token);
                    } catch (Exception e) {
                        ZtLog.getInstance().e(TAG, e.toString());
                    }
                }
            }

            // Besides code 200 and a token, the user must have isRegister equal to 1, or the
            // current token is kept.
            if (response.request().url().toString().contains("/app/user/wx/login")) {
                ZtLog.getInstance().e(TAG, "微信登录");

                ZtLog.getInstance().e(TAG, "mResponse --> " + getResponseBody(response.body()));
                LoginWxRes loginWxRes = parseBody(response.body(), LoginWxRes.class);
                ZtLog.getInstance().e(TAG, "loginWxRes --> " + loginWxRes);

                if (loginWxRes != null && loginWxRes.getCode() == 200
                        && loginWxRes.getData() != null
                        && loginWxRes.getData().getUser() != null
                        && loginWxRes.getData().getUser().getIsRegister() == 1
                        && loginWxRes.getData().getUser().getToken() != null) {
                    token = loginWxRes.getData().getUser().getToken();

                    try {
                        PreferenceManager.getInstance().setToken(token);
                    } catch (Exception e) {
                        ZtLog.getInstance().e(TAG, e.toString());
                    }
                }
            }


            // Takes the token from a bind response with the same checks as a plain login.
            if (response.request().url().toString().contains("/app/user/register/third/bindUser")) {
                ZtLog.getInstance().e(TAG, "微信绑定已注册用户");

                ZtLog.getInstance().e(TAG, "mResponse --> " + getResponseBody(response.body()));
                BindUserWithLoginRes bindUserWithLoginRes = parseBody(response.body(), BindUserWithLoginRes.class);
                ZtLog.getInstance().e(TAG, "bindUserWithLoginRes --> " + bindUserWithLoginRes);

                if (bindUserWithLoginRes != null && bindUserWithLoginRes.getCode() == 200
                        && bindUserWithLoginRes.getData() != null
                        && bindUserWithLoginRes.getData().getUser() != null
                        && bindUserWithLoginRes.getData().getUser().getToken() != null) {
                    token = bindUserWithLoginRes.getData().getUser().getToken();

                    try {
                        PreferenceManager.getInstance().setToken(token);
                    } catch (Exception e) {
                        ZtLog.getInstance().e(TAG, e.toString());
                    }
                }
            }


            // Here the new token sits directly under data, not under a user object.
            if (response.request().url().toString().contains("/app/assign/user/refreshToken")) {
                ZtLog.getInstance().e(TAG, "刷新Token");

                ZtLog.getInstance().e(TAG, "mResponse --> " + getResponseBody(response.body()));
                RefreshTokenRes refreshTokenRes = parseBody(response.body(), RefreshTokenRes.class);
                ZtLog.getInstance().e(TAG, "refreshTokenRes --> " + refreshTokenRes);

                if (refreshTokenRes != null && refreshTokenRes.getCode() == 200
                        && refreshTokenRes.getData() != null
                        && refreshTokenRes.getData().getToken() != null) {
                    token = refreshTokenRes.getData().getToken();

                    try {
                        PreferenceManager.getInstance().setToken(token);
                    } catch (Exception e) {
                        ZtLog.getInstance().e(TAG, e.toString());
                    }
                }
            }


            // On code 200 the token is cleared in memory and in storage, so later requests send an
            // empty Token header.
            if (response.request().url().toString().contains("/app/assign/user/selfDelete")) {
                ZtLog.getInstance().e(TAG, "注销账号");

                ZtLog.getInstance().e(TAG, "selfDelete --> " + getResponseBody(response.body()));
                SelfDeleteRes selfDeleteRes = parseBody(response.body(), SelfDeleteRes.class);
                ZtLog.getInstance().e(TAG, "selfDeleteRes --> " + selfDeleteRes);

                if (selfDeleteRes != null && selfDeleteRes.getCode() == 200) {
                    token = "";

                    try {
                        PreferenceManager.getInstance().setToken(token);
                    } catch (Exception e) {
                        ZtLog.getInstance().e(TAG, e.toString());
                    }
                }
            }

            // If parsing fails or data is missing, the original response is returned untouched.
            // Otherwise the body is replaced with the re-serialized object, which keeps only the
            // fields the response classes declare.
            if (response.request().url().toString().contains("/app/assign/device/getCapabilitySet")) {
                ZtLog.getInstance().e(TAG, "能力集");

                ZtLog.getInstance().e(TAG, "getCapabilitySet old res --> " + getResponseBody(response.body()));
                Gson gson = new Gson();
                GetCapabilitySetRes getCapabilitySetRes = parseBody(response.body(), GetCapabilitySetRes.class);
                if (getCapabilitySetRes == null || getCapabilitySetRes.getData() == null) {
                    return response;
                }

                DeviceCapabilitySet deviceCapabilitySet = getCapabilitySetRes.getData();
                // The JSON snapshot of data is taken before setSelf stores it, so the data object
                // ends up carrying its own fields plus a string copy of them.
                deviceCapabilitySet.setSelf(gson.toJson(getCapabilitySetRes.getData()));

                ZtLog.getInstance().e(TAG, "getCapabilitySet new 2 res --> " + gson.toJson(getCapabilitySetRes));
                // The rebuilt body is UTF-8 bytes under the original content type, so the caller's
                // Gson converter reads the enriched object.
                byte[] bytes = gson.toJson(getCapabilitySetRes).getBytes(StandardCharsets.UTF_8);
                MediaType mediaType = response.body().contentType();
                return response.newBuilder().body(ResponseBody.create(mediaType, bytes)).build();
            }

            // This path is matched without a leading slash. The encrypted serverInfo is passed to
            // AesUtils2.decryptAes, and the result is parsed as a JSON array of CloudServer.
            // Output that is not valid JSON makes Gson throw out of intercept.
            if (response.request().url().toString().contains("ecloud/getBatchRecordV2")) {
                ZtLog.getInstance().e(TAG, "云存接口");

                ZtLog.getInstance().e(TAG, "getBatchRecordV2 old res --> " + getResponseBody(response.body()));
                Gson gson = new Gson();
                GetBatchCloudRecordRes getBatchCloudRecordRes = parseBody(response.body(), GetBatchCloudRecordRes.class);
                if (getBatchCloudRecordRes == null || getBatchCloudRecordRes.getData() == null) {
                    return response;
                }

                BatchServerRecordModel batchServerRecordModel = getBatchCloudRecordRes.getData();
                String aesServerInfo = batchServerRecordModel.getServerInfo();
                String decryptAesServerInfo = AesUtils2.decryptAes(aesServerInfo);
                ArrayList<CloudServer> cloudServerList = gson.fromJson(decryptAesServerInfo, new TypeToken<ArrayList<CloudServer>>() {
                }.getType());
                batchServerRecordModel.setCloudServer(cloudServerList);

                ZtLog.getInstance().e(TAG, "getBatchRecordV2 new 2 res --> " + batchServerRecordModel);
                // The whole response, now holding the decoded server list, is re-serialized so
                // callers receive it in place of the original body.
                byte[] bytes = gson.toJson(getBatchCloudRecordRes).getBytes(StandardCharsets.UTF_8);
                MediaType mediaType = response.body().contentType();
                return response.newBuilder().body(ResponseBody.create(mediaType, bytes)).build();
            }

            // Every other response, the token-handling ones included, is returned as received.
            return response;
        }
    }

}
