/*
 * Receives the result of the ad-config request. On HTTP 200 it reports a success event, sets
 * AdKeyManager.loaded, reads the body, decrypts its "response" field with ConfigDecryptor and
 * hands the plain JSON to AdKeyManager.applyConfig. On any other status, or when the request fails
 * outright, it calls AdKeyManager.stopTimeout and reports an event whose name ends with the
 * seconds counted so far.
 */
package remote.adkey;

import com.yandex.metrica.YandexMetrica;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdKeyCallback implements Callback<ResponseBody> {
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Only status 200 counts as success; any other code, including other 2xx codes, goes to
        // the else branch.
        if (response.code() == 200) {
            YandexMetrica.reportEvent("GETADSKEY_LOADDATA_SUCESS");
            // loaded is set before the body is read, so it stays true even when reading, parsing
            // or decryption below throws.
            AdKeyManager.loaded = true;
            ResponseBody responseBody = response.body();
            try {
                // The "response" field holds the encrypted config; decrypt it before applying
                String decryptedConfig = ConfigDecryptor.decrypt(
                        new JSONObject(responseBody.string()).getString("response"),
                        "YOUR_CONFIG_DECRYPTION_KEY");
                AdKeyManager.applyConfig(decryptedConfig);
            } catch (IOException e){
                e.printStackTrace();
            } catch (JSONException e){
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            }
        } else {
            // Stops the count first; elapsedSeconds itself is not changed by stopTimeout, so a
            // non-200 answer after 4 ticks reports an event ending in _TIME_4.
            AdKeyManager.stopTimeout();
            YandexMetrica.reportEvent(
                    "GETADSKEY_DATA_NOTFOUND_TIME_" + AdKeyManager.elapsedSeconds);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Same pattern as a non-200 answer: the count stops and the event carries the seconds
        // reached when the request failed.
        AdKeyManager.stopTimeout();
        YandexMetrica.reportEvent(
                "GETADSKEY_LOADDATA_FAIL_TIME_" + AdKeyManager.elapsedSeconds);
        call.cancel();
    }
}
