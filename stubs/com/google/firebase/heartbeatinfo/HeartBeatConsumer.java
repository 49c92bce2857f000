// Stand-in for Firebase's heartbeatinfo.HeartBeatConsumer (no registry here serves Firebase): a marker for SDKs that want heartbeats.
package com.google.firebase.heartbeatinfo;

public interface HeartBeatConsumer {
}
