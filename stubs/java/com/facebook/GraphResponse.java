// Stand-in for the Facebook SDK's GraphResponse (a Graph API answer; none arrive here).
package com.facebook;

public class GraphResponse {
}
