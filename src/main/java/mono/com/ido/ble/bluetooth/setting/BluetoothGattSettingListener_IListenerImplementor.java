/*
 * Bridges a Java listener interface to a managed .NET implementation under the Mono Android
 * runtime. The static block registers the class with its native method table, the constructor
 * activates the managed peer, and each interface call is forwarded to a native method.
 */
package mono.com.ido.ble.bluetooth.setting;

public class BluetoothGattSettingListener_IListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.vallelia.ble.bluetooth.setting.BluetoothGattSettingListener.IListener
{
	/**
	 * Each line gives a native method name, its JNI signature, the managed handler and the type
	 * that declares it.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_addParaToCharacteristic:(Landroid/bluetooth/BluetoothGattCharacteristic;)Landroid/bluetooth/BluetoothGattCharacteristic;:GetAddParaToCharacteristic_Landroid_bluetooth_BluetoothGattCharacteristic_Handler:Com.Ido.Ble.Bluetooth.Setting.BluetoothGattSettingListener/IListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"";
		mono.android.Runtime.register ("Com.Ido.Ble.Bluetooth.Setting.BluetoothGattSettingListener+IListenerImplementor, SPMSHealthcareBinding_Android_iHealth", BluetoothGattSettingListener_IListenerImplementor.class, __md_methods);
	}


	public BluetoothGattSettingListener_IListenerImplementor ()
	{
		// Only the exact class activates its managed peer here, so subclasses must activate their
		// own.
		if (getClass () == BluetoothGattSettingListener_IListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Ido.Ble.Bluetooth.Setting.BluetoothGattSettingListener+IListenerImplementor, SPMSHealthcareBinding_Android_iHealth", "", this, new java.lang.Object[] {  });
	}


	public android.bluetooth.BluetoothGattCharacteristic addParaToCharacteristic (android.bluetooth.BluetoothGattCharacteristic p0)
	{
		return n_addParaToCharacteristic (p0);
	}

	private native android.bluetooth.BluetoothGattCharacteristic n_addParaToCharacteristic (android.bluetooth.BluetoothGattCharacteristic p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
