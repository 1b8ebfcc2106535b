/*
 * Performs the HTTP exchange for a request and builds its HidokiBaseResponse, recording the status
 * code, elapsed time and, for 2xx replies, the decoded body. The HttpURLConnection path is tried
 * first, and executeHttpClient is a second path using Apache HttpClient that handles only POST.
 * Both paths throw a plain Exception wrapping the cause, so callers catch one type. An optional
 * SSL socket factory, held statically, applies to every later HTTPS connection.
 */
package com.dordefen.hidoki;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class Network {

    private static final String TAG = Network.class.getSimpleName();

    /**
     * Shared by all requests; null leaves each HTTPS connection with its default factory.
     */
    private static SSLSocketFactory sSslSocketFactory = null;

    /**
     * Sends the request over HttpURLConnection, falling back to HttpClient on protocol errors and
     * on I/O errors before the response body is read; SSL and malformed url errors, and I/O errors
     * while reading the body, are wrapped and rethrown.
     */
    public static HidokiBaseResponse executeURLConnection(HidokiBaseRequest request) throws Exception {

        HttpURLConnection urlConnection = null;
        HidokiBaseResponse response;
        int statusCode;
        // Taken before connecting and handed to the fallback as well, so networkTimeMs covers
        // connecting, uploading and any failed first attempt.
        long startTime = System.currentTimeMillis();
        response = new HidokiBaseResponse();
        // Fetched before connecting because POST needs its length for fixed-length streaming, so a
        // POST request must supply a non-null body.
        byte[] body = request.getBody();

        try {
            try {
                urlConnection = (HttpURLConnection) new URL(request.url).openConnection();

                if (urlConnection instanceof HttpsURLConnection && sSslSocketFactory != null) {
                    ((HttpsURLConnection) urlConnection).setSSLSocketFactory(sSslSocketFactory);
                }

                // The same millisecond timeout bounds both connecting and each read.
                urlConnection.setReadTimeout(request.getTimeout());
                urlConnection.setConnectTimeout(request.getTimeout());
                urlConnection.setDoInput(true);
                urlConnection.setUseCaches(false);

                switch (request.getMethod()) {

                    case POST:
                        urlConnection.setRequestMethod(HidokiBaseRequest.RequestMethod.POST.getName());
                        urlConnection.setRequestProperty("Connection", "close");
                        urlConnection.addRequestProperty("Content-Type", request.getFormat());
                        urlConnection.setDoOutput(true);
                        // Fixed-length mode sends a Content-Length header and streams the body
                        // without buffering, so exactly body.length bytes must then be written.
                        urlConnection.setFixedLengthStreamingMode(body.length);

                        break;

                    case GET:
                        urlConnection.setRequestMethod(HidokiBaseRequest.RequestMethod.GET.getName());
                        break;
                    default:
                        break;
                }


                // The output stream is opened only when output was enabled, so a body is required
                // only for POST.
                if (urlConnection.getDoOutput()) {
                    OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());

                    out.write(body);
                    out.flush();
                }
                // Blocks until the status line arrives; error statuses come back as codes rather
                // than being thrown here.
                statusCode = urlConnection.getResponseCode();
                StringBuilder sb = new StringBuilder();

                try {

                    // Non-null only when the server answered with an error status and sent a body.
                    InputStream inputStream = urlConnection.getErrorStream();

                    if (inputStream != null) {

                        BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
                        String line;
                        while ((line = rd.readLine()) != null) {
                            // readLine drops line terminators, so each line is re-terminated with
                            // a newline.
                            sb.append(line + "\n");
                        }

                        response.responseErr = sb.toString();
                    }

                } catch (FileNotFoundException  e) {
                }


            } catch (SSLException e) {
                // SSLException, MalformedURLException and ProtocolException all extend
                // IOException, so these clauses must stay ahead of the IOException one or they
                // would fall into the fallback.
                throw new Exception(e);
            } catch (MalformedURLException e) {
                throw new Exception(e);
            } catch (ProtocolException e) {
                // The fallback's result is returned directly, and the finally block still
                // disconnects this connection.
                response = executeHttpClient(startTime, request);
                return response;
            } catch (IOException e) {
                // For a GET request the fallback returns null, which HidokiWorker.handle reports
                // as onResponseError(null).
                response = executeHttpClient(startTime, request);
                return response;
            }

            try {

                // The elapsed time recorded here covers everything up to the status line, not the
                // body download.
                response = new HidokiBaseResponse(statusCode, System.currentTimeMillis() - startTime);

                // Only 2xx statuses read the body; other statuses leave data null, so
                // HidokiWorker.handle sends them to onResponseError.
                if (isResponseSuccessful(statusCode)) {
                    BasicHttpEntity entity = new BasicHttpEntity();
                    // Wrapping the stream in an entity lets EntityUtils take the charset from the
                    // Content-Type header when one is given.
                    entity.setContent(urlConnection.getInputStream());
                    entity.setContentLength(urlConnection.getContentLength());
                    entity.setContentEncoding(urlConnection.getContentEncoding());
                    entity.setContentType(urlConnection.getContentType());
                    response.data = EntityUtils.toString(entity);
                }

            } catch (SSLException e) {
                throw new Exception(e);
            } catch (MalformedURLException e) {
                throw new Exception(e);
            } catch (ProtocolException e) {
                response = executeHttpClient(startTime, request);
                return response;
            } catch (IOException e) {
                throw new Exception(e);
            }

            return response;
        } finally {
            // Runs on every exit, including fallback returns and rethrown errors.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Only POST is handled; any other method leaves the response null.
     */
    private static HidokiBaseResponse executeHttpClient(long startTime, HidokiBaseRequest request) throws Exception {

        try {
            HidokiBaseResponse response = null;

            switch (request.getMethod()) {
                case POST:
                    BasicHttpParams httpParameters = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(httpParameters, request.getTimeout());
                    HttpConnectionParams.setSoTimeout(httpParameters, request.getTimeout());

                    HttpClient httpclient = new DefaultHttpClient(httpParameters);
                    HttpPost httpPost = new HttpPost(request.url);

                    httpPost.setEntity(new ByteArrayEntity(request.getBody()));

                    HttpResponse httpResponse = httpclient.execute(httpPost);

                    int statusCode = httpResponse.getStatusLine().getStatusCode();
                    response = new HidokiBaseResponse(statusCode, System.currentTimeMillis() - startTime);
                    response.statusCode = statusCode;

                    // A 201 or other non-200 success yields null here, unlike the
                    // HttpURLConnection path, which accepts any 2xx.
                    if (statusCode == HttpStatus.SC_OK) {
                        // UTF-8 applies only when the entity declares no charset.
                        response.data = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                    } else {
                        // only a 200 response is returned
                        response = null;
                    }

                    break;
            }

            return response;

        } catch (SSLException e) {
            // Wrapped in a plain Exception with the original as its cause, matching the other
            // path.
            throw new Exception(e);
        } catch (ClientProtocolException e) {
            throw new Exception(e);
        } catch (IOException e) {
            throw new Exception(e);
        }
    }

    private static boolean isResponseSuccessful(int statusCode) {
        // Accepts any 2xx code, so 204 gives true and 304 gives false.
        return statusCode >= 200 && statusCode < 300;
    }

    /**
     * Set the socket factory for https requests.
     *
     * @param sslSocketFactory
     */
    public static void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        // Static, so it affects every request started afterwards in this process.
        sSslSocketFactory = sslSocketFactory;
    }

}
