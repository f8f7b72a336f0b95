/*
 * Drives DataManager and DataRequest against a local HttpServer and against the mock host. setUp
 * starts a server on a free loopback port that records each call's method and path, its X-Token
 * header and its body, then answers with mStatus and mBody; tests change those two fields before
 * they make a request. Result collects whichever callback fires, and its await blocks until one
 * does. tearDown stops the server and restores the mock host, because the host set on the shared
 * DataManager carries over to later tests.
 */
package com.github.calroto.lib.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.github.calroto.lib.data.factory.DataCallback;
import com.github.calroto.lib.data.factory.HttpDataSource;
import com.github.calroto.lib.data.model.AdData;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    /**
     * Two ads under code 0, the success shape that requestAdList parses into a list.
     */
    private static final String ADS_BODY = "{\"code\":0,\"msg\":\"ok\",\"data\":"
            + "[{\"id\":1,\"title\":\"one\"},{\"id\":2,\"title\":\"two\"}]}";

    private HttpServer mServer;

    private String mHost;

    private int mStatus = 200;

    private String mBody = ADS_BODY;

    /**
     * volatile because the server handler writes these on its own thread and the test reads them
     * afterwards on the test thread.
     */
    private volatile String mSeen;

    private volatile String mSeenToken;

    private volatile String mSeenBody;

    @Before
    public void setUp() throws Exception {
        DataManager.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port; mHost is then built from the port actually
        // bound.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            mSeen = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            mSeenToken = exchange.getRequestHeaders().getFirst("X-Token");
            mSeenBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = mBody.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(mStatus, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        mServer.start();
        mHost = "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @After
    public void tearDown() {
        mServer.stop(0);
        DataManager.getInstance().setHost("mock://www.baidu.com");
    }

    /**
     * With the mock host the callback runs before requestAdList returns, so the latch is already
     * at zero and the recorded thread is the test thread; no await is needed.
     */
    @Test
    public void mockHostGivesTwoAdsOnTheCallingThread() {
        Result<List<AdData>> result = new Result<>();
        DataManager.getInstance().requestAdList(result);
        assertEquals(0, result.done.getCount());
        assertSame(Thread.currentThread(), result.thread);
        assertEquals(2, result.data.size());
        // These ids and titles come from the mock host, not from the local server.
        assertEquals(10000, result.data.get(0).getId());
        assertEquals("王者荣耀新赛季", result.data.get(0).getTitle());
        assertEquals(10001, result.data.get(1).getId());
        assertEquals("京东双11", result.data.get(1).getTitle());
    }

    @Test
    public void mockHostGivesOneAd() {
        Result<AdData> result = new Result<>();
        DataManager.getInstance().requestAd(result);
        assertEquals(11, result.data.getId());
        assertEquals("单条广告", result.data.getTitle());
    }

    /**
     * A real host sends the request from HttpDataSource's own thread, so the test must await and
     * the callback thread differs from the test thread; the server sees a POST to the ad-list
     * path.
     */
    @Test
    public void httpHostGivesAdsFromThePostedPath() throws Exception {
        DataManager.getInstance().setHost(mHost);
        Result<List<AdData>> result = new Result<>();
        DataManager.getInstance().requestAdList(result);
        result.await();
        assertNotSame(Thread.currentThread(), result.thread);
        assertEquals("POST /api/v1/get_ads", mSeen);
        assertEquals(2, result.data.size());
        assertEquals("two", result.data.get(1).getTitle());
    }

    /**
     * A well-formed body whose status is not 0 still ends in onError, carrying 1001 and the msg
     * from the body; the reported uri is the host plus the single-ad path.
     */
    @Test
    public void nonZeroStatusInTheBodyGivesOnError() throws Exception {
        mBody = "{\"status\":1001,\"msg\":\"no ads\",\"data\":{}}";
        DataManager.getInstance().setHost(mHost);
        Result<AdData> result = new Result<>();
        DataManager.getInstance().requestAd(result);
        result.await();
        assertEquals(mHost + RequestApI.API_GET_AD, result.uri);
        assertEquals(1001, result.code);
        assertEquals("no ads", result.message);
    }

    @Test
    public void headersAndBodySetBeforeRequestReachTheServer() throws Exception {
        // DataRequest is used directly, with a full URL instead of a path on the manager's host.
        DataRequest<List<AdData>> request = new DataRequest<>(mHost + "/ads", AdData.class);
        request.setHeaders(Collections.singletonMap("X-Token", "abc"));
        // LinkedHashMap keeps page before name, so the encoded body has a fixed order to compare
        // against.
        Map<String, String> body = new LinkedHashMap<>();
        body.put("page", "1");
        body.put("name", "广告 a&b");
        request.setRequestBody(body);
        request.setConnectTimeout(5000);
        request.setReadTimeout(5000);
        Result<List<AdData>> result = new Result<>();
        request.request(result);
        result.await();
        assertEquals("POST /ads", mSeen);
        assertEquals("abc", mSeenToken);
        // The two non-ASCII characters become their percent-encoded UTF-8 bytes, the space becomes
        // '+', and '&' becomes %26 so it is not read as a separator.
        assertEquals("page=1&name=%E5%B9%BF%E5%91%8A+a%26b", mSeenBody);
        assertEquals(2, result.data.size());
    }

    /**
     * Three failures in turn: status 500 gives 500 as the code, a 200 whose body is not JSON gives
     * ERROR_CODE_PARSE, and a closed port gives ERROR_CODE_NETWORK.
     */
    @Test
    public void httpErrorStatusNonJsonBodyAndUnreachableServerGiveOnError() throws Exception {
        mStatus = 500;
        DataManager.getInstance().setHost(mHost);
        Result<List<AdData>> result = new Result<>();
        DataManager.getInstance().requestAdList(result);
        result.await();
        assertEquals(500, result.code);

        mStatus = 200;
        mBody = "not json";
        Result<List<AdData>> notJson = new Result<>();
        DataManager.getInstance().requestAdList(notJson);
        notJson.await();
        assertEquals(DataRequest.ERROR_CODE_PARSE, notJson.code);

        int closedPort;
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so the
        // connection is expected to be refused and surface as an IOException.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        DataManager.getInstance().setHost("http://127.0.0.1:" + closedPort);
        Result<List<AdData>> unreachable = new Result<>();
        DataManager.getInstance().requestAdList(unreachable);
        unreachable.await();
        assertEquals(HttpDataSource.ERROR_CODE_NETWORK, unreachable.code);
    }

    /**
     * Records the arguments and calling thread of whichever callback fires and counts the latch
     * down; a second callback would only overwrite the fields.
     */
    private static class Result<T> implements DataCallback<T> {

        final CountDownLatch done = new CountDownLatch(1);

        String uri;

        T data;

        int code;

        String message;

        Thread thread;

        @Override
        public void onSuccess(String uri, T data) {
            this.uri = uri;
            this.data = data;
            thread = Thread.currentThread();
            done.countDown();
        }

        @Override
        public void onError(String uri, int errorCode, String message) {
            this.uri = uri;
            code = errorCode;
            this.message = message;
            thread = Thread.currentThread();
            done.countDown();
        }

        /**
         * Fails the test if no callback arrives within 10 seconds, rather than hanging.
         */
        void await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
    }
}
