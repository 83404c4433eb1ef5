/*
 * Single gateway for session storage and network calls, built from a Retrofit ApiService created
 * once from the base URL resource and a private "session" SharedPreferences file. Every network
 * method passes its Single through call, so subscribers see failures as RetrofitException. The
 * session getters read back what setCurrentUser and setAccessToken wrote.
 */
package co.valmera.app.data;

import android.content.Context;
import android.content.SharedPreferences;

import co.valmera.app.R;
import co.valmera.app.data.model.base.OrganizationModel;
import co.valmera.app.data.model.base.StudentModel;
import co.valmera.app.data.model.batch.list.BatchBaseListModel;
import co.valmera.app.data.model.tutordashboard.TutorDashboardModel;
import co.valmera.app.data.network.ApiService;
import co.valmera.app.data.network.retrofit.RetrofitException;

import com.google.gson.Gson;

import java.util.ArrayList;

import io.reactivex.Single;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DataManager {
    private final SharedPreferences prefs;
    private final ApiService api;
    /**
     * Shared by the Retrofit converter and the organization JSON kept in preferences, so both use
     * the same field mapping.
     */
    private final Gson gson = new Gson();

    public DataManager(Context context) {
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        api = new Retrofit.Builder().baseUrl(context.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    /**
     * Wraps any upstream error in RetrofitException; HTTP errors keep their Response so callers
     * can read the status code, while network or parsing failures carry a null response.
     */
    private static <T> Single<T> call(Single<T> single) {
        return single.onErrorResumeNext(throwable -> Single.error(RetrofitException.from(throwable)));
    }

    public Single<TutorDashboardModel> getTutorDashboardDetails(String accessToken) {
        return call(api.getTutorDashboard(accessToken));
    }

    public Single<BatchBaseListModel> doTutorBatchesApiCall(String accessToken, String search, Integer page) {
        return call(api.getTutorBatches(accessToken, search, page));
    }

    public Single<ArrayList<StudentModel>> getBatchStudents(String accessToken, String batchCode) {
        return call(api.getBatchStudents(accessToken, batchCode));
    }

    public Single<String> refreshAccessToken(String refreshToken) {
        // The map runs inside call, so a reply without "access_token" also reaches the subscriber
        // as a RetrofitException, with a null response.
        return call(api.refreshToken(refreshToken).map(json -> json.get("access_token").getAsString()));
    }

    public void setCurrentUser(String refreshToken, String name, String profilePicUrl, String userType, int tutorId,
                               boolean premium, boolean faculty, OrganizationModel organization) {
        // clear() wipes every key first, access_token included, so setAccessToken has to be called
        // after this and not before; the organization is stored as a JSON string.
        prefs.edit().clear().putString("refresh_token", refreshToken).putString("name", name)
                .putString("profile_pic_url", profilePicUrl).putString("user_type", userType)
                .putInt("tutor_id", tutorId).putBoolean("premium", premium).putBoolean("faculty", faculty)
                .putString("organization", gson.toJson(organization)).apply();
    }

    public String getAccessToken() {
        return prefs.getString("access_token", null);
    }

    public void setAccessToken(String accessToken) {
        prefs.edit().putString("access_token", accessToken).apply();
    }

    public String getRefreshToken() {
        return prefs.getString("refresh_token", null);
    }

    public String getCurrentUserName() {
        return prefs.getString("name", null);
    }

    public String getCurrentUserProfilePicUrl() {
        return prefs.getString("profile_pic_url", null);
    }

    public String getCurrentUserType() {
        return prefs.getString("user_type", null);
    }

    /**
     * Returns 0 when no user has been stored.
     */
    public int getTutorId() {
        return prefs.getInt("tutor_id", 0);
    }

    public boolean isTutorPremium() {
        return prefs.getBoolean("premium", false);
    }

    public boolean isTutorFaculty() {
        return prefs.getBoolean("faculty", false);
    }

    public OrganizationModel getOrganizationData() {
        // Reverses the JSON written by setCurrentUser; with nothing stored Gson receives null and
        // returns null.
        return gson.fromJson(prefs.getString("organization", null), OrganizationModel.class);
    }
}
