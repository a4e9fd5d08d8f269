// Stand-in for the WebRTC library (org.webrtc): names one front camera.
package org.webrtc;

public class CameraEnumerationAndroid {

    private CameraEnumerationAndroid() {
    }

    /**
     * Always returns this fixed name in this stub, whereas the library returns null when the
     * device has no front camera.
     */
    public static String getNameOfFrontFacingDevice() {
        return "Camera 1, Facing front, Orientation 270";
    }
}
