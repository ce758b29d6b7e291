/*
 * Probes whether the backend's host accepts a connection, without sending a request. It connects a
 * socket on a short-lived daemon thread and waits for the result with a timeout.
 */
package com.syrirel.loan.common.utils;

import android.content.Context;

import com.syrirel.loan.common.utils.retrofit.RetrofitUtil;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class NetUtil {

    /**
     * Whether the backend answers: a TCP connect to the host and port of its base URL, made on a
     * worker thread (the callers run on the main thread) and given about 1.5 s.
     */
    public static boolean isAvailableByPing(Context context) {
        try {
            URL url = new URL(RetrofitUtil.getBaseUrl(context));
            final String host = url.getHost();
            // A URL with no port gives -1, so the scheme's default is used: 443 for https, 80 for
            // http.
            final int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
            FutureTask<Boolean> ping = new FutureTask<>(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    Socket socket = new Socket();
                    try {
                        // Throws on refusal or after 1500 ms; the exception reaches ping.get and
                        // ends below as false.
                        socket.connect(new InetSocketAddress(host, port), 1500);
                        return true;
                    } finally {
                        socket.close();
                    }
                }
            });
            Thread thread = new Thread(ping, "ping");
            // As a daemon thread, it never keeps the process alive if the connect outlasts the
            // wait.
            thread.setDaemon(true);
            thread.start();
            // Waits at most 2000 ms, longer than the connect timeout, so a slow connect ends as
            // false instead of blocking the caller.
            return ping.get(2000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return false;
        }
    }
}
