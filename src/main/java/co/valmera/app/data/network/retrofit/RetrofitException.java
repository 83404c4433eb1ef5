/*
 * Unchecked wrapper that DataManager applies to every network error, keeping the original as cause
 * and its message as its own.
 */
package co.valmera.app.data.network.retrofit;

import retrofit2.HttpException;
import retrofit2.Response;

public class RetrofitException extends RuntimeException {
    private final Response<?> response;

    private RetrofitException(Throwable cause, Response<?> response) {
        super(cause.getMessage(), cause);
        this.response = response;
    }

    public static RetrofitException from(Throwable throwable) {
        return new RetrofitException(throwable,
                throwable instanceof HttpException ? ((HttpException) throwable).response() : null);
    }

    public Response<?> getResponse() {
        return response;
    }
}
