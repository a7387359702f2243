/*
 * Wraps the server's form-POST endpoints as RxJava Observables. Retrofit builds the Api proxy
 * once, inside the singleton. Each public method passes its call through data() to unwrap the
 * Result, and some methods add side effects before the subscriber sees the value. Those side
 * effects share state with the rest of the app: the current order number kept by SP is set when an
 * order is found or assigned, and cleared after a comment or when the server reports the order
 * closed. Order, valuation, token and closure events go out on the default EventBus. Retrofit's Rx
 * calls are cold, so nothing is sent and no side effect runs until a subscription, and each new
 * subscription repeats both.
 */
package com.velleto.okgo.modules.http;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.velleto.okgo.application.Config;
import com.velleto.okgo.application.SP;
import com.velleto.okgo.application.app;
import com.velleto.okgo.beans.Comment;
import com.velleto.okgo.beans.Driver;
import com.velleto.okgo.beans.Order;
import com.velleto.okgo.beans.OrderMeta;
import com.velleto.okgo.beans.OrderTask;
import com.velleto.okgo.beans.events.OnOrderChanged;
import com.velleto.okgo.beans.events.OnOrderClosedEvent;
import com.velleto.okgo.beans.events.OnTokenFailedEvent;
import com.velleto.okgo.beans.events.OnValuationOkEvent;
import com.velleto.okgo.common.MyRuntimeException;
import com.velleto.okgo.modules.map.Valuation;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 服务器接口（Config.SERVER_URL）。每个回答都是 Result；code 不为 0 时订阅者收到
 * MyRuntimeException(code, message)。
 */
public class Http {
    /**
     * token 失效
     */
    private static final int CODE_TOKEN_FAILED = 10001;
    /**
     * 订单已关闭或取消
     */
    public static final int CODE_ORDER_CLOSED = 10009;

    private static Http mInstance;
    /**
     * The Retrofit proxy: each Api method call yields an Observable whose subscription sends one
     * POST to Config.SERVER_URL plus that method's path.
     */
    private Api mApi;

