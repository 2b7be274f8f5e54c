package remote.adkey;

import k.c_2;
import k.x.a;
import k.x.n;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Endpoint get.php; the reply stays a raw ResponseBody so the caller can decrypt it.
 */
public interface AdKeyService {
    @n("get.php")
    c_2<ResponseBody> fetchConfig(@a RequestBody requestBody);
}
