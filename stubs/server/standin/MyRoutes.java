/* Stand-in routes of the Q-camera platform (MY); not the real server. Each route keeps its state in the Store. */
package standin;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class MyRoutes implements StandInServer.Routes {
    @Override
    public MockResponse handle(RecordedRequest request, String path, StandInServer server) {
        return null;
    }
}
