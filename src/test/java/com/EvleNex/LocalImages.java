package com.EvleNex;

import android.content.Context;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gives the app a Picasso that fetches pictures only from this machine: a picture on a host the
 * code names fails to load (and shows its placeholder) without any call leaving the machine.
 */
final class LocalImages {
    private LocalImages() {
    }

    static void install(Context context) {
        OkHttp3Downloader local = new OkHttp3Downloader(new OkHttpClient());
        Picasso.setSingletonInstance(new Picasso.Builder(context).downloader(new Downloader() {
            @Override
            public Response load(Request request) throws IOException {
                String host = request.url().host();
                if (!host.equals("127.0.0.1") && !host.equals("localhost")) throw new IOException("not this machine: " + host);
                return local.load(request);
            }

            @Override
            public void shutdown() {
            }
        }).build());
    }
}
