/*
 * Base for the Robolectric screen tests. Before each test it copies the fixture data and profile
 * image into a fresh temporary directory, starts the local API server over that copy and signs its
 * tutor in; after each test it stops the server. Subclasses change served data through editData,
 * and use waitUntil to pump the main looper while background work completes.
 */
package co.valmera.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import co.valmera.app.stubs.ApiServer;
import co.valmera.app.stubs.SignIn;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected App app;
    protected Path data;
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        Path dir = Files.createTempDirectory("stubs");
        // Tests edit this copy, so the fixture under stubs stays the same for every test; the
        // image sits beside it because the server serves /files/ from the data file's folder.
        data = Files.copy(Path.of("stubs/tutor.json"), dir.resolve("tutor.json"));
        Files.copy(Path.of("stubs/profile.png"), dir.resolve("profile.png"));
        // The server takes its port from the same base URL string the app uses, so the app's
        // requests reach it.
        server = new ApiServer(app.getString(R.string.api_base_url), data);
        SignIn.signIn(app, data);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Parses the whole file, lets edit change the object in place and writes it back; if the file
     * already holds invalid JSON, parsing throws.
     */
    protected void editData(Consumer<JsonObject> edit) throws Exception {
        JsonObject json = JsonParser.parseString(Files.readString(data)).getAsJsonObject();
        edit.accept(json);
        Files.writeString(data, json.toString());
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 10 ms of real time so background threads can progress, then advances
        // the main looper 20 ms so posted callbacks run.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The check after the loop also passes a condition that became true during the last round.
        assertTrue("timed out", done.getAsBoolean());
    }
}
