/*
 * Fetches a URL with a GET through a fresh Apache HttpClient and returns the response body as
 * bytes. It returns null on a non-200 status or on any exception. The client's connection manager
 * is shut down once the call ends, whichever way it ends.
 */
package com.doodlemobile.gamecenter.data;

import java.net.URI;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class HttpDownloader {
    public static byte[] download(String url) {
        byte[] arrayOfByte = null;
        HttpClient httpclient = null;
        try {
            ArrayList<NameValuePair> queryParams = new ArrayList<NameValuePair>();
            httpclient = new DefaultHttpClient();
            URI uri = new URI(url);
            // The URI is rebuilt from scheme, host, port and path. The original query is replaced
            // by the encoding of an empty parameter list, and the fragment is passed as null, so
            // both are dropped.
            URI confirmUri = URIUtils.createURI(uri.getScheme(), uri.getHost(), uri.getPort(), uri.getPath(),URLEncodedUtils.format(queryParams, "UTF-8"), null);
            HttpGet httpGet = new HttpGet(confirmUri);
            HttpResponse httpResponse = httpclient.execute(httpGet);
            // A non-200 response aborts the request so its unread body is released, and null is
            // returned.
            if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                httpGet.abort();
                return arrayOfByte;
            }
            HttpEntity httpEntity = httpResponse.getEntity();
            arrayOfByte = EntityUtils.toByteArray(httpEntity);
            return arrayOfByte;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return and the exception path.
            if (httpclient != null)
            	httpclient.getConnectionManager().shutdown();
        }
        return arrayOfByte;
    }
}
