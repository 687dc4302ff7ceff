/*
 * Declares the Retrofit endpoints from which ApiClient builds its calls. Every method takes its
 * full target through @Url, and every response comes back as a String for the caller to parse.
 * Common values travel as query parameters on the GETs and as form fields on the form POST, while
 * the multipart and JSON posts carry only what the caller passes.
 */
package app.network.api;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Plain GET that adds only the four common query parameters.
     */
    @GET
    Call<String> getRaw(
            @Url String url,
            @Query("wlgj_from") String wlgj_from,
            @Query("wlgj_version") String wlgj_version,
            @Query("mobileModel") String mobileModel,
            @Query("mobileOsVersion") String mobileOsVersion

    );

    /**
     * Map keys should not repeat the four fixed field names, or the form carries that name twice.
     */
    @FormUrlEncoded
    @POST
    Call<String> postForm(
            @Url String url,
            @FieldMap Map<String, String> params,
            @Field("wlgj_from") String wlgj_from,
            @Field("wlgj_version") String wlgj_version,
            @Field("mobileModel") String mobileModel,
            @Field("mobileOsVersion") String mobileOsVersion
    );

    /**
     * Absolute URL (AppPreferences.UPLOAD_URL), so this call ignores the Retrofit base URL.
     */
    @Multipart
    @POST
    Call<String> uploadFile(
            @Url String url,
            @PartMap Map<String, String> params,
            @Part List<MultipartBody.Part> partList
    );

    /**
     * The map entries and the four fixed parameters are all appended to the query string.
     */
    @GET
    Call<String> getWithQuery(
            @Url String url,
            @QueryMap Map<String, String> params,
            @Query("wlgj_from") String wlgj_from,
            @Query("wlgj_version") String wlgj_version,
            @Query("mobileModel") String mobileModel,
            @Query("mobileOsVersion") String mobileOsVersion

    );

    /**
     * The fp argument becomes the token header, and the static headers declare JSON for both the
     * request and the response.
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getWithHeaders(
            @Header("token") String fp,
            @Url String url,
            @QueryMap Map<String, String> params,
            @Query("wlgj_from") String wlgj_from,
            @Query("wlgj_version") String wlgj_version,
            @Query("mobileModel") String mobileModel,
            @Query("mobileOsVersion") String mobileOsVersion
    );

    /**
     * Sends the token header and a body the caller has already encoded; Retrofit passes the
     * RequestBody through as it is.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"}) //需要添加头
    @POST
    Call<String> postJson(@Header("token") String fp,
                          @Url String url,
                          @Body RequestBody object);
}
