package com.fenvetra.marathivideostatus.vidup;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import n.b.i_2;
import n.b.l_2;
import n.b.n_2;
import n.d_2;

/**
 * Upload endpoint that takes the JSON post data, the video and the thumbnail parts.
 */
public interface ApiInterfaceNew {

    /**
     * The path has no leading slash, so it resolves under the "marathi/" path of BASE_URL.
     */
    @i_2
    @l_2("newvideoupload.php")
    d_2<ResponseModel> vidUpload(@n_2("postdata") RequestBody postdata, @n_2 MultipartBody.Part fleVideoPart, @n_2 MultipartBody.Part filethumPart);
}
