/*
 * Answers the app's HTTP requests in tests. Paths under /files/ are served from the data file's
 * folder with no token check; every other path except a matching /auth/refresh needs an
 * Authorization header exactly equal to an issued token. Dashboard figures are derived from the
 * batches, coins and liveClass data, unknown paths get 404, and any exception, such as unparsable
 * data, gives 500.
 */
package co.valmera.app.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's API server, which can't be had here: an HTTP server on 127.0.0.1 at the port of the base
 * URL setting, computing each answer from the data file (stubs/tutor.json) on each request. /auth/refresh issues
 * access tokens for the tutor's refresh token; other tokens get 401. The batch list ignores search and page.
 */
public final class ApiServer {
    private final Path dataFile;
    private final HttpServer server;
    private final Set<String> accessTokens = Collections.synchronizedSet(new HashSet<>());

    public ApiServer(String baseUrl, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        JsonElement body = answer;
        int status = 200;
        try {
            if (path.startsWith("/files/")) {
                send(exchange, 200, Files.readAllBytes(dataFile.resolveSibling(Path.of(path).getFileName())));
                return;
            }
            JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
            String refreshToken = "refresh_token=" + data.getAsJsonObject("tutor").get("refreshToken").getAsString();
            if (path.equals("/auth/refresh") && refreshToken.equals(new String(exchange.getRequestBody().readAllBytes(), UTF_8))) {
                answer.addProperty("access_token", UUID.randomUUID().toString());
                accessTokens.add(answer.get("access_token").getAsString());
            } else if (!accessTokens.contains(exchange.getRequestHeaders().getFirst("Authorization"))) {
                status = 401;
            } else if (path.equals("/tutor/dashboard")) {
                answer.add("tutorDashboard", dashboard(data));
            } else if (path.equals("/tutor/batches")) {
                answer.add("data", data.get("batches"));
            } else {
                status = 404;
                for (JsonElement batch : data.getAsJsonArray("batches")) {
                    if (path.equals("/batches/" + batch.getAsJsonObject().get("batchCode").getAsString() + "/students")) {
                        status = 200;
                        body = batch.getAsJsonObject().get("students");
                    }
                }
            }
        } catch (Exception e) {
            status = 500;
        }
        send(exchange, status, body.toString().getBytes(UTF_8));
    }

    private static JsonObject dashboard(JsonObject data) {
        Set<JsonElement> students = new HashSet<>();
        Set<JsonElement> signedUp = new HashSet<>();
        int classes = 0, liveClasses = 0, attendances = 0, tests = 0, sms = 0;
        for (JsonElement element : data.getAsJsonArray("batches")) {
            JsonObject batch = element.getAsJsonObject();
            for (JsonElement student : batch.getAsJsonArray("students")) {
                students.add(student.getAsJsonObject().get("id"));
                if (student.getAsJsonObject().get("signedUp").getAsBoolean()) {
                    signedUp.add(student.getAsJsonObject().get("id"));
                }
            }
            for (JsonElement held : batch.getAsJsonArray("classes")) {
                classes++;
                liveClasses += held.getAsJsonObject().get("live").getAsBoolean() ? 1 : 0;
                attendances += held.getAsJsonObject().getAsJsonArray("present").size();
            }
            tests += batch.getAsJsonArray("tests").size();
            sms += batch.get("smsSent").getAsInt();
        }
        LocalDate today = LocalDate.now();
        YearMonth thisMonth = YearMonth.from(today);
        long totalCoins = 0, lastMonthCoins = 0, thisMonthCoins = 0;
        for (JsonElement entry : data.getAsJsonArray("coins")) {
            YearMonth month = YearMonth.from(LocalDate.parse(entry.getAsJsonObject().get("date").getAsString()));
            long coins = entry.getAsJsonObject().get("coins").getAsLong();
            totalCoins += coins;
            lastMonthCoins += month.equals(thisMonth.minusMonths(1)) ? coins : 0;
            thisMonthCoins += month.equals(thisMonth) ? coins : 0;
        }
        double projectedCoins = (double) thisMonthCoins / today.getDayOfMonth() * thisMonth.lengthOfMonth();
        JsonObject liveClass = data.getAsJsonObject("liveClass");
        JsonObject dashboard = new JsonObject();
        dashboard.addProperty("batches", data.getAsJsonArray("batches").size());
        dashboard.addProperty("students", students.size());
        dashboard.addProperty("signedUpStudents", signedUp.size());
        dashboard.addProperty("attendances", attendances);
        dashboard.addProperty("classes", classes);
        dashboard.addProperty("tests", tests);
        dashboard.addProperty("sms", sms);
        dashboard.addProperty("totalSMS", data.get("smsQuota").getAsInt());
        dashboard.addProperty("totalCoins", String.valueOf(totalCoins));
        dashboard.addProperty("lastMonthCoins", String.valueOf(lastMonthCoins));
        dashboard.addProperty("projectedCoins", projectedCoins);
        dashboard.addProperty("projectedTrend", projectedCoins >= lastMonthCoins ? 1 : 0);
        dashboard.addProperty("isLiveClassEnabled", liveClass.get("enabled").getAsBoolean() ? 1 : 0);
        dashboard.addProperty("liveVideoCreditLeft", String.valueOf(liveClass.get("credits").getAsInt() - liveClasses));
        return dashboard;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
