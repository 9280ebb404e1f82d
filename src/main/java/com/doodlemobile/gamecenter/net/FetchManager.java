/*
 * Downloads the raw bytes at a URL, for image data, using Apache HttpClient. getImageBytes makes
 * one GET; on a non-200 status it gives up with null, while on a thrown exception it hands the
 * same URL to getImageBytesFallback for a second attempt. Each attempt creates its own
 * DefaultHttpClient and shuts down its connection manager in finally, so the two calls share no
 * connection state.
 */
package com.doodlemobile.gamecenter.net;

import android.util.Log;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class FetchManager
{
    /**
     * Returns the body on HTTP 200, null on any other status, and the fallback's result, possibly
     * null, after an exception such as a malformed URL or a network failure.
     */
    public static byte[] getImageBytes(String url)
    {
        byte[] data = null;
        DefaultHttpClient httpClient = null;

        try
        {
            HttpParams httpParameters = new BasicHttpParams();
            List additionalParams = new ArrayList();
            final List<BasicNameValuePair> params = additionalParams;

            final String encodedParams = URLEncodedUtils.format(params, "UTF-8");

            httpClient = new DefaultHttpClient();

            final URI uri = new URI(url);
            URI newUri = URIUtils.createURI(uri.getScheme(), uri.getHost(), uri.getPort(), uri.getPath(), uri.getRawQuery(), null);
            HttpGet httpGet = new HttpGet(newUri);

            HttpResponse resp = httpClient.execute(httpGet);
            if (resp.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
            {
                // Abort releases the connection without reading the body; a bad status does not
                // trigger the fallback, only an exception does.
                httpGet.abort();
                Log.w("com.doodlemobile.gamecenter.net.FetchManager", "getImageFromNet(url) failed... url = " + url);
            }
            else
            {

                data = EntityUtils.toByteArray(resp.getEntity());
            }
        }
        catch (Exception e)
        {
            Log.w("com.doodlemobile.gamecenter.net.FetchManager", "getImageFromNet error" + e.getMessage());
            data = getImageBytesFallback(url);
            if (data == null || data.length == 0)
            {
                Log.w("com.doodlemobile.gamecenter.net.FetchManager", "down url content failed... url = " + url);
            }
        }
        finally
        {
            // The client is null here when the failure came before it was created.
            if (httpClient != null)
            {
                try
                {
                    // A failing shutdown is only printed, so it cannot replace the data already
                    // chosen for return.
                    httpClient.getConnectionManager().shutdown();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        return data;
    }

    // Retries the download once at the same address, over the same scheme
    private static byte[] getImageBytesFallback(String url)
    {
        // Created outside the try so that the finally block can always shut it down.
        DefaultHttpClient httpClient = new DefaultHttpClient();

        final String httpurl = url;

        byte[] data = null;
        try
        {
            HttpParams httpParameters = new BasicHttpParams();
            List additionalParams = new ArrayList();
            final List<BasicNameValuePair> params = additionalParams;

            final String encodedParams = URLEncodedUtils.format(params, "UTF-8");

            final URI uri = new URI(httpurl);
            URI newUri = URIUtils.createURI(uri.getScheme(), uri.getHost(), uri.getPort(), uri.getPath(), uri.getRawQuery(), null);
            HttpGet httpGet = new HttpGet(newUri);

            HttpResponse resp = httpClient.execute(httpGet);
            // A non-200 status here ends the retry with null; there is no third attempt.
            if (resp.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
            {
                httpGet.abort();
                Log.w("com.doodlemobile.gamecenter.net.FetchManager", "getImageFromNet(url) failed... url = " + httpurl);
            }
            else
            {

                data = EntityUtils.toByteArray(resp.getEntity());
            }
        }
        catch (Exception e)
        {
            Log.w("com.doodlemobile.gamecenter.net.FetchManager", "getImageFromNet error" + e.getMessage());
            // Returning from the catch still runs the finally block, so the client is shut down on
            // this path too.
            return null;
        }
        finally
        {
            try
            {
                httpClient.getConnectionManager().shutdown();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return data;
    }

}
