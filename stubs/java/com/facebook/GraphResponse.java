// Stand-in for the Facebook SDK's GraphResponse: handed to a GraphRequest's callback beside the JSON it answers (the
// app reads the JSON only).
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
