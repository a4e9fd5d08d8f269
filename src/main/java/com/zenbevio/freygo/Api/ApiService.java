package com.zenbevio.freygo.Api;

import com.zenbevio.freygo.Background.Models.ModelLocation;
import com.zenbevio.freygo.Background.Models.ModelSystem;

import i.d_2;
import i.m0.c_2;
import i.m0.e_2;
import i.m0.f_2;
import i.m0.o;

import java.util.List;

public interface ApiService {

    @e_2
    @o("AppMain/getBoot")
    public abstract d_2<List<ModelSystem>> getUserValues(@c_2("token") String token);

    @f_2("json")
    public abstract d_2<ModelLocation> getLocation();
}
