/*
 * Declares the Retrofit GET calls built by ApiClient.getApi; each takes a full URL in place of the
 * base URL.
 */
package zixun.digu.ke.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;
import zixun.digu.ke.main.home.search2.HotSearchContract;

/**
 * Plain GET requests to full URLs outside the app's API: the hot-word list and text replies such
 * as parcel tracking.
 */
public interface ApiService {

    /**
     * The reply is parsed by the Gson converter into a list of items.
     */
    @GET
    Call<List<HotSearchContract.SmSearchItem>> fetchList(@Url String url);

    /**
     * The reply body as text.
     */
    @GET
    Call<String> fetchText(@Url String url);
}
