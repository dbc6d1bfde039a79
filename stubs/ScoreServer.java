// Stand-in for the global score server, which cannot be had: a small HTTP server on 127.0.0.1
// that keeps the submitted scores in memory. A POST of three lines (score, name, country) adds an
// entry; a GET lists the entries highest first, one "name TAB score TAB country" line each.
// Run: java ScoreServer <port>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public final class ScoreServer {
	static final class Entry {
		final String name;
		final int score;
		final String country;

		Entry(String name, int score, String country) {
			this.name = name;
			this.score = score;
			this.country = country;
		}
	}

	final List<Entry> entries = new ArrayList<Entry>();

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	static HttpServer start(int port) throws IOException {
		final ScoreServer scores = new ScoreServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> scores.handle(exchange));
		server.start();
		return server;
	}

	synchronized void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String answer;
		if ("POST".equals(exchange.getRequestMethod())) {
			String[] lines = (read(exchange.getRequestBody()) + "\n\n").split("\n", -1);
			try {
				Entry entry = new Entry(lines[1], Integer.parseInt(lines[0].trim()), lines[2]);
				int at = 0;
				while (at < entries.size() && entries.get(at).score >= entry.score)
					at++;
				entries.add(at, entry);
				answer = "OK\n";
			} catch (NumberFormatException e) {
				status = 400;
				answer = "bad score\n";
			}
		} else {
			StringBuilder list = new StringBuilder();
			for (Entry entry : entries)
				list.append(entry.name).append('\t').append(entry.score).append('\t').append(entry.country).append('\n');
			answer = list.toString();
		}
		byte[] body = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n = in.read(buffer); n != -1; n = in.read(buffer))
			bytes.write(buffer, 0, n);
		return bytes.toString("UTF-8");
	}
}
