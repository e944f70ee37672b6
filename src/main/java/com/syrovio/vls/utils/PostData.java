/*
 * Sends a POST with every parameter in the URL and no body, and returns the reply text.
 */
package com.syrovio.vls.utils;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class PostData {

    public PostData(Context context) {
    }

    public String postData(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        // Any status other than 200 gives the marker "failed", which callers compare against;
        // connection errors throw IOException instead.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return "failed";
        }
        // "\\A" matches only at the start of the input, so next() returns the whole body as one
        // token; an empty body gives "".
        Scanner body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
        return body.hasNext() ? body.next() : "";
    }
}
