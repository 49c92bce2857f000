// Stand-in for Firebase's platforminfo.UserAgentPublisher (no registry here serves Firebase): the user-agent string of the loaded SDKs.
package com.google.firebase.platforminfo;

public interface UserAgentPublisher {
    String getUserAgent();
}
