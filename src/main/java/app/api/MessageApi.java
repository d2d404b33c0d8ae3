package app.api;

import app.api.model.Page;
import app.api.model.UserMessage;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MessageApi {

    /**
     * pageSize comes before pageNum here, the reverse of the other paged calls. Both are long, so
     * swapped arguments still compile. startTime and endTime are days ("yyyy-MM-dd"); a null one
     * is left out.
     */
    @GET("sys/usermsg/mylist")
    Observable<Page<UserMessage>> listMessages(@Query("pageSize") long pageSize, @Query("pageNum") long pageNum,
                                               @Query("startTime") String startTime, @Query("endTime") String endTime);

    @GET("sys/usermsg/info/{id}")
    Observable<UserMessage> getMessage(@Path("id") String id);

    @PUT("sys/usermsg/read/{id}")
    Observable<UserMessage>markMessageRead(@Path("id") String id);

    @DELETE("sys/usermsg/delete/{id}")
    Observable<Response<String>>deleteMessage(@Path("id") String id);
}
