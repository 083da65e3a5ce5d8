/*
 * Lifecycle observer that casts each emitted value to a List and passes it to onScanResult of the
 * AccelerateScanResultFragment held from construction; a value that is not a List fails with
 * ClassCastException.
 */
package app.news.fragment;

import androidx.lifecycle.Observer;

import com.box.wifihomelib.view.fragment.AccelerateScanResultFragment;

import java.util.List;

public final class ScanResultObserver implements Observer {

    public final AccelerateScanResultFragment fragment;

    public ScanResultObserver(AccelerateScanResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        fragment.onScanResult((List) obj);
    }

}
