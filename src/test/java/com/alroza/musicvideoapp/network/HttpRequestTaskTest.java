/*
 * Runs the request tasks against a loopback HTTP server, started anew for each test on a free
 * port, whose /echo path replies with the raw query string. The handler appends every callback to
 * a shared list, so each test asserts the order of calls as one string: onStart, then either the
 * body or an integer status.
 */
package com.alroza.musicvideoapp.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {
	private HttpServer server;
	private String base;
	private final List<String> results = new ArrayList<String>();

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", exchange -> {
			// The raw query keeps its percent-encoding, so the reply shows exactly what the task
			// put on the wire.
			byte[] body = exchange.getRequestURI().getRawQuery().getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private void run(HttpRequestTask task, String url) throws Exception {
		// get() blocks until the background work ends; idling the main looper then runs the
		// callbacks queued there before the asserts.
		task.execute(url).get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ResponseHandler handler() {
		return new ResponseHandler(RuntimeEnvironment.getApplication()) {
			@Override
			public void onStart() {
				results.add("start");
			}
			@Override
			public void onStringResponse(String reply) {
				results.add("body " + reply);
			}
			@Override
			public void onIntResponse(int reply) {
				results.add("status " + reply);
			}
		};
	}

	@Test
	public void bodyWithEncodedQueryReachesOnStringResponse() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Form-encoded, the space becomes + and the literal + becomes %2B, as the expected body
		// q=a+b%2Bc&v=2 shows, with pairs joined by & in list order.
		params.add(new BasicNameValuePair("q", "a b+c"));
		params.add(new BasicNameValuePair("v", "2"));
		run(new YoutubeRequestTask(RuntimeEnvironment.getApplication(), handler(), params), base + "/echo");
		assertEquals("[start, body q=a+b%2Bc&v=2]", results.toString());
	}

	@Test
	public void failuresReachOnIntResponse() throws Exception {
		// No context is registered for /missing, so the server answers 404; once the server stops,
		// the next request cannot connect and is reported as -1.
		run(new HttpRequestTask(RuntimeEnvironment.getApplication(), handler(), new ArrayList<NameValuePair>()), base + "/missing");
		server.stop(0);
		run(new HttpRequestTask(RuntimeEnvironment.getApplication(), handler(), new ArrayList<NameValuePair>()), base + "/echo");
		assertEquals("[start, status 404, start, status -1]", results.toString());
	}
}
