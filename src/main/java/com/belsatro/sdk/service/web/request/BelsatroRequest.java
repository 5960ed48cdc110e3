/*
 * The base for GET requests run on the worker pool. runRequest builds the url, passes a successful
 * body to the subclass's onResponse on the worker thread, then reports true or false to the
 * listener on the main thread. Any exception is logged and reported as false, including one from
 * parsing or from onResponse.
 */
package com.belsatro.sdk.service.web.request;

import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.log.BelsatroLogService;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.web.ok.OkWeb;

import org.json.JSONObject;

import java.util.function.Consumer;

import okhttp3.Request;
import okhttp3.Response;

/** A GET under the server url; the listener is told on the UI thread if all went well. */
public abstract class BelsatroRequest extends BelsatroLogService {

    private final String path;
    private Consumer<Boolean> onAfterRequest = (success) -> {};

    protected BelsatroRequest(String path){ this.path = path; }

    protected abstract void onResponse(JSONObject json);

    public BelsatroRequest setOnAfterRequestListener(Consumer<Boolean> listener){
        onAfterRequest = listener;
        return this;
    }

    public void runRequest(){
        BelsatroWorkService.execute(() -> {
            boolean success = false;
            Request request = new Request.Builder().url(BelsatroSettings.config().getServerUrl() + path).build();
            try (Response response = OkWeb.getClient().newCall(request).execute()) {
                if(response.isSuccessful()) onResponse(new JSONObject(response.body().string()));
                // This is read after onResponse, so an onResponse that throws leaves success false
                // even for a 2xx response.
                success = response.isSuccessful();
            }catch (Exception e){
                w(e, "%s failed", path);
            }
            // A final copy is needed because the lambda cannot capture the reassigned success.
            boolean result = success;
            BelsatroWorkService.runOnUiThread(() -> onAfterRequest.accept(result));
        });
    }
}
