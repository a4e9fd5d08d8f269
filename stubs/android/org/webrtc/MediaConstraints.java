// Stand-in for the WebRTC library (org.webrtc): constraints kept as key-value lists.
package org.webrtc;

import java.util.LinkedList;
import java.util.List;

public class MediaConstraints {

    // Nothing here negotiates, so no pair is ever read back
    public static class KeyValuePair {
        /**
         * Drops both key and value in this stub, whereas the library's pair keeps them.
         */
        public KeyValuePair(String key, String value) {
        }
    }

    public final List<KeyValuePair> mandatory = new LinkedList<>();
    public final List<KeyValuePair> optional = new LinkedList<>();
}
