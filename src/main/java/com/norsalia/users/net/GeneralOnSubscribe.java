/*
 * Runs one blocking POST through OkHttpUtils when the Observable is subscribed, parses the JSON
 * reply into GeneralResultBean with result typed as clazz, and reports to the emitter. The request
 * runs on whichever thread subscribes, so subscription must happen off the main thread.
 */
package com.norsalia.users.net;

import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.GeneralResultBean;
import com.norsalia.users.exception.InterfaceFailException;
import com.norsalia.users.tools.JsonUtils;

import java.io.IOException;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 通用的接口请求：Observable.create(new GeneralOnSubscribe<>(...))
 * A reply with resultcode "0" goes to onNext; any other code ends in onError with an
 * InterfaceFailException carrying resultcode and resultdesc; a failed connection or an HTTP error
 * ends in onError with an IOException.
 */
public class GeneralOnSubscribe<T> implements ObservableOnSubscribe<GeneralResultBean<T>> {

    private final String url;
    private final String modular;
    private final String requestname;
    private final Map<String, ?> params;
    private final Class<T> clazz;

    public GeneralOnSubscribe(String url, String modular, String requestname, Map<String, ?> params, Class<T> clazz) {
        this.url = url;
        this.modular = modular;
        this.requestname = requestname;
        this.params = params;
        this.clazz = clazz;
    }

    @Override
    public void subscribe(ObservableEmitter<GeneralResultBean<T>> e) throws Exception {
        // Blocks until the reply arrives; an IOException thrown here leaves subscribe, and
        // Observable.create delivers it as onError.
        Response response = OkHttpUtils.getInstance().doPostExcute(url, modular, requestname, params);
        ResponseBody body = response.body();
        try {
            // A non-2xx status or a missing body becomes an IOException, so it reaches onError
            // like a connection failure; the finally below still closes the response.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            GeneralResultBean<T> resultBean = JsonUtils.parseGeneralResult(body.string(), clazz);
            if (resultBean == null) {
                throw new IOException("empty reply");
            }
            // Only a code equal to SUCCESS_CODE emits an item; any other code emits nothing and
            // ends the stream with that code and its resultdesc.
            if (ContactUtils.SUCCESS_CODE.equals(resultBean.getResultcode())) {
                e.onNext(resultBean);
                e.onComplete();
            } else {
                e.onError(new InterfaceFailException(resultBean.getResultcode(), resultBean.getResultdesc()));
            }
        } finally {
            // Closing here releases the connection whether parsing succeeded, returned null or
            // threw.
            response.close();
        }
    }
}
