/*
 * Retrofit endpoint declarations used by DataManager; each returns an RxJava Single that emits the
 * parsed body once or fails.
 */
package co.valmera.app.data.network;

import co.valmera.app.data.model.base.StudentModel;
import co.valmera.app.data.model.batch.list.BatchBaseListModel;
import co.valmera.app.data.model.tutordashboard.TutorDashboardModel;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    @GET("tutor/dashboard")
    Single<TutorDashboardModel> getTutorDashboard(@Header("Authorization") String accessToken);

    @GET("tutor/batches")
    Single<BatchBaseListModel> getTutorBatches(@Header("Authorization") String accessToken,
                                               @Query("search") String search, @Query("page") Integer page);

    @GET("batches/{batchCode}/students")
    Single<ArrayList<StudentModel>> getBatchStudents(@Header("Authorization") String accessToken,
                                                     @Path("batchCode") String batchCode);

    @FormUrlEncoded
    @POST("auth/refresh")
    Single<JsonObject> refreshToken(@Field("refresh_token") String refreshToken);
}
