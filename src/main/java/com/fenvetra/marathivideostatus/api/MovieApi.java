package com.fenvetra.marathivideostatus.api;

import c.g.d.p;

import j.e.b.h_2;

import k.H;
import k.b.a_2;

import n.L;

public class MovieApi {

    public static L retrofit;

    public static H buildClient() {
        H.a_2 builder = new H.a_2();
        a_2 logging = new a_2();
        a_2.a_3 level = a_2.a_3.BODY;
        if (level != null) {
            logging.b = level;
            builder.a(logging);
            return builder.a();
        }
        h_2.a("level");
        throw null;
    }

    public static L getClient() {
        if (retrofit ==  null) {
            retrofit = new L.a_2()
                    .a(buildClient())
                    .a(n.a.a.a_2.a(new p()))
                    .a("https://media.example/videostatus/")
                    .a();
        }

        return retrofit;
    }
}
