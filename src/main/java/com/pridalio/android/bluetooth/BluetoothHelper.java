/*
 * Wraps Android Bluetooth queries behind static helpers: isBluetoothEnabled checks the default
 * adapter, and getBondedDevices wraps each paired BluetoothDevice in a BluetoothDeviceInfo whose
 * getters read class, name, type and bond state straight from the device. Each method is marked as
 * needing the BLUETOOTH permission, which callers must hold.
 */
package com.pridalio.android.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class BluetoothHelper {

	/**
	 * Caches nothing; every getter queries the wrapped device again, so values reflect its state
	 * at the time of the call.
	 */
	public static class BluetoothDeviceInfo {

		public final BluetoothDevice device;

		public BluetoothDeviceInfo(@NonNull final BluetoothDevice device) {
			this.device = device;
		}

		@RequiresPermission("android.permission.BLUETOOTH")
		public int getDeviceClass() {

			BluetoothClass bluetoothClass = device.getBluetoothClass();
			return bluetoothClass.getDeviceClass();
		}

		@RequiresPermission("android.permission.BLUETOOTH")
		public int getMajorDeviceClass() {

			BluetoothClass bluetoothClass = device.getBluetoothClass();
			return bluetoothClass.getMajorDeviceClass();
		}

		@RequiresPermission("android.permission.BLUETOOTH")
		public String getName() {
			return device.getName();
		}

		@RequiresPermission("android.permission.BLUETOOTH")
		public int getDeviceType() {
			// getType exists from API 18. Older versions report DEVICE_TYPE_UNKNOWN.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				return BluetoothDevice.DEVICE_TYPE_UNKNOWN;
			} else {
				return device.getType();
			}
		}

		@RequiresPermission("android.permission.BLUETOOTH")
		public int getBondState() {
			return device.getBondState();
		}
	}

	@RequiresPermission("android.permission.BLUETOOTH")
	public static boolean isBluetoothEnabled() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// A device without Bluetooth hardware has no default adapter, and that case reads as
		// disabled instead of throwing.
		return adapter != null && adapter.isEnabled();
	}

	@RequiresPermission("android.permission.BLUETOOTH")
	public static Set<BluetoothDeviceInfo> getBondedDevices() {

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			// Callers get null, not an empty set, both here and when nothing is paired, so they
			// must null-check the result.
			return null;
		}

		Set<BluetoothDevice> devices = adapter.getBondedDevices();

		if (devices == null || devices.isEmpty()) {
			return null;
		}

		// BluetoothDeviceInfo does not override equals or hashCode, so each wrapper is distinct
		// and the set holds one entry per bonded device.
		Set<BluetoothDeviceInfo> result = new HashSet<>();

		for (BluetoothDevice bluetoothDevice : devices) {
			result.add(new BluetoothDeviceInfo(bluetoothDevice));
		}

		return Collections.unmodifiableSet(result);
	}

}
