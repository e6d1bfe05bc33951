package com.ixsalix.huixinxuan.net.api.ad;

import com.hjq.http.config.IRequestApi;

/** The ad unit for a placement: code type 1 is the splash, 3 the home banner. */
public class GetAdDataApi implements IRequestApi {
    private String codeType;

    @Override
    public String getApi() {
        return "/mall/ad/code";
    }

    public GetAdDataApi setCodeType(String codeType) {
        this.codeType = codeType;
        return this;
    }

    public static class AdData {
        private String code;
        private int timeout;

        public String getCode() {
            return code;
        }

        public int getTimeout() {
            return timeout;
        }
    }
}
