/*
 * Owns one OkHttp client and a Retrofit built on it, shared process-wide through a lazily created
 * singleton. get turns an interface such as APIService into a client, and each call first checks
 * whether the base URL has changed, so a new setting takes effect without a restart. Every call
 * passes through one interceptor that watches the answer's headers.
 */
package com.syrirel.loan.common.utils.retrofit;

import android.content.Context;

import com.syrirel.loan.R;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Builds the Retrofit services of the backend. The base URL is the setting R.string.base_url, or
 * the system property loan.base_url when that is set. A "token" header in any answer (login
 * answers one) becomes the stored token.
 */
public class RetrofitUtil {

    /**
     * volatile so that the double-checked getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile RetrofitUtil instance;

    private final OkHttpClient client;
    private Retrofit retrofit;

    private RetrofitUtil() {
        // Ten seconds each for connecting, reading and writing; a timeout becomes an IOException
        // that reaches the Observable's onError.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        String token = response.header("token");
                        // A missing or empty header leaves the stored token alone, so only answers
                        // that send one change the login.
                        if (token != null && token.length() > 0) {
                            // Runs on OkHttp's thread before the subscriber gets the answer, so
                            // the token is already stored when the register answer is handled.
                            GlobalToken.updateToken(token);
                        }
                        return response;
                    }
                })
                .build();
    }

    public static RetrofitUtil getInstance() {
        if (instance == null) {
            // The lock is taken only while instance is still null; the second check stops two
            // threads that both passed the first from building two clients.
            synchronized (RetrofitUtil.class) {
                if (instance == null) {
                    instance = new RetrofitUtil();
                }
            }
        }
        return instance;
    }

    /**
     * The backend's base URL, ending in "/".
     */
    public static String getBaseUrl(Context context) {
        // A set system property beats the string resource, and an empty property counts as unset.
        String url = System.getProperty("loan.base_url");
        if (url == null || url.length() == 0) {
            url = context.getString(R.string.base_url);
        }
        // Retrofit rejects a base URL that does not end in "/", so one is appended: ".../api"
        // becomes ".../api/".
        return url.endsWith("/") ? url : url + "/";
    }

    public <T> T get(Class<T> service) {
        // Builds a new service proxy on each call, on the current Retrofit.
        return retrofit().create(service);
    }

    /**
     * Same service as get; the calls that send the user's token use this one.
     */
    public <T> T getProxy(Class<T> service) {
        return get(service);
    }

    /**
     * Rebuilt when the base URL setting has changed since the last call.
     */
    private synchronized Retrofit retrofit() {
        // Needs GlobalToken.init to have run, since the context comes from there.
        String baseUrl = getBaseUrl(GlobalToken.getContext());
        // The URLs are compared as text; the same OkHttp client, with its interceptor and
        // connection pool, is reused across rebuilds.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
