/*
 * Base for measure screens. While the fragment is resumed, it listens for Bluetooth
 * connection-state broadcasts and turns each one into onConnectionStateChange, passing the device
 * address and the new and previous states. Subclasses must supply the unit and save hooks, while
 * the data and discovery hooks do nothing by default. The receiver is registered in onResume and
 * unregistered in onPause, so the two calls always come in pairs.
 */
package hk.teldato.samico.fragment.measure;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/** Gets the Bluetooth device's connection broadcasts while resumed. */
public abstract class MeasureBaseFragment extends Fragment {
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) { onBroadcastReceived(intent); }
	};

	protected abstract String getServiceType();
	protected abstract void setupUnit();
	protected abstract void setupUnitUi();
	public abstract void save();

	protected void onDataReceived(Bundle b) {}
	protected void onConnectionStateChange(String macAddr, int newState, int oldState) {}
	protected void onServiceDiscovered() {}

	protected void onBroadcastReceived(Intent intent) {
		BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		// If a state extra is missing, -1 is passed, so a subclass must not take that value for a
		// real state.
		onConnectionStateChange(device.getAddress(),
				intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1),
				intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE, -1));
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED));
	}

	@Override
	public void onPause() {
		// The receiver is unregistered before super.onPause, while getActivity still returns the
		// activity that registered it.
		getActivity().unregisterReceiver(receiver);
		super.onPause();
	}
}
