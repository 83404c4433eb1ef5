/*
 * Stores the data file's tutor as the current user, pointing the picture at the server's /files/
 * path.
 */
package co.valmera.app.stubs;

import android.content.Context;

import co.valmera.app.App;
import co.valmera.app.R;
import co.valmera.app.data.model.base.OrganizationModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for sign-in, which is not rebuilt: signs in the data file's tutor, with no access token yet.
 */
public final class SignIn {
    private SignIn() {
    }

    public static void signIn(Context context, Path dataFile) throws IOException {
        JsonObject tutor = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject().getAsJsonObject("tutor");
        ((App) context.getApplicationContext()).getDataManager().setCurrentUser(
                tutor.get("refreshToken").getAsString(), tutor.get("name").getAsString(),
                context.getString(R.string.api_base_url) + "files/" + tutor.get("picture").getAsString(),
                tutor.get("userType").getAsString(), tutor.get("id").getAsInt(),
                tutor.get("premium").getAsBoolean(), tutor.get("faculty").getAsBoolean(),
                new Gson().fromJson(tutor.get("organization"), OrganizationModel.class));
    }
}
