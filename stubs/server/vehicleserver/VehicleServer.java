/*
 * Stand-in for the vehicle server that the app calls at
 * http://api.service.example:8080/bindDevice2Vel.do (stubs/hosts points that name at this machine).
 * JDK only. It takes the POSTed JSON {sim, lpn, iccid, driverName, mobile}, keeps the bindings in
 * memory and answers JSON {rc, errMsg, deviceId}: rc 1 and a new deviceId for a new device, rc 4
 * when the iccid is already registered, rc 3 when the plate is bound to another device, rc 2 when
 * sim, iccid or lpn is missing.
 * Alone: java stubs/server/vehicleserver/VehicleServer.java [port]
 */
package vehicleserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VehicleServer {
	/** A "key": value pair of a flat JSON object; the value a string or a bare literal. */
	private static final Pattern PAIR = Pattern.compile(
			"\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]+))");

	private final HttpServer server;
	/** iccid to deviceId, and plate to iccid */
	private final Map<String, Integer> devices = new HashMap<>();
	private final Map<String, String> plates = new HashMap<>();
	private int lastDeviceId = 1000;

	public VehicleServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/bindDevice2Vel.do", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> request = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		byte[] body = bind(request).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized String bind(Map<String, String> request) {
		String sim = request.get("sim"), iccid = request.get("iccid"), lpn = request.get("lpn");
		for (String key : new String[] {"sim", "iccid", "lpn"}) {
			String value = request.get(key);
			if (value == null || value.isEmpty() || value.equals("0")) {
				return answer(2, "缺少参数: " + key, 0);
			}
		}
		if (devices.containsKey(iccid)) {
			return answer(4, "该设备已被注册", 0);
		}
		if (plates.containsKey(lpn)) {
			return answer(3, "该车牌已绑定其他设备", 0);
		}
		int deviceId = ++lastDeviceId;
		devices.put(iccid, deviceId);
		plates.put(lpn, iccid);
		System.out.println("bound " + iccid + " (sim " + sim + ") to " + lpn + " as device " + deviceId);
		return answer(1, "", deviceId);
	}

	private static String answer(int rc, String errMsg, int deviceId) {
		String text = errMsg.replace("\\", "\\\\").replace("\"", "\\\"");
		return "{\"rc\":" + rc + ",\"errMsg\":\"" + text + "\",\"deviceId\":" + deviceId + "}";
	}

	private static Map<String, String> parse(String json) {
		Map<String, String> values = new HashMap<>();
		Matcher pair = PAIR.matcher(json);
		while (pair.find()) {
			String value = pair.group(2) != null ? unescape(pair.group(2)) : pair.group(3);
			values.put(unescape(pair.group(1)), value.equals("null") ? null : value);
		}
		return values;
	}

	private static String unescape(String text) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c != '\\' || i + 1 == text.length()) {
				out.append(c);
				continue;
			}
			char next = text.charAt(++i);
			switch (next) {
				case 'b': out.append('\b'); break;
				case 'f': out.append('\f'); break;
				case 'n': out.append('\n'); break;
				case 'r': out.append('\r'); break;
				case 't': out.append('\t'); break;
				case 'u':
					out.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16));
					i += 4;
					break;
				default: out.append(next);
			}
		}
		return out.toString();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		new VehicleServer(port);
		System.out.println("vehicle server on 127.0.0.1:" + port + "/bindDevice2Vel.do");
	}
}
