/* Stand-in routes of the Z-camera platform (ZT) and its per-device relay hosts; not the real server. Each route keeps its state in the Store. */
package standin;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class ZtRoutes implements StandInServer.Routes {
    @Override
    public MockResponse handle(RecordedRequest request, String path, StandInServer server) {
        return null;
    }
}
