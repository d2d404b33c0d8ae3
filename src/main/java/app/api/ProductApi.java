package app.api;

import app.api.model.Product;

import k.c.a.b.e_2;

import java.util.List;

import retrofit2.http.GET;

public interface ProductApi {

    /**
     * Returns the whole list in one call, with no paging parameters.
     */
    @GET("product/ownerByUser")
    e_2<List<Product>> listOwnedProducts();
}
