package com.fenvetra.marathivideostatus.api;

import com.fenvetra.marathivideostatus.models.AllMainStatus;
import com.fenvetra.marathivideostatus.models.HomeStatus;
import com.fenvetra.marathivideostatus.models.UserDetail;

import n.b.d_2;
import n.b.q;

public interface MovieService {

    @d_2("homestatus.php")
    n.d_2<HomeStatus> getHomeStatus(@q("lang") int lang);

    @d_2("allcat.php")
    n.d_2<HomeStatus> getCatVideo();

    @d_2("catvideo.php")
    n.d_2<AllMainStatus> getSelectedCategory(@q("page") int page,@q("cat") int catId);

    @d_2("videonew.php")
    n.d_2<AllMainStatus> getVideo(@q("page") int page);

    @d_2("userstatus.php")
    n.d_2<AllMainStatus> getUserStausAll(@q("page") int page,@q("uid") String uid);

    @d_2("userdetail.php")
    n.d_2<UserDetail> userDetails(@q("uid") String uid,@q("current") int current);

    @d_2("updatevideocount.php")
    n.d_2<String> updateCount(@q("id") int id,@q("what") int what,@q("count") int count);

    @d_2("updatevideocount.php")
    n.d_2<String> updateVideoCount(@q("id")int id,@q("what")int what,@q("count")int count);

}
