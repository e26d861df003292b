package com.landelin.hippo.service.network.http;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;

/**
 * The network that HippoRequestQueue sends through: Volley's BasicNetwork over HttpURLConnection.
 */
public class HttpNetwork extends BasicNetwork {

    public HttpNetwork() {
        super(new HurlStack());
    }
}
