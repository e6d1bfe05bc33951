/*
 * Request for the image upload endpoint; setImage stores the file to send and returns this for
 * chaining.
 */
package com.ixsalix.huixinxuan.net.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;

public class UploadImageApi implements IRequestApi {
    private File image;

    @Override
    public String getApi() {
        return "/mall/upload/image";
    }

    public UploadImageApi setImage(File image) {
        this.image = image;
        return this;
    }
}
