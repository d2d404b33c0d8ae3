package app.api;

import com.brimevex.gps.ui.actmap.model.GoodsInfo;

import app.api.model.GoodsOrder;
import app.api.model.Page;

import k.c.a.b.e_2;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PayApi {

    /**
     * orderName is sent under the query name order. A null orderName or sort leaves that parameter
     * out.
     */
    @GET("pay/goodsOrders")
    e_2<Page<GoodsOrder>> listGoodsOrders(@Query("pageNum") int pageNum,
                                          @Query("pageSize") int pageSize,
                                          @Query("order") String orderName,
                                          @Query("sort") String sort);

    @GET("goods/list")
    e_2<Page<GoodsInfo>> listGoods(@Query("pageNum") int pageNum,
                                   @Query("pageSize") int pageSize,
                                   @Query("order") String orderName,
                                   @Query("sort") String sort);

    @POST("pay/createOrder")
    e_2<String> createOrder(@Query("goodsId") String goodsId);

    /**
     * orderId is sent under the query name goodsOrderId.
     */
    @POST("pay/payOrder")
    e_2<String> payOrder(@Query("goodsOrderId") String orderId,
                         @Query("channelId") String channelId);
}
