package com.altebex.yiyuntong.openapi.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.altebex.yiyuntong.openapi.TestSupport;
import com.altebex.yiyuntong.openapi.request.FormParams;
import com.altebex.yiyuntong.openapi.request.RequestFactory;

import java.util.Collections;

import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private MockWebServer server;
    private FormParams params;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        params = new FormParams();
        params.put("b", "2");
        params.put("a", "1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private TestSupport.RecordingResultListener send(Request request, String reply) throws Exception {
        server.enqueue(new MockResponse().setBody(reply));
        return TestSupport.send(request);
    }

    @Test
    public void getSendsTheParamsInOrderAndPassesASuccessfulBodyOn() throws Exception {
        String body = "{\"code\":10000,\"data\":{\"x\":1}}";
        TestSupport.RecordingResultListener listener =
                send(RequestFactory.buildGetRequest(server.url("/get").toString(), params), body);

        RecordedRequest sent = server.takeRequest();
        assertEquals("GET", sent.getMethod());
        assertEquals("/get?b=2&a=1", sent.getPath());
        assertEquals(body, listener.content);
        assertNull(listener.error);
    }

    @Test
    public void getKeepsReservedCharactersInsideTheirValue() throws Exception {
        params.put("q", "a&b=c#d+e%f");
        send(RequestFactory.buildGetRequest(server.url("/get").toString(), params), "{\"code\":10000}");

        assertEquals("a&b=c#d+e%f", server.takeRequest().getRequestUrl().queryParameter("q"));
    }

    @Test
    public void formPostCarriesTheParamsAndAnotherCodeFails() throws Exception {
        TestSupport.RecordingResultListener listener =
                send(RequestFactory.buildFormRequest(server.url("/form").toString(), params), "{\"code\":20001}");

        RecordedRequest sent = server.takeRequest();
        assertEquals("POST", sent.getMethod());
        assertEquals("b=2&a=1", sent.getBody().readUtf8());
        assertEquals(-3, listener.error.getCode());
        assertEquals(20001, listener.error.getData());
    }

    @Test
    public void jsonPostCarriesTheObjectAndABlankBodyFails() throws Exception {
        TestSupport.RecordingResultListener listener = send(RequestFactory.buildJsonRequest(
                server.url("/json").toString(), Collections.singletonMap("name", "li")), "  ");

        RecordedRequest sent = server.takeRequest();
        assertEquals("application/json; charset=utf-8", sent.getHeader("Content-Type"));
        assertEquals("{\"name\":\"li\"}", sent.getBody().readUtf8());
        assertEquals(-1, listener.error.getCode());
    }

    @Test
    public void aBodyThatIsNotJsonFails() throws Exception {
        TestSupport.RecordingResultListener listener =
                send(RequestFactory.buildGetRequest(server.url("/get").toString(), null), "<html>");

        assertEquals("/get", server.takeRequest().getPath());
        assertEquals(-3, listener.error.getCode());
        assertNull(listener.content);
    }

    @Test
    public void aReplyWithoutACodeFails() throws Exception {
        TestSupport.RecordingResultListener listener =
                send(RequestFactory.buildGetRequest(server.url("/get").toString(), null), "{\"data\":1}");

        assertEquals(-3, listener.error.getCode());
        assertNull(listener.content);
    }
}
