/*
 * Retrofit endpoint for the paged guide list. Each call gives an Observable of one Page of
 * StrategyInfo, chosen by page number and page size.
 */
package com.app.gps.api;

import com.app.gps.api.model.StrategyInfo;

import app.api.model.Page;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StrategyApi {

    /** One page of guides; a null order leaves that parameter out. */
    @GET("strategy/list")
    Observable<Page<StrategyInfo>> getStrategyList(@Query("pageNum") int pageNum,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("order") String order);
}