    /**
     * Bodies are parsed with fastjson into the Result<T> named by each Api method. The RxJava
     * adapter lets those methods return Observables instead of Calls.
     */
    private Http() {
        mApi = new Retrofit.Builder()
                .baseUrl(Config.SERVER_URL)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    /**
     * Synchronized so that two threads asking at once cannot build two Retrofit instances; the
     * first call pays for building the proxy.
     */
    public static synchronized Http getInstance() {
        if (mInstance == null) {
            mInstance = new Http();
        }
        return mInstance;
    }

    public Observable<Driver> login(String username, String password) {
        // The driver is logged in locally inside doOnNext, so that state is already stored when a
        // subscriber's onNext runs. A rejected login throws from data() and skips this step.
        return data(mApi.login(username, password)).doOnNext(driver -> driver.login(app.instance));
    }

    public Observable<Driver> getDriverInfo(String token) {
        return data(mApi.getDriverInfo(token));
    }

    public Observable<Void> logout(String token) {
        // The local logout runs only after the server accepts the request; an error code throws
        // first and leaves the local state as it was.
        return data(mApi.logout(token)).doOnNext(aVoid -> Driver.logout(app.instance));
    }

    /**
     * 司机未完成的订单；没有时什么也不发出
     */
    public Observable<Order> delectOrder(String token) {
        // data() emits a missing data field as a null item. The filter turns that into an
        // Observable that completes without items, so only a real order overwrites the saved
        // current order number.
        return data(mApi.delectOrder(token)).filter(order -> order != null)
                .doOnNext(order -> SP.getInstance().setCurrentOrderNumber(order.orderNumber));
    }

    /**
     * 出车：进入派单队列，返回队列 id
     */
    public Observable<String> onOrderTask(String token, String mode, int genre, String city,
                                          String lng, String lat, String destLnglat) {
        // The queue id emitted here is what listenOrderTask and offOrderTask take.
        return data(mApi.onOrderTask(token, mode, genre, city, lng, lat, destLnglat));
    }

    /**
     * 等单：nextSecond 为 -1 时 order 已派给司机，否则 nextSecond 秒后再问
     */
    public Observable<OrderTask> listenOrderTask(String queueId, String lng, String lat,
                                                 String carType, String destLnglat) {
        // Only a poll that carries an assigned order records its number; a poll that only gives
        // nextSecond leaves the saved number alone.
        return data(mApi.listenOrderTask(queueId, lng, lat, carType, destLnglat)).doOnNext(task -> {
            if (task.order != null) SP.getInstance().setCurrentOrderNumber(task.order.orderNumber);
        });
    }

    public Observable<Void> offOrderTask(String queueId) {
        return data(mApi.offOrderTask(queueId));
    }

    public Observable<OrderTask> changeOrderStatus(Context context, String token, String status,
                                                   double totalDistance_km) {
        // Emits the OrderTask from the answer with no local side effect.
        return data(mApi.changeOrderStatus(token, status, totalDistance_km));
    }

    public Observable<Order> checkorderstatus(String token, String orderNumber) {
        // The event is posted from doOnNext, so EventBus listeners hear about the order before
        // this Observable's own subscriber does, on whichever thread emits the answer.
        return data(mApi.checkorderstatus(token, orderNumber)).doOnNext(order -> {
            // A new order is moved on by GoActivity at the same moment; its stale answer is not news.
            if (!Order.STATUS_COMPLETE.equals(order.orderStatus) && !Order.STATUS_NEWLY_BUILD.equals(order.orderStatus))
                EventBus.getDefault().post(new OnOrderChanged(order));
        });
    }

    /**
     * 上传计价路程（公里），回答里带着按路程和时长算出的订单金额
     */
    public Observable<Order> valuation(String token, String lnglat, double distance_km) {
        // The answer stays a JSONObject so that currentDuration can be read beside the mapped
        // Order and carried in the event; fastjson's getDoubleValue gives 0 when that key is
        // absent. The event is posted before the order reaches the subscriber.
        return data(mApi.valuation(token, lnglat, distance_km)).map(json -> {
            Order order = json.toJavaObject(Order.class);
            EventBus.getDefault().post(new OnValuationOkEvent(order,
                    json.getDoubleValue("currentDuration"), order.currentDistance));
            return order;
        });
    }

    public Observable<OrderMeta> fillordermeta(String orderNumber, String key, String value) {
        return data(mApi.fillordermeta(orderNumber, key, value));
    }

    /**
     * 评价乘客，订单随之完成
     */
    public Observable<Comment> commentTo(String token, String orderNumber, int star, String labels,
                                         String content) {
        // Clears the saved current order number only when the server accepts the comment; an error
        // code throws before this step and keeps the number.
        return data(mApi.commentTo(token, orderNumber, star, labels, content))
                .doOnNext(comment -> SP.getInstance().setCurrentOrderNumber(null));
    }

    public Observable<Result.GetPendingPaymentAmountResult> getpendingpaymentamount(String token) {
        return data(mApi.getpendingpaymentamount(token));
    }

    public Observable<Void> putOnlineInfoCityId(String token, String city) {
        return data(mApi.putOnlineInfoCityId(token, city));
    }

    public Observable<Void> putOnlineInfoLnglat(String token, String lnglat) {
        return data(mApi.putOnlineInfoLnglat(token, lnglat));
    }

    public Observable<Void> putOnlineInfoPushId(String token, String cid) {
        return data(mApi.putOnlineInfoPushId(token, cid));
    }

    /**
     * 拆开外壳：code 为 0 时发出 data，否则抛出 MyRuntimeException
     */
    private static <T> Observable<T> data(Observable<Result<T>> call) {
        // Every non-zero code ends in the throw, so subscribers get onError, and two codes do
        // extra work first. For example, code 10009 clears the saved order number, stops the
        // running valuation and posts OnOrderClosedEvent, then throws MyRuntimeException(10009,
        // message). Code 0 with no data emits null, which delectOrder filters out.
        return call.map(result -> {
            if (result.code == 0) return result.data;
            if (result.code == CODE_TOKEN_FAILED) {
                // For token failure this class only announces the event; whatever reacts to it is
                // left to the listeners of OnTokenFailedEvent.
                EventBus.getDefault().post(new OnTokenFailedEvent());
            } else if (result.code == CODE_ORDER_CLOSED) {
                // The order number is cleared before the event is posted, so listeners already see
                // no current order.
                SP.getInstance().setCurrentOrderNumber(null);
                Valuation.stopValuation(app.instance);
                EventBus.getDefault().post(new OnOrderClosedEvent());
            }
            throw new MyRuntimeException(result.code, result.message);
        });
    }

    private interface Api {
        @FormUrlEncoded
        @POST("login")
        Observable<Result<Driver>> login(@Field("username") String username, @Field("password") String password);

        @FormUrlEncoded
        @POST("getDriverInfo")
        Observable<Result<Driver>> getDriverInfo(@Field("token") String token);

        @FormUrlEncoded
        @POST("logout")
        Observable<Result<Void>> logout(@Field("token") String token);

        @FormUrlEncoded
        @POST("delectOrder")
        Observable<Result<Order>> delectOrder(@Field("token") String token);

        @FormUrlEncoded
        @POST("onOrderTask")
        Observable<Result<String>> onOrderTask(@Field("token") String token, @Field("mode") String mode,
                                               @Field("genre") int genre, @Field("city") String city,
                                               @Field("lng") String lng, @Field("lat") String lat,
                                               @Field("destLnglat") String destLnglat);

        @FormUrlEncoded
        @POST("listenOrderTask")
        Observable<Result<OrderTask>> listenOrderTask(@Field("queueId") String queueId, @Field("lng") String lng,
                                                      @Field("lat") String lat, @Field("carType") String carType,
                                                      @Field("destLnglat") String destLnglat);

        @FormUrlEncoded
        @POST("offOrderTask")
        Observable<Result<Void>> offOrderTask(@Field("queueId") String queueId);

        /**
         * The server reads the kilometre value under the name totalDistance.
         */
        @FormUrlEncoded
        @POST("changeOrderStatus")
        Observable<Result<OrderTask>> changeOrderStatus(@Field("token") String token, @Field("status") String status,
                                                        @Field("totalDistance") double totalDistance_km);

        @FormUrlEncoded
        @POST("checkorderstatus")
        Observable<Result<Order>> checkorderstatus(@Field("token") String token,
                                                   @Field("orderNumber") String orderNumber);

        /**
         * The same kind of kilometre value is sent here as distance; the answer is left as raw
         * JSON for valuation() to pick apart.
         */
        @FormUrlEncoded
        @POST("valuation")
        Observable<Result<JSONObject>> valuation(@Field("token") String token, @Field("lnglat") String lnglat,
                                                 @Field("distance") double distance_km);

        /**
         * Key and value are sent as metaKey and metaValue.
         */
        @FormUrlEncoded
        @POST("fillordermeta")
        Observable<Result<OrderMeta>> fillordermeta(@Field("orderNumber") String orderNumber,
                                                    @Field("metaKey") String key, @Field("metaValue") String value);

        @FormUrlEncoded
        @POST("commentTo")
        Observable<Result<Comment>> commentTo(@Field("token") String token, @Field("orderNumber") String orderNumber,
                                              @Field("star") int star, @Field("labels") String labels,
                                              @Field("content") String content);

        @FormUrlEncoded
        @POST("getpendingpaymentamount")
        Observable<Result<Result.GetPendingPaymentAmountResult>> getpendingpaymentamount(@Field("token") String token);

        @FormUrlEncoded
        @POST("putOnlineInfoCityId")
        Observable<Result<Void>> putOnlineInfoCityId(@Field("token") String token, @Field("city") String city);

        @FormUrlEncoded
        @POST("putOnlineInfoLnglat")
        Observable<Result<Void>> putOnlineInfoLnglat(@Field("token") String token, @Field("lnglat") String lnglat);

        @FormUrlEncoded
        @POST("putOnlineInfoPushId")
        Observable<Result<Void>> putOnlineInfoPushId(@Field("token") String token, @Field("cid") String cid);
    }
}
