/*
 * Handles broadcasts by the int "action" in their extras. One action stores and uploads the client
 * ID. Another parses the payload JSON into a Message and acts on its type, and two more only log
 * the online state and the tag-setting results. A close-order message can speak its content aloud
 * and then asks the server for the current order's status. A broadcast message is saved and posted
 * on EventBus. A payload that fails to parse raises a toast and a log entry and is then dropped.
 */
package com.velleto.okgo.modules.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velleto.okgo.application.BaiduTTS;
import com.velleto.okgo.application.SP;
import com.velleto.okgo.beans.Driver;
import com.velleto.okgo.beans.MessageModel;
import com.velleto.okgo.beans.events.OnReceiveBroadcastEvent;
import com.velleto.okgo.beans.greendao.Message;
import com.velleto.okgo.common.MyRuntimeException;
import com.velleto.okgo.modules.http.Http;
import com.velleto.okgo.utils.LogUtils;
import com.velleto.okgo.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetuiReceiver extends BroadcastReceiver
{

    private static final String TAG = "GetuiReceiver";

    public static StringBuilder payloadData = new StringBuilder();


    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        // Actions not listed below fall to default and are ignored.
        switch (bundle.getInt("action")) {
            case 10002:
                //获取ClientID(CID)
                String cid = bundle.getString("clientid");
                LogUtils.show(TAG, "个推CID：" + cid, true);
                // Stored before putCid because putCid reads the static field; if the driver is not
                // logged in, nothing is uploaded now but the cid stays set for a later call.
                GetuiManager.cid = cid;
                GetuiManager.putCid(context);
                break;
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                if (payload != null) {
                    // Decoded with the platform's default charset.
                    String data = new String(payload);
                    LogUtils.show(TAG, "透传：" + data, true);

                    // msg stays null when parsing throws, so the type switch below is skipped.
                    Message msg = null;
                    try {
                        msg = JSON.parseObject(data, Message.class);
                    } catch (Exception e) {
                        ToastUtils.showToast(context, "推送消息解释错误");
                        LogUtils.show(TAG, "推送消息解释错误 | json:" + data, true);
                        e.printStackTrace();
                    }
                    if (msg != null) {
                        // Types other than these two are ignored.
                        switch (msg.getType()) {
                            case Message.TYPE_CLOSE_ORDER:
                                //订单关闭，向服务器核对订单状态
                                if (msg.isAloud()) {
                                    BaiduTTS.speak(msg.getContent());
                                }
                                // The status check needs both a logged-in driver and a current
                                // order number; without them only the optional speech happens.
                                Driver driver = Driver.getLoginDriver(context);
                                String orderNumber = SP.getInstance().getCurrentOrderNumber();
                                if (driver != null && orderNumber != null) {
                                    Http.getInstance().checkorderstatus(driver.token, orderNumber)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(aVoid -> {
                                                // A success means the server did not report the
                                                // order as closed, which is only logged.
                                                LogUtils.show(TAG,
                                                              "接收到订单关闭的推送消息,但是调用接口并没有检查到订单关闭",
                                                              true);
                                            }, err -> {
                                                // An error carrying CODE_ORDER_CLOSED is the
                                                // expected outcome: it is logged and returns before
                                                // the generic error logging, while any other error
                                                // is logged with its stack trace.
                                                if (err instanceof MyRuntimeException) {
                                                    MyRuntimeException e = (MyRuntimeException)err;
                                                    if (e.getCode() == Http.CODE_ORDER_CLOSED) {
                                                        //检测到订单已取消
                                                        LogUtils.show(TAG, "检测到订单已取消");
                                                        return;
                                                    }
                                                }
                                                LogUtils.show(TAG,
                                                              "接收到订单关闭的推送消息，但是调用接口检查是否关闭出错。err:" + err.getMessage(),
                                                              true);
                                                err.printStackTrace();
                                            });
                                }
                                break;
                            case Message.TYPE_BROADCAST:
                                // Saved through MessageModel first, then posted as
                                // OnReceiveBroadcastEvent to EventBus subscribers.
                                MessageModel.getInstance().save(msg);
                                EventBus.getDefault().post(new OnReceiveBroadcastEvent(msg));
                                break;
                        }
                    }
                }
                break;

            case 10007:
                // SDK在线状态
                boolean online = bundle.getBoolean("onlineState");
                // Only written to logcat; no state changes.
                Log.d("GetuiSdkDemo", "online = " + online);
                break;

            case 10009:
                // 设置标签结果
                String sn = bundle.getString("sn");
                String code = bundle.getString("code");

                // The default text stays for codes not listed, so a code of 20007 keeps this
                // message.
                String text = "设置标签失败, 未知异常";
                switch (Integer.valueOf(code)) {
                    case 0:
                        text = "设置标签成功";
                        break;

                    case 20001:
                        text = "设置标签失败, tag数量过大, 最大不能超过200个";
                        break;

                    case 20002:
                        text = "设置标签失败, 频率过快, 两次间隔应大于1s";
                        break;

                    case 20003:
                        text = "设置标签失败, 标签重复";
                        break;

                    case 20004:
                        text = "设置标签失败, 服务未初始化成功";
                        break;

                    case 20005:
                        text = "设置标签失败, 未知异常";
                        break;

                    case 20006:
                        text = "设置标签失败, tag 为空";
                        break;

                    case 20008:
                        text = "还未登陆成功";
                        break;

                    case 20009:
                        text = "该应用已经在黑名单中,请联系售后支持!";
                        break;

                    case 20010:
                        text = "已存 tag 超过限制";
                        break;

                    default:
                        break;
                }

                // Logs the raw sn and code, then the mapped text.
                LogUtils.show(TAG, "settag result sn = " + sn + ", code = " + code, true);
                LogUtils.show(TAG, "settag result sn = " + text, true);
                break;

            default:
                break;
        }
    }
}
