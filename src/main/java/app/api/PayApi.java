/*
 * Retrofit service for the shop: paged lists of goods and of goods orders, creating an order for
 * one goods item, and paying an order through a channel. Both list calls take the same four query
 * parameters and return Page wrappers. The two POSTs send only query parameters and emit the reply
 * as a String.
 */
package app.api;

import com.brimevex.gps.ui.actmap.model.GoodsInfo;

import app.api.model.GoodsOrder;
import app.api.model.Page;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PayApi {

    /**
     * orderName is sent under the key order; a null for it or for sort leaves that key out of the
     * query.
     */
    @GET("pay/goodsOrders")
    Observable<Page<GoodsOrder>> listGoodsOrders(@Query("pageNum") int pageNum,
                                          @Query("pageSize") int pageSize,
                                          @Query("order") String orderName,
                                          @Query("sort") String sort);

    @GET("goods/list")
    Observable<Page<GoodsInfo>> listGoods(@Query("pageNum") int pageNum,
                                   @Query("pageSize") int pageSize,
                                   @Query("order") String orderName,
                                   @Query("sort") String sort);

    @POST("pay/createOrder")
    Observable<String> createOrder(@Query("goodsId") String goodsId);

    /**
     * The Java parameter orderId is sent under the query key goodsOrderId.
     */
    @POST("pay/payOrder")
    Observable<String> payOrder(@Query("goodsOrderId") String orderId,
                         @Query("channelId") String channelId);
}
