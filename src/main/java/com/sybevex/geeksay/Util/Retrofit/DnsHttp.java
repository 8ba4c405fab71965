package com.sybevex.geeksay.Util.Retrofit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.sybevex.geeksay.Model.Result;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Asks an HTTP DNS service (the DNS-over-HTTPS JSON form) for a host's A records. The service's
 * address is the system property geeksay.dns. Retrofit keeps its own OkHttp client, which uses the
 * system resolver, so resolving the service itself never comes back here.
 */
public class DnsHttp {
    interface Service {
        @GET("resolve")
        Call<ResponseBody> resolve(@Query("name") String name, @Query("type") int type);
    }

    private static final Service service = new Retrofit.Builder()
            .baseUrl(System.getProperty("geeksay.dns", "https://dns.google/"))
            .build()
            .create(Service.class);

    /**
     * Status 1 with the JSON text of the answer records, or status 0 when there are none or the
     * service can't be reached.
     */
    public Result QueryDNSByA(String hostname) {
        try {
            Response<ResponseBody> response = service.resolve(hostname, 1).execute();
            if (response.isSuccessful() && response.body() != null) {
                JSONArray answer = JSON.parseObject(response.body().string()).getJSONArray("Answer");
                if (answer != null && !answer.isEmpty()) {
                    return new Result(1, answer.toJSONString());
                }
            }
        } catch (Exception e) {
            // An unreachable service or an unreadable answer leaves the lookup unanswered.
        }
        return new Result(0, null);
    }
}
