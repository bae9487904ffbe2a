/*
 * Passes Bluetooth LE connection callbacks from Java into managed code. Each public callback
 * method only calls a private native twin, and the Mono runtime binds each twin using the method
 * table that the static initializer builds and registers. Registration happens once when the class
 * loads, before any instance exists. Each constructor then links the new Java object to its
 * managed peer. The reference list holds objects that managed code asks to keep alive, until they
 * are cleared.
 */
package mono.com.velveria.pclinklibrary.connection;

public class AndroidBluetoothConnection_LeConnectedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velveria.pclinklibrary.connection.AndroidBluetoothConnection.LeConnectedListener
{
	public static final String __md_methods;
	static {
		// Each entry ends in a newline and has four colon-separated fields: the native method
		// name, its JNI signature, the managed handler getter and the managed invoker type. A
		// callback added to this class needs a native method and a matching entry here. For
		// example, (Landroid/bluetooth/BluetoothGatt;II)V describes one BluetoothGatt argument and
		// two ints, returning void.
		__md_methods = 
			"n_onBPMeasuring:(Landroid/bluetooth/BluetoothGatt;Landroid/bluetooth/BluetoothGattCharacteristic;)V:GetOnBPMeasuring_Landroid_bluetooth_BluetoothGatt_Landroid_bluetooth_BluetoothGattCharacteristic_Handler:Com.Velveria.Pclinklibrary.Connection.AndroidBluetoothConnection/ILeConnectedListenerInvoker, SPMSHealthcareBinding_Android_PCLink\n" +
			"n_onCharacteristicChanged:(Landroid/bluetooth/BluetoothGatt;Landroid/bluetooth/BluetoothGattCharacteristic;)V:GetOnCharacteristicChanged_Landroid_bluetooth_BluetoothGatt_Landroid_bluetooth_BluetoothGattCharacteristic_Handler:Com.Velveria.Pclinklibrary.Connection.AndroidBluetoothConnection/ILeConnectedListenerInvoker, SPMSHealthcareBinding_Android_PCLink\n" +
			"n_onCharacteristicChanged_Notify:(Landroid/bluetooth/BluetoothGatt;Landroid/bluetooth/BluetoothGattCharacteristic;)V:GetOnCharacteristicChanged_Notify_Landroid_bluetooth_BluetoothGatt_Landroid_bluetooth_BluetoothGattCharacteristic_Handler:Com.Velveria.Pclinklibrary.Connection.AndroidBluetoothConnection/ILeConnectedListenerInvoker, SPMSHealthcareBinding_Android_PCLink\n" +
			"n_onConnectionStateChange_Disconnect:(Landroid/bluetooth/BluetoothGatt;II)V:GetOnConnectionStateChange_Disconnect_Landroid_bluetooth_BluetoothGatt_IIHandler:Com.Velveria.Pclinklibrary.Connection.AndroidBluetoothConnection/ILeConnectedListenerInvoker, SPMSHealthcareBinding_Android_PCLink\n" +
			"n_onConnectionTimeout:()V:GetOnConnectionTimeoutHandler:Com.Velveria.Pclinklibrary.Connection.AndroidBluetoothConnection/ILeConnectedListenerInvoker, SPMSHealthcareBinding_Android_PCLink\n" +
			"n_onDescriptorWrite_Complete:(Landroid/bluetooth/BluetoothGatt;Landroid/bluetooth/BluetoothGattDescriptor;I)V:GetOnDescriptorWrite_Complete_Landroid_bluetooth_BluetoothGatt_Landroid_bluetooth_BluetoothGattDescriptor_IHandler:Com.Velveria.Pclinklibrary.Connection.AndroidBluetoothConnection/ILeConnectedListenerInvoker, SPMSHealthcareBinding_Android_PCLink\n" +
			"";
		// Runs once, at class load, and maps this Java class to its managed implementor type so
		// that the native methods below are bound before any callback arrives.
		mono.android.Runtime.register ("Com.Velveria.Pclinklibrary.Connection.AndroidBluetoothConnection+ILeConnectedListenerImplementor, SPMSHealthcareBinding_Android_PCLink", AndroidBluetoothConnection_LeConnectedListenerImplementor.class, __md_methods);
	}


	public AndroidBluetoothConnection_LeConnectedListenerImplementor ()
	{
		super ();
		// Only an instance of exactly this class activates the managed peer, with no constructor
		// arguments; a subclass instance skips this call.
		if (getClass () == AndroidBluetoothConnection_LeConnectedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velveria.Pclinklibrary.Connection.AndroidBluetoothConnection+ILeConnectedListenerImplementor, SPMSHealthcareBinding_Android_PCLink", "", this, new java.lang.Object[] {  });
	}

	private native void n_onBPMeasuring (android.bluetooth.BluetoothGatt p0, android.bluetooth.BluetoothGattCharacteristic p1);

	public void onBPMeasuring (android.bluetooth.BluetoothGatt p0, android.bluetooth.BluetoothGattCharacteristic p1)
	{
		// The gatt and characteristic pass to managed code exactly as they arrive, with no null
		// check or copying here.
		n_onBPMeasuring (p0, p1);
	}


	private native void n_onCharacteristicChanged (android.bluetooth.BluetoothGatt p0, android.bluetooth.BluetoothGattCharacteristic p1);

	public void onCharacteristicChanged (android.bluetooth.BluetoothGatt p0, android.bluetooth.BluetoothGattCharacteristic p1)
	{
		n_onCharacteristicChanged (p0, p1);
	}


	private native void n_onCharacteristicChanged_Notify (android.bluetooth.BluetoothGatt p0, android.bluetooth.BluetoothGattCharacteristic p1);

	public void onCharacteristicChanged_Notify (android.bluetooth.BluetoothGatt p0, android.bluetooth.BluetoothGattCharacteristic p1)
	{
		n_onCharacteristicChanged_Notify (p0, p1);
	}


	/**
	 * Both int arguments are forwarded unchanged; this class gives them no meaning and checks no
	 * range.
	 */
	private native void n_onConnectionStateChange_Disconnect (android.bluetooth.BluetoothGatt p0, int p1, int p2);

	public void onConnectionStateChange_Disconnect (android.bluetooth.BluetoothGatt p0, int p1, int p2)
	{
		n_onConnectionStateChange_Disconnect (p0, p1, p2);
	}


	/**
	 * Takes no arguments, which matches the ()V signature in its table entry.
	 */
	private native void n_onConnectionTimeout ();

	public void onConnectionTimeout ()
	{
		n_onConnectionTimeout ();
	}


	/**
	 * The trailing int reaches the managed handler as given, together with the descriptor it
	 * refers to.
	 */
	private native void n_onDescriptorWrite_Complete (android.bluetooth.BluetoothGatt p0, android.bluetooth.BluetoothGattDescriptor p1, int p2);

	public void onDescriptorWrite_Complete (android.bluetooth.BluetoothGatt p0, android.bluetooth.BluetoothGattDescriptor p1, int p2)
	{
		n_onDescriptorWrite_Complete (p0, p1, p2);
	}

	/**
	 * The list is created lazily when the first reference is added, so an instance that never gets
	 * one carries no list at all.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Clearing drops every held reference but keeps the list for later adds; if no list exists
	 * yet, the call does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
