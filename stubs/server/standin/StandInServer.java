/*
 * Stand-in for the servers the app talks to (not the real ones): the app backend (BE), the Z-camera
 * platform with its per-device relays (ZT) and the Q-camera platform (MY) with its cloud storage
 * (HTTPS, reached by the host name QCLOUD_HOST), each on its own loopback port, plus a real MQTT
 * broker (Moquette) for the Q-camera commands. It keeps what it is told in memory (see Store).
 * Start it alone with `mvn -q test-compile exec:java` (README); tests and the program's start run
 * it in-process through start().
 */
package standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class StandInServer {

    /** One platform's routes: a response, or null when the path is not one of its routes. */
    public interface Routes {
        MockResponse handle(RecordedRequest request, String path, StandInServer server) throws Exception;
    }

    /** The Q cloud storage's host name: a reserved name that the JVM's hosts file (stubs/server/hosts) maps to 127.0.0.1. */
    public static final String QCLOUD_HOST = "qcloud.standin.test";

    public final Store store = new Store();
    public final MockWebServer backend = new MockWebServer();
    public final MockWebServer zt = new MockWebServer();
    public final MockWebServer my = new MockWebServer();
    public final MockWebServer qcloud = new MockWebServer();
    private final List<RecordedRequest> seen = new ArrayList<>();
    private Server broker;
    private int mqttPort;
    private int mqttTlsPort;

    private static StandInServer running;

    /** The one running server of this JVM, started on free loopback ports on first use. */
    public static synchronized StandInServer start() {
        if (running == null) {
            running = new StandInServer();
            try {
                running.listen(0, 0, 0, 0);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return running;
    }

    public void listen(int backendPort, int ztPort, int myPort, int brokerPort) throws IOException {
        backend.setDispatcher(dispatcher(new BackendRoutes()));
        zt.setDispatcher(dispatcher(new ZtRoutes()));
        my.setDispatcher(dispatcher(new MyRoutes()));
        backend.start(java.net.InetAddress.getLoopbackAddress(), backendPort);
        zt.start(java.net.InetAddress.getLoopbackAddress(), ztPort);
        my.start(java.net.InetAddress.getLoopbackAddress(), myPort);
        qcloud.setDispatcher(dispatcher(new MyRoutes()));
        try {
            qcloud.useHttps(BrokerTls.serverSockets(), false);
        } catch (Exception e) {
            throw new IOException("no TLS for the cloud storage", e);
        }
        qcloud.start(java.net.InetAddress.getLoopbackAddress(), 0);
        mqttPort = brokerPort != 0 ? brokerPort : freePort();
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", Integer.toString(mqttPort));
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("netty.epoll", "false");
        // Moquette would otherwise report itself to its makers' telemetry host.
        props.setProperty("telemetry_enabled", "false");
        // The platform hands out its cluster as host:port and the app connects with ssl://: a TLS
        // listener beside the plain one the stand-in cameras use.
        mqttTlsPort = freePort();
        props.setProperty("ssl_port", Integer.toString(mqttTlsPort));
        props.setProperty("jks_path", BrokerTls.keyStore().getPath());
        props.setProperty("key_store_type", "pkcs12");
        props.setProperty("key_store_password", BrokerTls.PASSWORD);
        props.setProperty("key_manager_password", BrokerTls.PASSWORD);
        BrokerTls.trustBroker();
        broker = new Server();
        broker.startServer(new MemoryConfig(props));
    }

    public void shutdown() throws IOException {
        backend.shutdown();
        zt.shutdown();
        my.shutdown();
        qcloud.shutdown();
        if (broker != null) broker.stopServer();
    }

    /** The broker's TLS port (the Q platform names the cluster 127.0.0.1:this). */
    public int mqttTlsPort() {
        return mqttTlsPort;
    }

    /** Base URL of a platform, ending in '/'. */
    public static String url(MockWebServer server) {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    /** Base URL of the Q cloud storage, by its host name, ending in '/'. */
    public String qcloudUrl() {
        return "https://" + QCLOUD_HOST + ":" + qcloud.getPort() + "/";
    }

    public String mqttUrl() {
        return "tcp://127.0.0.1:" + mqttPort;
    }

    public int mqttPort() {
        return mqttPort;
    }

    /** The requests the server answered, oldest first (for tests that check what the app sent). */
    public synchronized List<RecordedRequest> requests() {
        return new ArrayList<>(seen);
    }

    private Dispatcher dispatcher(Routes routes) {
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (StandInServer.this) {
                    seen.add(request);
                }
                String path = request.getRequestUrl() == null ? request.getPath() : request.getRequestUrl().encodedPath();
                try {
                    MockResponse r = routes.handle(request, path, StandInServer.this);
                    return r != null ? r : new MockResponse().setResponseCode(404).setBody("{\"code\":404,\"msg\":\"no route " + path + "\"}");
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500).setBody("{\"code\":500,\"msg\":\"" + e + "\"}");
                }
            }
        };
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Starts the stand-ins alone: ports from the arguments (backend zt my mqtt), 0 for a free one. */
    public static void main(String[] args) throws Exception {
        int[] p = new int[4];
        for (int i = 0; i < args.length && i < 4; i++) p[i] = Integer.parseInt(args[i]);
        StandInServer s = new StandInServer();
        s.listen(p[0], p[1], p[2], p[3]);
        System.out.println("backend " + url(s.backend));
        System.out.println("zt      " + url(s.zt));
        System.out.println("my      " + url(s.my));
        System.out.println("qcloud  " + s.qcloudUrl());
        System.out.println("mqtt    " + s.mqttUrl());
        Thread.currentThread().join();
    }
}
