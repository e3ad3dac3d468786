/*
 * Stand-in for the cloud service that the cloud package (com.philips.philipscomponentcloud) talks to,
 * which can't be had: a small HTTPS server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that
 * answers the endpoints the request handlers call from what it was sent, kept in memory. What the
 * service's own back office would hold (accounts, device types, devices, fixture types, links,
 * filter settings) is entered through the public methods below; a profile takes the device type of
 * the device its device_id names. Its key pair is cloud-standin.p12 beside
 * this file (read from the project folder); the app pins its certificate, the asset pcc_server.cer.
 * The app reaches it when the system property pcc.base.url is set to baseUrl().
 * The JDK's HttpURLConnection, which stands in for Android's here, refuses PATCH (the profile update);
 * Android's accepts it. So start() puts "PATCH" into java.net.HttpURLConnection's list of allowed
 * methods in place of "TRACE", which nothing here uses (needs --add-opens java.base/java.net, pom.xml).
 */
package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CloudStandIn {

	private static final String KEY_STORE = "stubs/standin/cloud/cloud-standin.p12";
	private static final char[] KEY_STORE_PASSWORD = "standin".toCharArray();
	private static final int FIXTURE_TYPES_PAGE_LIMIT = 20;

	private final Gson gson = new Gson();
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Account> accounts = new HashMap<>();
	private final Map<String, Account> tokens = new HashMap<>();
	private final Map<String, List<JsonObject>> resources = new HashMap<>();
	private int nextId = 1;
	private HttpsServer server;

	private static class Account {
		String password;
		String region;
		int[] features;
		String cryptoKey;
		final List<JsonObject> profiles = new ArrayList<>();
	}

	private static class Failure extends RuntimeException {
		final int status;
		final int code;

		Failure(int status, int code, String detail) {
			super(detail);
			this.status = status;
			this.code = code;
		}
	}

	/** Starts the server on 127.0.0.1; port 0 takes a free port. HttpURLConnection may send PATCH from then on. */
	public static CloudStandIn start(int port) throws IOException, GeneralSecurityException, ReflectiveOperationException {
		Field methods = HttpURLConnection.class.getDeclaredField("methods");
		methods.setAccessible(true);
		List<String> allowed = Arrays.asList((String[]) methods.get(null));
		if (!allowed.contains("PATCH")) {
			allowed.set(allowed.indexOf("TRACE"), "PATCH");
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(KEY_STORE)) {
			keyStore.load(in, KEY_STORE_PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, KEY_STORE_PASSWORD);
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(keyManagers.getKeyManagers(), null, null);
		CloudStandIn standIn = new CloudStandIn();
		standIn.server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		standIn.server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
		standIn.server.createContext("/api/", standIn::handle);
		standIn.server.start();
		return standIn;
	}

	public String baseUrl() {
		return "https://127.0.0.1:" + server.getAddress().getPort() + "/api/";
	}

	public void stop() {
		server.stop(0);
	}

	/** An account that may sign in, with the feature ids it may use; it gets a crypto key of its own. */
	public synchronized void addAccount(String email, String password, String region, int... featureIds) {
		Account account = new Account();
		account.password = password;
		account.region = region;
		account.features = featureIds;
		byte[] key = new byte[4];
		random.nextBytes(key);
		account.cryptoKey = hex(key);
		accounts.put(email.toLowerCase(), account);
	}

	public synchronized String cryptoKey(String email) {
		return accounts.get(email.toLowerCase()).cryptoKey;
	}

	/** Every token given out so far stops being valid. */
	public synchronized void expireTokens() {
		tokens.clear();
	}

	public synchronized String addDeviceType(String uid12nc) {
		return id(create("DeviceTypes", obj("uid", uid12nc), new JsonObject()));
	}

	/** A device type under the id the service gives it, e.g. the one a profile's device_type carries. */
	public synchronized void addDeviceType(String id, String uid12nc) {
		create("DeviceTypes", obj("uid", uid12nc), new JsonObject()).addProperty("id", id);
	}

	/** A device with the given uid, of the device type with the given id. */
	public synchronized void addDevice(String uid, String deviceTypeId) {
		createDevice(obj("attributes", obj("uid", uid),
				"relationships", obj("device_type", obj("data", obj("type", "DeviceTypes", "id", deviceTypeId)))));
	}

	/** attributes as FixtureTypes carry them (uid_12nc, version, commercial_name, ...); rows {lumen, value}. */
	public synchronized String addFixtureType(JsonObject attributes, double[][] aocLumenCorrections, double[][] powerLumenCorrections) {
		JsonObject relationships = obj(
				"aoc_lumen_corrections", obj("data", rows("AocLumenCorrections", "aoc", aocLumenCorrections)),
				"power_lumen_corrections", obj("data", rows("PowerLumenCorrections", "power", powerLumenCorrections)));
		return id(create("FixtureTypes", attributes.deepCopy(), relationships));
	}

	/** Tells which fixture type the device with the given uid carries. */
	public synchronized void addLink(String deviceUid, String fixtureTypeId) {
		create("Links", obj("device_uid", deviceUid, "fixture_type_id", fixtureTypeId), new JsonObject());
	}

	public synchronized void addFilterSetting(String name, boolean isDefault, JsonObject parameters) {
		JsonObject configuration = create("DeviceConfigurations", obj("parameters", parameters.deepCopy()), new JsonObject());
		create("DeviceConfigurationCollections", obj("name", name, "is_default", isDefault),
				obj("device_configurations", obj("data", reference(configuration))));
	}

	/** What was stored under a resource type, e.g. "EnergyReports", as copies. */
	public synchronized List<JsonObject> resources(String type) {
		List<JsonObject> copies = new ArrayList<>();
		for (JsonObject resource : all(type)) {
			copies.add(resource.deepCopy());
		}
		return copies;
	}

	/** The profiles the account holds, as copies. */
	public synchronized List<JsonObject> profiles(String email) {
		List<JsonObject> copies = new ArrayList<>();
		for (JsonObject profile : accounts.get(email.toLowerCase()).profiles) {
			copies.add(profile.deepCopy());
		}
		return copies;
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status;
		JsonElement answer;
		String path = exchange.getRequestURI().getRawPath().substring("/api/".length());
		try {
			byte[] body = exchange.getRequestBody().readAllBytes();
			JsonObject request = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
			synchronized (this) {
				answer = route(exchange.getRequestMethod(), path, query(exchange.getRequestURI().getRawQuery()), request,
						exchange.getRequestHeaders().getFirst("Authorization"));
			}
			status = exchange.getRequestMethod().equals("POST") && !path.endsWith("api-token-auth/") ? 201 : 200;
		} catch (Failure failure) {
			status = failure.status;
			answer = obj("errors", array(obj("code", failure.code, "detail", failure.getMessage())));
		} catch (RuntimeException e) {
			status = 400;
			answer = obj("errors", array(obj("code", 400, "detail", String.valueOf(e))));
		}
		byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
		if (path.equals("v1/app/links/") && status == 200) {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
				out.write(bytes);
			}
			bytes = zipped.toByteArray();
		}
		exchange.getResponseHeaders().set("Content-Type", "application/vnd.api+json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private JsonElement route(String method, String path, Map<String, String> query, JsonObject request, String authorization) {
		if (method.equals("POST") && path.equals("v2/api-token-auth/")) {
			return signIn(request);
		}
		Account account = authorization == null ? null : tokens.get(authorization.replaceFirst("^Token ", ""));
		if (account == null) {
			throw new Failure(401, 401, "Invalid token.");
		}
		if (path.matches("v2/profiles/[^/]+/") && method.equals("GET")) {
			return profiles(account, path.split("/")[2]);
		}
		if (path.matches("v2/profile/\\d+/")) {
			return changeProfile(account, method, Integer.parseInt(path.split("/")[2]), request);
		}
		switch (method + " " + path) {
			case "GET v1/accounts/current/":
				JsonArray features = new JsonArray();
				for (int feature : account.features) {
					features.add(obj("id", feature));
				}
				return obj("data", obj("type", "Accounts", "attributes", obj("accessible_features", features, "regions", array(new JsonPrimitive(account.region)))));
			case "GET v1/cryptokey/":
				return obj("data", obj("type", "CryptoKeys", "attributes", obj("key", account.cryptoKey)));
			case "POST v2/profile/":
				JsonObject profile = obj("uid", nextId++);
				account.profiles.add(fillProfile(profile, data(request).getAsJsonObject("attributes")));
				return profileAnswer(profile);
			case "GET v1/devicetypes/":
				return obj("data", array(withUid("DeviceTypes", query.get("uid"))));
			case "GET v1/devices/":
				return obj("data", array(withUid("Devices", query.get("uid"))));
			case "POST v1/devices/":
				return obj("data", createDevice(data(request)));
			case "POST v1/energyreports/":
				return obj("data", createForDevice("EnergyReports", data(request), "easy_sense"));
			case "POST v1/driverconfigs/":
				return obj("data", createForDevice("DriverConfigurations", data(request), "driver"));
			case "POST v1/easysenseconfigs/":
				return obj("data", createEasySenseConfiguration(data(request)));
			case "GET v1/deviceconfigs/":
				List<JsonObject> settings = all("DeviceConfigurationCollections");
				return obj("data", array(settings.subList(0, Math.min(settings.size(), Integer.parseInt(query.get("page[limit]"))))),
						"included", array(all("DeviceConfigurations")));
			case "GET v1/fixturetypes/":
				return fixtureTypes(Integer.parseInt(query.get("page[offset]")), query.get("updated_after"));
			case "GET v1/app/links/":
				return links(query.get("updated_after"));
			default:
				throw new Failure(404, 404, "Not found: " + method + " " + path);
		}
	}

	private JsonElement signIn(JsonObject request) {
		Account account = accounts.get(request.get("email").getAsString().toLowerCase());
		if (account == null || !account.password.equals(request.get("password").getAsString())) {
			throw new Failure(400, 2008, "Unable to log in with provided credentials.");
		}
		byte[] token = new byte[20];
		random.nextBytes(token);
		tokens.put(hex(token), account);
		return obj("data", obj("token", hex(token)));
	}

	private JsonElement profiles(Account account, String profileType) {
		JsonArray profiles = new JsonArray();
		for (JsonObject profile : account.profiles) {
			if (profile.get("profile_type").getAsString().equals(profileType)) {
				profiles.add(profile);
			}
		}
		return obj("data", obj("profiles", profiles));
	}

	private JsonElement changeProfile(Account account, String method, int uid, JsonObject request) {
		for (JsonObject profile : account.profiles) {
			if (profile.get("uid").getAsInt() == uid) {
				if (method.equals("DELETE")) {
					account.profiles.remove(profile);
					return obj("data", obj("type", "FixtureProfile", "id", String.valueOf(uid)));
				}
				if (method.equals("PATCH")) {
					return profileAnswer(fillProfile(profile, data(request).getAsJsonObject("attributes")));
				}
				throw new Failure(405, 405, "Method not allowed.");
			}
		}
		throw new Failure(404, 2017, "Profile id not present.");
	}

	/** Sets name, location and type as sent; the configuration becomes the profile's latest one. */
	private JsonObject fillProfile(JsonObject profile, JsonObject attributes) {
		JsonObject configuration = find("EasySenseConfigurations", attributes.get("configuration_id").getAsString());
		if (configuration == null) {
			throw new Failure(400, 400, "Unknown configuration_id.");
		}
		JsonObject device = withUid("Devices", attributes.get("device_id").getAsString()).stream().findFirst().orElse(null);
		profile.add("name", attributes.get("name"));
		profile.add("location", attributes.get("location"));
		profile.add("profile_type", attributes.get("profile_type"));
		profile.addProperty("device_type", device == null ? 0
				: device.getAsJsonObject("relationships").getAsJsonObject("device_type").getAsJsonObject("data").get("id").getAsInt());
		profile.addProperty("last_updated", now());
		profile.add("latest_configuration", configuration.getAsJsonObject("attributes").deepCopy());
		return profile;
	}

	private JsonElement profileAnswer(JsonObject profile) {
		return obj("data", obj("type", "FixtureProfile", "id", profile.get("uid").getAsString(), "attributes", profile));
	}

	private JsonObject createDevice(JsonObject data) {
		String uid = data.getAsJsonObject("attributes").get("uid").getAsString();
		if (!withUid("Devices", uid).isEmpty()) {
			throw new Failure(400, 400, "A device with uid " + uid + " exists already.");
		}
		JsonObject relationships = data.getAsJsonObject("relationships");
		if (find("DeviceTypes", relationships.getAsJsonObject("device_type").getAsJsonObject("data").get("id").getAsString()) == null) {
			throw new Failure(400, 400, "Unknown device type.");
		}
		return create("Devices", data.getAsJsonObject("attributes"), relationships);
	}

	private JsonObject createForDevice(String type, JsonObject data, String deviceRelationship) {
		JsonObject relationships = data.getAsJsonObject("relationships");
		JsonElement deviceId = relationships.getAsJsonObject(deviceRelationship).getAsJsonObject("data").get("id");
		if (deviceId == null || find("Devices", deviceId.getAsString()) == null) {
			throw new Failure(400, 400, "Unknown device.");
		}
		return create(type, data.getAsJsonObject("attributes"), relationships);
	}

	/** Keeps the configuration with its parameter names in the form profiles are read with (DdsEnable: dds_enable). */
	private JsonObject createEasySenseConfiguration(JsonObject data) {
		JsonObject attributes = data.getAsJsonObject("attributes");
		JsonObject parameters = new JsonObject();
		if (attributes.has("parameters")) {
			for (Map.Entry<String, JsonElement> parameter : attributes.getAsJsonObject("parameters").entrySet()) {
				parameters.add(parameter.getKey().replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase(), parameter.getValue());
			}
		}
		attributes.add("parameters", parameters);
		JsonObject configuration = create("EasySenseConfigurations", attributes, data.getAsJsonObject("relationships"));
		attributes.addProperty("configuration_id", Integer.parseInt(id(configuration)));
		return configuration;
	}

	private JsonElement fixtureTypes(int offset, String updatedAfter) {
		List<JsonObject> matching = new ArrayList<>();
		for (JsonObject fixtureType : all("FixtureTypes")) {
			if (updatedAfter(fixtureType.getAsJsonObject("attributes"), updatedAfter)) {
				matching.add(fixtureType);
			}
		}
		List<JsonObject> page = matching.subList(Math.min(offset, matching.size()), Math.min(offset + FIXTURE_TYPES_PAGE_LIMIT, matching.size()));
		JsonArray included = new JsonArray();
		for (JsonObject fixtureType : page) {
			for (String relationship : new String[]{"aoc_lumen_corrections", "power_lumen_corrections"}) {
				for (JsonElement row : fixtureType.getAsJsonObject("relationships").getAsJsonObject(relationship).getAsJsonArray("data")) {
					included.add(find(row.getAsJsonObject().get("type").getAsString(), row.getAsJsonObject().get("id").getAsString()));
				}
			}
		}
		return obj("data", array(page), "links", new JsonObject(), "included", included,
				"meta", obj("pagination", obj("offset", offset, "limit", FIXTURE_TYPES_PAGE_LIMIT, "count", matching.size())));
	}

	private JsonElement links(String updatedAfter) {
		JsonArray links = new JsonArray();
		for (JsonObject link : all("Links")) {
			JsonObject attributes = link.getAsJsonObject("attributes");
			if (updatedAfter(attributes, updatedAfter)) {
				JsonObject fixtureType = find("FixtureTypes", attributes.get("fixture_type_id").getAsString()).getAsJsonObject("attributes");
				JsonObject device = withUid("Devices", attributes.get("device_uid").getAsString()).stream().findFirst().orElse(null);
				links.add(obj("device_uid", attributes.get("device_uid"), "device_id", device == null ? null : Integer.parseInt(id(device)),
						"fixture_type_id", attributes.get("fixture_type_id").getAsInt(),
						"fixture_type_uid", fixtureType.get("uid_12nc"), "fixture_type_version", fixtureType.get("version")));
			}
		}
		return obj("updated", now(), "links", links);
	}

	private boolean updatedAfter(JsonObject attributes, String after) {
		try {
			return after == null || Instant.parse(attributes.get("updated").getAsString()).isAfter(Instant.parse(after));
		} catch (DateTimeParseException e) {
			return true;
		}
	}

	private JsonObject create(String type, JsonObject attributes, JsonObject relationships) {
		String now = now();
		attributes.addProperty("created", now);
		attributes.addProperty("updated", now);
		while (find(type, String.valueOf(nextId)) != null) {
			nextId++;
		}
		JsonObject resource = obj("type", type, "id", String.valueOf(nextId++), "attributes", attributes, "relationships", relationships);
		all(type).add(resource);
		return resource;
	}

	private JsonArray rows(String type, String valueName, double[][] table) {
		JsonArray references = new JsonArray();
		for (double[] row : table) {
			references.add(reference(create(type, obj("lumen", row[0], valueName, row[1]), new JsonObject())));
		}
		return references;
	}

	private List<JsonObject> all(String type) {
		return resources.computeIfAbsent(type, key -> new ArrayList<>());
	}

	private JsonObject find(String type, String id) {
		for (JsonObject resource : all(type)) {
			if (id(resource).equals(id)) {
				return resource;
			}
		}
		return null;
	}

	private List<JsonObject> withUid(String type, String uid) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject resource : all(type)) {
			if (resource.getAsJsonObject("attributes").get("uid").getAsString().equals(uid)) {
				found.add(resource);
			}
		}
		return found;
	}

	private static JsonObject data(JsonObject request) {
		return request.getAsJsonObject("data");
	}

	private static String id(JsonObject resource) {
		return resource.get("id").getAsString();
	}

	private static JsonObject reference(JsonObject resource) {
		return obj("type", resource.get("type"), "id", resource.get("id"));
	}

	private static String now() {
		return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
	}

	private static String hex(byte[] bytes) {
		StringBuilder text = new StringBuilder();
		for (byte b : bytes) {
			text.append(String.format("%02X", b));
		}
		return text.toString();
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> query = new HashMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] parts = pair.split("=", 2);
				query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length < 2 ? "" : URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	private static JsonObject obj(Object... namesAndValues) {
		JsonObject object = new JsonObject();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			Object value = namesAndValues[i + 1];
			object.add((String) namesAndValues[i], value == null ? JsonNull.INSTANCE
					: value instanceof JsonElement ? (JsonElement) value
					: value instanceof Number ? new JsonPrimitive((Number) value)
					: value instanceof Boolean ? new JsonPrimitive((Boolean) value)
					: new JsonPrimitive(value.toString()));
		}
		return object;
	}

	private static JsonArray array(JsonElement... elements) {
		JsonArray array = new JsonArray();
		for (JsonElement element : elements) {
			array.add(element);
		}
		return array;
	}

	private static JsonArray array(List<JsonObject> elements) {
		return array(elements.toArray(new JsonElement[0]));
	}
}
