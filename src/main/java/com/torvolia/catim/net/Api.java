/*
 * Declares the server's endpoints as a Retrofit interface, with static helpers to build an
 * implementation and to run a call into LiveData. create adds one interceptor that gives each
 * request the current user id, then builds Retrofit with Gson conversion. call starts a request
 * asynchronously and reports LOADING, then success or error, through the given MutableLiveData.
 */
package com.torvolia.catim.net;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.torvolia.catim.R;
import com.torvolia.catim.RedPack.bean.RedPackBean;
import com.torvolia.catim.db.model.CoinPurseInfo;
import com.torvolia.catim.db.model.CoinPurseOrderList;
import com.torvolia.catim.model.IsAutoResult;
import com.torvolia.catim.model.Resource;
import com.torvolia.catim.model.entity.BankCardEntity;
import com.torvolia.catim.model.entity.TransferBean;
import com.torvolia.catim.sp.UserCache;
import com.torvolia.catim.viewmodel.CommonListBaseViewModel;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The app server's requests. Every request carries the signed-in user's id in the userId header.
 */
public interface Api {

    @GET("coinpurse/orders")
    Call<List<CoinPurseOrderList>> coinPurseOrders(@Query("time") String time, @Query("page") int page,
                                                   @Query("type") String type, @Query("status") String status);

    @GET("coinpurse")
    Call<CoinPurseInfo> coinPurse();

    @POST("coinpurse/recharge")
    Call<CoinPurseOrderList.Order> recharge(@Query("id") String id, @Query("money") String money, @Query("remark") String remark);

    @GET("bankcards")
    Call<List<BankCardEntity>> bankCards();

    @GET("realname")
    Call<IsAutoResult> isMeAuto();

    @GET("redpack/{id}")
    Call<RedPackBean> redPack(@Path("id") String id);

    @POST("redpack/{id}/receive")
    Call<RedPackBean> receiveRedPack(@Path("id") String id);

    @POST("redpack/{id}/group-receive")
    Call<RedPackBean> receiveGroupRedPack(@Path("id") String id);

    @GET("transfer/{id}")
    Call<TransferBean> transfer(@Path("id") String id);

    @GET("groups")
    Call<List<CommonListBaseViewModel.Item>> groups();

    static Api create(Context context) {
        UserCache userCache = new UserCache(context);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("userId", userCache.getCurrentUserId()).build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
    }

    /**
     * Posts LOADING at once, then the server's answer: a 2xx body as success, anything else as an
     * error whose message is the reply's text.
     */
    static <T> void call(Call<T> call, MutableLiveData<Resource<T>> result) {
        // setValue delivers LOADING at once and must be called on the main thread; the later
        // outcomes use postValue, which works from any thread.
        result.setValue(Resource.loading(null));
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    // A success with an empty body, such as a 204, yields success(null).
                    result.postValue(Resource.success(response.body()));
                } else {
                    try {
                        // The error body's raw text becomes the message; for example, a 400 reply
                        // reading "bad id" gives error("bad id", null).
                        result.postValue(Resource.error(response.errorBody().string(), null));
                    } catch (IOException e) {
                        // A failure while reading that text is reported just like a network
                        // failure, using the exception's message.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                result.postValue(Resource.error(t.getMessage(), null));
            }
        });
    }
}
