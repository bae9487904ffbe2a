/*
 * Lets managed code receive Bluetooth device scan events: onScanned and onLost each forward their
 * arguments to a native method that is bound when the Mono runtime registers the class at load
 * time. The constructor ties each new Java object to a managed peer. The reference list keeps
 * objects reachable on managed code's behalf.
 */
package mono.com.velveria.pclinklibrary.interfaces;

public class BleUtilsListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velveria.pclinklibrary.interfaces.BleUtilsListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onLost:(Landroid/bluetooth/BluetoothDevice;)V:GetOnLost_Landroid_bluetooth_BluetoothDevice_Handler:Com.Velveria.Pclinklibrary.Interfaces.IBleUtilsListenerInvoker, SPMSHealthcareBinding_Android_PCLink\n" +
			"n_onScanned:(Landroid/bluetooth/BluetoothDevice;I)V:GetOnScanned_Landroid_bluetooth_BluetoothDevice_IHandler:Com.Velveria.Pclinklibrary.Interfaces.IBleUtilsListenerInvoker, SPMSHealthcareBinding_Android_PCLink\n" +
			"";
		// Registration runs once per class load, so the two table entries above must match the two
		// native methods declared below.
		mono.android.Runtime.register ("Com.Velveria.Pclinklibrary.Interfaces.IBleUtilsListenerImplementor, SPMSHealthcareBinding_Android_PCLink", BleUtilsListenerImplementor.class, __md_methods);
	}


	public BleUtilsListenerImplementor ()
	{
		super ();
		// Only an exact instance of this class activates the managed implementor; subclasses skip
		// it.
		if (getClass () == BleUtilsListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velveria.Pclinklibrary.Interfaces.IBleUtilsListenerImplementor, SPMSHealthcareBinding_Android_PCLink", "", this, new java.lang.Object[] {  });
	}

	private native void n_onLost (android.bluetooth.BluetoothDevice p0);

	public void onLost (android.bluetooth.BluetoothDevice p0)
	{
		n_onLost (p0);
	}


	/**
	 * The int that goes with the device passes through untouched, matching the
	 * (Landroid/bluetooth/BluetoothDevice;I)V signature in the table.
	 */
	private native void n_onScanned (android.bluetooth.BluetoothDevice p0, int p1);

	public void onScanned (android.bluetooth.BluetoothDevice p0, int p1)
	{
		n_onScanned (p0, p1);
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Adding the same object twice stores it twice.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
