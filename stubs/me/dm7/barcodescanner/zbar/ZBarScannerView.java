// Stand-in for the barcode scanner library's ZBarScannerView, which needs a camera and a native ZBar decoder
// built for phones only: a plain view with no camera; a scanned text is handed in through scan(), and it
// reaches the ResultHandler while the "camera" is started.
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ZBarScannerView extends View {
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;
    private boolean cameraStarted;

    public ZBarScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        cameraStarted = true;
    }

    public void stopCamera() {
        cameraStarted = false;
    }

    /** Hands a decoded barcode over as the camera would; dropped while the camera is stopped. */
    public void scan(String contents, String formatName) {
        // The handler stays set here; the library's view drops it after each result.
        if (cameraStarted && resultHandler != null) {
            resultHandler.handleResult(new Result(contents, new BarcodeFormat(formatName)));
        }
    }
}
