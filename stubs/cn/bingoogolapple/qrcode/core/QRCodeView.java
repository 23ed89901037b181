// Stand-in for the QR camera view: the camera and its decoder are a device that can't run here.
// The view keeps the camera, spotting and flashlight states; a decoded frame arrives through
// decode(text) and reaches the delegate only while the view is spotting.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class QRCodeView extends View {
    private Delegate mDelegate;
    private boolean mCameraOpen;
    private boolean mSpotting;
    private boolean mFlashlightOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        mCameraOpen = true;
    }

    public void startSpot() {
        mSpotting = mCameraOpen;
    }

    public void stopCamera() {
        mSpotting = false;
        mCameraOpen = false;
        mFlashlightOn = false;
    }

    public void openFlashlight() {
        mFlashlightOn = mCameraOpen;
    }

    public void closeFlashlight() {
        mFlashlightOn = false;
    }

    public boolean isFlashlightOn() {
        return mFlashlightOn;
    }

    /** A frame the camera decoded: handed to the delegate once, then spotting stops. */
    public void decode(String text) {
        if (mSpotting && mDelegate != null) {
            mSpotting = false;
            mDelegate.onScanQRCodeSuccess(text);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
