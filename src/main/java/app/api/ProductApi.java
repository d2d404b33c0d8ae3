/*
 * Retrofit GET with no parameters that emits a list of Product records.
 */
package app.api;

import app.api.model.Product;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface ProductApi {

    @GET("product/ownerByUser")
    Observable<List<Product>> listOwnedProducts();
}
