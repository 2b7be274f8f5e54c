/*
 * Retrofit API whose fetchConfig POSTs the given body to get.php and returns the raw, undecoded
 * response body.
 */
package remote.adkey;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AdKeyService {
    @POST("get.php")
    Call<ResponseBody> fetchConfig(@Body RequestBody requestBody);
}
